/*
 * Keeps small app values in Android SharedPreferences through the application context in
 * JXApplication.context, giving each value or list its own private preferences file named after
 * its key. Single values such as tokens, the user ID, the signature and the message are read back
 * with a default of an empty string or -1. Lists are stored as indexed entries: title arrays use a
 * separately saved count plus keys "0", "1" and so on, while ID and title lists use keys storeKey
 * plus index and are read until the first missing entry. Every save commits synchronously, and the
 * booleans returned reflect only the input checks, never the commit result.
 */
package com.braretec.oa.share2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.braretec.oa.jxapp.JXApplication;

import java.util.LinkedList;

public class PreferenceHelper {

	/**
	 * Reads the count that putStoredCount wrote under storeKey in the file of the same name; 0
	 * when nothing was saved.
	 */
	private static int getStoredCount(String storeKey) {
		SharedPreferences sharePrefs = JXApplication.context
				.getSharedPreferences(storeKey, Context.MODE_PRIVATE);
		return sharePrefs.getInt(storeKey, 0);
	}

	/**
	 * Stores the count under a key equal to the file name, beside the digit-keyed titles that
	 * saveTeachingIndecatorTitles writes into the same file; returns true whatever commit reports.
	 */
	private static boolean putStoredCount(int tileListNum, String storeKey) {
		SharedPreferences prefsWriter = JXApplication.context
				.getSharedPreferences(storeKey, Context.MODE_PRIVATE);
		Editor editor = prefsWriter.edit();
		editor.putInt(storeKey, tileListNum);
		editor.commit();
		return true;
	}

	public static String getAccessToken(String auth) {
		SharedPreferences prefs = JXApplication.context.getSharedPreferences(auth,
				Context.MODE_PRIVATE);
		// Pairs with saveAccessToken: one file per auth name, always under key accesstoken; an
		// empty string when nothing was saved.
		return prefs.getString("accesstoken", "");
	}

	public static String getEditTextMessage(String message) {
		SharedPreferences prefs = JXApplication.context.getSharedPreferences(
				"message", Context.MODE_PRIVATE);
		return prefs.getString("message", "");
	}

	public static String getMovieLog(String logUrl) {
		SharedPreferences prefs = JXApplication.context.getSharedPreferences(logUrl,
				Context.MODE_PRIVATE);
		// Looks up key logUrl inside the file named logUrl, giving an empty string when absent.
		return prefs.getString(logUrl, "");
	}

