/*
 * Handles the Weibo SDK OAuth result. onComplete parses the token from the bundle and stores it
 * with SinaTokenStore only if the session is valid. It then either hands off to ThirdPartyLogin or
 * shows a success toast, depending on isshare. Errors, invalid sessions and cancellation each end
 * in a toast.
 */
package com.braretec.oa.share.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.braretec.oa.share.sina.SinaTokenStore;
import com.braretec.oa.share2.ThirdPartyLogin;
import com.braretec.oa.share2.UiHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 新浪微博授权回调：保存令牌，登录时把令牌交给登录页面
 */
public class WeiboAuthListener implements
		com.sina.weibo.sdk.auth.WeiboAuthListener {

	private final Activity activity;
	private final boolean isshare;

	public WeiboAuthListener(Activity activity, Handler uiHandler,
			boolean isshare) {
		this.activity = activity;
		this.isshare = isshare;
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		// An invalid session writes nothing, so any token stored earlier is left as it was.
		if (token.isSessionValid()) {
			SinaTokenStore.writeAccessToken(activity, token);
			if (isshare) {
				// 第三方登录：把令牌发给登录页面
				ThirdPartyLogin.getInstance().sendThirdMessage();
			} else {
				UiHelper.toast("新浪微博授权成功");
			}
		} else {
			UiHelper.toast("新浪微博授权失败");
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		UiHelper.toast("新浪微博授权失败");
	}

	@Override
	public void onCancel() {
		UiHelper.toast("取消新浪微博授权");
	}
}
