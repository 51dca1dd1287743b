/*
 * Relays ShareSDK platform callbacks to ShareController by posting a pooled Message through
 * UIHandler with the controller as callback, so its handleMessage processes them. Completion sends
 * 22, error 21 and cancel 23.
 */
package com.braretec.oa.share2;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.HashMap;

/**
 * 第3方授权的回调
 * 
 */
class ShareActionListener implements PlatformActionListener {
	
	final ShareController owner;

	ShareActionListener(ShareController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// The platform, action and result arguments are ignored; only the outcome code is passed
		// on.
		Message msg = Message.obtain();
		msg.what = 22;
		UIHandler.sendMessage(msg, owner);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		Message msg = Message.obtain();
		msg.what = 21;
		UIHandler.sendMessage(msg,owner);
	}

	@Override
	public void onCancel(Platform platform, int errorCode) {
		Message msg = Message.obtain();
		msg.what = 23;
		UIHandler.sendMessage(msg,owner);
	}

}
