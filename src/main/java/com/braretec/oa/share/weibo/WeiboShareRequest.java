/*
 * uploadUrlText sends nothing. It posts a Runnable to the main looper that calls
 * listener.onSuccess with the status text.
 */
package com.braretec.oa.share.weibo;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 新浪微博 Open API 发微博（statuses/upload_url_text）的替身：微博服务不在此重建，
 * 分享不发往任何地方，在主线程上回调成功。
 */
public class WeiboShareRequest {

	public WeiboShareRequest(Oauth2AccessToken accessToken) {
	}

	public void uploadUrlText(final String status, String imageUrl, String picId,
			String lat, String lon, final WeiboShareCallback listener) {
		// Posting, even from the main thread, means the callback runs only after uploadUrlText has
		// returned.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(status);
			}
		});
	}
}
