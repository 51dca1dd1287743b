/*
 * Adapts an asynchronous HTTP string request to the owning activity's mHandler. Each outcome is
 * posted as a Message whose what is the request code given at construction, and whose data bundle
 * carries the response body under the key "json". The activity's onHandleMessage then handles it
 * on the handler's thread.
 */
package com.braretec.oa.httpres;

import android.os.Bundle;
import android.os.Message;

import net.tsz.afinal.http.AjaxCallBack;

class ActivityCallBack extends AjaxCallBack<String> {

	final HttpRequstBaseActivity activity;
	private final int what;

	ActivityCallBack(HttpRequstBaseActivity httprequstbaseactivity, int i) {
		super();
		activity = httprequstbaseactivity;
		what = i;
	}

	/**
	 * On failure the literal "error" is sent under the same what and key, so a receiver tells
	 * failure from success only by that value.
	 */
	public void onFailure(Throwable throwable, int i, String s) {
		super.onFailure(throwable, i, s);
		try {
			Message message = activity.mHandler.obtainMessage();
			message.what = what;
			Bundle bundle = new Bundle();
			bundle.putString("json", "error");
			message.setData(bundle);
			activity.mHandler.sendMessage(message);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void onLoading(long l, long l1) {
		super.onLoading(l, l1);
	}

	public void onSuccess(String s) {
		Message message = activity.mHandler.obtainMessage();
		message.what = what;
		Bundle bundle = new Bundle();
		bundle.putString("json", s);
		message.setData(bundle);
		activity.mHandler.sendMessage(message);
	}
}
