/*
 * Base activity that gives subclasses HTTP GET and file-upload helpers. Their callbacks post
 * results to mHandler, which hands them to the subclass's onHandleMessage tagged with the caller's
 * request code. It also registers itself as the click or item-click listener of any views passed
 * to the two setter methods.
 */
package com.braretec.oa.httpres;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public abstract class HttpRequstBaseActivity extends FragmentActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	public Handler mHandler = new ActivityHandler(this);

	public abstract void onHandleMessage(Message paramMessage);

	private FinalHttp httpClient;

	/**
	 * Sends the file as the multipart field "profile_picture". Exceptions while adding the file or
	 * posting are only printed, and then no message reaches mHandler.
	 */
	public void postFileToServer(String url, String filePath, final int what) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("profile_picture", new File(filePath));
			httpClient = new FinalHttp();
			httpClient.post(url, params, new UploadCallBack(this, what));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void reqestServerDataMethod(Handler handler, String mUrl,
			final int what) {
		httpClient = new FinalHttp();
		// Each request gets a fresh client stored in httpClient, and the result returns
		// asynchronously through ActivityCallBack to mHandler.
		httpClient.get(mUrl, new ActivityCallBack(this, what));
	}

	/**
	 * Varargs: each given view gets this activity as click listener, and an empty call does
	 * nothing.
	 */
	public void setActionOnClickListener(View... as) {
		int i = as.length;
		int j = 0;
		for (; j < i; j++)
			as[j].setOnClickListener(this);

	}

	public void setActionOnItemClickListener(ListView... as) {
		int i = as.length;
		int j = 0;
		for (; j < i; j++)
			as[j].setOnItemClickListener(this);

	}

	/**
	 * Synchronization covers only issuing the request; the response arrives later on mHandler.
	 */
	public synchronized void get(Handler handler, String url, int what) {
		reqestServerDataMethod(handler, url, what);
	}

}
