/*
 * HTTP callback for a slide menu request. On success, the response string is put into a Bundle
 * under "json" and sent to the activity's handler as message 1. Failure and progress callbacks
 * only pass through to the base class.
 */
package com.braretec.oa.activity;

import android.os.Bundle;
import android.os.Message;

import net.tsz.afinal.http.AjaxCallBack;

class SlideMenuJsonCallBack extends AjaxCallBack {
	final SlideMenuContentAty slideMenuActivity;

	SlideMenuJsonCallBack(SlideMenuContentAty slideMenuActivity) {
		this.slideMenuActivity = slideMenuActivity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		// The generic result is cast to String and routed to the typed overload. A non-string
		// result would throw ClassCastException.
		onSuccess((String) t);
	}

	public void onSuccess(String t) {
		Message msg = slideMenuActivity.mHandler.obtainMessage();
		msg.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("json", t);
		msg.setData(bundle);
		slideMenuActivity.mHandler.sendMessage(msg);
	}

}
