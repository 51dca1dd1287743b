package com.braretec.oa.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotification;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.TestBackend;
import com.braretec.oa.service.UpdateService;
import com.braretec.oa.share.sina.SinaTokenStore;
import com.braretec.oa.share2.ApkFileHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.sina.weibo.sdk.auth.WeiboAuth;

/** 系统设置：账号绑定、清除缓存、检查并下载更新、意见反馈、退出登录。 */
@RunWith(RobolectricTestRunner.class)
public class SystemSetterAtyTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		TestBackend.login("xiaoming", "123456");
		// External storage is reported as mounted so the cache directory and the update download
		// have somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		TestBackend.stop();
		// The Weibo account is static state. Resetting it keeps later tests from starting already
		// bound.
		WeiboAuth.setAccount(null, null);
	}

	@Test
	public void bindsClearsTheCacheUpdatesSendsFeedbackAndLogsOut() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File cached = new File(context.getExternalCacheDir(), "images/a.jpg");
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		// 5000 bytes make the shown cache size non-zero, so clearing it shows a real change.
		out.write(new byte[5000]);
		out.close();
		SystemSetterAty settings = Robolectric.buildActivity(SystemSetterAty.class).setup().get();
		TextView size = (TextView) settings.findViewById(R.id.sys_setter_cache_nums);
		assertFalse("0.0KB".equals(size.getText().toString()));

		// 账号绑定：新浪微博
		WeiboAuth.setAccount("sina1001", "weibo-token");
		settings.findViewById(R.id.sys_setter_account_bind).performClick();
		AcountBindAty bind = Robolectric.buildActivity(AcountBindAty.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		((CompoundButton) bind.findViewById(R.id.switchButton1)).setChecked(true);
		TestBackend.settle();
		assertEquals("新浪微博绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(SinaTokenStore.readAccessToken(bind).isSessionValid());

		// 清除缓存
		settings.findViewById(R.id.sys_setter_cache).performClick();
		assertEquals("缓存清理成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("0.0KB", size.getText().toString());
		// The file itself must be deleted, not only the shown size reset.
		assertFalse(cached.exists());

		// 检查更新，确认后服务把安装包下载完
		settings.findViewById(R.id.sys_setter_update).performClick();
		TestBackend.settle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.settle();
		// Confirming starts UpdateService with the download URL; the activity does not download
		// anything itself.
		Intent update = shadowOf(settings).getNextStartedService();
		assertTrue(update.getStringExtra("Key_Down_Url").endsWith("/files/app/oa-1.2.0.apk"));
		// Robolectric records started services but does not run them, so the service is built and
		// started here by hand. The arguments are flags 0 and startId 1.
		Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
		waitForNotification("下载完成，点击安装");
		// The saved package must equal, byte for byte, what the URL serves.
		assertArrayEquals(bytes(update.getStringExtra("Key_Down_Url")), read(ApkFileHelper.apkFile));

		// 意见反馈
		settings.findViewById(R.id.sys_setter_feedviews).performClick();
		FeedBackAty feedback = Robolectric.buildActivity(FeedBackAty.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		((EditText) feedback.findViewById(R.id.edt_feed_content)).setText("播放器很好用");
		feedback.findViewById(R.id.tv_edit_queding).performClick();
		TestBackend.settle();
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		// 反馈编号按收到的条数递增：应用的那条是 1，这一条就是 2
		assertEquals("2", TestBackend.call("/feedback?content=x"));

		// 退出登录
		settings.findViewById(R.id.sys_setter_btn_out).performClick();
		assertEquals("退出成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("", PreferenceHelper.getToken());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void anEmptyFeedbackIsRefused() throws Exception {
		FeedBackAty feedback = Robolectric.buildActivity(FeedBackAty.class).setup().get();
		feedback.findViewById(R.id.tv_edit_queding).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		TestBackend.settle();
		// The refused feedback sent nothing, so the probe gets number 1.
		assertEquals("1", TestBackend.call("/feedback?content=x"));
	}

	@Test
	public void theLatestVersionOffersNoUpdate() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Sets the installed version to the one the backend offers, so no update applies.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.2.0";
		SystemSetterAty settings = Robolectric.buildActivity(SystemSetterAty.class).setup().get();
		settings.findViewById(R.id.sys_setter_update).performClick();
		TestBackend.settle();
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		// No dialog was created at all in this test.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aFailedUpdateDownloadIsReported() throws Exception {
		Intent update = new Intent().putExtra("Key_App_Name", "oa").putExtra("Key_Down_Url",
				System.getProperty("oa.backend") + "/files/old/oa.apk");
		Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
		waitForNotification("下载失败");
	}

	private static void waitForNotification(final String text) throws Exception {
		final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Notification n : shadowOf(manager).getAllNotifications()) {
					ShadowNotification shadow = shadowOf(n);
					// String.valueOf turns a CharSequence, or null, into a String that equals can
					// compare.
					if (text.equals(String.valueOf(shadow.getContentText()))) {
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Fetches the file straight from the backend to compare with what the service saved.
	 */
	private static byte[] bytes(String url) throws Exception {
		return read(new URL(url).openStream());
	}

	private static byte[] read(File file) throws Exception {
		return read(new FileInputStream(file));
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// read returns -1 only at end of stream; each chunk may be shorter than the buffer.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
