// Stand-in for the JPush client's BasicPushNotificationBuilder: the notification's icon, flags and defaults.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
	public int notificationDefaults;
	public int notificationFlags;
	public int statusBarDrawable;

	public BasicPushNotificationBuilder(Context context) {
	}
}
