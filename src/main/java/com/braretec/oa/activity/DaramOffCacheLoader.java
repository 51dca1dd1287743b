/*
 * Runnable that reloads the file list and the two URL maps into the shared static fields of
 * Constant, reading them through the activity's context. It then compares the loaded video list
 * with the pending tasks. If the sizes match, it sends message 501 to the activity's handler;
 * otherwise it calls getDownloadFiles on the activity.
 */
package com.braretec.oa.activity;

import com.braretec.oa.down.util.Constant;
import com.braretec.oa.down.database.DownUrlDao;
import com.braretec.oa.down.database.FileDao;

class DaramOffCacheLoader implements Runnable {

	final DaramOffCacheAty daramOffCacheActivity;

	DaramOffCacheLoader(DaramOffCacheAty daramOffCacheActivity) {
		this.daramOffCacheActivity = daramOffCacheActivity;
	}

	@Override
	public void run() {

		Constant.videoList = FileDao.getFiles(daramOffCacheActivity.context,
				daramOffCacheActivity.handler);
		Constant.finishedMap = DownUrlDao
				.getMapUrlImg(daramOffCacheActivity.context);
		Constant.threadMap = DownUrlDao
				.getMapUrlName(daramOffCacheActivity.context);
		System.out.println(Constant.finishedMap);

		// Only the two sizes are compared, not the entries, so equal counts of different items
		// still take the 501 path.
		if (Constant.videoList.size() == Constant.pendingTasks.size()) {
			daramOffCacheActivity.mHandler.sendEmptyMessage(501);
		} else {
			daramOffCacheActivity.getDownloadFiles();
		}
	}
}
