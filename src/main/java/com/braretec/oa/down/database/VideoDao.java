/*
 * Stores download entries as rows of the VIDEO table keyed by the NAME column, converting between
 * VideoBean objects and rows. Each method creates its own DownloadDbHelper, opens a database, runs
 * one operation and closes both in finally, so no connection is kept between calls. insert adds a
 * row only for a new name, and update and delete match rows by name. Only getBean and getListBean
 * are synchronized on the class.
 */
package com.braretec.oa.down.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braretec.oa.down.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表的数据库
 *
 */
public class VideoDao {

	public static void delete(Context context, VideoBean bean) {
		DownloadDbHelper helper = new DownloadDbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete("VIDEO", "NAME = ?", new String[] { bean.getName()});
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("bug");
		} finally {
			db.close();
			helper.close();
		}
	}

	public static synchronized VideoBean getBean(Context context, String name) {
		DownloadDbHelper helper = new DownloadDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		VideoBean bean = null;
		String sql = "SELECT * FROM VIDEO WHERE NAME = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { name });
		try {
			// If several rows share the name, each pass overwrites bean, so the last row wins;
			// with no match the method returns null.
			while (cursor.moveToNext()) {
				String img = cursor.getString(cursor.getColumnIndex("IMG"));
				String path = cursor.getString(cursor.getColumnIndex("PATH"));
				String strStorage = cursor.getString(cursor.getColumnIndex("STORAGE"));
				int videoId = cursor.getInt(cursor.getColumnIndex("VIDEO_ID"));
				// The constructor takes storage before path, which is not the column order read
				// above.
				bean = new VideoBean(name, img, strStorage, path, videoId);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			helper.close();
		}
		return bean;
	}

	/**
	 * Returns a raw List of VideoBean, which is empty when the table has no rows or an exception
	 * is thrown while reading.
	 */
	public static synchronized List getListBean(Context context) {
		DownloadDbHelper helper = new DownloadDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		List list = new ArrayList();
		
		String sql = "SELECT * FROM VIDEO";
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("NAME"));
				String img = cursor.getString(cursor.getColumnIndex("IMG"));
				String path = cursor.getString(cursor.getColumnIndex("PATH"));
				String strStorage = cursor.getString(cursor.getColumnIndex("STORAGE"));
				int videoId = cursor.getInt(cursor.getColumnIndex("VIDEO_ID"));
				VideoBean bean = new VideoBean(name, img, strStorage, path, videoId);
				list.add(bean);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			helper.close();
		}
		return list;
	}

	public static void insert(Context context, VideoBean bean) {
		DownloadDbHelper helper = new DownloadDbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "SELECT * FROM VIDEO"
				+ " WHERE NAME = ?";
		try {
			Cursor cursor = db.rawQuery(sql, new String[] { bean.getName() });
			// moveToNext is false only when no row has this name, so an existing name leaves its
			// row unchanged and nothing is inserted.
			if (!cursor.moveToNext()) {
				db.insert("VIDEO", null, toContentValues(bean));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			helper.close();
		}
	}

	public static void update(Context context, VideoBean bean) {
		DownloadDbHelper helper = new DownloadDbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.update("VIDEO", toContentValues(bean), "NAME = ?",
					new String[] { bean.getName() });
		} catch (Exception e) {
			e.printStackTrace();
			// When the update throws, recreateVideo is given the still-open database before
			// finally closes it.
			helper.recreateVideo(db);;
		} finally {
			db.close();
			helper.close();
		}
	}

	/**
	 * 实体对象转换为ContentValues
	 * 
	 * @param bean
	 * @return
	 */
	private static ContentValues toContentValues(VideoBean bean) {
		ContentValues values = new ContentValues();
		values.put("NAME", bean.getName());
		values.put("IMG", bean.getImg());
		values.put("PATH", bean.getPath());
		values.put("STORAGE", bean.getStorage());
		// The bean's id is stored in the VIDEO_ID column.
		values.put("VIDEO_ID", bean.getId());
		return values;
	}

}
