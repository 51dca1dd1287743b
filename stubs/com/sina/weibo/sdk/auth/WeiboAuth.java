// Stand-in for the Sina Weibo SDK's WeiboAuth: the sign-in service is not rebuilt. Authorising completes
// (WeiboAuthListener.onComplete with uid, access_token, expires_in) with the account a run or test sets through
// setAccount, and cancels when none is set; on the main looper.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class WeiboAuth {
	private static String accountUid;
	private static String accountToken;

	/** The Weibo account that authorising completes with; a null uid clears it (authorising cancels). */
	public static void setAccount(String uid, String token) {
		accountUid = uid;
		accountToken = token;
	}

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	public void anthorize(final WeiboAuthListener listener) {
		final String uid = accountUid;
		final String token = accountToken;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (uid == null) {
					listener.onCancel();
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", uid);
				values.putString("access_token", token);
				values.putString("expires_in", "7776000");
				listener.onComplete(values);
			}
		});
	}
}
