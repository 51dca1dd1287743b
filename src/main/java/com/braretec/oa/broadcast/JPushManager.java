/*
 * Wraps JPush setup for the given Context: a static network check, registration of a
 * MessageReceiver for the app's message action, alias requests passed to a Handler, and a
 * notification style. setAlias hands its work to the AliasHandler field, and the
 * AliasResultCallback field is built with this manager.
 */
package com.braretec.oa.broadcast;

import android.app.Notification;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.braretec.oa.R;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

public class JPushManager {

	private MessageReceiver receiver;
	Handler handler = new AliasHandler(this);
	final TagAliasCallback callback = new AliasResultCallback(this);
	Context context;

	public JPushManager(Context context) {
		super();
		this.context = context;
	}

	//判断网络情况
	public static boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		return (info != null && info.isConnected());
	}

	/**
	 * The receiver is kept in a field so it can be unregistered later with the same Context.
	 */
	public void registerMessageReceiver() {
		receiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.braretec.oa.MESSAGE_RECEIVED_ACTION");
		context.registerReceiver(receiver, filter);
	}

	/**
	 * A null or empty alias only shows a toast; otherwise a message with what code 1000 and the
	 * alias as obj is queued to the handler.
	 */
	public void setAlias(String alias) {

		if (TextUtils.isEmpty(alias)) {
			Toast.makeText(context, "alias不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		handler.sendMessage(handler.obtainMessage(
				1000, alias));
	}

	//  customer style config
	public void setStyleBasic() {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				context);
		builder.statusBarDrawable = R.drawable.ic_launcher; // 设置通知栏的图标
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		builder.notificationDefaults = Notification.DEFAULT_SOUND;
		JPushInterface.setPushNotificationBuilder(
				1, builder);
	}
}
