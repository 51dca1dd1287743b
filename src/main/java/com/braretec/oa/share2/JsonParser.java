/*
 * Turns JSON text from the server into the app's bean objects and lists using fastjson. Most
 * methods do the same thing: parse the text, either read named fields by hand or bind to a bean
 * class, and return the result without keeping any state. Two methods work differently.
 * jsonParseFilterFields and jsonParseUpToServer store their results in static fields, which the
 * getters then return. So each of those methods must run before its getters, and until it does the
 * getters return null. jsonParseMovieDetail and jsonParseDramaDetail are static synchronized, so
 * they share one lock on the class.
 */
package com.braretec.oa.share2;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braretec.oa.bean.AttentionBean;
import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.bean.CommentsBean;
import com.braretec.oa.bean.CommentsCountBean;
import com.braretec.oa.bean.DialogInfoBean;
import com.braretec.oa.bean.DramaBookBean;
import com.braretec.oa.bean.DramaBookInfoBean;
import com.braretec.oa.bean.DramaDetailsBean;
import com.braretec.oa.bean.DramaRelatedBean;
import com.braretec.oa.bean.DramaSelectionsBean;
import com.braretec.oa.bean.DynamicBean;
import com.braretec.oa.bean.EssayRelatedOnTeachingInsidePageBean;
import com.braretec.oa.bean.MovieDefinitionBean;
import com.braretec.oa.bean.MovieDetailsBean;
import com.braretec.oa.bean.MyMicroMovieBean;
import com.braretec.oa.bean.PersonalBean;
import com.braretec.oa.bean.SearchBean;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.bean.ShortMoviesDramaBean;
import com.braretec.oa.bean.TeachingIndecatorRecommentListViewBean;
import com.braretec.oa.bean.TeachingInsidePagerInfoBean;
import com.braretec.oa.bean.UserBean;
import com.braretec.oa.bean.UserDynamicInfoBean;
import com.braretec.oa.bean.UserMyDynamicBean;
import com.braretec.oa.database.DatabaseManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * JSON解析器
 *
 */
public class JsonParser {
    /**
     * 筛选条件的编号与名称，按编号升序排列
     */
    private static LinkedList ids;
    /**
     * Filter names, kept in step with ids: after jsonParseFilterFields, items.get(k) is the value
     * stored under the key ids.get(k).
     */
    private static LinkedList items;
    /**
     * Filled by jsonParseUpToServer from the "profile_picture" array, in array order; null until
     * that method has run.
     */
    private static String[] pictures;
    /**
     * The "baseurl" string from the same jsonParseUpToServer response; null until then.
     */
    private static String baseUrl;

    public static String getDataDataUpToServerBaseUrl() {
        return baseUrl;
    }

    /**
     * Returns the stored array itself, so a change made by one caller is seen by every later
     * caller.
     */
    public static String[] getDataUpToServerPicture() {

        return pictures;
    }

    /**
     * Each jsonParseFilterFields call assigns a new list, so a list fetched before a later call
     * keeps the earlier contents.
     */
    public static LinkedList getIds() {
        return ids;
    }


    public static LinkedList getItems() {
        return items;
    }

    public static String jsonSign(String json) {
        // The cast only succeeds when the text is a JSON string literal, which parse returns as a
        // String; object or array text yields a JSONObject or JSONArray and throws
        // ClassCastException here.
        return (String) JSON.parse(json);
    }

    /**
     * 解析下载影片数据
     *
     * @param json
     * @return
     */
    public static Object jsonParseDownMovie(String json) {
        // The result type follows the text: JSONObject for an object, JSONArray for an array, a
        // boxed value for a scalar, so the caller must check the type before using it.
        return JSON.parse(json);
    }

    /**
     * 解析用户数据数组
     *
     * @param json
     * @return
     */
    public static JSONArray jsonParseUserData(String json) {
        // Elements stay untyped (JSONObject, String, numbers); the caller reads the fields.
        return JSON.parseArray(json);
    }