	/**
	 * 获取指示器标题数组
	 * 
	 * @param keyword
	 *            存储标识
	 * @return 指示器标题数组，没有则返回null
	 */
	public static String[] getTeachingIndecatorTitles(String keyword) {
		// The saved count decides how many entries are read, so titles left from a longer earlier
		// save stay hidden: with a count of 3 only keys "0", "1" and "2" are read.
		int storedCount = getStoredCount(keyword);
		SharedPreferences prefs = JXApplication.context.getSharedPreferences(keyword,
				Context.MODE_PRIVATE);
		String[] strings = new String[storedCount];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = prefs.getString(i + "", "");
		}
		// A count of 0 (never saved) yields null rather than an empty array, so callers must check
		// for null.
		if (strings.length > 0) {
			return strings;
		}
		return null;
	}

	/**
	 * 根据storeKey获取保存的ID集合
	 * 
	 * @param storeKey
	 *            存储标识
	 * @return ID集合
	 */
	public static LinkedList getTitleListInteger(String storeKey) {
		LinkedList linkedList = new LinkedList();//用保存获取到的值
		SharedPreferences sharePrefs = JXApplication.context
				.getSharedPreferences(storeKey, Context.MODE_PRIVATE);
		int value = 0;
		int i = 0;
		// Reads storeKey+0, storeKey+1 and so on, stopping at the first value that is not
		// positive; a missing key gives the default 0. Example with storeKey "tab": tab0=7,
		// tab1=4, tab2 missing gives [7, 4]. A saved ID of 0 or below therefore ends the list
		// early.
		do {
			value = sharePrefs.getInt(storeKey + i, 0);
			if (value > 0) {
				linkedList.add(Integer.valueOf(value));
			}
			i++;
		} while (value > 0);
		return linkedList;
	}

	/**
	 * 根据storeKey获取保存的标题集合
	 * 
	 * @param storeKey
	 *            存储标识
	 * @return 标题集合
	 */
	public static LinkedList getTitleListStrng(String storeKey) {
		int i = 0;
		String value = "";
		LinkedList linkedList = new LinkedList();//用保存获取到的值
		SharedPreferences sharePrefs = JXApplication.context
				.getSharedPreferences(storeKey, Context.MODE_PRIVATE);
		// Same indexed scan as getTitleListInteger, ending at the first missing or empty string,
		// so an empty title in the middle cuts the list short.
		do {
			value = sharePrefs.getString(storeKey + i, "");
			if (!TextUtils.isEmpty(value)) {
				linkedList.add(value);
			}
			i++;
		} while (!TextUtils.isEmpty(value));
		return linkedList;
	}

	/**
	 * 获取用户Token
	 * 
	 * @return 用户Token
	 */
	public static String getToken() {
		SharedPreferences prefs = JXApplication.context.getSharedPreferences(
				"usertoken", Context.MODE_PRIVATE);
		return prefs.getString("usertoken", "");
	}

	/**
	 * 获取用户ID
	 * 
	 * @return 用户ID
	 */
	public static int getUserId() {
		SharedPreferences prefs = JXApplication.context.getSharedPreferences(
				"userId", Context.MODE_PRIVATE);
		// -1 marks a user ID that was never saved.
		return prefs.getInt("userId", -1);
	}

	/**
	 * 获取用户个性签名
	 * 
	 * @return 个性签名
	 */
	public static String getUserSign() {
		SharedPreferences prefs = JXApplication.context.getSharedPreferences(
				"userSign", Context.MODE_PRIVATE);
		return prefs.getString("userSign", "");
	}

	public static void saveAccessToken(String token, String auth) {
		SharedPreferences prefsWriter = JXApplication.context
				.getSharedPreferences(auth, Context.MODE_PRIVATE);
		Editor editor = prefsWriter.edit();
		editor.putString("accesstoken", token);
		editor.commit();
	}

	public static boolean saveEditTextMessage(String string) {
		SharedPreferences prefsWriter = JXApplication.context
				.getSharedPreferences("message", Context.MODE_PRIVATE);
		Editor editor = prefsWriter.edit();
		editor.putString("message", string);
		editor.commit();
		return true;
	}

	public static void saveMovieLog(String log, String logUrl) {
		SharedPreferences prefsWriter = JXApplication.context
				.getSharedPreferences(logUrl, Context.MODE_PRIVATE);
		Editor editor = prefsWriter.edit();
		editor.putString(log, log);
		editor.commit();
	}

	/**
	 * 保存指示器标题数组
	 * 
	 * @param strings
	 *            标题集合
	 * @param keyword
	 *            存储标识
	 * @return true为保存成功；集合为空则返回false
	 */
	public static boolean saveTeachingIndecatorTitles(LinkedList strings,
			String keyword) {
		// Null or empty input writes nothing and returns false, leaving any earlier titles and
		// count in place.
		if (strings != null && strings.size() > 0) {
			// The count is committed in its own edit before the titles are written to the same
			// file.
			putStoredCount(strings.size(), keyword);
			SharedPreferences prefsWriter = JXApplication.context
					.getSharedPreferences(keyword, Context.MODE_PRIVATE);
			Editor editor = prefsWriter.edit();
			for (int i = 0; i < strings.size(); i++) {
				// Keys are the bare indexes "0", "1" and so on; elements must be Strings or the
				// cast throws ClassCastException.
				editor.putString(i + "", (String) strings.get(i));
			}
			editor.commit();
			return true;
		}
		return false;
	}

	/**
	 * 根据storeKey存储ID集合
	 * 
	 * @param selectedTitles
	 *            ID集合
	 * @param storeKey
	 *            存储标识
	 * @return true为保存成功；集合为null则返回false
	 */
	public static boolean saveTitleListInteger(LinkedList selectedTitles,
			String storeKey) {
		SharedPreferences sharePrefs = JXApplication.context
				.getSharedPreferences(storeKey, Context.MODE_PRIVATE);
		if (selectedTitles != null) {
			SharedPreferences.Editor editor = sharePrefs.edit();
			for (int i = 0; i < selectedTitles.size(); i++) {
				// Elements must be Integer objects; the cast and unboxing throw on other types or
				// on null. Keys are storeKey plus index, for example ids0, ids1.
				editor.putInt(storeKey + i, (Integer) selectedTitles.get(i));
			}
			// Removing the entry just past the last one makes getTitleListInteger stop at the new
			// length: saving 2 IDs over an old list of 4 removes storeKey2, so the scan ends after
			// storeKey1 even though storeKey3 remains.
			editor.remove(storeKey + selectedTitles.size());
			editor.commit();
			return true;
		}
		return false;
	}

	/**
	 * 根据storeKey存储标题集合
	 * 
	 * @param selectedTitles
	 *            标题集合
	 * @param storeKey
	 *            存储标识
	 * @return true为保存成功；集合为null则返回false
	 */
	public static boolean saveTitleListString(LinkedList selectedTitles,
			String storeKey) {
		SharedPreferences sharePrefs = JXApplication.context
				.getSharedPreferences(storeKey, Context.MODE_PRIVATE);
		if (selectedTitles != null) {
			SharedPreferences.Editor editor = sharePrefs.edit();
			for (int i = 0; i < selectedTitles.size(); i++) {
				editor.putString(storeKey + i, (String) selectedTitles.get(i));
			}
			// Same terminator removal as saveTitleListInteger, so getTitleListStrng stops after
			// the new last title.
			editor.remove(storeKey + selectedTitles.size());
			editor.commit();
			return true;
		}
		return false;
	}

	/**
	 * 保存用户Token
	 * 
	 * @param userToken
	 *            用户Token
	 * @return 总是返回true
	 */
	public static boolean saveToken(String userToken) {
		SharedPreferences prefsWriter = JXApplication.context
				.getSharedPreferences("usertoken", Context.MODE_PRIVATE);
		Editor editor = prefsWriter.edit();
		editor.putString("usertoken", userToken);
		editor.commit();
		return true;
	}

	/**
	 * 保存用户ID
	 * 
	 * @param userId
	 *            用户ID
	 * @return 总是返回true
	 */
	public static boolean saveUserId(int userId) {
		SharedPreferences prefsWriter = JXApplication.context
				.getSharedPreferences("userId", Context.MODE_PRIVATE);
		Editor editor = prefsWriter.edit();
		editor.putInt("userId", userId);
		editor.commit();
		return true;
	}

	/**
	 * 保存用户个性签名
	 * 
	 * @param userSign
	 *            用户个性签名
	 * @return 总是返回true
	 */
	public static boolean saveUserSign(String userSign) {
		SharedPreferences prefsWriter = JXApplication.context
				.getSharedPreferences("userSign", Context.MODE_PRIVATE);
		Editor editor = prefsWriter.edit();
		editor.putString("userSign", userSign);
		editor.commit();
		return true;
	}
}
