// Stand-in for the Tencent QQ SDK's Tencent: the sign-in service is not rebuilt. login completes (IUiListener.onComplete
// with openid, access_token, expires_in) with the account a run or test sets through setAccount, and cancels when none
// is set; one instance per app id.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;

public class Tencent {
	private static final HashMap<String, Tencent> instances = new HashMap<String, Tencent>();
	private static String accountOpenId;
	private static String accountToken;

	private final String appId;
	private String openId;
	private String accessToken;
	private long expiresIn;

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

	public int login(Activity activity, String scope, final IUiListener listener) {
		final String id = accountOpenId;
		final String token = accountToken;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (id == null) {
					listener.onCancel();
					return;
				}
				setOpenId(id);
				setAccessToken(token, "7776000");
				try {
					JSONObject res = new JSONObject();
					res.put("openid", id);
					res.put("access_token", token);
					res.put("expires_in", "7776000");
					listener.onComplete(res);
				} catch (Exception e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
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
		return false;
	}
}
