// Stand-in for the Sina Weibo SDK's SsoHandler: the sign-in service is not rebuilt. As the SDK does, authorize hands its
// result to the activity's onActivityResult(32973, ...), and authorizeCallBack, which the activity forwards it to,
// completes the listener (uid, access_token, expires_in) with the account a run or test sets through WeiboAuth.setAccount,
// or cancels when none is set.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.lang.reflect.Method;

public class SsoHandler {
	private static final int REQUEST_CODE_SSO_AUTH = 32973;
	private final Activity activity;
	private final WeiboAuth weiboAuth;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
		this.activity = activity;
		this.weiboAuth = weiboAuth;
	}

	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		weiboAuth.anthorize(new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				result(Activity.RESULT_OK, new Intent().putExtras(values));
			}

			@Override
			public void onWeiboException(WeiboException e) {
				result(Activity.RESULT_CANCELED, null);
			}

			@Override
			public void onCancel() {
				result(Activity.RESULT_CANCELED, null);
			}
		});
	}

	private void result(int resultCode, Intent data) {
		try {
			Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			result.setAccessible(true);
			result.invoke(activity, REQUEST_CODE_SSO_AUTH, resultCode, data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
			return;
		}
		WeiboAuthListener l = listener;
		listener = null;
		if (resultCode == Activity.RESULT_OK) {
			l.onComplete(data.getExtras());
		} else {
			l.onCancel();
		}
	}
}
