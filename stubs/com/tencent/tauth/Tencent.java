// Stand-in for the Tencent QQ SDK's Tencent: the sign-in service is not rebuilt. As the SDK does, login hands its result
// to the activity's onActivityResult(10100, ...), and Tencent.onActivityResult, which the activity forwards it to,
// completes the login (IUiListener.onComplete with openid, access_token, expires_in) with the account a run or test sets
// through setAccount, or cancels when none is set; one instance per app id.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class Tencent {
	private static final HashMap<String, Tencent> instances = new HashMap<String, Tencent>();
	private static String accountOpenId;
	private static String accountToken;

	private final String appId;
	private String openId;
	private String accessToken;
	private long expiresIn;
	private IUiListener listener;

	/** The QQ account that login completes with; a null openId clears it (login cancels). */
	public static void setAccount(String openId, String accessToken) {
		accountOpenId = openId;
		accountToken = accessToken;
	}

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static synchronized Tencent createInstance(String appId, Context context) {
		if (!instances.containsKey(appId)) {
			instances.put(appId, new Tencent(appId));
		}
		return instances.get(appId);
	}

	public String getAppId() {
		return appId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/** expiresIn: seconds from now. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	/** The time the token expires, in milliseconds. */
	public long getExpiresIn() {
		return expiresIn;
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < expiresIn;
	}

	public int login(final Activity activity, String scope, IUiListener listener) {
		this.listener = listener;
		final Intent data = new Intent();
		data.putExtra("openid", accountOpenId);
		data.putExtra("access_token", accountToken);
		data.putExtra("expires_in", "7776000");
		final int resultCode = accountOpenId == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					result.setAccessible(true);
					result.invoke(activity, 10100, resultCode, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return 0;
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
		expiresIn = 0;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != 10100 || listener == null) {
			return false;
		}
		IUiListener l = listener;
		listener = null;
		if (resultCode != Activity.RESULT_OK) {
			l.onCancel();
			return true;
		}
		setOpenId(data.getStringExtra("openid"));
		setAccessToken(data.getStringExtra("access_token"), data.getStringExtra("expires_in"));
		try {
			JSONObject res = new JSONObject();
			res.put("openid", getOpenId());
			res.put("access_token", getAccessToken());
			res.put("expires_in", data.getStringExtra("expires_in"));
			l.onComplete(res);
		} catch (Exception e) {
			l.onError(new UiError(-1, e.getMessage(), null));
		}
		return true;
	}
}
