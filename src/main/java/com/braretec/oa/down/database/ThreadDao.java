package com.braretec.oa.down.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.braretec.oa.down.bean.DownloadThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 下载列表的数据库
 *
 */
public class ThreadDao {

	/**
	 * 实体对象转换为ContentValues
	 * 
	 * @param thread
	 * @return
	 */
	private static ContentValues toContentValues(DownloadThread thread) {
		ContentValues values = new ContentValues();
		values.put("URL", thread.getUrl());
		values.put("THREAD_ID", thread.getThreadId());
		values.put("START_POSITION", thread.getStartPosition());
		values.put("END_POSITION", thread.getEndPosition());
		values.put("DOWNLOAD_LENGTH", thread.getDownloadLength());

		return values;
	}

	// 创建一个thread，并读出数据库中保存的视频信息给thread
	private static DownloadThread parseThread(Cursor cursor, Context context,
			Handler downThreadHandler) {
		DownloadThread thread = null;
		// Every column is read as text and trimmed before parsing, so numbers stored with
		// surrounding spaces still parse.
		String threadId = cursor.getString(cursor.getColumnIndex("THREAD_ID"))
				.trim();
		String url = cursor.getString(cursor.getColumnIndex("URL")).trim();
		String start = cursor.getString(cursor.getColumnIndex("START_POSITION"))
				.trim();
		String end = cursor.getString(cursor.getColumnIndex("END_POSITION"))
				.trim();
		String length = cursor
				.getString(cursor.getColumnIndex("DOWNLOAD_LENGTH")).trim();
		try {
			thread = new DownloadThread(context, downThreadHandler,
					Integer.parseInt(threadId), url, Integer.parseInt(start),
					Integer.parseInt(end), Integer.parseInt(length));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return thread;

	}

	/***
	 * 删除下载线程记录
	 * 
	 * @param context
	 * @param thread
	 */
	public static void delete(Context context, DownloadThread thread) {
		DownloadDbHelper helper = new DownloadDbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete("THREAD", "URL = ? AND THREAD_ID = ?",
					new String[] { thread.getUrl(),
							String.valueOf(thread.getThreadId()) });
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure hands the open database to helper.recreateThread before it is closed.
			helper.recreateThread(db);
		} finally {
			db.close();
			helper.close();
		}
	}

	/***
	 * 关联url地址和存储的数据，数据是连续指定的线程数目的几条数据，一个url存几条数据
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized Map getMapThreads(Context context,
			Handler handler) {
		DownloadDbHelper helper = new DownloadDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		List lstThread = new ArrayList();
		List lstThreadUrl = new ArrayList();
		Map mapThread = new HashMap();
		String sql = "SELECT * FROM THREAD";
		try {
			// 当缓存表不存在时，创建缓存表
			Cursor cursor = db.rawQuery(sql, null);
			// 创建一个值为List类型的map（即下载线程表）,key为url，值为下载的线程
			while (cursor.moveToNext()) {
				DownloadThread thread = parseThread(cursor, context, handler);
				String url = thread.getUrl();
				lstThread.add(thread);
				lstThreadUrl.add(url);
			}

			// 去掉list中重复的元素
			HashSet h = new HashSet(lstThreadUrl);
			lstThreadUrl.clear();
			lstThreadUrl.addAll(h);
			for (int i = 0; i < lstThreadUrl.size(); i++) {
				String url = (String) lstThreadUrl.get(i);
				List lstwo = new ArrayList();
				for (Iterator it = lstThread.iterator(); it.hasNext();) {
					DownloadThread thread = (DownloadThread) it.next();
					// The match ignores case, so stored URLs "A" and "a" would each get the
					// threads of both.
					if (url.equalsIgnoreCase(thread.getUrl())) {
						lstwo.add(thread);
					}
				}
				mapThread.put(url, lstwo);
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
			helper.recreateThread(db);
		} finally {
			db.close();
		}
		return mapThread;
	}

	/**
	 * 获取未完成下载定义为对象
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized List getThreads(Context context, Handler handler) {
		DownloadDbHelper helper = new DownloadDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		List<Map> map = new ArrayList<Map>();
		Map<String, List<DownloadThread>> map1 = new HashMap<String, List<DownloadThread>>();
		// 创建线程列表List
		List<DownloadThread> list = new ArrayList<DownloadThread>();
		String sql = "SELECT * FROM THREAD";
		try {
			// 当缓存表不存在时，创建缓存表

			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				DownloadThread thread = parseThread(cursor, context, handler);
				String url = cursor.getString(cursor.getColumnIndex("URL"))
						.trim();
				// Grouping here is case-sensitive, unlike getMapThreads.
				list = map1.get(url);
				if (list == null) {
					list = new ArrayList<DownloadThread>();
					map1.put(url, list);
				}
				list.add(thread);
			}
			if (!map1.isEmpty()) {
				map.add(map1);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			helper.recreateThread(db);
		} finally {
			db.close();
		}
		return map;
	}

	/**
	 * Only rows whose stored URL equals the argument exactly are returned, and the list is empty
	 * on no match or failure.
	 */
	public static synchronized List getThreads(Context context, String url,
			Handler handler) {
		DownloadDbHelper helper = new DownloadDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		List list = new ArrayList();
		String sql = "SELECT * FROM THREAD WHERE URL = ?";
		try {
			Cursor cursor = db.rawQuery(sql, new String[] { url });
			while (cursor.moveToNext()) {
				DownloadThread thread = parseThread(cursor, context, handler);
				list.add(thread);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
			helper.recreateThread(db);
		} finally {
			db.close();
		}
		return list;
	}

	/**
	 * Upsert keyed on URL and THREAD_ID. A new pair stores every column. An existing pair only
	 * gets DOWNLOAD_LENGTH updated, so its start and end positions stay as first saved.
	 */
	public static void insert(Context context, DownloadThread thread) {
		DownloadDbHelper helper = new DownloadDbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "SELECT * FROM THREAD WHERE URL = ?"
				+ " AND THREAD_ID = ?";
		try {

			Cursor cursor = db
					.rawQuery(sql, new String[] { thread.getUrl(),
							String.valueOf(thread.getThreadId()) });
			if (!cursor.moveToNext()) {
				// 第三个参数(nullColumnHack)的作用是，如果插入的内容为空，那么需要把这个列的名字传进去，将这个未知列的值设置为null
				// 插入下载的信息到数据库
				db.insert("THREAD", null, toContentValues(thread));
			} else {

				ContentValues values = new ContentValues();
				values.put("DOWNLOAD_LENGTH", thread.getDownloadLength());
				db.update("THREAD", values, "URL=? AND THREAD_ID=?",
						new String[] { thread.getUrl(),
								String.valueOf(thread.getThreadId()) });
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			helper.recreateThread(db);
		} finally {
			db.close();
		}
	}

	/***
	 * 更新下载线程的信息
	 * 
	 * @param thread
	 */
	public static synchronized void update(Context context, DownloadThread thread) {
		DownloadDbHelper helper = new DownloadDbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		StringBuffer sb = new StringBuffer();
		sb.append("URL").append(" = ?").append(" AND ").append("THREAD_ID")
				.append(" = ?");
		try {
			db.update("THREAD", toContentValues(thread), sb.toString(),
					new String[] { thread.getUrl(),
							String.valueOf(thread.getThreadId()) });
		} catch (Exception e) {
			e.printStackTrace();
			helper.recreateThread(db);;
		} finally {
			db.close();
			helper.close();
		}
	}
}
