package com.braretec.oa;

import static org.junit.Assert.fail;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.braretec.oa.share2.PreferenceHelper;

/** Starts the backend stand-in for a test, points the app at it, and waits for the app's answers. */
public class TestBackend {
	private static BackendServer server;

	public static void start() throws Exception {
		server = BackendServer.start(0);
		System.setProperty("oa.backend", "http://127.0.0.1:" + server.port());
	}

	public static void stop() {
		server.stop();
		System.clearProperty("oa.backend");
	}

	/** Runs the main looper (and its clock) until the condition holds, or fails after fifteen seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 750; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for the app");
	}

	/** Lets the main looper and the backend's answers run for a while. */
	public static void settle() throws Exception {
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** The texts that the screen shows: each visible TextView's text, one a line, in the order of the view tree. */
	public static String screenText(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Calls an endpoint of the backend stand-in directly (to set up or check its data). */
	public static String call(String pathAndQuery) throws Exception {
		InputStream in = new URL("http://127.0.0.1:" + server.port() + pathAndQuery).openStream();
		try {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	/** Waits until the newest trend that my_trend lists (for the query's member) has the given mypraise. */
	public static void waitForNewestTrend(final String query, final int mypraise) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return JSON.parseArray(TestBackend.call("/my_trend?" + query + "&token=" + PreferenceHelper.getToken()))
						.getJSONObject(0).getIntValue("mypraise") == mypraise;
			}
		});
	}

	/** Logs in as the member through member_login and keeps the token and id as LoginUserAty does. */
	public static void login(String name, String password) throws Exception {
		JSONArray user = JSON.parseArray(call("/member_login?name=" + name + "&pwd=" + password));
		PreferenceHelper.saveToken(user.getString(1));
		PreferenceHelper.saveUserId(user.getIntValue(0));
	}
}
