/*
 * Keeps a per-episode STATE string in the DARAMINDEX table, with each row keyed by the pair NAME
 * and SELECT_INDEX. Every method builds its own DownloadDbHelper, opens a database, runs one
 * statement and closes both in finally, so no connection is shared between calls. On any exception
 * the helper's recreateDaramaSelectIndex is called with the still-open database before it is
 * closed. insert acts as an upsert: it inserts when the pair is absent and otherwise hands off to
 * update.
 */
package com.braretec.oa.down.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braretec.oa.down.bean.VideoStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集各集的状态表
 * */
public class DaramIndexDao {
	/**
	 * Removes every row with this NAME, that is, all episode entries for it at once.
	 */
	public static void delete(Context context,String name){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete("DARAMINDEX", "NAME =?", new String[]{name});
		} catch (Exception e) {
			e.printStackTrace();
			// Recovery runs while db is still open; the finally block closes it only afterwards.
			dbHelper.recreateDaramaSelectIndex(db);
		}finally{
			db.close();
			dbHelper.close();
		}
	}
	/**
	 * Removes only the one row matching both NAME and SELECT_INDEX; other episodes of the same
	 * name stay.
	 */
	public static void delete(Context context,String name,String selectIndex){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete("DARAMINDEX", "NAME = ?" +
					"AND SELECT_INDEX =?" , 
					new String[]{name,selectIndex});
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateDaramaSelectIndex(db);
		}finally{
			db.close();
			dbHelper.close();
		}
	}
	/**
	 * Returns an empty list, never null, when no row matches or when the query throws.
	 */
	public static List<VideoStatus> getBean(Context context,String name){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<VideoStatus> list = new ArrayList<VideoStatus>();
		try {
			Cursor c = db.rawQuery(" SELECT * FROM DARAMINDEX " +
					"WHERE NAME = ?",new String[]{name});
			while(c.moveToNext()){
				// SELECT_INDEX is written as a String by buildValues but read back here with
				// getInt.
				int index = c.getInt(c.getColumnIndex("SELECT_INDEX"));
				String state = c.getString(c.getColumnIndex("STATE"));
				VideoStatus status = new VideoStatus(name, index, state);
				list.add(status);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateDaramaSelectIndex(db);
		}finally{
			db.close();
			dbHelper.close();
		}

		return list;
	}
	public static void insert(Context context,String name,String index,String state){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			Cursor c = db.rawQuery("SELECT * FROM DARAMINDEX WHERE NAME = ? AND SELECT_INDEX = ?", 
					new String[]{name,index});

			// The lookup decides between insert and update, so a second insert for the same name
			// and index changes STATE instead of adding a duplicate row.
			if(!c.moveToNext()){
				ContentValues values = buildValues(name, index, state);
				db.insert("DARAMINDEX", null, values);
			}else{
				// update creates its own helper and connection instead of reusing db, and db is
				// only closed after it returns.
				update(context, name, index, state);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateDaramaSelectIndex(db);
		}finally{
			db.close();
			dbHelper.close();
		}
	}

	/**
	 * Changes only STATE; if no row matches both keys, nothing is written and no error is raised.
	 */
	public static void update(Context context,String name,String selectIndex,String state){
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("STATE", state);
			db.update("DARAMINDEX", values, "NAME = ? " +
					"AND SELECT_INDEX =?" , 
					new String[]{name,selectIndex});
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.recreateDaramaSelectIndex(db);
		}finally{
			db.close();
			dbHelper.close();
		}
	}

	/**
	 * These column names must match the ones getBean reads back.
	 */
	private static ContentValues buildValues(String name,String selectIndex,String state){
		ContentValues values = new ContentValues();
		values.put("NAME", name);
		values.put("SELECT_INDEX", selectIndex);
		values.put("STATE", state);
		return values;
	}
}
