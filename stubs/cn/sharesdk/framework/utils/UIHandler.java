// Stand-in for ShareSDK's UIHandler: runs the callback on the main looper with its own copy of the message.
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

	public static void sendMessage(Message msg, final Handler.Callback callback) {
		final Message copy = Message.obtain(msg);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.handleMessage(copy);
			}
		});
	}

	public static void sendEmptyMessage(int what, Handler.Callback callback) {
		Message msg = Message.obtain();
		msg.what = what;
		sendMessage(msg, callback);
	}
}
