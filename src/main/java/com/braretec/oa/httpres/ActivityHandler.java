/*
 * Forwards every message it receives to the activity's abstract onHandleMessage, on the thread
 * whose looper was current when the handler was built.
 */
package com.braretec.oa.httpres;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {

	final HttpRequstBaseActivity activity;

	ActivityHandler(HttpRequstBaseActivity httprequstbaseactivity) {
		super();
		activity = httprequstbaseactivity;
	}

	public void handleMessage(Message message) {
		activity.onHandleMessage(message);
	}
}
