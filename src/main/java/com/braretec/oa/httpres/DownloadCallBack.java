/*
 * Turns download callbacks into messages on the fragment's handler, each tagged with the what code
 * given at construction. The handler tells events apart by bundle key: "json" set to "error" on
 * failure, "count" and "current" during progress, and "success" holding the file path when done.
 */
package com.braretec.oa.httpres;

import android.os.Bundle;
import android.os.Message;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class DownloadCallBack extends AjaxCallBack<File> {

	final HttpDownloadFragment fragment;
	private final int what;

	DownloadCallBack(HttpDownloadFragment httpdownloadfragment, int i) {
		super();
		fragment = httpdownloadfragment;
		what = i;
	}

	public void onFailure(Throwable throwable, int i, String s) {
		super.onFailure(throwable, i, s);
		// Any exception while building or posting the failure message is printed and dropped, so
		// it never leaves the callback.
		try {
			Message message = fragment.handler.obtainMessage();
			message.what = what;
			Bundle bundle = new Bundle();
			bundle.putString("json", "error");
			message.setData(bundle);
			fragment.handler.sendMessage(message);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void onLoading(long l, long l1) {
		super.onLoading(l, l1);
		Message message = fragment.handler.obtainMessage();
		message.what = what;
		Bundle bundle = new Bundle();
		bundle.putLong("count", l);
		bundle.putLong("current", l1);
		message.setData(bundle);
		fragment.handler.sendMessage(message);
	}

	@Override
	public void onSuccess(File file) {
		// Passes the absolute path on so both success overloads post the same bundle.
		onSuccess(file.getAbsolutePath());
	}

	public void onSuccess(String s) {
		Message message = fragment.handler.obtainMessage();
		message.what = what;
		Bundle bundle = new Bundle();
		bundle.putString("success", s);
		message.setData(bundle);
		fragment.handler.sendMessage(message);
	}
}
