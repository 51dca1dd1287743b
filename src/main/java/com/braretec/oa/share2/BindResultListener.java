/*
 * Forwards the outcome of a platform action to a DramaSharePanel. Each of the three callbacks
 * takes a fresh Message from the pool and sets its own what code: 23 for cancel, 22 for complete
 * and 21 for error. It then passes the message with the panel to UIHandler.sendMessage, so the
 * panel decides what to do.
 */
package com.braretec.oa.share2;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.HashMap;

class BindResultListener implements PlatformActionListener {
	
	final DramaSharePanel owner;
	
	BindResultListener(DramaSharePanel panel){
		this.owner = panel;
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = Message.obtain();
		msg.what = 23;
		UIHandler.sendMessage(msg, owner);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		Message msg = Message.obtain();
		msg.what = 22;
		UIHandler.sendMessage(msg, owner);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Message msg = Message.obtain();
		msg.what = 21;
		UIHandler.sendMessage(msg, owner);
	}


}
