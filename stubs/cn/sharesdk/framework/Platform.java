// Stand-in for ShareSDK's Platform: authorize and showUser complete with the account set by ShareSDK.setAccount
// (filling getDb()) or cancel when none is set; share completes. Listeners are called on the main looper.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public static class ShareParams {

		/**
		 * Both setters ignore their argument, unlike ShareSDK's ShareParams, which stores the text
		 * and image for the share.
		 */
		public void setText(String text) {
		}

		public void setImageData(Bitmap imageData) {
		}
	}

	public Platform(Context context, String name) {
		this.name = name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.token != null;
	}

	public void removeAccount() {
		db.userId = null;
		db.token = null;
	}

	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		signIn(1);
	}

	public void showUser(String account) {
		signIn(8);
	}

	public void share(ShareParams params) {
		answer(9, true);
	}

	private void signIn(int action) {
		String[] account = ShareSDK.accounts.get(name);
		if (account != null) {
			db.userId = account[0];
			db.token = account[1];
		}
		answer(action, account != null);
	}

	private void answer(final int action, final boolean complete) {
		final PlatformActionListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (complete) {
					l.onComplete(Platform.this, action, new HashMap<String, Object>());
				} else {
					l.onCancel(Platform.this, action);
				}
			}
		});
	}
}
