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

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.braretec.oa.R;
import com.braretec.oa.TestBackend;
import com.braretec.oa.share2.PreferenceHelper;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.tauth.Tencent;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// Logs out so no QQ session from an earlier test carries over.
		Tencent.createInstance("YOUR_QQ_APP_ID", null).logout(null);
	}

	@After
	public void tearDown() {
		TestBackend.stop();
		// Accounts set by a test are cleared so the next test starts with none.
		Tencent.setAccount(null, null);
		WeiboAuth.setAccount(null, null);
		ShareSDK.setAccount(TencentWeibo.NAME, null, null);
	}

	/**
	 * Waits until the stored user id equals userId.
	 */
	private static void waitForUser(final int userId) throws Exception {
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PreferenceHelper.getUserId() == userId;
			}
		});
	}

	private static void register(RegisterUserAty register, String name) {
		((EditText) register.findViewById(R.id.edt_user_name)).setText(name);
		((EditText) register.findViewById(R.id.edt_register_password)).setText("abcdef");
		register.findViewById(R.id.btn_register).performClick();
	}

	@Test
	public void aQQAccountNotBoundGoesOnToRegisterWhichBindsIt() throws Exception {
		Tencent.setAccount("qq2001", "qqtoken");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_guide_login).performClick();
		final LoginUserAty login = Robolectric.buildActivity(LoginUserAty.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		login.findViewById(R.id.ll_qq).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent in place, so getNextStartedActivity below still returns
				// it.
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		Intent next = shadowOf(login).getNextStartedActivity();
		// The platform name is handed to register, which binds that account to the new member.
		assertEquals("txqq", next.getStringExtra("platformName"));
		RegisterUserAty register = Robolectric.buildActivity(RegisterUserAty.class, next).setup().get();
		register(register, "qqfan");
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PreferenceHelper.getUserId() > 3;
			}
		});
		assertEquals(SlideMenuContentAty.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		// The backend's reply for that QQ openid and token starts with the new member's id, so the
		// account is now bound.
		assertTrue(TestBackend.call("/oauth_login?platform=txqq&oatoken=qqtoken&openid=qq2001")
				.startsWith("[" + PreferenceHelper.getUserId() + ","));
	}

	@Test
	public void aBoundSinaWeiboAccountLogsIn() throws Exception {
		WeiboAuth.setAccount("sina1001", "sinatoken");
		LoginUserAty login = Robolectric.buildActivity(LoginUserAty.class,
				new Intent().putExtra("tologin", "tologin")).setup().get();

		login.findViewById(R.id.ll_sina_weibo).performClick();
		// The bound Sina account belongs to member 1.
		waitForUser(1);
		assertTrue(login.isFinishing());
	}

	@Test
	public void onTheRegisterScreenATencentWeiboAccountNotBoundIsBoundByRegistering() throws Exception {
		ShareSDK.setAccount(TencentWeibo.NAME, "tx3001", "txtoken");
		RegisterUserAty register = Robolectric.buildActivity(RegisterUserAty.class).setup().get();

		register.findViewById(R.id.ll_tencent_weibo).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// An unbound account is not logged in; the screen asks for a new account first.
				return "请注册新账号，注册后绑定该账号".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		register(register, "txfan");
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PreferenceHelper.getUserId() > 3;
			}
		});
		assertTrue(TestBackend.call("/oauth_login?platform=txweibo&oatoken=txtoken&openid=tx3001")
				.startsWith("[" + PreferenceHelper.getUserId() + ","));
	}
}
