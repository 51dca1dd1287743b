/*
 * Shares web pages to WeChat through the SDK's IWXAPI. setWechatShare must run first, since api
 * stays null until it creates and registers the client. Both public methods build the same
 * request: a webpage message with a fixed title, the given description and an 80 by 80 JPEG
 * thumbnail. It is sent to whichever scene value the caller passes.
 */
package com.braretec.oa.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.braretec.oa.image.ImageOptions;
import com.braretec.oa.share2.TimeUtils;
import com.braretec.oa.jxapp.JXApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WechatShare {
	public static WechatShare instance;
	private IWXAPI api;

	private WechatShare() {

	}

	public static WechatShare getInstance() {
		if (null == instance) {
			instance = new WechatShare();
		}
		return instance;
	}

	public void setWechatShare() {
		api = WXAPIFactory.createWXAPI(JXApplication.appContext,
				"YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	private void sendWebpage(String url, String str, Bitmap bitmap, int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(
				webpage);
		message.title = "来自示例应用分享";
		message.description = str;
		Bitmap bb;
		// With no bitmap, the default image from ImageOptions supplies the thumbnail.
		if (null == bitmap) {
			bb = ImageOptions.getInstance().getDefaultBitmap();
		} else {
			bb = bitmap;
		}
		message.thumbData = compressThumb(bb, false);
		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		// The transaction id comes from the current time through TimeUtils.
		localReq.transaction = TimeUtils.getStringTimeDM(System.currentTimeMillis() + "");
		localReq.scene = scene;
		localReq.message = message;
		api.sendReq(localReq);
	}

	private byte[] compressThumb(Bitmap source, boolean recycleSource) {
		Bitmap thumb = Bitmap.createBitmap(80, 80,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(thumb);
		int i;
		int j;
		// Takes the top-left square whose side is the shorter edge. A 200 by 120 source gives a
		// 120 by 120 region, which is scaled into the 80 by 80 thumbnail.
		if (source.getHeight() > source.getWidth()) {
			i = source.getWidth();
			j = source.getWidth();
		} else {
			i = source.getHeight();
			j = source.getHeight();
		}

		canvas.drawBitmap(source, new Rect(0, 0, i, j), new Rect(0, 0,
				80, 80), null);
		if (recycleSource)
			source.recycle();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Quality 100 keeps the JPEG at full quality, and the thumbnail bitmap is recycled once
		// its bytes are in the stream.
		thumb.compress(Bitmap.CompressFormat.JPEG, 100,
				stream);
		thumb.recycle();
		byte[] bytes = stream.toByteArray();
		try {
			stream.close();
			source.getHeight();
			source.getHeight();
			return bytes;
		} catch (Exception e) {

		}
		return bytes;
	}

	public void WXShareToSceneSession(String url, String str, Bitmap bitmap,
			int scene) {
		sendWebpage(url, str, bitmap, scene);
	}

	public void WXShareToSceneTimeLine(String url, String str, Bitmap bitmap,
			int scene) {
		sendWebpage(url, str, bitmap, scene);
	}

}
