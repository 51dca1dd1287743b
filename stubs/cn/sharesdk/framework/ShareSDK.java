// Stand-in for ShareSDK's ShareSDK: the sign-in service is not rebuilt. A run or test sets the account a platform
// signs in with through setAccount; getPlatform keeps one Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
	static final HashMap<String, String[]> accounts = new HashMap<String, String[]>();
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	/** The account that authorize/showUser on platformName completes with; a null userId clears it (they cancel). */
	public static void setAccount(String platformName, String userId, String token) {
		if (userId == null) {
			accounts.remove(platformName);
		} else {
			accounts.put(platformName, new String[] { userId, token });
		}
	}

	public static void initSDK(Context context, String appKey) {
	}

	public static void stopSDK() {
	}

	public static Platform getPlatform(String name) {
		return getPlatform(null, name);
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		if (!platforms.containsKey(name)) {
			platforms.put(name, new Platform(context, name));
		}
		return platforms.get(name);
	}
}
