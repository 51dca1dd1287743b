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

import android.widget.EditText;

import com.braretec.oa.R;
import com.braretec.oa.TestBackend;
import com.braretec.oa.share2.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class RegisterUserAtyTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/**
	 * Fills both fields and taps register without waiting. Callers wait for whatever the result
	 * is.
	 */
	private static void type(RegisterUserAty register, String name, String password) {
		((EditText) register.findViewById(R.id.edt_user_name)).setText(name);
		((EditText) register.findViewById(R.id.edt_register_password)).setText(password);
		register.findViewById(R.id.btn_register).performClick();
	}

	@Test
	public void fromTheGuideANewMemberRegistersAndGoesOnToTheMainScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnregister).performClick();
		RegisterUserAty register = Robolectric.buildActivity(RegisterUserAty.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		type(register, "xiaohong", "abcdef");
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Members 1 to 3 exist before the test, so an id above 3 means the new member was
				// stored and logged in.
				return PreferenceHelper.getUserId() > 3;
			}
		});
		assertTrue(TestBackend.call("/member_info?token=" + PreferenceHelper.getToken()).contains("xiaohong"));
		assertEquals(SlideMenuContentAty.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTakenNameAndEmptyFieldsAreRefused() throws Exception {
		final RegisterUserAty register = Robolectric.buildActivity(RegisterUserAty.class).setup().get();

		// An empty password is refused before any request, so the toast is checked at once.
		type(register, "xiaohong", "");
		assertEquals("用户信息不能为空", ShadowToast.getTextOfLatestToast());

		type(register, "lili", "abcdef");
		// The taken-name refusal comes back from the backend, hence the wait.
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "用户名已存在".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// An empty token means no one was logged in by the refused attempts.
		assertEquals("", PreferenceHelper.getToken());
	}
}
