/*
 * Process-wide singleton that tracks started activities on a static stack and handles leaving the
 * app. A first back press shows a prompt. A second press within two seconds finishes every tracked
 * activity, writes download state from Constant through the DAOs, and ends the process. getDBData
 * loads that same state from the database into Constant, so the two methods form a load and save
 * pair around those shared static collections.
 */
package com.braretec.oa.share2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Stack;

import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.down.util.Constant;
import com.braretec.oa.down.bean.DownloadFile;
import com.braretec.oa.down.bean.DownloadThread;
import com.braretec.oa.down.bean.DownloadUrl;
import com.braretec.oa.down.database.DownUrlDao;
import com.braretec.oa.down.database.FileDao;
import com.braretec.oa.down.database.ThreadDao;

public class AppManager {

	private static AppManager instance;
	private static Stack activityStack;

	private AppManager() {
	}

	public static AppManager getInstance() {
		if (instance == null)

			instance = new AppManager();

		return instance;

	}

	// 退出应用程序
	long lastClickTime = 0;

	/**
	 * 这里的退出方式比较粗暴，直接杀死进程
	 * 
	 * @param context
	 */
	public void exitApplication(Context context) {
		try {
			// Example: a first press at 10000 ms stores 10000. A press at 11500 is 1500 ms later,
			// not over 2000, so the exit branch runs. A press at 12500 is over 2000, so it only
			// shows the prompt again and restarts the window.
			if (System.currentTimeMillis() - lastClickTime > 2 * 1000) {
				Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastClickTime = System.currentTimeMillis();
			} else {

				AnalyticsUtil.onKillProcess();

				killAllActivity();

				ActivityManager mActivityManager = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				mActivityManager.restartPackage(context.getPackageName());

				System.out.println("即将操作数据库");
				// updateDB must run before System.exit(0), since the process ends there and
				// nothing after it runs.
				updateDB(context);
				System.out.println("以插入数据库");
				// 点了两次以后杀死进程
				System.exit(0);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * currentActivity 获取当前Activity（Activity栈中最后一个压入的）
	 * 
	 * @return
	 */
	public Activity getCurrentActivity() {

		// Needs saveActivity to have been called: the stack is null before the first save, and
		// lastElement throws on an empty stack.
		Activity activity = (Activity) activityStack.lastElement();

		return activity;
	}

	/* 数据库操作过程 */

	private Handler handler = new Handler();

	@SuppressLint("NewApi")
	public void getDBData(Context context) {

		// Each DAO call replaces the matching static collection in Constant. The file and thread
		// DAOs also receive this manager's Handler, created on the thread that built the
		// singleton.
		Constant.pendingTasks = DownUrlDao.getUrl(context);
		Constant.videoList = FileDao.getFiles(context, handler);
		Constant.taskMap = DownUrlDao.getDownloadURL(context);
		// 从数据库中取出线程信息
		Constant.mapDownThread = ThreadDao.getMapThreads(context, handler);
		// 取出Map形式的文件信息
		Constant.videoMap = FileDao.getMapFiles(context, handler);

		System.out.println("数据库取出来DBFIle:" + Constant.videoList);

		System.out.println("获取数据库中返回形式Map：" + Constant.videoMap);

	}

	/**
	 * 结束所有Activity
	 */
	public void killAllActivity() {
		if (activityStack != null) {
			// Finishing does not remove entries, so finished activities stay on the stack; only
			// killTheAcitivy removes one.
			for (Iterator iterator = activityStack.iterator(); iterator
					.hasNext();) {
				Activity activity = (Activity) iterator.next();
				activity.finish();
			}

		}

	}

	/**
	 * 结束当前Activity
	 */
	public void killCurrentActivity() {
		Activity activity = (Activity) activityStack.lastElement();
		activity.finish();
	}

	public void killTheAcitivy(Activity ac) {
		if (ac != null) {
			// Removes ac from the stack before finishing it, which requires that saveActivity
			// created the stack earlier.
			activityStack.remove(ac);
			ac.finish();
		}
	}

	public void saveActivity(Activity activity) {
		// The stack is created on the first save. Duplicates are not checked, so saving an
		// activity twice stores it twice.
		if (activityStack == null)
			activityStack = new Stack();
		activityStack.add(activity);

	}

	public void updateDB(Context context) {

		// Stops each download thread that is still alive before its state is written below.
		for (DownloadThread ds : Constant.currentThreads) {

			if (ds.isAlive())
				ds.stopDownload();
		}

		// 更新到数据库

		for (DownloadUrl du : Constant.taskMap.values())
			DownUrlDao.insert(context, du);

		for (DownloadFile dbfile : Constant.videoList) {
			FileDao.insert(context, dbfile);
		}

		System.out.println("准备更新Thread =" + Constant.mapDownThread.size()
				+ "   = " + Constant.mapDownThread.keySet().toArray().length);

		// Only prints, for each key of mapDownThread, the summed download length of its threads.
		// For example, threads with 1024 and 2048 bytes give len 3072, which is formatted by
		// getFormSize.
		for (int i = 0; i < Constant.mapDownThread.keySet().toArray().length; i++) {

			System.out.println(Constant.mapDownThread.keySet().toArray()[i]);

			int len = 0;
			for (DownloadThread d : Constant.mapDownThread.get(Constant.mapDownThread
					.keySet().toArray()[i])) {

				len += d.getDownloadLength();
			}
			System.out.println(i + "---" + StorageUtils.getFormSize(len));
		}

		// Thread rows are persisted from currentThreads, not from mapDownThread.
		for (int i = 0; i < Constant.currentThreads.size(); i++) {

			ThreadDao.insert(context, Constant.currentThreads.get(i));

		}

	}
}
