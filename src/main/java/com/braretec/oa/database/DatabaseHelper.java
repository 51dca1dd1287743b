/*
 * Builds the app's local SQLite cache in a single file, videosite.db, through Android's
 * SQLiteOpenHelper. The first time a database is opened through this helper, the framework calls
 * onCreate, which runs one private method per table. Each of those methods builds a CREATE TABLE
 * statement and runs it with execSQL on the database it is handed. The tables are grouped by
 * screen: home banners and short movie lists, short drama lists, scripts, performance teaching
 * lists, search history, user info and viewing history. Every table has an autoincrementing _id
 * row key, and most also store the server's item id, a title and an image string.
 */
package com.braretec.oa.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The name and version arguments are never read, so the helper always opens videosite.db at
     * version 1. Two instances built with different names therefore share one file, while the
     * context and cursor factory are passed straight to the superclass.
     */
    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        // Because the version is pinned to 1, the framework calls onCreate only when the file does
        // not exist yet. Edits to the CREATE statements below therefore reach only new installs or
        // devices whose app data has been cleared.
        super(context, "videosite.db", factory, 1);
    }

    /**
     * SQLiteOpenHelper runs onCreate inside one transaction, so if any CREATE statement throws, no
     * table is kept and the next open starts over from scratch. No table refers to another, so the
     * call order carries no dependency, but every table name must be unique because a second
     * CREATE TABLE with the same name fails.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // 首页
        createBannerHomeTable(db);
        createShortMovieNewTable(db);
        createShortMovieInlandTable(db);
        createShortMovieForeignTable(db);

        // 短剧
        createShortDramaBannerHomeTable(db);
        createShortDramaNewTable(db);
        createShortDramaRecommentTable(db);

        // 剧本
        createDramaBookBannerTable(db);
        createDramaBookListViewTable(db);

        // 演艺
        createTeachingBannerRecommentTable(db);
        createTeachingListViewRecommentTable(db);
        createTeachingListViewPdTable(db);
        createTeachingListViewSsTable(db);
        createTeachingListViewAeTable(db);
        createTeachingListViewFeTable(db);

        // 搜索
        createSearchCacheHistoryTable(db);

        // 用户信息缓存
        createUserInfoTable(db);

        // 历史纪录
        createHistoryDramaTable(db);
        createHistoryMovieTable(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // 首页banner
    private void createBannerHomeTable(SQLiteDatabase sqLiteDatabase) {
        // Banner rows hold only the server id, a title and an image string. The _id value, the
        // column name Android cursor adapters look for, is assigned by SQLite and is unrelated to
        // id.
        String sql = "CREATE TABLE BANNER_HOME"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, title VARCHAR, img VARCHAR)";
        sqLiteDatabase.execSQL(sql);
    }

    private void createShortMovieNewTable(SQLiteDatabase sqLiteDatabase) {
        // There is no UNIQUE constraint on id, so writing the same server item twice yields two
        // rows, and keeping one row per item is up to the code that writes here.
        String sql = "CREATE TABLE SHORT_MOVIE_NEW" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id INTEGER," + "title VARCHAR," +
                "img VARCHAR," + "score NUMERIC," +
                "description VARCHAR," + "time INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    private void createShortMovieInlandTable(SQLiteDatabase sqLiteDatabase) {
        // This table has the same columns as SHORT_MOVIE_NEW. With NUMERIC affinity, a score
        // written as the text "8.5" is stored as the REAL 8.5, and 9.0 is stored as the INTEGER 9.
        String sql = "CREATE TABLE SHORT_MOVIE_INLAND" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id INTEGER," + "title VARCHAR," +
                "img VARCHAR," + "score NUMERIC," +
                "description VARCHAR," + "time INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    private void createShortMovieForeignTable(SQLiteDatabase sqLiteDatabase) {
        // This third movie list has the same seven columns as the other two and as HISTORY_MOVIE,
        // so a row can be copied between them column for column.
        String sql = "CREATE TABLE SHORT_MOVIE_FOREIGN" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id INTEGER," + "title VARCHAR," +
                "img VARCHAR," + "score NUMERIC," +
                "description VARCHAR," + "time INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    // 短剧banner
    private void createShortDramaBannerHomeTable(
            SQLiteDatabase sqLiteDatabase) {
        // This table has the same four-column banner shape as BANNER_HOME.
        String sql = "CREATE TABLE SHORT_DRAMA_BANNER_HOME"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, title VARCHAR, img VARCHAR)";
        sqLiteDatabase.execSQL(sql);
    }

    private void createShortDramaNewTable(SQLiteDatabase sqLiteDatabase) {
        // This extends the short movie layout with two integer columns, maxepisode and maxid, for
        // nine columns in total counting _id.
        String sql = "CREATE TABLE SHORT_DRAMA_NEW" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id INTEGER," + "title VARCHAR," +
                "img VARCHAR," + "score NUMERIC," +
                "description VARCHAR," + "time INTEGER," +
                "maxepisode INTEGER," + "maxid INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    private void createShortDramaRecommentTable(SQLiteDatabase sqLiteDatabase) {
        // This table has the same nine columns as SHORT_DRAMA_NEW and HISTORY_DRAMA.
        String sql = "CREATE TABLE SHORT_DRAMA_RECOMMENT" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id INTEGER," + "title VARCHAR," +
                "img VARCHAR," + "score NUMERIC," +
                "description VARCHAR," + "time INTEGER," +
                "maxepisode INTEGER," + "maxid INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    // 剧本ViewPager顶部的广告图片
    private void createDramaBookBannerTable(SQLiteDatabase sqLiteDatabase) {
        // This table uses the same banner shape as BANNER_HOME.
        String sql = "CREATE TABLE DRAMA_BOOK_BANNER"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, title VARCHAR, img VARCHAR)";
        sqLiteDatabase.execSQL(sql);
    }

    // 剧本列表
    private void createDramaBookListViewTable(SQLiteDatabase sqLiteDatabase) {
        // Script rows drop score and add type as text, along with price as NUMERIC and mycollect
        // as INTEGER. Because of TEXT affinity, a numeric type value is stored as a string.
        String sql = "CREATE TABLE DRAMA_BOOK_LISTVIEW" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id INTEGER," + "title VARCHAR," +
                "img VARCHAR," + "type VARCHAR," +
                "description VARCHAR," + "time INTEGER," +
                "price NUMERIC," + "mycollect INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    // 演艺ViewPager顶部的广告图片
    private void createTeachingBannerRecommentTable(
            SQLiteDatabase sqLiteDatabase) {
        // The table name is spelled TEACHING_BANNER_RECOMMNET here, unlike the method name, and
        // any query against it has to use this exact spelling.
        String sql = "CREATE TABLE TEACHING_BANNER_RECOMMNET"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, title VARCHAR, img VARCHAR)";
        sqLiteDatabase.execSQL(sql);
    }

    private void createTeachingListViewRecommentTable(
            SQLiteDatabase sqLiteDatabase) {
        // The teaching lists have seven columns, with no score, description or price. The same
        // layout is repeated for the PD, SS, AE and FE tables.
        String sql = "CREATE TABLE TEACHING_LISTVIEW_RECOMMENT" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id INTEGER," + "title VARCHAR," +
                "img VARCHAR," + "type VARCHAR,"
                + "time INTEGER," + "mycollect INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    private void createTeachingListViewPdTable(SQLiteDatabase sqLiteDatabase) {
        // This table has the same layout as TEACHING_LISTVIEW_RECOMMENT, so the same column reads
        // work on it.
        String sql = "CREATE TABLE TEACHING_LISTVIEW_PD" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id INTEGER," + "title VARCHAR,"
                + "img VARCHAR," + "type VARCHAR,"
                + "time INTEGER," + "mycollect INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    private void createTeachingListViewSsTable(SQLiteDatabase sqLiteDatabase) {
        // This table has the same layout as TEACHING_LISTVIEW_RECOMMENT.
        String sql = "CREATE TABLE TEACHING_LISTVIEW_SS" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id INTEGER," + "title VARCHAR,"
                + "img VARCHAR," + "type VARCHAR,"
                + "time INTEGER," + "mycollect INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    private void createTeachingListViewAeTable(SQLiteDatabase sqLiteDatabase) {
        // This table has the same layout as TEACHING_LISTVIEW_RECOMMENT.
        String sql = "CREATE TABLE TEACHING_LISTVIEW_AE" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id INTEGER," + "title VARCHAR,"
                + "img VARCHAR," + "type VARCHAR,"
                + "time INTEGER," + "mycollect INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    private void createTeachingListViewFeTable(SQLiteDatabase sqLiteDatabase) {
        // This table has the same layout as TEACHING_LISTVIEW_RECOMMENT.
        String sql = "CREATE TABLE TEACHING_LISTVIEW_FE" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id INTEGER," + "title VARCHAR,"
                + "img VARCHAR," + "type VARCHAR,"
                + "time INTEGER," + "mycollect INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    // 搜索历史缓存
    private void createSearchCacheHistoryTable(SQLiteDatabase sqLiteDatabase) {
        // Each search is one text row, with no uniqueness or size limit, so repeated searches add
        // rows. AUTOINCREMENT never reuses an _id, even after a delete, so ordering by _id gives
        // insertion order.
        String sql = "CREATE TABLE SEARCH_CACHE_HISTORY"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "cache VARCHAR)";
        sqLiteDatabase.execSQL(sql);
    }

    // 用户信息
    private void createUserInfoTable(SQLiteDatabase sqLiteDatabase) {
        // User info has no server id column, only _id. After a delete and re-insert, AUTOINCREMENT
        // gives the new row a higher _id, so readers cannot assume the row's _id is 1.
        String sql = "CREATE TABLE USER_INFO"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name VARCHAR," +
                "nick VARCHAR," + "face VARCHAR," +
                "profile VARCHAR," + "email VARCHAR," +
                "address VARCHAR," + "fans INTEGER," +
                "follow INTEGER," + "sex INTEGER," +
                "myattention INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    // 历史纪录
    private void createHistoryMovieTable(SQLiteDatabase sqLiteDatabase) {
        // These columns match the short movie tables, so a movie row can be written here
        // unchanged.
        String sql = "CREATE TABLE HISTORY_MOVIE" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id INTEGER," + "title VARCHAR," +
                "img VARCHAR," + "score NUMERIC," +
                "description VARCHAR," + "time INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    private void createHistoryDramaTable(SQLiteDatabase sqLiteDatabase) {
        // These columns match SHORT_DRAMA_NEW's nine. An INTEGER column such as time holds up to
        // 64-bit values, so a Java long fits without loss.
        String sql = "CREATE TABLE HISTORY_DRAMA" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id INTEGER," + "title VARCHAR," +
                "img VARCHAR," + "score NUMERIC," +
                "description VARCHAR," + "time INTEGER," +
                "maxepisode INTEGER," + "maxid INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }
}
