/*
 * Stores and reads download-file records in the FILE table, using the URL column as the key for
 * lookup, insert, update and delete. Every method is static and synchronized on the class, so
 * calls within the process run one at a time. Each call opens a fresh helper and database and
 * closes both in finally. On any exception it logs the error and calls recreateFile, which drops
 * FILE and rebuilds it empty, so a failed call clears all stored download records.
 */
package com.braretec.oa.down.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.braretec.oa.down.bean.DownloadFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有下载文件的信息
 * */
public class FileDao {
	/**
	 * VIDEO_ID is filled from df.getId(), and the table's own ID column is left for SQLite to
	 * assign.
	 */
	private static ContentValues toContentValues(DownloadFile df){
		ContentValues values = new ContentValues();
		values.put("URL", df.getUrl());
		values.put("PATH", df.getPath());
		values.put("FILENAME", df.getFilename());
		values.put("TEMP_PATH", df.getTempPath());
		values.put("FILE_LENGTH", df.getFileLength());
		values.put("IMG", df.getImg());
		values.put("VIDEO_ID", df.getId());
		return values;
	}
	/**
	 * trim() runs before the try block, so a null column throws. That exception reaches the
	 * caller's catch, which rebuilds the FILE table.
	 */
	private static DownloadFile fromCursor(Cursor c,Handler handler){
		DownloadFile record = null;
		String url = c.getString(c.getColumnIndex("URL")).trim();
		String path =c.getString(c.getColumnIndex("PATH")).trim();
		String filename = c.getString(c.getColumnIndex("FILENAME")).trim();
		String temp_path = c.getString(c.getColumnIndex("TEMP_PATH")).trim();
		// FILE_LENGTH is read as text and parsed back to int; if parsing or construction throws,
		// the method returns null instead of a record.
		String file_length = c.getString(c.getColumnIndex("FILE_LENGTH")).trim();
		String img = c.getString(c.getColumnIndex("IMG")).trim();
		int video_id = c.getInt(c.getColumnIndex("VIDEO_ID"));
		try {
			record = new DownloadFile(img,url, path, filename, temp_path, 
					Integer.parseInt(file_length), video_id,handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return record;
	}
	public synchronized static boolean contain(Context context,String url){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db  = dbHelper.getReadableDatabase();
		try {
			Cursor c = db.rawQuery("select * from FILE where URL =?",
					new String[]{url});
			// The return inside try still runs finally, so the database is closed before true is
			// returned; any exception leads to false.
			if(c.getCount()>0){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateFile(db);
		}finally{
			db.close();
			dbHelper.close();
		}
		return false;
	}
	public synchronized static void delete(Context context,DownloadFile df){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db  = dbHelper.getWritableDatabase();
		try {
			// Deletes every row with this URL, not just one.
			db.delete("FILE", "URL = ?", new String[]{df.getUrl()});
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateFile(db);
		}finally{
			db.close();
			dbHelper.close();
		}
	}

	public synchronized static List getFiles(Context context,Handler handler){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List lists = new ArrayList<DownloadFile>();
		try {
			Cursor c = db.rawQuery("SELECT * FROM FILE", null);
			while (c.moveToNext()) {
				DownloadFile df = fromCursor(c, handler);
				// A row whose conversion failed is added as null, so callers can meet null
				// elements.
				lists.add(df);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateFile(db);
		}finally{
			db.close();
			dbHelper.close();
		}
		return lists;
	}
	public synchronized static Map getMapFiles(Context context,Handler handler){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map map = new HashMap();
		try {
			Cursor c = db.rawQuery("SELECT * FROM FILE", null);
			while (c.moveToNext()) {
				DownloadFile df = fromCursor(c, handler);
				// Keyed by trimmed URL; if two rows share a URL, the later row replaces the
				// earlier one in the map.
				map.put(c.getString(c.getColumnIndex("URL")).trim(), df);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateFile(db);
		}finally{
			db.close();
			dbHelper.close();
		}
		return map;
	}
	public synchronized static void insert(Context context,DownloadFile df){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			Cursor c = db.rawQuery("SELECT * FROM FILE WHERE URL = ?", 
					new String[]{df.getUrl()});

			// Inserts only when no row has this URL yet, so calling insert twice with the same
			// file leaves one row.
			if(!c.moveToNext()){
				ContentValues values = toContentValues(df);
				db.insert("FILE", null, values);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateFile(db);
		}finally{
			db.close();
			dbHelper.close();
		}
	}
	public synchronized static void update(Context context,DownloadFile df){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = toContentValues(df);
			// Changes every row matching the URL; if none exists nothing is written, and update
			// does not fall back to insert.
			db.update("FILE", values, "URL = ?",
					new String[]{df.getUrl()});

		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateFile(db);
		}finally{
			db.close();
			dbHelper.close();
		}
	}
}
