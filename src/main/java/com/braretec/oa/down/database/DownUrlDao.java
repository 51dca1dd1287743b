/*
 * Stores download entries in the DOWNURL table, each row holding NAME, URL, IMG_URL and VIDEO_ID.
 * The read methods scan the table and return a list, a single image, or a HashMap keyed by URL or
 * video id, so a later row with the same key replaces an earlier one. The two insert overloads
 * write a row only when no row with that NAME exists. Every method opens and closes its own
 * DownloadDbHelper, and on an exception it calls recreateUrl. Most methods are synchronized static
 * and therefore serialize on the class, but delete, both insert overloads and insert1 are not.
 */
package com.braretec.oa.down.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braretec.oa.down.bean.DownloadUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 下载地址表
 * */
public class DownUrlDao {
	/**
	 * The argument is matched against the NAME column, despite the parameter name.
	 */
	public static void delete(Context context,String url){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete("DOWNURL", "NAME = ?",new String[]{url});
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateUrl(db);
		}finally{
			db.close();
			dbHelper.close();
		}
	}
	/**
	 * 全部下载地址，以URL为键
	 * */
	public synchronized static Map getDownloadURL(Context context){
		// Returns a map from URL to a DownloadUrl built from all four columns. The query runs
		// before the try, so a failure in rawQuery reaches the caller instead of triggering
		// recreateUrl.
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db  = dbHelper.getReadableDatabase();
		Map map = new HashMap();
		Cursor c = db.rawQuery("SELECT * FROM DOWNURL;",
				null);
		try {
			while(c.moveToNext()){
				String img_url = c.getString(c.getColumnIndex("IMG_URL"));
				String name = c.getString(c.getColumnIndex("NAME"));
				String url = c.getString(c.getColumnIndex("URL"));
				int video_id = c.getInt(c.getColumnIndex("VIDEO_ID"));
				DownloadUrl du = new DownloadUrl(img_url, name, url, video_id);
				// If two rows share a URL, the DownloadUrl from the row read last is the one kept.
				map.put(url, du);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateUrl(db);
		}finally{
			db.close();
			dbHelper.close();
		}
		return map;
	}
	public synchronized static String getImg(Context context,String name){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db  = dbHelper.getReadableDatabase();
		// Stays "" when no row has this NAME or when the query throws.
		String img_url = "";
		try {
			Cursor c = db.rawQuery("SELECT * FROM DOWNURL " +
					"WHERE NAME = ?", new String[]{name});
			// Only the first matching row is read, even if several rows share the NAME.
			if(c.moveToNext()){
				img_url = c.getString(c.getColumnIndex("IMG_URL"));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateUrl(db);
		}finally{
			db.close();
			dbHelper.close();
		}
		return img_url;
	}
	/**
	 * Maps the video id, autoboxed to Integer, to IMG_URL. A duplicate VIDEO_ID keeps the image of
	 * the last row read.
	 */
	public synchronized static Map getMapIdImg(Context context){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db  = dbHelper.getReadableDatabase();
		Map map = new HashMap();
		try {
			Cursor c = db.rawQuery("SELECT * FROM DOWNURL", null);
			while(c.moveToNext()){
				int videoId = c.getInt(c.getColumnIndex("VIDEO_ID"));
				String IMG_URL = c.getString(c.getColumnIndex("IMG_URL"));
				map.put(videoId, IMG_URL);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateUrl(db);
		}finally{
			db.close();
			dbHelper.close();
		}
		return map;
	}
	/**
	 * Reverse lookup from URL to VIDEO_ID. For example, rows (u1, 5) and (u2, 5) give {u1=5,
	 * u2=5}.
	 */
	public synchronized static Map getMapUrlId(Context context){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db  = dbHelper.getReadableDatabase();
		Map map = new HashMap();
		try {
			Cursor c = db.rawQuery("SELECT * FROM DOWNURL", null);
			while(c.moveToNext()){
				String url = c.getString(c.getColumnIndex("URL"));
				int videoId = c.getInt(c.getColumnIndex("VIDEO_ID"));
				map.put(url, videoId);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateUrl(db);
		}finally{
			db.close();
			dbHelper.close();
		}
		return map;
	}
	/**
	 * Maps each URL to its IMG_URL; rows with equal URLs collapse to one entry.
	 */
	public synchronized static Map getMapUrlImg(Context context){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db  = dbHelper.getReadableDatabase();
		List list = new ArrayList();
		Map map = new HashMap();
		try {
			Cursor cursor = db.rawQuery("SELECT * FROM DOWNURL", null);
			while(cursor.moveToNext()){
				String url = cursor.getString(cursor.getColumnIndex("URL"));
				String img_url = cursor.getString(cursor.getColumnIndex("IMG_URL"));
				map.put(url, img_url);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateUrl(db);
		}finally{
			db.close();
			dbHelper.close();
		}
		return map;
	}
	/**
	 * Maps each URL to its NAME, built the same way as getMapUrlImg.
	 */
	public synchronized static Map getMapUrlName(Context context){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db  = dbHelper.getReadableDatabase();
		List list = new ArrayList();
		Map map = new HashMap();
		try {
			Cursor c = db.rawQuery("SELECT * FROM DOWNURL", null);
			while(c.moveToNext()){
				String url = c.getString(c.getColumnIndex("URL"));
				String name = c.getString(c.getColumnIndex("NAME"));
				map.put(url, name);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateUrl(db);
		}finally{
			db.close();
			dbHelper.close();
		}
		return map;
	}
	/**
	 * Returns every URL in the order the query yields rows, with duplicates kept, because a List
	 * is used instead of a map.
	 */
	public synchronized static List getUrl(Context context){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db  = dbHelper.getReadableDatabase();
		List lists = new ArrayList<String>();
		// As in getDownloadURL, an exception from this query escapes to the caller rather than
		// reaching the catch block.
		Cursor c = db.rawQuery("SELECT * FROM DOWNURL;", null);
		try {
			while(c.moveToNext()){
				String url = c.getString(c.getColumnIndex("URL"));
				lists.add(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateUrl(db);
		}finally{
			db.close();
			dbHelper.close();
		}
		return lists;
	}
	/**
	 * Writes a new row only if no row already has this NAME; an existing row is left untouched,
	 * unlike DaramIndexDao.insert, which updates it.
	 */
	public static void insert(Context context,DownloadUrl du){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			Cursor c = db.rawQuery("SELECT * FROM DOWNURL" +
					" WHERE NAME = ?",new String[]{du.getName()});
			if(!c.moveToNext()){
				ContentValues values = new ContentValues();
				values.put("NAME", du.getName());
				values.put("URL", du.getUrl());
				values.put("IMG_URL", du.getImg_url());
				values.put("VIDEO_ID", du.getVideo_id());
				db.insert("DOWNURL", null, values);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateUrl(db);
		}finally{
			db.close();
			dbHelper.close();
		}
	}
	/**
	 * Same NAME-guarded insert as the DownloadUrl overload, with the fields passed separately.
	 */
	public static void insert(Context context, String url,String name,String img_url,
			int video_id){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db  = dbHelper.getWritableDatabase();
		try {
			Cursor c = db.rawQuery("SELECT * FROM DOWNURL " +
					"WHERE NAME = ?",new String[]{name});
			if(!c.moveToNext()){
				ContentValues values = new ContentValues();
				values.put("NAME", name);
				values.put("URL", url);
				values.put("IMG_URL", img_url);
				values.put("VIDEO_ID", video_id);
				db.insert("DOWNURL", null, values);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateUrl(db);
		}finally{
			db.close();
			dbHelper.close();
		}
	}


	/**
	 * Looks up by URL, then writes url into the column named by key, so key must be a DOWNURL
	 * column name. For example, key "IMG_URL" and url "a" with no URL equal to "a" inserts a row
	 * whose IMG_URL is "a" and whose other columns are left unset. Otherwise it sets IMG_URL to
	 * "a" on the rows whose URL is "a".
	 */
	public static void insert1(Context context, String url,String key){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db  = dbHelper.getWritableDatabase();
		try {
			Cursor c = db.rawQuery("SELECT * FROM DOWNURL WHERE URL = ?",new String[]{url});
			if(!c.moveToNext()){
				ContentValues values = new ContentValues();
				values.put(key, url);
				db.insert("DOWNURL", null, values);
			}else{
				ContentValues values = new ContentValues();
				values.put(key, url);
				db.update("DOWNURL", values, "URL = ?", new String[]{url});
			}
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateUrl(db);
		}finally{
			db.close();
			dbHelper.close();
		}
	}

	/**
	 * Rows are matched by NAME, and NAME is rewritten with the same value, so the effect is to
	 * replace URL on every row with that name; with no such row nothing changes.
	 */
	public synchronized static void update(Context context, String url,String name){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db  = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("NAME", name);
			values.put("URL", url);
			db.update("DOWNURL", values, "NAME = ?", new String[]{name});
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateUrl(db);
		}finally{
			db.close();
			dbHelper.close();
		}
	}
}
