/*
 * Page-view and event hooks that only write debug lines to android.util.Log. Both factory methods
 * return the same eagerly created instance. The Context overloads either take the page name from
 * the context's simple class name or ignore the context and log the given name. The event methods
 * log the event text together with the platform number.
 */
package com.braretec.oa.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service (Umeng page views and events), which is not rebuilt:
 * it only logs the names of the pages and events with android.util.Log, nothing more.
 */
public class AnalyticsUtil {

	private static final String TAG = "AnalyticsUtil";
	private static AnalyticsUtil instance = new AnalyticsUtil();

	private AnalyticsUtil() {
	}

	/** 页面统计 */
	public static AnalyticsUtil createJxUserAnialysis() {
		return instance;
	}

	/** 事件统计 */
	public static AnalyticsUtil createJxUserEventAnalysis() {
		return instance;
	}

	public static void setUmengAppkey(Context context) {
		Log.d(TAG, "start " + context.getPackageName());
	}

	public static void onKillProcess() {
		Log.d(TAG, "kill process");
	}

	public void pageviewStart(String page) {
		Log.d(TAG, "page start " + page);
	}

	public void pageviewStart(Context context) {
		// For example, a SearchMicroFilmActivity context is logged as "page start
		// SearchMicroFilmActivity".
		pageviewStart(context.getClass().getSimpleName());
	}

	public void pageviewStart(Context context, String page) {
		// The context is ignored, so a caller passing "RegisterUserAty.java" logs exactly "page
		// start RegisterUserAty.java".
		pageviewStart(page);
	}

	public void pageviewEnd(String page) {
		Log.d(TAG, "page end " + page);
	}

	public void pageviewEnd(Context context) {
		pageviewEnd(context.getClass().getSimpleName());
	}

	public void pageviewEnd(Context context, String page) {
		pageviewEnd(page);
	}

	public void LoginToJx(Context context, String event, int platform) {
		Log.d(TAG, "event login " + event + " " + platform);
	}

	public void shareMovieMethod(Context context, String event, int platform) {
		Log.d(TAG, "event share movie " + event + " " + platform);
	}

	public void shareDramaMethod(Context context, String event, int platform) {
		Log.d(TAG, "event share drama " + event + " " + platform);
	}

	public void sharePagerInMethod(Context context, String event, int platform) {
		Log.d(TAG, "event share page " + event + " " + platform);
	}
}
