/*
 * Keeps one SQLite database open for the process and maps rows to and from app beans. Each kind of
 * data has get, insert and clear methods that take the table name, so one method serves any table
 * with matching columns. Reads go through query, which returns all rows in _id order, and build
 * beans by column name. Inserts add one row per element without removing older rows, so inserting
 * the same list twice stores it twice; clear empties a table. Movie and drama rows share reader
 * and value helpers, and the history methods reuse them.
 */
package com.braretec.oa.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.bean.DramaBookBean;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.bean.TeachingIndecatorRecommentListViewBean;
import com.braretec.oa.bean.UserBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 本地缓存数据库（首页、短剧、剧本、演艺列表，搜索历史，用户信息，播放历史）
 */
public class DatabaseManager {

	/**
	 * Created on the first getInstance call and kept for the rest of the process.
	 */
	private static DatabaseManager instance;
	private SQLiteDatabase db;

	private DatabaseManager(Context context) {
		// Database file videosite.db at schema version 1; the writable handle is opened once here.
		db = new DatabaseHelper(context, "videosite.db", null, 1).getWritableDatabase();
	}

	/**
	 * synchronized so two threads calling at once cannot create two instances.
	 */
	public static synchronized DatabaseManager getInstance(Context context) {
		if (instance == null) {
			// The application context is passed on rather than the caller's context.
			instance = new DatabaseManager(context.getApplicationContext());
		}
		return instance;
	}

	private void clear(String table) {
		// A null where clause deletes every row; the table itself stays.
		db.delete(table, null, null);
	}

	private Cursor query(String table) {
		// All columns with no filter, in ascending _id order. List order and getUserInfo's
		// last-row choice depend on this.
		return db.query(table, null, null, null, null, null, "_id");
	}

	// banner
	public List getBanners(String table) {
		ArrayList list = new ArrayList();
		Cursor c = query(table);
		// getColumnIndex gives -1 for a missing column, so the table must have id, title and img.
		while (c.moveToNext()) {
			list.add(new BannerFocusBean(c.getInt(c.getColumnIndex("id")), c.getString(c.getColumnIndex("title")),
					c.getString(c.getColumnIndex("img"))));
		}
		c.close();
		return list;
	}

	public void insertBanners(List list, String table) {
		for (int i = 0; i < list.size(); i++) {
			// Each element must be a BannerFocusBean or a subclass, or the cast throws
			// ClassCastException.
			BannerFocusBean bean = (BannerFocusBean) list.get(i);
			ContentValues values = new ContentValues();
			values.put("id", bean.getId());
			values.put("title", bean.getTitle());
			values.put("img", bean.getImg());
			db.insert(table, null, values);
		}
	}

	public void clearBanners(String table) {
		clear(table);
	}

	// 短视频
	private void readMovies(String table, List list) {
		// Appends to the caller's list, so the ArrayList getter and the typed history getter share
		// this reader.
		Cursor c = query(table);
		while (c.moveToNext()) {
			list.add(new ShortMoviesBean(c.getInt(c.getColumnIndex("id")), c.getString(c.getColumnIndex("title")),
					c.getString(c.getColumnIndex("img")), c.getDouble(c.getColumnIndex("score")),
					c.getString(c.getColumnIndex("description")), c.getInt(c.getColumnIndex("time"))));
		}
		c.close();
	}

	/**
	 * Shared column set. insertShortDrama adds two columns on top, which works because
	 * ShortDramaBean is a ShortMoviesBean.
	 */
	private ContentValues movieValues(ShortMoviesBean bean) {
		ContentValues values = new ContentValues();
		values.put("id", bean.getId());
		values.put("title", bean.getTitle());
		values.put("img", bean.getImg());
		values.put("score", bean.getScore());
		values.put("description", bean.getDescription());
		values.put("time", bean.getTime());
		return values;
	}

	public List getShortMovie(String table) {
		ArrayList list = new ArrayList();
		readMovies(table, list);
		return list;
	}

	public void insertShortMovie(List list, String table) {
		for (int i = 0; i < list.size(); i++) {
			db.insert(table, null, movieValues((ShortMoviesBean) list.get(i)));
		}
	}

	public void clearShortMovie(String table) {
		clear(table);
	}

	// 短剧
	private void readDramas(String table, List list) {
		Cursor c = query(table);
		while (c.moveToNext()) {
			// Same columns as readMovies plus maxepisode and maxid.
			list.add(new ShortDramaBean(c.getInt(c.getColumnIndex("id")), c.getString(c.getColumnIndex("title")),
					c.getString(c.getColumnIndex("img")), c.getDouble(c.getColumnIndex("score")),
					c.getString(c.getColumnIndex("description")), c.getInt(c.getColumnIndex("time")),
					c.getInt(c.getColumnIndex("maxepisode")), c.getInt(c.getColumnIndex("maxid"))));
		}
		c.close();
	}

	public void insertShortDrama(List list, String table) {
		for (int i = 0; i < list.size(); i++) {
			ShortDramaBean bean = (ShortDramaBean) list.get(i);
			ContentValues values = movieValues(bean);
			values.put("maxepisode", bean.getMaxepisode());
			values.put("maxid", bean.getMaxid());
			db.insert(table, null, values);
		}
	}

	public List getShortDrama(String table) {
		ArrayList list = new ArrayList();
		readDramas(table, list);
		return list;
	}

	public void clearShortDrama(String table) {
		clear(table);
	}