    /**
     * 处理DramaBookListViewBean
     *
     * @param json
     * @return
     */
    public static LinkedList jsonParseDramaBookListView(String json) {
        LinkedList list = new LinkedList();
        JSONArray all = JSON.parseArray(json);
        // One DramaBookBean per array element, in array order; an empty array gives an empty list.
        for (int i = 0; i < all.size(); i++) {
            JSONObject ss = all.getJSONObject(i);
            // getInteger returns a boxed Integer, and unboxing it into int throws
            // NullPointerException when the key is absent, so every element needs id, time and
            // mycollect (and price for getDouble).
            int mid = ss.getInteger("id");
            String title = ss.getString("title");
            String img = ss.getString("img");
            String description = ss.getString("description");
            int time = ss.getInteger("time");
            StringBuffer buffer = new StringBuffer();
            // Flattens the "type" array into one string with commas only between entries, e.g.
            // ["a","b","c"] becomes "a,b,c", ["a"] becomes "a" and [] becomes "".
            JSONArray array = ss.getJSONArray("type");
            for (int j = 0; j < array.size(); j++) {
                // Each type entry must be a JSON string; a numeric entry fails this cast with
                // ClassCastException.
                String str = (String) array.get(j);
                if (j < array.size() - 1) {
                    buffer.append(str + ",");
                } else
                    buffer.append(str);
            }
            String type = buffer.toString();
            double price = ss.getDouble("price");
            int mycollect = ss.getInteger("mycollect");
            list.add(new DramaBookBean(mid, title, img, description, time, type, price, mycollect));
        }
        Log.d("json", "DramaBookBean------------------->>>>" + list);
        return list;
    }


    public static LinkedList jsonParseCTeaching(String json) {
        LinkedList list = new LinkedList();
        // Binds each element to the bean by property name, then copies the list into a LinkedList
        // to match the other list parsers.
        List arr = JSON.parseArray(json, EssayRelatedOnTeachingInsidePageBean.class);
        list.addAll(arr);
        return list;
    }

    /**
     * 处理DynamicBean
     *
     * @param context
     * @param json
     * @return
     */
    public static LinkedList jsonParseUserElyphentDynamic(Context context, String json) {
        LinkedList list = new LinkedList();
        JSONArray all = JSON.parseArray(json);
        // Read once before the loop. The publisher face and nick are not taken from the JSON:
        // every entry gets the values of the locally stored user.
        UserBean user = DatabaseManager.getInstance(context).getUserInfo("USER_INFO");
        for (int i = 0; i < all.size(); i++) {
            JSONObject ss = all.getJSONObject(i);
            int id = ss.getInteger("id");
            String actiontype = ss.getString("actiontype");
            String content = ss.getString("content");
            int time = ss.getInteger("time");
            int likecount = ss.getInteger("likecount");
            int commentcount = ss.getInteger("commentcount");
            int mypraise = ss.getInteger("mypraise");
            String entrytype = ss.getString("entrytype");
            int entryid = ss.getInteger("entryid");
            DynamicBean db = new DynamicBean(id, actiontype, content, time,
                    likecount, commentcount, entrytype, entryid, mypraise, null);
            list.add(db);
            // The bean is already in the list, but the setters act on the same object, so the list
            // entry picks up the values.
            db.setPubface(user.getFace());
            db.setPubnick(user.getNick());
        }
        Log.d("json", "LinkedList<UserDynamicBean>>>>" + list);
        return list;
    }

    /**
     * 处理UserMyDynamicBean
     *
     * @param context
     * @param json
     * @return
     */
    public static LinkedList jsonParseMyDynamic(Context context, String json) {
        LinkedList list = new LinkedList();
        JSONArray all = JSON.parseArray(json);
        for (int i = 0; i < all.size(); i++) {
            JSONObject ss = all.getJSONObject(i);
            int id = ss.getInteger("id");
            String actiontype = ss.getString("actiontype");
            String content = ss.getString("content");
            int time = ss.getInteger("time");
            int likecount = ss.getInteger("likecount");
            int commentcount = ss.getInteger("commentcount");
            int mypraise = ss.getInteger("mypraise");
            String entrytype = ss.getString("entrytype");
            int entryid = ss.getInteger("entryid");
            // Reads the same fields as jsonParseUserElyphentDynamic but attaches no publisher face
            // or nick.
            UserMyDynamicBean db = new UserMyDynamicBean(id, actiontype, content, time,
                    likecount, commentcount, entrytype, entryid, mypraise, null);
            list.add(db);
        }
        Log.d("json", "UserMyDynamicBean>>>>" + list);
        return list;
    }

