package com.braretec.oa.share.weibo;

import android.net.Uri;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 新浪微博 Open API：发一条带网络图片的微博
 */
public class WeiboShareRequest {

	private final Oauth2AccessToken accessToken;

	public WeiboShareRequest(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void uploadUrlText(String status, String imageUrl, String picId,
			String lat, String lon, WeiboShareCallback listener) {
		Uri.Builder builder = Uri.parse(
				"https://api.weibo.com/2/statuses/upload_url_text.json")
				.buildUpon();
		builder.appendQueryParameter("access_token", accessToken.getToken());
		builder.appendQueryParameter("status", status);
		builder.appendQueryParameter("url", imageUrl);
		new FinalHttp().post(builder.build().toString(), new AjaxParams(),
				listener);
	}
}
