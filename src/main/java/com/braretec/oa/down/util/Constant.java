/*
 * Holds the downloader's shared state as static fields: the save directory, task queues and maps,
 * thread registries keyed by URL or list position, and video selection state. It also has helpers
 * that build target and temp file paths under that directory. Other classes read and replace these
 * fields directly, with plain HashMap and ArrayList as the collections.
 */
package com.braretec.oa.down.util;

import android.os.Environment;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.braretec.oa.down.bean.DownloadFile;
import com.braretec.oa.down.bean.DownloadThread;
import com.braretec.oa.down.bean.DownloadUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constant {
	 /**
	  * Computed once when the class loads; it ends with a separator so the path helpers can append
	  * a name directly.
	  */
	 public static  final String savePath  = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +"JXDownload" + File.separator; 
	 
	//待下载任务队列
	 public static List pendingTasks = new ArrayList();
	//下载完成任务队列
	 public static Map<String, DownloadUrl> taskMap = new HashMap();
	 //下载中任务任务队列
	 public static Map downloadMap = new HashMap();
	 /**
	  * DownloadThreadCreator fills this, keyed by URL, with the list of threads started for that
	  * URL.
	  */
	 public static Map<String, List<DownloadThread>> mapDownThread = new HashMap();
	 public static Map threadMap = new HashMap();
	 //应用程序终止，下载完成任务队列
	 public static Map finishedMap = new HashMap();
	 public static Map pausedMap = new HashMap();
	//当前是否有下载任务
	 public static boolean isDownloading = false;
	 //列表形式保存videoBean
	 public static List<DownloadFile> videoList = new ArrayList();
	 //以url为键，videoBean为值的map容器
	 public static Map videoMap = new HashMap();
	 

	 /**
	  * DownloadThreadCreator replaces this with a new list for every thread it creates, so it
	  * holds only the most recent thread.
	  */
	 public static List<DownloadThread> currentThreads = new ArrayList();
	   

	 /**
	  * Keyed by the position passed to the resume overload of
	  * DownloadThreadCreator.createDownloadThread.
	  */
	 public static SparseArray<List<DownloadThread>> threadsByIndex = new SparseArray();
	 public static SparseBooleanArray flagsByIndex = new SparseBooleanArray();
	//_m3u8下载界面已选视频集合
	 public static List selectedList = new ArrayList();
	//m3u8下载界面key为m3u8地址，值为已选中视频
	 public static Map<String, Integer> selectedMap = new HashMap();
	
	 public static List queueList = new ArrayList();
	 public static Map queueMap = new HashMap();



	 /**
	  * The argument is appended as is, so "abc" gives savePath + "abc.mp4"; any slash in it adds
	  * path segments.
	  */
	 public static String getFilePath(String url) {
			StringBuffer sf = new StringBuffer();
			sf.append(savePath).append(url).append(".mp4");
			return sf.toString();
		}

	 /**
	  * Same form as getFilePath with a ".mp4.temp" suffix, so "abc" gives savePath +
	  * "abc.mp4.temp".
	  */
	 public static String getTempPath(String url) {
			StringBuffer sf = new StringBuffer();
			sf.append(savePath).append(url).append(".mp4.temp");
			return sf.toString();
		}
}
