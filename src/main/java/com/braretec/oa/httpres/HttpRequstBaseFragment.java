/*
 * Base fragment that issues HTTP GETs and posts each result, tagged with the caller's request
 * code, to a caller-chosen handler. The public handler field is a FragmentHandler that routes
 * messages to the subclass's onHandleMessage.
 */
package com.braretec.oa.httpres;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import net.tsz.afinal.FinalHttp;

public abstract class HttpRequstBaseFragment extends Fragment {

	private FinalHttp httpClient;
	public Handler handler = new FragmentHandler(this);

	private void doGet(Handler handler, String url, int what) {

		httpClient = new FinalHttp();
		httpClient.get(url, new FragmentCallBack(this, handler, what));

	}

	public synchronized void get(Handler handler, String url, int what) {
		doGet(handler, url, what);
	}

	public abstract void onHandleMessage(Message paramMessage);
}
