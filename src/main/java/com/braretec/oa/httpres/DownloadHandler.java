/*
 * Dispatches download messages to the fragment's abstract onHandleMessage. Any exception thrown
 * there is caught and only logged at debug level, so it never propagates into the looper.
 */
package com.braretec.oa.httpres;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

@SuppressLint("HandlerLeak")
class DownloadHandler extends Handler {

	final HttpDownloadFragment fragment;

	DownloadHandler(HttpDownloadFragment httpdownloadfragment) {
		super();
		fragment = httpdownloadfragment;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			fragment.onHandleMessage(message);
		} catch (Exception e) {
			Log.d("error","HttpRequstBaseClass>>"+ "here is an error at abstract-onHandleMessage");
		}
	}

}