    /**
     * 处理DramaBookInfoBean
     *
     * @param json
     * @return
     */
    public static DramaBookInfoBean jsonParseDramaBookInfo(String json) {
        JSONObject all = JSON.parseObject(json);
        String title = all.getString("title");
        double price = all.getDouble("price");
        String description = all.getString("description");
        String year = all.getString("year");
        String synopsis = all.getString("synopsis");
        String character = all.getString("character");
        String content = all.getString("content");
        String timelong = all.getString("timelong");
        int time = all.getInteger("time");
        int pubid = all.getInteger("pubid");
        String pubnick = all.getString("pubnick");
        String pubface = all.getString("pubface");
        int myfavorite = all.getInteger("myfavorite");
        int mycollect = all.getInteger("mycollect");
        String url = all.getString("url");
        // Same comma join as in the list parsers, but it uses string concatenation instead of a
        // cast, so numeric type entries are accepted here.
        JSONArray arrays = all.getJSONArray("type");
        StringBuffer buffer = new StringBuffer();
        for (int j = 0; j < arrays.size(); j++) {
            if (j < arrays.size() - 1) {
                buffer.append(arrays.get(j)+",");
            }else {
                buffer.append(arrays.get(j));
            }
        }
        String type = buffer.toString();
        // The constructor order differs from the read order: type follows description, and
        // mycollect comes before myfavorite; keep this call in step with the constructor.
        return new DramaBookInfoBean(title, price, description, type, year, synopsis, character,
                content, timelong, time, pubid, pubnick, pubface, mycollect, myfavorite, url);
    }


    /**
     * 处理TeachingIndecatorRecommentListViewBean
     *
     * @param json
     * @return
     */
    public static LinkedList jsonParseTeachingIndecatorRecommentListViewBean(String json) {
        LinkedList list = new LinkedList();
        JSONArray arr = JSON.parseArray(json);
        for (int i = 0; i < arr.size(); i++) {
            JSONObject jObject = arr.getJSONObject(i);
            int id = jObject.getInteger("id");
            String title = jObject.getString("title");
            String img = jObject.getString("img");
            int time = jObject.getInteger("time");
            StringBuffer buffer = new StringBuffer();
            // Same comma join and string-entry rule as in jsonParseDramaBookListView.
            JSONArray arrays = jObject.getJSONArray("type");
            for (int j = 0; j < arrays.size(); j++) {
                String str = (String) arrays.get(j);
                if (j < arrays.size() - 1) {
                    buffer.append(str + ",");
                }else {
                    buffer.append(str);
                }
            }
            String type = buffer.toString();
            int mycollect = jObject.getInteger("mycollect");
            list.add(new TeachingIndecatorRecommentListViewBean(id, title, img, time, type, mycollect));
            // Inside the loop, so the list built so far is logged once per element.
            Log.d("json", "LinkedList<TeachingIndecatorRecommentListViewBean>>>>>" + list);
        }
        return list;
    }

    /**
     * 处理DynamicBean
     *
     * @param json
     * @return
     */
    public static LinkedList jsonParseUserDynamic(String json) {
        LinkedList list = new LinkedList();
        JSONArray all = JSON.parseArray(json);
        for (int i = 0; i < all.size(); i++) {
            JSONObject ss = all.getJSONObject(i);
            int id = ss.getInteger("id");
            int pubid = ss.getInteger("pubid");
            String pubface = ss.getString("pubface");
            String pubnick = ss.getString("pubnick");
            String actiontype = ss.getString("actiontype");
            String content = ss.getString("content");
            int time = ss.getInteger("time");
            int likecount = ss.getInteger("likecount");
            int commentcount = ss.getInteger("commentcount");
            int mypraise = ss.getInteger("mypraise");
            String entrytype = ss.getString("entrytype");
            int entryid = ss.getInteger("entryid");
            // Publisher id, face and nick come from each element here, unlike
            // jsonParseUserElyphentDynamic, which fills them from the stored user.
            DynamicBean db = new DynamicBean(id, pubid, pubface, pubnick, actiontype, content, time,
                    likecount, commentcount, entrytype, entryid, mypraise, null);
            list.add(db);
        }
        Log.d("json", "LinkedList<UserDynamicBean>>>>" + list);
        return list;
    }

