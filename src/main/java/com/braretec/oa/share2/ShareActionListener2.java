/*
 * Turns ShareSDK platform callbacks into message codes for a ShareController: cancel sends 13,
 * completion 12 and error 11, each through UIHandler.sendMessage with the controller as target.
 */
package com.braretec.oa.share2;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.HashMap;

/**
 * 授权回调监听器
 */
class ShareActionListener2 implements PlatformActionListener {
	final ShareController handler;
	private Message message = null;

	public ShareActionListener2(ShareController paramHandler) {
		this.handler = paramHandler;
		// One Message is obtained here and reused by every callback, which only overwrites its
		// what field before sending.
		message = Message.obtain();
	}

	/**
	 * 返回逻辑
	 */
	public void onCancel(Platform paramPlatform, int paramInt) {
		message.what = 13;
		UIHandler.sendMessage(message, this.handler);
	}

	/**
	 * 返回逻辑
	 */
	public void onComplete(Platform paramPlatform, int paramInt,
			HashMap paramHashMap) {
		message.what = 12;
		UIHandler.sendMessage(message, this.handler);
	}

	/**
	 * 返回逻辑
	 */
	public void onError(Platform paramPlatform, int paramInt,
			Throwable paramThrowable) {
		paramThrowable.printStackTrace();
		message.what = 11;
		UIHandler.sendMessage(message, this.handler);
	}
}
