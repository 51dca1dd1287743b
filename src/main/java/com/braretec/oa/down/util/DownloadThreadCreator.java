/*
 * Splits a file of known size into byte ranges and wraps each range in a DownloadThread bound to
 * the caller's Handler. It registers the threads in Constant's shared maps under the URL and then
 * starts them. Because threadNum is fixed at 1, each call makes one thread covering the whole
 * file. The second overload also stores the thread through ThreadDao and records the list under a
 * list position.
 */
package com.braretec.oa.down.util;

import android.content.Context;
import android.os.Handler;

import com.braretec.oa.down.bean.DownloadThread;
import com.braretec.oa.down.database.ThreadDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 当前下载线程的创建器
 *
 */
public class DownloadThreadCreator {
	/**
	 * Static, so each constructor call replaces the context for all instances; threads created
	 * later use the latest one.
	 */
	private static Context context;

	public DownloadThreadCreator(Context context) {
		this.context = context;
	}

	/***
	 * 创建线程
	 * 
	 * @param fileSize
	 * @param str_url
	 * @param downThreadHandler
	 * @return
	 */
	public List createDownloadThread(int fileSize, String str_url,
			Handler downThreadHandler) {
		int threadNum = 1;
		List list = new ArrayList();
		// 计算每条线程的下载的数据长度
		int block = fileSize / threadNum;
		// 存放下载信息类的集合

		List getmapThreads = new ArrayList();

		// 根据线程数设置下载的起点和终点
		for (int i = 0; i < threadNum; i++) {
			// With fileSize 1000 and threadNum 1, block is 1000, so start is 0 and end is 999,
			// then the last-thread rule sets end to 1000.
			int startPosition = i * block;
			int endPosition = startPosition + block - 1;
			if (i == (threadNum - 1)) {
				// 最后一条线程下载的长度要稍微长一点
				endPosition = fileSize;
			}
			DownloadThread thread = new DownloadThread(context,
					downThreadHandler, (i + 1), str_url, startPosition,
					endPosition, 0);
			// Reset on each pass, so after the loop this list holds only the last created thread.
			Constant.currentThreads = new ArrayList();
			Constant.currentThreads.add(thread);
			Map map = new HashMap();
			map.put(str_url, thread);

			list.add(thread);
			// The list is registered only once it holds all threadNum threads, and it replaces any
			// earlier entry for the same URL.
			if (list.size() == threadNum) {
				Constant.mapDownThread.put(str_url, list);
				System.out.println("向Constant.mapDownThread添加：  "+Constant.mapDownThread);
			}
			// Started inside the loop, so with more than one thread the earlier threads run before
			// the list is registered.
			thread.start();
		}
		return list;
	}

	/***
	 * 断点续传和下载进度重启后创建线程
	 * 
	 * @param fileSize
	 * @param str_url
	 * @return
	 */
	public List createDownloadThread(int fileSize, String str_url,
			Handler downThreadHandler, int position) {
		int threadNum = 1;
		List list = new ArrayList();
		// 计算每条线程的下载的数据长度
		int block = fileSize / threadNum;
		// 存放下载信息类的集合
		List getmapThreads = new ArrayList();

		// 根据线程数设置下载的起点和终点
		for (int i = 0; i < threadNum; i++) {
			int startPosition = i * block;
			int endPosition = startPosition + block - 1;
			if (i == (threadNum - 1)) {
				// 最后一条线程下载的长度要稍微长一点
				endPosition = fileSize;
			}
			DownloadThread thread = new DownloadThread(context,
					downThreadHandler, (i + 1), str_url, startPosition,
					endPosition, 0);
			// Written through ThreadDao before the thread starts; the first overload stores
			// nothing.
			ThreadDao.insert(context, thread);
			System.out.println("--------------------插入thread");
			Constant.currentThreads = new ArrayList();
			Constant.currentThreads.add(thread);
			Map map2 = new HashMap();
			map2.put(str_url, thread);
			list.add(thread);
			if (list.size() == threadNum) {
				Constant.mapDownThread.put(str_url, list);
				System.out.println("向Constant.mapDownThread添加：  "+Constant.mapDownThread);
				// Also indexed by the caller's position, so the threads can be found by list
				// position as well as by URL.
				Constant.threadsByIndex.put(position, list);
			}
			thread.start();
		}
		return list;
	}

}
