/*
 * Turns the outcome of an asynchronous HTTP GET into a Message posted to a handler chosen by the
 * caller, not necessarily the fragment's own. This lets one fragment route each request to any
 * handler. The Message's what is the caller's request code, and its bundle holds the body under
 * "json".
 */
package com.braretec.oa.httpres;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.tsz.afinal.http.AjaxCallBack;

class FragmentCallBack extends AjaxCallBack<String> {

	final HttpRequstBaseFragment fragment;
	private final Handler handler;
	private final int what;

	FragmentCallBack(HttpRequstBaseFragment httprequstbasefragment,
			Handler handler, int i) {
		super();
		fragment = httprequstbasefragment;
		this.handler = handler;
		what = i;
	}

	/**
	 * A failure posts the literal "error" as the body under the same what, so a receiver compares
	 * against that string to detect it.
	 */
	public void onFailure(Throwable throwable, int i, String s) {
		super.onFailure(throwable, i, s);
		try {
			Message message = handler.obtainMessage();
			message.what = what;
			Bundle bundle = new Bundle();
			bundle.putString("json", "error");
			message.setData(bundle);
			handler.sendMessage(message);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void onLoading(long l, long l1) {
		super.onLoading(l, l1);
	}

	public void onSuccess(String s) {
		Message message = handler.obtainMessage();
		message.what = what;
		Bundle bundle = new Bundle();
		bundle.putString("json", s);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