    /**
     * 处理CommentsBean
     *
     * @param json
     * @return
     */
    public static LinkedList jsonParseCommnets(String json) {
        LinkedList list = new LinkedList();
        JSONObject object = JSON.parseObject(json);
        // The total comes from the wrapper object and is copied into every bean, e.g.
        // {"count":12,"list":[a,b]} gives two beans that each hold 12; with an empty list the
        // count is not returned at all.
        int count = object.getInteger("count");
        JSONArray arrays = object.getJSONArray("list");
        for (int i = 0; i < arrays.size(); i++) {
            JSONObject obj = arrays.getJSONObject(i);
            String face = obj.getString("face");
            String nick = obj.getString("nick");
            String content = obj.getString("content");
            int id = obj.getInteger("id");
            int coid = obj.getInteger("coid");
            int like = obj.getInteger("like");
            int mypraise = obj.getInteger("mypraise");
            list.add(new CommentsBean(coid, id, face, nick, content, like, mypraise, count));
        }
        return list;
    }

    /**
     * 处理CommentsCountBean
     *
     * @param json
     * @return
     */
    public static LinkedList jsonParseCommentDramaBook(String json) {
        JSONObject object = JSON.parseObject(json);
        int count = object.getInteger("count");
        JSONArray arrays = object.getJSONArray("list");
        LinkedList list = new LinkedList();
        for (int i = 0; i < arrays.size(); i++) {
            // Same wrapper shape as jsonParseCommnets but builds CommentsCountBean; the cast needs
            // each list entry to be an object.
            JSONObject obj = (JSONObject) arrays.get(i);
            int coid = obj.getInteger("coid");
            int id = obj.getInteger("id");
            int like = obj.getInteger("like");
            int mypraise = obj.getInteger("mypraise");
            String face = obj.getString("face");
            String nick = obj.getString("nick");
            String content = obj.getString("content");
            list.add(new CommentsCountBean(coid, id, face, nick, content, like, mypraise, count));
        }
        return list;
    }


    /**
     * 处理MyMicroMovieBean
     *
     * @param json
     * @return
     */
    public static ArrayList jsonParseMyMecroMovie(String json) {
        // The cast relies on parseArray building an ArrayList; the same holds for the other
        // ArrayList-returning parsers below.
        ArrayList array = (ArrayList) JSON.parseArray(json, MyMicroMovieBean.class);
        return array;
    }

    /**
     * 处理UserBean
     *
     * @param json
     * @return
     */
    public static UserBean jsonParseUserBean(String json) {
        UserBean ub = JSON.parseObject(json, UserBean.class);
        return ub;
    }

