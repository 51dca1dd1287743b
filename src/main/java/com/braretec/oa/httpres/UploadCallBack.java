/*
 * Reports an upload's outcome to the activity: failure shows a short toast, progress is ignored,
 * and success posts the response to mHandler under "json" with the what code given at
 * construction.
 */
package com.braretec.oa.httpres;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

class UploadCallBack extends AjaxCallBack<Object> {

	final HttpRequstBaseActivity activity;
	private final int what;

	UploadCallBack(HttpRequstBaseActivity httprequstbaseactivity, int i) {
		super();
		activity = httprequstbaseactivity;
		what = i;
	}

	public void onFailure(Throwable throwable, int i, String s) {
		super.onFailure(throwable, i, s);
		Toast.makeText(activity, "上传头像失败", Toast.LENGTH_SHORT).show();
	}

	public void onLoading(long l, long l1) {
		super.onLoading(l, l1);

	}

	public void onSuccess(Object obj) {
		super.onSuccess(obj);

		Message message = activity.mHandler.obtainMessage();
		message.what = what;
		Bundle bundle = new Bundle();
		// The response must be a String, or this cast throws ClassCastException.
		bundle.putString("json", (String) obj);
		message.setData(bundle);
		activity.mHandler.sendMessage(message);
	}
}
