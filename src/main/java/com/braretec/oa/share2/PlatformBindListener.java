/*
 * Turns ShareSDK platform authorization callbacks into messages for ShareController2, posted
 * through UIHandler with the controller as the receiver. Error, success and cancel become codes
 * 21, 22 and 23.
 */
package com.braretec.oa.share2;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.HashMap;

class PlatformBindListener implements PlatformActionListener {
	final ShareController2 controller;

	PlatformBindListener(ShareController2 controller) {
		this.controller = controller;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Each callback obtains a fresh Message. The platform, action and result data are not
		// forwarded, so the controller receives only the code.
		Message msg = Message.obtain();
		msg.what = 23;
		UIHandler.sendMessage(msg, this.controller);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message msg = Message.obtain();
		msg.what = 22;
		UIHandler.sendMessage(msg, this.controller);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Message msg = Message.obtain();
		msg.what = 21;
		UIHandler.sendMessage(msg, this.controller);
	}
}