    /**
     * 处理MovieDetailsBean
     *
     * @return
     */
    public static synchronized MovieDetailsBean jsonParseMovieDetail(String json) {
        // Holds the JsonParser class lock for the whole parse, the same lock jsonParseDramaDetail
        // takes.
        JSONObject all = JSON.parseObject(json);
        String title = all.getString("title");
        String description = all.getString("description");
        double score = all.getDouble("score");
        String directors = all.getString("directors");
        String writers = all.getString("writers");
        String actors = all.getString("actors");
        int mycollect = all.getInteger("mycollect");
        JSONArray array = all.getJSONArray("type");
        // Unlike the list parsers, the genres stay a String array, one slot per entry, and each
        // entry must be a string.
        String[] type = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            String inf = (String) array.get(i);
            type[i] = inf;
        }
        String zone = all.getString("zone");
        String year = all.getString("year");
        String introduction = all.getString("introduction");
        int pubid = all.getInteger("pubid");
        String pubface = all.getString("pubface");
        String pubnick = all.getString("pubnick");
        int time = all.getInteger("time");
        String url = all.getString("url");
        MovieDefinitionBean mdb = null;
        // A missing "playurl" makes getJSONObject return null, and the call on the next line then
        // throws. The empty catch swallows that, so mdb stays null and the bean is still built. A
        // missing resolution key only gives a null string for that resolution.
        try {
            JSONObject playurl = all.getJSONObject("playurl");
            String P360 = playurl.getString("360P");
            String P480 = playurl.getString("480P");
            String P720 = playurl.getString("720P");
            mdb = new MovieDefinitionBean(P360, P480, P720);
        } catch (Exception e) {
        }
        MovieDetailsBean mdbb = new MovieDetailsBean(title, description, score, directors, writers, actors,
                type, zone, year, introduction, pubid, pubface, pubnick, time, mdb, mycollect, url);
        return mdbb;
    }

    /**
     * 处理ShortMoviesBean
     *
     * @param json
     * @return
     */
    public static List jsonParseShortMovie(String json) {
        List arr = JSON.parseArray(json, ShortMoviesBean.class);
        return arr;
    }

    /**
     * 处理ShortMoviesDramaBean
     *
     * @param json
     * @return
     */
    public static ArrayList jsonParseShortMoviesDrama(String json) {
        ArrayList arr = (ArrayList) JSON.parseArray(json, ShortMoviesDramaBean.class);
        return arr;
    }

    /**
     * 处理ShortDramaBean
     *
     * @param json
     * @return
     */
    public static List jsonParseShortDrama(String json) {
        List arr = JSON.parseArray(json, ShortDramaBean.class);
        return arr;
    }

    /**
     * 处理BannerFocusBean
     *
     * @param json
     * @return
     */
    public static List jsonParseBannerFocus(String json) {
        List arr = JSON.parseArray(json, BannerFocusBean.class);
        return arr;
    }

    /**
     * 处理AttentionBean
     *
     * @param json
     * @return
     */
    public static ArrayList jsonParseAttentionlist(String json) {
        ArrayList arr = (ArrayList) JSON.parseArray(json, AttentionBean.class);
        return arr;
    }

    /**
     * 处理DialogInfoBean
     *
     * @param json
     * @return
     */
    public static ArrayList jsonParseDialogInfolist(String json) {
        ArrayList arr = (ArrayList) JSON.parseArray(json, DialogInfoBean.class);
        return arr;
    }

    /**
     * 处理SearchBean
     *
     * @param json
     * @return
     */
    public static ArrayList jsonParseSearchlist(String json) {
        ArrayList arr = (ArrayList) JSON.parseArray(json, SearchBean.class);
        return arr;
    }

    /**
     * 处理PersonalBean
     *
     * @param json
     * @return
     */
    public static ArrayList jsonParseDialoglist(String json) {
        ArrayList arr = (ArrayList) JSON.parseArray(json, PersonalBean.class);
        return arr;
    }

    /**
     * 处理UserDynamicInfoBean
     *
     * @param json
     * @return
     */
    public static UserDynamicInfoBean jsonParseUserDynamicInfo(String json) {
        UserDynamicInfoBean dd = JSON.parseObject(json, UserDynamicInfoBean.class);
        return dd;
    }

    /**
     * 处理热搜字符串数组
     *
     * @param json
     * @return
     */
    public static LinkedList jsonParseSearchHot(String json) {
        JSONArray array = JSON.parseArray(json);
        LinkedList list = new LinkedList();
        // Each element must be a JSON string or the cast throws; element order is kept.
        for (Object obj : array) {
            list.add((String) obj);
        }
        return list;
    }

    /**
     * 处理电影筛选条件
     *
     * @param json
     */
    public static void jsonParseFilterFields(String json) {
        // New lists replace the old ones before parsing, so a parse that fails part way leaves the
        // fields only partly filled.
        ids = new LinkedList();
        items = new LinkedList();
        JSONObject jo = JSON.parseObject(json);
        // Keys must be decimal integers, or Integer.valueOf throws NumberFormatException. The
        // JSONObject key order is not numeric order, which is why the ids are sorted below.
        for (String key : jo.keySet()) {
            ids.add(Integer.valueOf(key));
            items.add(jo.getString(key));
        }
        // Copies the ids into an array so the sort can swap them in place.
        Integer[] intArr = new Integer[ids.size()];
        for (int i = 0; i < intArr.length; i++) {
            intArr[i] = (Integer) ids.get(i);
        }
        //对数字进行排序
        for (int i = 0; i < intArr.length; i++) {
            for (int j = 0; j < intArr.length - i - 1; j++) {
                if (intArr[j] > intArr[j + 1]) {
                    int temp = intArr[j];
                    intArr[j] = intArr[j + 1];
                    intArr[j + 1] = temp;
                }
            }
        }
        // Both lists are cleared and rebuilt in sorted order. Each name is looked up again by key
        // instead of being moved along with its id.
        ids.clear();
        items.clear();
        for (int i = 0; i < intArr.length; i++) {
            ids.add(intArr[i]);
            // The lookup key is the id turned back into text, so it matches only keys written in
            // canonical form; a key "01" is stored as 1, and looking up "1" returns null.
            items.add(jo.getString("" + intArr[i]));
        }
    }

    /**
     * 处理DramaSelectionsBean
     *
     * @param json
     * @return
     */
    public static DramaSelectionsBean jsonParseDramaSelections(String json) {
        JSONObject dj = JSON.parseObject(json);
        // "id" is required (unboxed); the definitions may still end up null through the catch
        // below.
        int id = dj.getInteger("id");
        MovieDefinitionBean mdb = null;
        try {
            JSONObject playurl = dj.getJSONObject("playurl");
            String P360 = playurl.getString("360P");
            String P480 = playurl.getString("480P");
            String P720 = playurl.getString("720P");
            // Same three resolutions as in jsonParseMovieDetail; a missing "playurl" is caught and
            // leaves mdb null.
            mdb = new MovieDefinitionBean(P360, P480, P720);
        } catch (Exception e) {
        }
        DramaSelectionsBean db = new DramaSelectionsBean(id, mdb);
        return db;
    }

    /**
     * 处理DramaRelatedBean
     *
     * @param json
     * @return
     */
    public static ArrayList jsonParseDramaRelated(String json) {
        ArrayList array = (ArrayList) JSON.parseArray(json, DramaRelatedBean.class);
        return array;
    }

    /**
     * 处理TeachingInsidePagerBean
     *
     * @param json
     * @return
     */
    public static TeachingInsidePagerInfoBean jsonParseTeachingInsidePagerInfo(String json) {
        TeachingInsidePagerInfoBean tb = JSON.parseObject(json, TeachingInsidePagerInfoBean.class);
        return tb;
    }

    /**
     * 处理头像图片列表及基础地址
     *
     * @param json
     */
    public static void jsonParseUpToServer(String json) {
        JSONObject all = JSON.parseObject(json);
        JSONArray array = all.getJSONArray("profile_picture");
        // Sized to the array, and each entry must be a string. If "profile_picture" is absent,
        // array is null and the next call throws before either field changes.
        pictures = new String[array.size()];
        for (int i = 0; i < pictures.length; i++) {
            String str = (String) array.get(i);
            pictures[i] = str;
        }
        // Set after pictures, so a failure while filling pictures leaves baseUrl with its earlier
        // value.
        baseUrl = all.getString("baseurl");

    }

    /**
     * 处理DramaDetailsBean
     *
     * @param json
     * @return
     */
    public static synchronized DramaDetailsBean jsonParseDramaDetail(String json) {
        JSONObject all = JSON.parseObject(json);
        String title = all.getString("title");
        String description = all.getString("description");
        double score = all.getDouble("score");
        String directors = all.getString("directors");
        String writers = all.getString("writers");
        String actors = all.getString("actors");
        int mycollect = all.getInteger("mycollect");
        JSONArray array = all.getJSONArray("type");
        // Genres kept as an array, as in jsonParseMovieDetail.
        String[] type = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            String inf = (String) array.get(i);
            type[i] = inf;
        }
        String zone = all.getString("zone");
        String year = all.getString("year");
        String introduction = all.getString("introduction");
        int pubid = all.getInteger("pubid");
        String pubface = all.getString("pubface");
        String pubnick = all.getString("pubnick");
        int time = all.getInteger("time");
        String url = all.getString("url");
        String status = all.getString("status");
        // getIntValue returns 0 for a missing key, so "maxepisode" is optional, while "hastrailer"
        // on the next line goes through getInteger and must be present.
        int maxepisode = all.getIntValue("maxepisode");
        int hastrailer = all.getInteger("hastrailer");

        JSONArray arr = all.getJSONArray("episodes");
        // Each episode entry must be an integer small enough to parse as Integer, or the cast
        // throws ClassCastException; order follows the array.
        int[] episodes = new int[arr.size()];
        for (int i = 0; i < arr.size(); i++) {
            int item = (Integer) arr.get(i);
            episodes[i] = item;
        }
        // The constructor takes mycollect after time and before url, unlike the order the fields
        // are read in.
        DramaDetailsBean mdbb = new DramaDetailsBean(title, description, score, directors, writers, actors,
                type, zone, year, introduction, pubid, pubface, pubnick, time, mycollect,
                url, status, maxepisode, hastrailer, episodes);
        return mdbb;
    }

}