	// 剧本列表
	public LinkedList getDramaBookListView(String table) {
		LinkedList list = new LinkedList();
		Cursor c = query(table);
		while (c.moveToNext()) {
			list.add(new DramaBookBean(c.getInt(c.getColumnIndex("id")), c.getString(c.getColumnIndex("title")),
					c.getString(c.getColumnIndex("img")), c.getString(c.getColumnIndex("description")),
					c.getInt(c.getColumnIndex("time")), c.getString(c.getColumnIndex("type")),
					c.getDouble(c.getColumnIndex("price")), c.getInt(c.getColumnIndex("mycollect"))));
		}
		c.close();
		return list;
	}

	public void insertDramaBookListView(LinkedList list, String table) {
		for (int i = 0; i < list.size(); i++) {
			// Each element must be a DramaBookBean; the row gets the book's price and mycollect as
			// well as its shared fields.
			DramaBookBean bean = (DramaBookBean) list.get(i);
			ContentValues values = new ContentValues();
			values.put("id", bean.getId());
			values.put("title", bean.getTitle());
			values.put("img", bean.getImg());
			values.put("type", bean.getType());
			values.put("description", bean.getDescription());
			values.put("time", bean.getTime());
			values.put("price", bean.getPrice());
			values.put("mycollect", bean.getMycollect());
			db.insert(table, null, values);
		}
	}

	public void clearDramaBookListView(String table) {
		clear(table);
	}

	// 演艺列表
	public LinkedList getTeachingListView(String table) {
		LinkedList list = new LinkedList();
		Cursor c = query(table);
		while (c.moveToNext()) {
			list.add(new TeachingIndecatorRecommentListViewBean(c.getInt(c.getColumnIndex("id")),
					c.getString(c.getColumnIndex("title")), c.getString(c.getColumnIndex("img")),
					c.getInt(c.getColumnIndex("time")), c.getString(c.getColumnIndex("type")),
					c.getInt(c.getColumnIndex("mycollect"))));
		}
		c.close();
		return list;
	}

	public void insertTeachingListView(LinkedList list, String table) {
		for (int i = 0; i < list.size(); i++) {
			// Unlike the movie rows, these rows have no score or description column.
			TeachingIndecatorRecommentListViewBean bean = (TeachingIndecatorRecommentListViewBean) list.get(i);
			ContentValues values = new ContentValues();
			values.put("id", bean.getId());
			values.put("title", bean.getTitle());
			values.put("img", bean.getImg());
			values.put("type", bean.getType());
			values.put("time", bean.getTime());
			values.put("mycollect", bean.getMycollect());
			db.insert(table, null, values);
		}
	}

	public void clearTeachingListView(String table) {
		clear(table);
	}

	// 搜索历史
	public LinkedList getSearchHistory(String table) {
		LinkedList list = new LinkedList();
		Cursor c = query(table);
		while (c.moveToNext()) {
			// Each row holds one search term in the cache column, returned in insertion order by
			// _id.
			list.add(c.getString(c.getColumnIndex("cache")));
		}
		c.close();
		return list;
	}

	public void insertSearchHistory(LinkedList list, String table) {
		for (int i = 0; i < list.size(); i++) {
			ContentValues values = new ContentValues();
			// Elements must be Strings, or the cast throws ClassCastException.
			values.put("cache", (String) list.get(i));
			db.insert(table, null, values);
		}
	}

	public void clearSearchHistory(String table) {
		clear(table);
	}

	// 用户信息，没有时返回null
	public UserBean getUserInfo(String table) {
		UserBean user = null;
		Cursor c = query(table);
		// moveToLast picks the row with the highest _id when several user rows exist. On an empty
		// table it returns false, and null is returned.
		if (c.moveToLast()) {
			user = new UserBean(c.getString(c.getColumnIndex("name")), c.getString(c.getColumnIndex("nick")),
					c.getString(c.getColumnIndex("face")), c.getString(c.getColumnIndex("profile")),
					c.getInt(c.getColumnIndex("fans")), c.getInt(c.getColumnIndex("follow")),
					c.getInt(c.getColumnIndex("sex")), c.getString(c.getColumnIndex("email")),
					c.getInt(c.getColumnIndex("myattention")));
		}
		c.close();
		return user;
	}

	/**
	 * Adds a row rather than updating one. Older rows stay until clearUserInfo, and getUserInfo
	 * reads the last.
	 */
	public void insertUserInfo(UserBean user, String table) {
		ContentValues values = new ContentValues();
		values.put("name", user.getName());
		values.put("nick", user.getNick());
		values.put("face", user.getFace());
		values.put("profile", user.getProfile());
		values.put("email", user.getEmail());
		values.put("fans", user.getFans());
		values.put("follow", user.getFollow());
		values.put("sex", user.getSex());
		values.put("myattention", user.getMyattention());
		db.insert(table, null, values);
	}

	public void clearUserInfo(String table) {
		clear(table);
	}

	// 播放历史
	public LinkedList<ShortMoviesBean> getOnMovieHistory(String table) {
		LinkedList<ShortMoviesBean> list = new LinkedList<ShortMoviesBean>();
		readMovies(table, list);
		return list;
	}

	public void insertOnMovieHistory(LinkedList<ShortMoviesBean> list, String table) {
		// Movie history tables use the short-movie column set and are written by the same code.
		insertShortMovie(list, table);
	}

	public void clearOnMovieHistory(String table) {
		clear(table);
	}

	public LinkedList<ShortDramaBean> getOnDramaHistory(String table) {
		LinkedList<ShortDramaBean> list = new LinkedList<ShortDramaBean>();
		readDramas(table, list);
		return list;
	}

	public void insertOnDramaHistory(LinkedList<ShortDramaBean> list, String table) {
		// Drama history rows are written with the drama columns, including maxepisode and maxid.
		insertShortDrama(list, table);
	}

	public void clearOnDramaHistory(String table) {
		clear(table);
	}
}
