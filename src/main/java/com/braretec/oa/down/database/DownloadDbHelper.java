/*
 * Opens and manages the SQLite file download.db, which holds six tables for download files,
 * download URLs, per-thread byte ranges, videos, DARAM entries and a DARAM selection index.
 * onCreate runs every create statement, and onUpgrade drops all six tables before rebuilding them.
 * Each recreate method drops one table and calls onCreate again. Because every create uses IF NOT
 * EXISTS, that call rebuilds only the dropped table and leaves the rest and their rows alone.
 */
package com.braretec.oa.down.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {

	/**
	 * Every statement uses IF NOT EXISTS, which lets onCreate be re-run on a populated database
	 * without errors or data loss in existing tables.
	 */
	static private String[] createTableSql = {
			"CREATE TABLE IF NOT EXISTS FILE" + "(ID integer primary key," + 
			      "URL varchar(100)," + 
			      "PATH varchar(100)," + 
			      "FILENAME varchar(100)," + 
			      "FILE_LENGTH integer," + 
			      "TEMP_PATH varchar(100)," + 
			      "IMG varchar(100)," + 
			      "VIDEO_ID integer)",
			      
			
			"CREATE TABLE IF NOT EXISTS DOWNURL" + "(ID integer primary key,"
				     + "URL varchar(100)," + 
				     "NAME varchar(100)," + 
				     "IMG_URL integer," + 
				     "VIDEO_ID integer)",

			"CREATE TABLE IF NOT EXISTS THREAD" + "(ID integer primary key,"
					+ "URL varchar(100)," + 
					"THREAD_ID integer," + 
					"START_POSITION integer," +
					"DOWNLOAD_LENGTH integer," +
					"END_POSITION integer)",

			"CREATE TABLE IF NOT EXISTS VIDEO" + "(ID integer primary key,"
					+ "IMG varchar(100)," + 
					"NAME varchar(100)," + 
					"PATH varchar(100)," + 
					"STORAGE varchar(100)," +
					"VIDEO_ID integer)",
					
			"CREATE TABLE IF NOT EXISTS DARAM" + "(ID integer primary key,"
					+ "IMG varchar(100)," + 
					"NAME varchar(100)," + 
					"PATH varchar(100)," + 
					"STORAGE varchar(100)," +
					"_INDEX integer)",
					
		    "CREATE TABLE IF NOT EXISTS DARAMINDEX" + "(ID integer primary key,"
					+ "NAME varchar(100)," + 
					"STATE integer," + 
					"SELECT_INDEX integer)", 

	};

	/**
	 * Must list every table in createTableSql, or an upgrade would keep an old table whose schema
	 * then never changes.
	 */
	static private String[] dropTableSql = { "DROP TABLE IF EXISTS FILE",
			"DROP TABLE IF EXISTS DOWNURL", "DROP TABLE IF EXISTS THREAD",
			"DROP TABLE IF EXISTS VIDEO","DROP TABLE IF EXISTS DARAM","DROP TABLE IF EXISTS DARAMINDEX"};
	private static final String dbName = "download.db";
	/**
	 * Raising this number makes the next open call onUpgrade, which erases every stored row.
	 */
	public static final int version = 2;

	public DownloadDbHelper(Context context) {
		super(context, dbName, null, version);
	}

	// 参数被忽略，始终使用固定的库名和版本
	public DownloadDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// Always passes the class constant, so a caller-supplied version cannot trigger or block
		// an upgrade.
		super(context, dbName, null, DownloadDbHelper.version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : createTableSql) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Ignores oldVersion and newVersion: any change, for example 1 to 2, drops all tables and
		// loses their rows.
		for (String sql : dropTableSql) {
			db.execSQL(sql);
		}
		onCreate(db);
	}
	/**
	 * Drops only DARAMINDEX; onCreate then recreates it empty, and the other tables are skipped by
	 * IF NOT EXISTS.
	 */
	public void recreateDaramaSelectIndex(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS DARAMINDEX");
		onCreate(db);
	}
	public void recreateDaramaVideo(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS DARAM");
		onCreate(db);
	}
	public void recreateFile(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS FILE");
		onCreate(db);
	}
	public void recreateThread(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS THREAD");
		onCreate(db);
	}

	public void recreateUrl(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS DOWNURL");
		onCreate(db);
	}

	public void recreateVideo(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS VIDEO");
		onCreate(db);
	}
}
