/*
 * Stand-in for the app's backend: the data (kept in memory, seeded at start with a few items of each kind)
 * and every endpoint the app calls, answered from that data in the JSON shapes that JsonParser and the beans
 * read, with the status strings that the callers test. BackendServer does the HTTP; call() lists the endpoints.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Api {

	static class Member {
		int id;
		String name, pwd, nick, face, profile = "", email = "", sign = "", confirm;
		int sex = 1;
		boolean emailVerified;
		Set<Integer> follows = new HashSet<Integer>();
		List<Integer> collects = new ArrayList<Integer>();
		List<Integer> views = new ArrayList<Integer>();
		Map<String, String> binds = new HashMap<String, String>();
	}

	static class Item {
		int id, pubid, zone, attr, time, hits, episodes, sale = 1;
		String model, title, description, year = "2014", directors = "", writers = "", actors = "";
		String content = "", timelong = "", status = "";
		double scoreSum, price;
		int scoreCount;
		List<Integer> tags = new ArrayList<Integer>();
		Set<Integer> favorites = new HashSet<Integer>();

		double score() {
			return scoreCount == 0 ? 0 : Math.round(scoreSum / scoreCount * 10) / 10.0;
		}
	}

	static class Comment {
		int id, type, target, member, time;
		String content;
		Set<Integer> likes = new HashSet<Integer>();
	}

	static class Trend {
		int id, member, entryid, time;
		String actiontype, content, entrytype;
		Set<Integer> likes = new HashSet<Integer>();
	}

	static class Letter {
		int id, from, to, time;
		String content;
		Set<Integer> deletedBy = new HashSet<Integer>();
	}

	static class Feedback {
		int id, member, time;
		String content, info;
	}

	static final String[] VERSIONS = {"1.0.0", "1.1.0", "1.2.0"};
	static final String[] QUALITIES = {"360P", "480P", "720P"};

	private final String base;
	private final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
	private final Map<String, Integer> tokens = new HashMap<String, Integer>();
	private final Map<Integer, Item> items = new LinkedHashMap<Integer, Item>();
	private final Map<Integer, String> tags = new LinkedHashMap<Integer, String>();
	private final Map<Integer, String> tagModel = new HashMap<Integer, String>();
	private final List<Comment> comments = new ArrayList<Comment>();
	private final List<Trend> trends = new ArrayList<Trend>();
	private final List<Letter> letters = new ArrayList<Letter>();
	private final List<Feedback> feedbacks = new ArrayList<Feedback>();
	private final Map<String, Integer> searched = new HashMap<String, Integer>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private int nextId = 100;
	private int trendSeq;
	private final int now = (int) (System.currentTimeMillis() / 1000);

	Api(String base) {
		this.base = base;
		seed();
	}

	// ---------------------------------------------------------------- seed

	private void seed() {
		member(1, "xiaoming", "123456", "小明", 1, "爱拍微电影的学生");
		member(2, "lili", "123456", "丽丽", 2, "编剧");
		member(3, "dawei", "123456", "大伟", 1, "");
		members.get(1).email = "xiaoming@example.com";
		members.get(1).emailVerified = true;
		members.get(1).binds.put("sinaweibo", "sina1001");
		members.get(1).follows.add(2);
		members.get(2).follows.add(1);
		members.get(3).follows.add(1);

		tag(1, "video", "爱情");
		tag(2, "video", "喜剧");
		tag(3, "video", "悬疑");
		tag(4, "video", "青春");
		tag(5, "video", "公益");
		tag(6, "drama", "都市");
		tag(7, "drama", "古装");
		tag(8, "drama", "搞笑");
		tag(9, "drama", "校园");
		tag(10, "screenplay", "微电影剧本");
		tag(11, "screenplay", "网络剧剧本");
		tag(12, "screenplay", "广告剧本");
		tag(13, "screenplay", "话剧剧本");
		tag(14, "tutorials", "编剧");
		tag(15, "tutorials", "导演");
		tag(16, "tutorials", "摄影");
		tag(17, "tutorials", "后期");
		tag(23, "zone", "内地");
		tag(24, "zone", "海外");

		item(1, "video", "《回家》", 1, 23, 2, 4, 1);
		item(2, "video", "《老男孩》", 2, 23, 2, 4, 2);
		item(3, "video", "《午夜来电》", 1, 24, 2, 3, 0);
		item(4, "video", "《一分钟》", 3, 24, 1, 2, 5);
		item(5, "video", "《夏天的风》", 2, 23, 2, 1, 4);
		item(6, "video", "《城市的光》", 3, 24, 2, 5, 0);
		item(7, "drama", "《合租那些事》", 2, 23, 2, 6, 8).episodes = 3;
		item(8, "drama", "《宫廷趣事》", 1, 23, 2, 7, 8).episodes = 4;
		item(9, "drama", "《毕业季》", 3, 23, 1, 9, 0).episodes = 2;
		item(10, "drama", "《办公室笑话》", 2, 24, 2, 6, 8).episodes = 3;
		item(11, "screenplay", "雨夜", 2, 0, 2, 10, 0).price = 200;
		item(12, "screenplay", "青春纪念册", 2, 0, 2, 11, 0).price = 500;
		item(13, "screenplay", "一杯咖啡", 1, 0, 2, 12, 0).price = 80;
		item(14, "screenplay", "茶馆新编", 3, 0, 1, 13, 0).price = 0;
		items.get(12).sale = 2; // sale: 1 出售中, 2 已售出
		items.get(14).sale = 2;
		item(15, "tutorials", "三幕剧结构入门", 2, 0, 2, 14, 0);
		item(16, "tutorials", "如何给演员说戏", 1, 0, 2, 15, 0);
		item(17, "tutorials", "手机也能拍大片", 1, 0, 2, 16, 0);
		item(18, "tutorials", "调色的基本功", 3, 0, 2, 17, 0);
		item(19, "tutorials", "分镜头脚本怎么写", 2, 0, 2, 14, 15);
		item(20, "tutorials", "剪辑的节奏", 3, 0, 2, 17, 0);

		comment(2, 1, 2, "拍得真好，看哭了");
		comment(2, 1, 3, "结尾很有力量");
		comment(3, 7, 1, "第二集最好笑");
		comment(4, 11, 3, "剧本很有画面感");
		comment(5, 15, 1, "讲得清楚，收藏了");
		trend(1, "release", "发布了新作品", "video", 1);
		trend(2, null, "今天拍完了第一场戏", null, 0);
		trend(3, "share", "推荐一个好剧本", "screenplay", 11);
		trend(2, "favorite", "", "tutorials", 15);
		comment(35, 2, 1, "辛苦了！");
		letter(2, 1, "你好，你的剧本写得很好");
		letter(1, 2, "谢谢，欢迎合作");
		letter(3, 1, "想请你帮忙看个片子");
	}

	private void member(int id, String name, String pwd, String nick, int sex, String profile) {
		Member m = new Member();
		m.id = id;
		m.name = name;
		m.pwd = pwd;
		m.nick = nick;
		m.sex = sex;
		m.profile = profile;
		m.face = base + "/img/face/" + id + ".png";
		members.put(id, m);
	}

	private void tag(int id, String model, String name) {
		tags.put(id, name);
		tagModel.put(id, model);
	}

	private Item item(int id, String model, String title, int pubid, int zone, int attr, int tag, int tag2) {
		Item it = new Item();
		it.id = id;
		it.model = model;
		it.title = title;
		it.pubid = pubid;
		it.zone = zone;
		it.attr = attr;
		it.tags.add(tag);
		if (tag2 > 0) {
			it.tags.add(tag2);
		}
		it.time = now - id * 86400;
		it.hits = (id * 37) % 100;
		it.scoreSum = 70 + id % 25;
		it.scoreCount = 10;
		it.description = title + "：" + tags.get(tag) + "题材，" + members.get(pubid).nick + "作品";
		it.directors = members.get(pubid).nick;
		it.writers = "丽丽";
		it.actors = "小明,大伟";
		it.content = title + "的正文。第一场，日，外景……";
		it.timelong = String.valueOf(5 + id % 20);
		it.status = "已完结";
		items.put(id, it);
		return it;
	}

	private Comment comment(int type, int target, int member, String content) {
		Comment c = new Comment();
		c.id = ++nextId;
		c.type = type == 34 ? 35 : type;
		c.target = target;
		c.member = member;
		c.content = content;
		c.time = (int) (System.currentTimeMillis() / 1000);
		comments.add(c);
		return c;
	}

	private Trend trend(int member, String action, String content, String entrytype, int entryid) {
		Trend t = new Trend();
		t.id = ++trendSeq;
		t.member = member;
		t.actiontype = action;
		t.content = content;
		t.entrytype = entrytype;
		t.entryid = entryid;
		t.time = (int) (System.currentTimeMillis() / 1000);
		trends.add(t);
		return t;
	}

	private Letter letter(int from, int to, String content) {
		Letter l = new Letter();
		l.id = ++nextId;
		l.from = from;
		l.to = to;
		l.content = content;
		l.time = (int) (System.currentTimeMillis() / 1000);
		letters.add(l);
		return l;
	}

	// ---------------------------------------------------------------- files

	/** 服务器自己提供的文件：影片/剧集的每个清晰度、安装包、上传的头像 */
	synchronized byte[] file(String name) {
		if (uploads.containsKey(name)) {
			return uploads.get(name);
		}
		String[] p = name.replace(".mp4", "").replace(".apk", "").split("[/_]");
		boolean ok = false;
		if (p.length == 3 && p[0].equals("video") && items.containsKey(num(p[1]))) {
			ok = items.get(num(p[1])).model.equals("video");
		} else if (p.length == 4 && p[0].equals("drama") && items.containsKey(num(p[1]))) {
			ok = num(p[2]) >= 1 && num(p[2]) <= items.get(num(p[1])).episodes;
		} else if (p.length == 2 && p[0].equals("app")) {
			ok = true;
		}
		if (!ok) {
			return null;
		}
		byte[] data = new byte[64 * 1024 + Math.abs(name.hashCode() % 4096)];
		byte[] head = ("stand-in file " + name + "\n").getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < data.length; i++) {
			data[i] = i < head.length ? head[i] : (byte) (i * 31 + name.length());
		}
		return data;
	}

	// ---------------------------------------------------------------- routing

	synchronized String call(String path, Map<String, List<String>> p, Map<String, byte[]> files) {
		if (path.startsWith("/share/")) {
			Item it = items.get(num(path.replaceAll("\\D", "")));
			return it == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + it.title + "</title></head><body><h1>"
					+ it.title + "</h1><img src=\"" + img(it.model, it.id) + "\"><p>" + it.description + "</p></body></html>";
		}
		if (path.endsWith("/app_version")) {
			return appVersion(path, p);
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		Member me = me(p);
		switch (name) {
		case "member_login":
			return login(p);
		case "member_register":
			return register(p);
		case "oauth_login":
			return oauthLogin(p);
		case "member_info":
			return memberInfo(p, me);
		case "member_edit":
			return me == null ? "-2" : memberEdit(p, me);
		case "member_upload_sign":
			if (me == null) {
				return "-2";
			}
			me.sign = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			return JSON.toJSONString(me.sign);
		case "member_upload_face":
			return me == null ? "-2" : uploadFace(p, files, me);
		case "member_save_face":
			return me == null ? "-2" : saveFace(p, me);
		case "member_checkemail":
			return me == null ? "-2" : checkEmail(p, me);
		case "member_emailstatus":
			return me == null ? "-2" : me.emailVerified ? "1" : "0";
		case "member_confirmemail":
			return confirmEmail(s(p, "code"));
		case "member_attention":
			return me == null ? "-2" : attentionList(p, me);
		case "member_search":
			return memberSearch(p);
		case "member_relation":
			return me == null ? "-2" : relation(p, me);
		case "search_list":
			return searchList(p, me);
		case "search_hot":
			return searchHot(p);
		case "tag_list":
			return tagList(s(p, "name"), s(p, "type"));
		case "tutorial_subchannel":
			return tagList("tutorials", "type");
		case "focus_pic":
			return focusPic(p, me);
		case "video_info":
		case "drama_info":
		case "screenplay_info":
		case "tutorial_info":
			return info(name.substring(0, name.indexOf('_')), p, me);
		case "video_file":
			return videoFile(p);
		case "drama_file":
			return dramaFile(p);
		case "drama_video":
			return dramaVideo(p);
		case "video_related":
		case "drama_related":
		case "tutorial_related":
			return related(p, me);
		case "video_score":
			return me == null ? "-2" : videoScore(p, me);
		case "entry_info":
			return entryInfo(p);
		case "comment_list":
			return commentList(p, me);
		case "comment_add":
			return me == null ? "-2" : commentAdd(p, me);
		case "comment_delete":
			return me == null ? "-2" : commentDelete(p, me);
		case "trend_list":
			return trendList(p, me, null);
		case "my_trend":
			return myTrend(p, me);
		case "trend_add":
			return me == null ? "-2" : trendAdd(p, me);
		case "trend_delete":
			return me == null ? "-2" : trendDelete(p, me);
		case "my_video":
			return myItems(p, me, "video");
		case "my_screenplay":
			return myItems(p, me, "screenplay");
		case "my_tutorials":
			return myItems(p, me, "tutorials");
		case "message_list":
			return me == null ? "-2" : messageList(p, me);
		case "message_dialog":
			return me == null ? "-2" : messageDialog(p, me);
		case "message_send":
			return me == null ? "-2" : messageSend(p, me);
		case "message_delete":
			return me == null ? "-2" : messageDelete(p, me);
		case "feedback":
			return feedback(p, me);
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- helpers

	private static String s(Map<String, List<String>> p, String key) {
		List<String> v = p.get(key);
		return v == null || v.isEmpty() ? "" : v.get(0).trim();
	}

	private static int i(Map<String, List<String>> p, String key, int def) {
		String v = s(p, key);
		try {
			return v.isEmpty() ? def : Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static int num(String v) {
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private Member me(Map<String, List<String>> p) {
		Integer id = tokens.get(s(p, "token"));
		return id == null ? null : members.get(id);
	}

	private static JSONObject obj() {
		return new JSONObject(true);
	}

	/** 按 offset/count 取一页，空页回 "[]" */
	private static String page(JSONArray all, Map<String, List<String>> p, int defCount) {
		return pageArray(all, p, defCount).toJSONString();
	}

	private static JSONArray pageArray(JSONArray all, Map<String, List<String>> p, int defCount) {
		int offset = Math.max(0, i(p, "offset", 0));
		int count = Math.max(0, i(p, "count", defCount));
		JSONArray out = new JSONArray();
		for (int k = offset; k < all.size() && k < offset + count; k++) {
			out.add(all.get(k));
		}
		return out;
	}

	private String img(String model, int id) {
		return base + "/img/" + model + "/" + id + ".png";
	}

	private JSONArray tagNames(Item it) {
		JSONArray a = new JSONArray();
		for (Integer t : it.tags) {
			a.add(tags.get(t));
		}
		return a;
	}

	/** 列表里的一项：各解析器要的键的并集 */
	private JSONObject itemJson(Item it, Member me) {
		JSONObject o = obj();
		o.put("id", it.id);
		o.put("title", it.title);
		o.put("img", img(it.model, it.id));
		o.put("description", it.description);
		o.put("score", it.score());
		o.put("time", it.time);
		o.put("type", tagNames(it));
		o.put("mycollect", me != null && me.collects.contains(it.id) ? 1 : 0);
		o.put("hits", it.hits);
		o.put("likecount", it.favorites.size());
		if (it.model.equals("video") || it.model.equals("drama")) {
			o.put("zone", tags.get(it.zone));
			o.put("isdrama", it.model.equals("drama") ? 1 : 0);
			o.put("maxepisode", it.episodes);
			o.put("maxid", it.episodes);
		} else if (it.model.equals("screenplay")) {
			o.put("price", it.price);
		} else {
			o.put("cid", it.id);
			o.put("cname", tags.get(it.tags.get(0)));
			o.put("summary", it.description);
		}
		return o;
	}

	private JSONObject publisher(JSONObject o, int memberId) {
		Member m = members.get(memberId);
		o.put("pubid", m.id);
		o.put("pubnick", m.nick);
		o.put("pubface", m.face);
		return o;
	}

	private JSONObject playurl(String prefix) {
		JSONObject o = obj();
		for (String q : QUALITIES) {
			o.put(q, base + "/files/" + prefix + "_" + q + ".mp4");
		}
		return o;
	}

	private Item item(Map<String, List<String>> p, String model) {
		Item it = items.get(i(p, "id", -1));
		return it == null || (model != null && !it.model.equals(model)) ? null : it;
	}

	private String loginAnswer(Member m) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, m.id);
		JSONArray a = new JSONArray();
		a.add(m.id);
		a.add(token);
		return a.toJSONString();
	}

	// ---------------------------------------------------------------- members

	private String login(Map<String, List<String>> p) {
		if (s(p, "name").isEmpty() || s(p, "pwd").isEmpty()) {
			return "-1";
		}
		for (Member m : members.values()) {
			if (m.name.equals(s(p, "name"))) {
				return m.pwd.equals(s(p, "pwd")) ? loginAnswer(m) : "-5";
			}
		}
		return "-2";
	}

	private String register(Map<String, List<String>> p) {
		String name = s(p, "name");
		if (name.isEmpty() || s(p, "pwd").isEmpty()) {
			return "-1";
		}
		for (Member m : members.values()) {
			if (m.name.equals(name)) {
				return "-2";
			}
		}
		int id = 1;
		for (Integer k : members.keySet()) {
			id = Math.max(id, k + 1);
		}
		member(id, name, s(p, "pwd"), name, 1, "");
		Member m = members.get(id);
		m.email = s(p, "email");
		if (!s(p, "platform").isEmpty() && !s(p, "openid").isEmpty()) {
			m.binds.put(s(p, "platform"), s(p, "openid"));
		}
		return loginAnswer(m);
	}

	private String oauthLogin(Map<String, List<String>> p) {
		String platform = s(p, "platform");
		if (s(p, "openid").isEmpty() || s(p, "oatoken").isEmpty()
				|| !(platform.equals("txqq") || platform.equals("sinaweibo") || platform.equals("txweibo"))) {
			return "-1";
		}
		for (Member m : members.values()) {
			if (s(p, "openid").equals(m.binds.get(platform))) {
				return loginAnswer(m);
			}
		}
		return "-2";
	}

	private String memberInfo(Map<String, List<String>> p, Member me) {
		Member m = members.get(i(p, "id", me == null ? -1 : me.id));
		if (m == null) {
			return "-1";
		}
		int fans = 0;
		for (Member o : members.values()) {
			if (o.follows.contains(m.id)) {
				fans++;
			}
		}
		JSONObject o = obj();
		o.put("id", m.id);
		o.put("name", m.name);
		o.put("nick", m.nick);
		o.put("face", m.face);
		o.put("profile", m.profile);
		o.put("fans", fans);
		o.put("follow", m.follows.size());
		o.put("sex", m.sex);
		o.put("email", me == m ? m.email : "");
		o.put("myattention", me != null && me.follows.contains(m.id) ? 1 : 0);
		return o.toJSONString();
	}

	private String memberEdit(Map<String, List<String>> p, Member me) {
		String field = s(p, "field");
		String value = s(p, field);
		if (field.equals("nick") && !value.isEmpty()) {
			me.nick = value;
		} else if (field.equals("sex") && (value.equals("1") || value.equals("2"))) {
			me.sex = Integer.parseInt(value);
		} else if (field.equals("profile")) {
			me.profile = value;
		} else {
			return "-1";
		}
		return "1";
	}

	private String uploadFace(Map<String, List<String>> p, Map<String, byte[]> files, Member me) {
		if (me.sign.isEmpty() || !me.sign.equals(s(p, "sign"))) {
			return "-3";
		}
		if (files.isEmpty()) {
			return "-1";
		}
		byte[] data = files.containsKey("profile_picture") ? files.get("profile_picture") : files.values().iterator().next();
		String path = "face/" + me.id + "_" + (++nextId) + ".jpg";
		uploads.put(path, data);
		JSONObject o = obj();
		JSONArray a = new JSONArray();
		a.add(path);
		o.put("profile_picture", a);
		o.put("baseurl", base + "/files/");
		return o.toJSONString();
	}

	private String saveFace(Map<String, List<String>> p, Member me) {
		List<String> paths = p.get("path[]");
		if (paths == null || !uploads.containsKey(paths.get(0)) || !paths.get(0).startsWith("face/" + me.id + "_")) {
			return "-1";
		}
		if (!me.sign.equals(s(p, "sign"))) {
			return "-3";
		}
		me.face = base + "/files/" + paths.get(0);
		return "1";
	}

	private String checkEmail(Map<String, List<String>> p, Member me) {
		String email = s(p, "email");
		if (!email.contains("@")) {
			return "-1";
		}
		for (Member m : members.values()) {
			if (m != me && email.equalsIgnoreCase(m.email)) {
				return "-2";
			}
		}
		if (!email.equalsIgnoreCase(me.email)) {
			me.email = email;
			me.emailVerified = false;
		}
		if (!me.emailVerified) {
			me.confirm = UUID.randomUUID().toString().replace("-", "");
			System.out.println("mail to " + email + ": confirm at " + base + "/member_confirmemail?code=" + me.confirm);
		}
		return "0";
	}

	private String confirmEmail(String code) {
		for (Member m : members.values()) {
			if (code.equals(m.confirm)) {
				m.emailVerified = true;
				return "1";
			}
		}
		return "-1";
	}

	private JSONObject memberJson(Member m) {
		JSONObject o = obj();
		o.put("id", m.id);
		o.put("nick", m.nick);
		o.put("face", m.face);
		o.put("profile", m.profile);
		return o;
	}

	private String attentionList(Map<String, List<String>> p, Member me) {
		JSONArray a = new JSONArray();
		for (Member m : members.values()) {
			if (me.follows.contains(m.id)) {
				a.add(memberJson(m));
			}
		}
		return page(a, p, 15);
	}

	private String memberSearch(Map<String, List<String>> p) {
		String key = s(p, "search");
		JSONArray a = new JSONArray();
		for (Member m : members.values()) {
			if (!key.isEmpty() && (m.nick.contains(key) || m.name.contains(key))) {
				a.add(memberJson(m));
			}
		}
		return page(a, p, 30);
	}

	// ---------------------------------------------------------------- relations

	private String relation(Map<String, List<String>> p, Member me) {
		String action = s(p, "action");
		String cls = s(p, "class");
		boolean on = !s(p, "type").equals("0");
		int id = i(p, "id", -1);
		if (action.equals("attention") && cls.equals("member")) {
			if (!members.containsKey(id) || id == me.id) {
				return "-1";
			}
			if (on) {
				me.follows.add(id);
			} else {
				me.follows.remove(id);
			}
			return "1";
		}
		if (action.equals("praise")) {
			Set<Integer> likes = null;
			if (cls.equals("comment")) {
				for (Comment c : comments) {
					if (c.id == id) {
						likes = c.likes;
					}
				}
			} else if (cls.equals("trend")) {
				for (Trend t : trends) {
					if (t.id == id) {
						likes = t.likes;
					}
				}
			}
			if (likes == null) {
				return "-1";
			}
			if (on) {
				likes.add(me.id);
			} else {
				likes.remove(me.id);
			}
			return "1";
		}
		Item it = items.get(id);
		if (it == null) {
			return "-1";
		}
		if (action.equals("collect")) {
			me.collects.remove((Integer) id);
			if (on) {
				me.collects.add(0, id);
			}
		} else if (action.equals("favorite")) {
			if (on && it.favorites.add(me.id)) {
				trend(me.id, "favorite", "", it.model, id);
			} else if (!on) {
				it.favorites.remove(me.id);
			}
		} else if (action.equals("view")) {
			me.views.remove((Integer) id);
			me.views.add(0, id);
			it.hits++;
			trend(me.id, "view", "", it.model, id);
		} else {
			return "-1";
		}
		return "1";
	}

	// ---------------------------------------------------------------- lists of items

	private String searchList(Map<String, List<String>> p, Member me) {
		String model = s(p, "model");
		String key = s(p, "keywords");
		List<Item> list = new ArrayList<Item>();
		for (Item it : items.values()) {
			if (!it.model.equals(model)
					|| (!s(p, "type").isEmpty() && !it.tags.contains(i(p, "type", -1)))
					|| (!s(p, "zone").isEmpty() && it.zone != i(p, "zone", -1))
					|| (!s(p, "attr").isEmpty() && it.attr != i(p, "attr", -1))
					|| (i(p, "sale", 0) > 0 && it.sale != i(p, "sale", 0))
					|| (!key.isEmpty() && !(it.title.contains(key) || it.description.contains(key)
							|| tagNames(it).contains(key)))) {
				continue;
			}
			list.add(it);
		}
		if (!key.isEmpty() && !list.isEmpty()) {
			searched.put(key, searched.containsKey(key) ? searched.get(key) + 1 : 1);
		}
		sort(list, s(p, "order"), !s(p, "direction").equals("0"));
		JSONArray a = new JSONArray();
		for (Item it : list) {
			a.add(itemJson(it, me));
		}
		return page(a, p, 15);
	}

	private void sort(List<Item> list, final String order, final boolean desc) {
		if (order.equals("random")) {
			Collections.shuffle(list, new Random());
			return;
		}
		Collections.sort(list, new Comparator<Item>() {
			@Override
			public int compare(Item a, Item b) {
				double x, y;
				if (order.equals("hits")) {
					x = a.hits;
					y = b.hits;
				} else if (order.equals("like")) {
					x = a.favorites.size();
					y = b.favorites.size();
				} else if (order.equals("score")) {
					x = a.score();
					y = b.score();
				} else {
					x = a.time;
					y = b.time;
				}
				return desc ? Double.compare(y, x) : Double.compare(x, y);
			}
		});
	}

	private String searchHot(Map<String, List<String>> p) {
		List<String> words = new ArrayList<String>(searched.keySet());
		Collections.sort(words, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return searched.get(b) - searched.get(a);
			}
		});
		for (String t : tags.values()) {
			if (!words.contains(t)) {
				words.add(t);
			}
		}
		JSONArray a = new JSONArray();
		for (int k = 0; k < words.size() && k < i(p, "count", 10); k++) {
			a.add(words.get(k));
		}
		return a.toJSONString();
	}

	private String tagList(String name, String type) {
		JSONObject o = obj();
		for (Map.Entry<Integer, String> e : tags.entrySet()) {
			if (tagModel.get(e.getKey()).equals(type.equals("zone") ? "zone" : name)) {
				o.put(String.valueOf(e.getKey()), e.getValue());
			}
		}
		return o.isEmpty() ? "-1" : o.toJSONString();
	}

	private String focusPic(Map<String, List<String>> p, Member me) {
		JSONArray a = new JSONArray();
		for (Item it : items.values()) {
			if (it.model.equals(s(p, "name")) && it.attr == 2 && a.size() < 3) {
				a.add(itemJson(it, me));
			}
		}
		return a.toJSONString();
	}

	private String related(Map<String, List<String>> p, Member me) {
		Item it = item(p, null);
		if (it == null) {
			return "-1";
		}
		List<Item> list = new ArrayList<Item>();
		for (Item o : items.values()) {
			if (o != it && o.model.equals(it.model) && !Collections.disjoint(o.tags, it.tags)) {
				list.add(o);
			}
		}
		for (Item o : items.values()) {
			if (o != it && o.model.equals(it.model) && !list.contains(o)) {
				list.add(o);
			}
		}
		JSONArray a = new JSONArray();
		for (Item o : list) {
			a.add(itemJson(o, me));
		}
		return page(a, p, 6);
	}

	private String myItems(Map<String, List<String>> p, Member me, String model) {
		Member who = members.get(i(p, "id", me == null ? -1 : me.id));
		if (who == null) {
			return "-2";
		}
		String type = s(p, "type").isEmpty() ? "pub" : s(p, "type");
		List<Item> list = new ArrayList<Item>();
		if (type.equals("pub")) {
			for (Item it : items.values()) {
				if (it.pubid == who.id) {
					list.add(it);
				}
			}
		} else {
			for (Integer id : type.equals("view") ? who.views : who.collects) {
				list.add(items.get(id));
			}
		}
		JSONArray a = new JSONArray();
		for (Item it : list) {
			if (it.model.equals(model) || (model.equals("video") && it.model.equals("drama"))) {
				a.add(itemJson(it, me));
			}
		}
		return page(a, p, 15);
	}

	// ---------------------------------------------------------------- details and files

	private String info(String model, Map<String, List<String>> p, Member me) {
		Item it = item(p, model.equals("tutorial") ? "tutorials" : model);
		if (it == null) {
			return "-1";
		}
		JSONObject o = itemJson(it, me);
		publisher(o, it.pubid);
		o.put("url", base + "/share/" + it.model + "/" + it.id + ".html");
		o.put("year", it.year);
		o.put("introduction", it.description);
		o.put("directors", it.directors);
		o.put("writers", it.writers);
		o.put("actors", it.actors);
		o.put("myfavorite", me != null && it.favorites.contains(me.id) ? 1 : 0);
		o.put("mylike", me != null && it.favorites.contains(me.id) ? 1 : 0);
		o.put("content", it.content);
		if (model.equals("video")) {
			o.put("playurl", playurl("video/" + it.id));
		} else if (model.equals("drama")) {
			o.put("status", it.status);
			o.put("hastrailer", 0);
			JSONArray eps = new JSONArray();
			for (int k = 1; k <= it.episodes; k++) {
				eps.add(k);
			}
			o.put("episodes", eps);
		} else if (model.equals("screenplay")) {
			o.put("synopsis", it.description);
			o.put("character", it.actors);
			o.put("timelong", it.timelong);
		}
		return o.toJSONString();
	}

	private String videoFile(Map<String, List<String>> p) {
		Item it = item(p, "video");
		return it == null ? "-1" : playurl("video/" + it.id).toJSONString();
	}

	private String dramaFile(Map<String, List<String>> p) {
		Item it = item(p, "drama");
		if (it == null) {
			return "-1";
		}
		JSONObject o = obj();
		for (int k = 1; k <= it.episodes; k++) {
			o.put(String.valueOf(k), playurl("drama/" + it.id + "_" + k));
		}
		return o.toJSONString();
	}

	private String dramaVideo(Map<String, List<String>> p) {
		Item it = item(p, "drama");
		int ep = i(p, "episode", 1);
		if (it == null || ep < 1 || ep > it.episodes) {
			return "-1";
		}
		JSONObject o = obj();
		o.put("id", ep);
		o.put("playurl", playurl("drama/" + it.id + "_" + ep));
		return o.toJSONString();
	}

	private String videoScore(Map<String, List<String>> p, Member me) {
		Item it = item(p, null);
		double score;
		try {
			score = Double.parseDouble(s(p, "score"));
		} catch (NumberFormatException e) {
			score = 0;
		}
		if (it == null || score <= 0) {
			return "-1";
		}
		it.scoreSum += Math.min(score, 10);
		it.scoreCount++;
		return String.valueOf(it.score());
	}

	private String entryInfo(Map<String, List<String>> p) {
		Item it = item(p, s(p, "entrytype"));
		if (it == null) {
			return "-1";
		}
		JSONObject o = obj();
		o.put("title", it.title);
		o.put("info", it.description);
		o.put("img", img(it.model, it.id));
		o.put("score", it.score());
		return o.toJSONString();
	}

	// ---------------------------------------------------------------- comments

	private String commentList(Map<String, List<String>> p, Member me) {
		int type = i(p, "type", 0) == 34 ? 35 : i(p, "type", 0);
		int target = i(p, "id", -1);
		JSONArray all = new JSONArray();
		for (int k = comments.size() - 1; k >= 0; k--) {
			Comment c = comments.get(k);
			if (c.type == type && c.target == target) {
				Member m = members.get(c.member);
				JSONObject o = obj();
				o.put("coid", c.id);
				o.put("id", m.id);
				o.put("face", m.face);
				o.put("nick", m.nick);
				o.put("content", c.content);
				o.put("like", c.likes.size());
				o.put("mypraise", me != null && c.likes.contains(me.id) ? 1 : 0);
				o.put("time", c.time);
				all.add(o);
			}
		}
		JSONObject o = obj();
		o.put("count", all.size());
		o.put("list", pageArray(all, p, 15));
		return o.toJSONString();
	}

	private String commentAdd(Map<String, List<String>> p, Member me) {
		if (s(p, "content").isEmpty() || i(p, "id", -1) < 0 || i(p, "type", -1) < 0) {
			return "-1";
		}
		return String.valueOf(comment(i(p, "type", 0), i(p, "id", 0), me.id, s(p, "content")).id);
	}

	private String commentDelete(Map<String, List<String>> p, Member me) {
		for (Comment c : comments) {
			if (c.id == i(p, "id", -1)) {
				if (c.member != me.id) {
					return "-3";
				}
				comments.remove(c);
				return "0";
			}
		}
		return "-1";
	}

	// ---------------------------------------------------------------- trends

	private String trendList(Map<String, List<String>> p, Member me, Member who) {
		JSONArray a = new JSONArray();
		for (int k = trends.size() - 1; k >= 0; k--) {
			Trend t = trends.get(k);
			if (who != null && t.member != who.id) {
				continue;
			}
			int count = 0;
			for (Comment c : comments) {
				if (c.type == 35 && c.target == t.id) {
					count++;
				}
			}
			JSONObject o = obj();
			o.put("id", t.id);
			publisher(o, t.member);
			o.put("actiontype", t.actiontype);
			o.put("content", t.content);
			o.put("time", t.time);
			o.put("likecount", t.likes.size());
			o.put("commentcount", count);
			o.put("mypraise", me != null && t.likes.contains(me.id) ? 1 : 0);
			o.put("entrytype", t.entrytype);
			o.put("entryid", t.entryid);
			a.add(o);
		}
		return page(a, p, 15);
	}

	private String myTrend(Map<String, List<String>> p, Member me) {
		Member who = members.get(i(p, "id", me == null ? -1 : me.id));
		return who == null ? "-2" : trendList(p, me, who);
	}

	private String trendAdd(Map<String, List<String>> p, Member me) {
		String cls = s(p, "class");
		if (cls.isEmpty()) {
			if (s(p, "content").isEmpty()) {
				return "-1";
			}
			return String.valueOf(trend(me.id, null, s(p, "content"), null, 0).id);
		}
		Item it = item(p, cls);
		if (it == null) {
			return "-1";
		}
		return String.valueOf(trend(me.id, s(p, "type").isEmpty() ? "share" : s(p, "type"), s(p, "content"), cls, it.id).id);
	}

	private String trendDelete(Map<String, List<String>> p, Member me) {
		for (Trend t : trends) {
			if (t.id == i(p, "id", -1)) {
				if (t.member != me.id) {
					return "-3";
				}
				trends.remove(t);
				return "0";
			}
		}
		return "-1";
	}

	// ---------------------------------------------------------------- letters

	private String messageList(Map<String, List<String>> p, Member me) {
		Map<Integer, Letter> last = new LinkedHashMap<Integer, Letter>();
		for (int k = letters.size() - 1; k >= 0; k--) {
			Letter l = letters.get(k);
			int other = l.from == me.id ? l.to : l.from;
			if ((l.from == me.id || l.to == me.id) && !l.deletedBy.contains(me.id) && !last.containsKey(other)) {
				last.put(other, l);
			}
		}
		JSONArray a = new JSONArray();
		for (Map.Entry<Integer, Letter> e : last.entrySet()) {
			JSONObject o = memberJson(members.get(e.getKey()));
			o.put("content", e.getValue().content);
			o.put("time", e.getValue().time);
			a.add(o);
		}
		return page(a, p, 15);
	}

	private String messageDialog(Map<String, List<String>> p, Member me) {
		int other = i(p, "id", -1);
		JSONArray a = new JSONArray();
		for (Letter l : letters) {
			if ((l.from == me.id || l.to == me.id) && !l.deletedBy.contains(me.id)
					&& (other < 0 || l.from == other || l.to == other)) {
				JSONObject o = obj();
				o.put("id", l.id);
				o.put("pubid", l.from);
				o.put("content", l.content);
				o.put("time", l.time);
				JSONObject info = memberJson(members.get(l.from));
				info.put("content", l.content);
				o.put("infobean", info);
				a.add(o);
			}
		}
		if (s(p, "direction").equals("1")) {
			Collections.reverse(a);
		}
		return page(a, p, 15);
	}

	private String messageSend(Map<String, List<String>> p, Member me) {
		Member to = members.get(i(p, "id", -1));
		if (to == null || to == me || s(p, "content").isEmpty()) {
			return "-1";
		}
		return String.valueOf(letter(me.id, to.id, s(p, "content")).id);
	}

	private String messageDelete(Map<String, List<String>> p, Member me) {
		int id = i(p, "id", -1);
		if (id < 0) {
			return "-4";
		}
		for (Letter l : letters) {
			if (l.id == id) {
				if (l.from != me.id && l.to != me.id) {
					return "-5";
				}
				l.deletedBy.add(me.id);
				return "0";
			}
		}
		return "-4";
	}

	// ---------------------------------------------------------------- feedback and version

	private String feedback(Map<String, List<String>> p, Member me) {
		if (!s(p, "token").isEmpty() && me == null) {
			return "-2";
		}
		if (s(p, "content").isEmpty()) {
			return "-1";
		}
		Feedback f = new Feedback();
		f.id = feedbacks.size() + 1;
		f.member = me == null ? 0 : me.id;
		f.content = s(p, "content");
		f.info = s(p, "info");
		f.time = (int) (System.currentTimeMillis() / 1000);
		feedbacks.add(f);
		return String.valueOf(f.id);
	}

	/** 比较两个版本号 a.b.c，a 比 b 新时大于 0 */
	static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int k = 0; k < Math.max(x.length, y.length); k++) {
			int d = (k < x.length ? num(x[k]) : 0) - (k < y.length ? num(y[k]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private String appVersion(String path, Map<String, List<String>> p) {
		if (!path.equals("/android/app_version")) {
			return "-1";
		}
		String latest = VERSIONS[VERSIONS.length - 1];
		String asked = s(p, "version");
		if (!asked.isEmpty() && !Arrays.asList(VERSIONS).contains(asked)) {
			return "-2";
		}
		JSONObject o = obj();
		o.put("platform", "android");
		o.put("version", latest);
		o.put("islatest", asked.isEmpty() || compareVersion(latest, asked) > 0 ? 1 : 0);
		o.put("url", base + "/files/app/oa-" + latest + ".apk");
		o.put("description", "修复了已知问题");
		return o.toJSONString();
	}
}
