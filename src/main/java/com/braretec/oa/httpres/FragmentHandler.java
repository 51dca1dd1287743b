/*
 * Passes each message to the fragment's abstract onHandleMessage. Any exception raised there is
 * swallowed and logged at debug level, so a failing subclass handler does not reach the looper.
 */
package com.braretec.oa.httpres;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

@SuppressLint("HandlerLeak")
class FragmentHandler extends Handler {

	final HttpRequstBaseFragment fragment;

	FragmentHandler(HttpRequstBaseFragment httprequstbasefragment) {
		super();
		fragment = httprequstbasefragment;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			fragment.onHandleMessage(message);
		} catch (Exception e) {
			Log.d("error", "HttpRequstBaseFragment>>" + "here is an error at abstract-onHandleMessage");
		}
	}

}
