/*
 * Broadcast receiver for the app's message-received action: it reads the message and extras
 * strings and builds a display text from them, adding the extras line only when it is non-empty.
 */
package com.braretec.oa.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 自定义接收器
 */
public class MessageReceiver extends BroadcastReceiver {
	
	final JPushManager owner;

	public MessageReceiver(JPushManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
			// Intents with any other action are ignored.
			if ("com.braretec.oa.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String messge = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!extras.isEmpty()) {
					showMsg.append("extras : " + extras + "\n");
				}
			}
	}
}
