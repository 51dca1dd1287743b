/*
 * Wraps the Sina Weibo SDK for authorization and posting. ssoAuthorize and webAuthorize each store
 * the activity and build a WeiboAuth with a fixed app key, redirect URL and scope list. Each then
 * starts authorization with a WeiboAuthListener that gets the UI handler and share flag.
 * oPenAPiToShare reads the saved access token for that stored activity and uploads text and a
 * picture path, so one of the authorize methods must have run earlier.
 */
package com.braretec.oa.share;

import android.app.Activity;
import android.os.Handler;

import com.braretec.oa.share.sina.SinaTokenStore;
import com.braretec.oa.share.weibo.WeiboAuthListener;
import com.braretec.oa.share.weibo.WeiboShareCallback;
import com.braretec.oa.share.weibo.WeiboShareRequest;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WeiboShare {
	private static WeiboShare instance = null;
	private WeiboAuth weiboAuth;
	private SsoHandler ssoHandler;
	private WeiboShareRequest shareRequest;
	private Activity activity;

	private WeiboShare() {

	}

	public static WeiboShare getInstance() {
		if (null == instance) {
			instance = new WeiboShare();
		}
		return instance;
	}

	/**
	 * Null until ssoAuthorize runs; webAuthorize never sets it.
	 */
	public SsoHandler getSsoHandler() {
		return ssoHandler;
	}

	/**
	 * 通过Open API分享
	 */
	public void oPenAPiToShare(String shareContent, String picPath) {
		// A new request is built per share, so a token saved after an earlier share is picked up.
		shareRequest = new WeiboShareRequest(
				SinaTokenStore.readAccessToken(activity));
		shareRequest.uploadUrlText(shareContent, picPath, null, null, null,
				new WeiboShareCallback(activity));
	}

	/**
	 * 微博SSO授权
	 * 
	 * @param uiHandler
	 *            用于在activity中获取回调
	 */
	public void ssoAuthorize(Activity activity, Handler uiHandler,
			boolean isshare) {
		this.activity = activity;
		this.weiboAuth = new WeiboAuth(activity, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
		ssoHandler = new SsoHandler(activity, weiboAuth);
		WeiboAuthListener wbAL = new WeiboAuthListener(activity, uiHandler,
				isshare);
		ssoHandler.authorize(wbAL);
	}

	/**
	 * 微博Web授权
	 */
	public void webAuthorize(Activity activity, Handler uiHandler,
			boolean isshare) {
		this.activity = activity;
		this.weiboAuth = new WeiboAuth(activity, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
		weiboAuth.anthorize(new WeiboAuthListener(activity, uiHandler, isshare));
	}
}
