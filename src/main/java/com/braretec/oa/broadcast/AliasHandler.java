/*
 * Performs JPush alias registration for a JPushManager when a queued message arrives.
 */
package com.braretec.oa.broadcast;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

class AliasHandler extends Handler{
	final JPushManager owner;
	
	AliasHandler(JPushManager owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {	
		super.handleMessage(msg);
		switch (msg.what) {
		// Message 1000 carries the alias in obj; tags go as null, and results go to
		// owner.callback.
		case 1000:
			JPushInterface.setAliasAndTags(owner.context.getApplicationContext(), (String) msg.obj, null, owner.callback);
			break;
			
		default:
		}
	}
}
