// Stand-in for the JPush client's basic notification builder (obfuscated name `a`): icon (c), flags (b), defaults (a).
package cn.jpush.android.api;

import android.content.Context;

public class a {
	public int a;
	public int b;
	public int c;

	public a(Context context) {
	}
}
