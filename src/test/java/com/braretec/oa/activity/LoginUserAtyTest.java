package com.braretec.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import com.braretec.oa.R;
import com.braretec.oa.TestBackend;
import com.braretec.oa.share2.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginUserAtyTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/**
	 * The click sends the login request; callers wait for its answer themselves.
	 */
	private static void type(LoginUserAty login, String name, String password) {
		((EditText) login.findViewById(R.id.edt_user_name)).setText(name);
		((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
		login.findViewById(R.id.btnlogin).performClick();
	}

	/**
	 * Login answers come from the backend asynchronously, so the toast is polled rather than read
	 * once.
	 */
	private static void waitForToast(final String text) throws Exception {
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void fromTheGuideAWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_guide_login).performClick();
		final LoginUserAty login = Robolectric.buildActivity(LoginUserAty.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		type(login, "xiaoming", "654321");
		waitForToast("用户名或密码不正确");
		// A refused login stores no token.
		assertEquals("", PreferenceHelper.getToken());

		type(login, "xiaoming", "123456");
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Xiaoming's account has id 1 on the test backend, so a stored id of 1 means the
				// right password logged in.
				return PreferenceHelper.getUserId() == 1;
			}
		});
		assertTrue(TestBackend.call("/member_info?token=" + PreferenceHelper.getToken()).contains("小明"));
		assertEquals(SlideMenuContentAty.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onTheWayAnUnknownUserAndEmptyFieldsAreRefusedAndALoginClosesTheScreen() throws Exception {
		// Opened with the "tologin" extra, a successful login finishes this screen rather than
		// going on to the main screen.
		LoginUserAty login = Robolectric.buildActivity(LoginUserAty.class,
				new Intent().putExtra("tologin", "tologin")).setup().get();

		// An empty name is refused before any request, so the toast is read at once without
		// waiting.
		type(login, "", "123456");
		assertEquals("用户信息不能为空", ShadowToast.getTextOfLatestToast());

		type(login, "nobody", "123456");
		waitForToast("用户不存在");

		type(login, "lili", "123456");
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PreferenceHelper.getUserId() == 2;
			}
		});
		assertTrue(login.isFinishing());
	}

	@Test
	public void aStoredTokenGoesOnToTheMainScreen() throws Exception {
		// A token stored before the screen is built makes the screen go straight on to the main
		// screen and finish.
		TestBackend.login("dawei", "123456");
		LoginUserAty login = Robolectric.buildActivity(LoginUserAty.class).setup().get();
		assertEquals(SlideMenuContentAty.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}
}
