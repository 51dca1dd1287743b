package com.braretec.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import android.widget.CompoundButton;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.braretec.oa.R;
import com.braretec.oa.TestBackend;
import com.braretec.oa.share.sina.SinaTokenStore;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.tauth.Tencent;

@RunWith(RobolectricTestRunner.class)
public class AcountBindAtyTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// Logging out of QQ and removing the Tencent Weibo account makes each test start with no
		// platform signed in.
		Tencent.createInstance("YOUR_QQ_APP_ID", null).logout(null);
		ShareSDK.getPlatform(TencentWeibo.NAME).removeAccount();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
		// Clearing the accounts set during a test means the next test starts without them.
		Tencent.setAccount(null, null);
		WeiboAuth.setAccount(null, null);
		ShareSDK.setAccount(TencentWeibo.NAME, null, null);
	}

	private static void waitForToast(final String text) throws Exception {
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static CompoundButton switchOf(AcountBindAty bind, int id) {
		return (CompoundButton) bind.findViewById(id);
	}

	@Test
	public void fromTheSettingsQQSinaAndTencentWeiboAreBoundAndQQUnbound() throws Exception {
		// With these accounts set, each sign-in succeeds with the given ids.
		// aCancelledSignInLeavesTheSwitchOff sets none.
		Tencent.setAccount("qq2001", "qqtoken");
		WeiboAuth.setAccount("sina2001", "sinatoken");
		ShareSDK.setAccount(TencentWeibo.NAME, "tx2001", "txtoken");
		TestBackend.login("lili", "123456");
		SlideMenuContentAty home = Robolectric.buildActivity(SlideMenuContentAty.class).setup().get();
		home.findViewById(R.id.ll_mycoursesetting).performClick();
		SystemSetterAty setter = Robolectric.buildActivity(SystemSetterAty.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		setter.findViewById(R.id.sys_setter_account_bind).performClick();
		AcountBindAty bind = Robolectric.buildActivity(AcountBindAty.class,
				shadowOf(setter).getNextStartedActivity()).setup().get();

		// switchButton3 binds QQ, as the Tencent session check below and the later unbind toast
		// show.
		switchOf(bind, R.id.switchButton3).setChecked(true);
		waitForToast("腾讯微博绑定成功");
		assertTrue(Tencent.createInstance("YOUR_QQ_APP_ID", null).isSessionValid());

		// switchButton1 binds Sina. The uid is read back from SinaTokenStore.
		switchOf(bind, R.id.switchButton1).setChecked(true);
		waitForToast("新浪微博绑定成功");
		assertEquals("sina2001", SinaTokenStore.readAccessToken(bind).getUid());

		// switchButton2 binds Tencent Weibo through ShareSDK.
		switchOf(bind, R.id.switchButton2).setChecked(true);
		waitForToast("绑定成功");
		assertTrue(ShareSDK.getPlatform(TencentWeibo.NAME).isValid());

		switchOf(bind, R.id.switchButton3).setChecked(false);
		// Unbinding shows its toast at once, so no wait is needed here.
		assertEquals("QQ 解绑成功", ShadowToast.getTextOfLatestToast());
		assertFalse(Tencent.createInstance("YOUR_QQ_APP_ID", null).isSessionValid());
	}

	@Test
	public void aCancelledSignInLeavesTheSwitchOff() throws Exception {
		AcountBindAty bind = Robolectric.buildActivity(AcountBindAty.class).setup().get();

		// With no accounts, one sign-in reports failure and the other reports cancel. Both must
		// leave their switch off.
		switchOf(bind, R.id.switchButton3).setChecked(true);
		waitForToast("腾讯微博绑定失败");
		assertFalse(switchOf(bind, R.id.switchButton3).isChecked());

		switchOf(bind, R.id.switchButton2).setChecked(true);
		waitForToast("已取消绑定");
		assertFalse(switchOf(bind, R.id.switchButton2).isChecked());
	}
}
