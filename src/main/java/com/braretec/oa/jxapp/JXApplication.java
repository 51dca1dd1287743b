package com.braretec.oa.jxapp;

import android.app.Application;
import android.content.Context;

import com.braretec.oa.image.ImageOptions;

/**
 * 应用入口：保存全局上下文，供工具类（偏好、通知、图片）使用
 */
public class JXApplication extends Application {
	/**
	 * Both are set in onCreate and stay null until then, so static helpers must not use them any
	 * earlier.
	 */
	public static Context appContext;
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		context = this;
		ImageOptions.getInstance().preInitImageLoader(this);
	}
}
