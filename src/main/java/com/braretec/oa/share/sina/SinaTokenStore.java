package com.braretec.oa.share.sina;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.braretec.oa.jxapp.JXApplication;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存新浪微博的授权令牌
 */
public class SinaTokenStore {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	/**
	 * Reads and writes through JXApplication.context, so the application must have been created
	 * before any call.
	 */
	private static SharedPreferences getPreferences() {
		return JXApplication.context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		Editor editor = getPreferences().edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putLong("expires_in", token.getExpiresTime());
		editor.commit();
	}

	/**
	 * With nothing stored, each field comes back as the default given here.
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences prefs = getPreferences();
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(prefs.getString("uid", ""));
		token.setToken(prefs.getString("access_token", ""));
		token.setExpiresTime(prefs.getLong("expires_in", 0));
		return token;
	}

	/**
	 * Clears the whole preference file, not only the three keys written above.
	 */
	public static void clearAccessToken(Context context) {
		Editor editor = getPreferences().edit();
		editor.clear();
		editor.commit();
	}
}
