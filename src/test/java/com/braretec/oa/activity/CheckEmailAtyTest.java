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
public class CheckEmailAtyTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		TestBackend.login("lili", "123456");
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	private static void waitForToast(final String text) throws Exception {
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static void send(CheckEmailAty check, String email) {
		((EditText) check.findViewById(R.id.edt_username)).setText(email);
		check.findViewById(R.id.btn_sign).performClick();
	}

	@Test
	public void anUnverifiedMemberOpeningMyFilmsIsAskedForAnEmailWhichIsSent() throws Exception {
		final SlideMenuContentAty home = Robolectric.buildActivity(SlideMenuContentAty.class).setup().get();
		// Seeing the member's name means member info has loaded, so the click below takes the
		// unverified path. settle then lets the remaining answers land.
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(home).contains("丽丽");
			}
		});
		TestBackend.settle();
		home.findViewById(R.id.ll_my_microfilm).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// An unverified member is sent to CheckEmailAty instead of the films page.
		assertEquals(CheckEmailAty.class.getName(), next.getComponent().getClassName());
		CheckEmailAty check = Robolectric.buildActivity(CheckEmailAty.class, next).setup().get();

		send(check, "lili@example.com");
		waitForToast("发送邮件成功,请登陆您的邮箱确认");
		// A sent email finishes the screen and stores the address on the member, as member_info
		// shows.
		assertTrue(check.isFinishing());
		assertTrue(TestBackend.call("/member_info?token=" + PreferenceHelper.getToken())
				.contains("lili@example.com"));
	}

	@Test
	public void anEmptyAMalformedAndAnotherMembersEmailAreRefused() throws Exception {
		CheckEmailAty check = Robolectric.buildActivity(CheckEmailAty.class,
				new Intent().putExtra("email", "")).setup().get();

		// Empty and malformed input are refused locally, so their toast is checked at once. The
		// address already in use needs the backend, hence the wait.
		send(check, "");
		assertEquals("请填写验证邮箱", ShadowToast.getTextOfLatestToast());

		send(check, "lili.example.com");
		assertEquals("输入的邮箱格式不正确", ShadowToast.getTextOfLatestToast());

		send(check, "xiaoming@example.com");
		waitForToast("该邮箱已被注册");
	}
}
