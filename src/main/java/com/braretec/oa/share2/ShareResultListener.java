/*
 * Reports a share result to a DramaSharePanel through UIHandler, using what codes 13 for cancel,
 * 12 for complete and 11 for error, which differ from BindResultListener's codes. One Message is
 * obtained in the constructor and shared by all three callbacks, and an error's stack trace is
 * printed before its code is sent.
 */
package com.braretec.oa.share2;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {

	final DramaSharePanel owner;
	private Message message = null;

	public ShareResultListener(DramaSharePanel panel, Platform platform) {
		this.owner = panel;
		message = Message.obtain();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		message.what = 13;
		UIHandler.sendMessage(message, owner);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		message.what = 12;
		UIHandler.sendMessage(message, owner);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		message.what = 11;
		UIHandler.sendMessage(message, owner);
	}


}
