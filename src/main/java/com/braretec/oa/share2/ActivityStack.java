/*
 * Lazily created singleton holding activities in a Stack. killTheAcitivy removes and finishes one
 * activity; killAllActivity finishes every saved activity and then empties the stack.
 */
package com.braretec.oa.share2;

import android.app.Activity;

import java.util.Stack;

/**
 * 登录流程中打开的界面（启动页、登录页）：登录完成后一起关闭。
 * 整个应用的界面栈是AppManager。
 */
public class ActivityStack {

	private static ActivityStack instance;
	private Stack<Activity> activities = new Stack<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void saveActivity(Activity activity) {
		activities.add(activity);
	}

	public void killTheAcitivy(Activity activity) {
		// remove drops only the first matching entry, so an activity saved twice stays listed
		// once.
		activities.remove(activity);
		activity.finish();
	}

	public void killAllActivity() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
