/*
 * Reports the outcome of a ShareSDK share action to ShareController2 as a message code sent
 * through UIHandler. Error is 11, success is 12 and cancel is 13, a range apart from the 21 to 23
 * used by PlatformBindListener.
 */
package com.braretec.oa.share2;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.HashMap;

class PlatformShareListener implements PlatformActionListener {
	private Message resultMessage = null;
	final ShareController2 controller;

	public PlatformShareListener(ShareController2 controller) {
		this.controller = controller;
		// One Message is obtained here and reused by every callback, which only overwrites its
		// what field before sending it.
		resultMessage = Message.obtain();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		resultMessage.what = 13;
		UIHandler.sendMessage(resultMessage, this.controller);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		resultMessage.what = 12;
		UIHandler.sendMessage(resultMessage, this.controller);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		resultMessage.what = 11;
		UIHandler.sendMessage(resultMessage, this.controller);
	}
}
