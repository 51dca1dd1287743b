/*
 * Static Android helpers: storage and network checks, date and title formatting, focus and soft
 * keyboard control, list-view height sizing, and read/save wrappers around the DatabaseManager
 * singleton. Each save wrapper clears the cache for its key and then inserts the new data, so a
 * later read with the same key gets the latest saved set. The drama book, search history, teaching
 * and user caches use fixed keys, while the banner, short drama and short movie caches take the
 * key from the caller. The only shared state is the static date formatter.
 */
package com.braretec.oa.share2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.activity.LoginUserAty;
import com.braretec.oa.bean.UserBean;
import com.braretec.oa.database.DatabaseManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 *CommonUtils
 * 通用工具类
 */
public class CommonUtils {
	/**
	 * Shared by every formatDateTime call; the pattern drops the year and uses a 24-hour clock in
	 * the default time zone, so a timestamp at 14:05 on 3 March formats as "03-03 14:05".
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * 检测SDCARD是否存在
	 *
	 * @return true if has aleady mount to use. false if it's not exits.
     */
	public static boolean checkSDCard() {
		String str = Environment.getExternalStorageState();
		// Only the fully mounted state counts; a card mounted read-only reports a different state
		// string and gives false.
		return str.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 把日期格式化为纯数字
	 *
	 * @param paramLong
	 *            传入long类型日期值
	 * @return
	 */
	public static String formatDateTime(long paramLong) {
		// Zero is treated as "no date" and gives an empty string, not the formatted epoch.
		if (0L == paramLong) {
			return "";
		}
		return dateFormat.format(new Date(paramLong));
	}

	/**
	 * 从SQLITE中获取banner数据
	 *
	 * @param paramActivity
	 * @param paramString
	 * @return
	 */
	public static ArrayList getBannerSQlite(Activity paramActivity, String paramString) {
		// The cast to ArrayList is checked at run time, so getBanners must return an ArrayList or
		// a ClassCastException is thrown.
		return (ArrayList) DatabaseManager.getInstance(paramActivity).getBanners(paramString);
	}

	/**
	 * 从数据库中获取讲故事列表
	 *
	 * @param paramActivity
	 * @return
	 */
	public static LinkedList getDramaBookSQlite(Activity paramActivity) {
		return DatabaseManager.getInstance(paramActivity).getDramaBookListView("DRAMA_BOOK_LISTVIEW");
	}

	/**
	 * 获取IMEI（已停用，始终返回null）
	 *
	 * @param paramContext
     * @return
     */
	public static String getIMEI(Context paramContext) {
		return null;
	}

	/**
	 * 获取搜索历史关键词
	 *
	 * @param paramActivity
	 * @return
	 */
	public static LinkedList getSearchHistory(Activity paramActivity) {
		return DatabaseManager.getInstance(paramActivity).getSearchHistory("SEARCH_CACHE_HISTORY");
	}

	/**
	 * 从sqlite数据库中获取短品数据
	 *
	 * @param paramActivity
	 * @param paramString
	 * @return
	 */
	public static ArrayList getShortDramaSQlite(Activity paramActivity, String paramString) {
		return (ArrayList) DatabaseManager.getInstance(paramActivity).getShortDrama(paramString);
	}

	/**
	 * 从SQLITE中获取短影视数据
	 *
	 * @param paramActivity
	 * @param paramString
	 * @return
	 */
	public static ArrayList getShortMovieSQlite(Activity paramActivity, String paramString) {
		return (ArrayList) DatabaseManager.getInstance(paramActivity).getShortMovie(paramString);
	}

	/**
	 * 切割标题，如果标题长度大于5，切割至5
	 *
	 * @param paramString
	 * @return
	 */
	public static String getSubStringTitleMethod(String paramString) {
		// Length counts UTF-16 chars: "abcdefg" becomes "abcde..." (8 chars), while titles of five
		// chars or fewer come back unchanged; a null title throws NullPointerException.
		if (paramString.length() > 5) {
			paramString = paramString.substring(0, 5) + "...";
		}
		return paramString;
	}

	/**
	 * 从数据库中获取备课实体列表
	 *
	 * @param paramActivity
	 * @return
	 */
	public static LinkedList getTeachBeanSQlite(Activity paramActivity) {
		return DatabaseManager.getInstance(paramActivity).getTeachingListView("TEACHING_LISTVIEW_RECOMMENT");
	}

	/**
	 * 从SQLITE中获取用户实体类
	 *
	 * @param paramActivity
	 * @return
	 */
	public static UserBean getUserSQlite(Activity paramActivity) {
		return DatabaseManager.getInstance(paramActivity).getUserInfo("USER_INFO");
	}

	/**
	 * 检测网络是否连接
	 *
	 * @param paramContext
	 * @return
	 */
	public static boolean isNetWorkConnected(Context paramContext) {
		try {
			boolean flag;
			// "connectivity" is the value of Context.CONNECTIVITY_SERVICE; a null context throws
			// here and ends in the catch block.
			NetworkInfo networkInfo = ((ConnectivityManager) paramContext
					.getSystemService("connectivity"))
					.getActiveNetworkInfo();
			// A null NetworkInfo means there is no active network; only this branch shows the
			// toast, so each false result from it also notifies the user.
			if (networkInfo == null || !networkInfo.isAvailable()) {
				flag = false;
				Toast.makeText(paramContext, "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
			} else {
				flag = true;
			}
			return flag;
		} catch (Exception e) {
			// The catch takes any exception, not just a null context, and reports it as false.
			Log.e("isNetWork", "this occurs an error. context is null");
			return false;
		}
	}

	/**
	 * 是否没有可用数据：空串、错误码（以"-"开头）、"error"（请求失败）或"[]"时返回true
	 *
	 * @param paramString
	 * @return
	 */
	public static boolean isStringDataEmpety(String paramString) {
		// TextUtils.isEmpty runs first so null never reaches startsWith; for example "", "-1",
		// "ERROR" and "[]" give true, while "[{}]" and "0" give false.
		return TextUtils.isEmpty(paramString)
				|| (paramString.startsWith("-"))
				|| ("error".equalsIgnoreCase(paramString))
				|| (paramString.startsWith("[]"));

	}

	/**
	 * 让参数view都获得焦点，并输入状态
	 *
	 * @param paramView
	 */
	public static void requstFocusMethod(View paramView) {
		// In touch mode requestFocus only succeeds for views that are focusable in touch mode, so
		// both flags are set before the request.
		paramView.setFocusable(true);
		paramView.setFocusableInTouchMode(true);
		paramView.requestFocus();
	}

	/**
	 * 保存广告图片数据到SQLITE中
	 *
	 * @param paramActivity
	 * @param paramList
	 * @param paramString
	 */
	public static void saveBannerSQlite(Activity paramActivity, List paramList, String paramString) {
		// The clear has to run before the insert; in the other order the newly saved banners would
		// be wiped.
		DatabaseManager.getInstance(paramActivity).clearBanners(paramString);
		DatabaseManager.getInstance(paramActivity).insertBanners(paramList, paramString);
	}

	/**
	 * 保存讲故事实体类列表到SQLITE
	 *
	 * @param paramActivity
	 * @param paramLinkedList
     */
	public static void saveDramaBookSQlite(Activity paramActivity,
			LinkedList paramLinkedList) {
		DatabaseManager.getInstance(paramActivity).clearDramaBookListView(
				"DRAMA_BOOK_LISTVIEW");
		DatabaseManager.getInstance(paramActivity)
				.insertDramaBookListView(paramLinkedList, "DRAMA_BOOK_LISTVIEW");
	}

	/**
	 * 保存搜索关键词到SQLITE数据库中
	 *
	 * @param paramActivity
	 * @param paramLinkedList
	 */
	public static void saveSearchHistory(Activity paramActivity, LinkedList paramLinkedList) {
		DatabaseManager.getInstance(paramActivity).clearSearchHistory("SEARCH_CACHE_HISTORY");
		DatabaseManager.getInstance(paramActivity).insertSearchHistory(paramLinkedList, "SEARCH_CACHE_HISTORY");
	}

	/**
	 * 保存短品到SQLITE数据库中
	 *
	 * @param paramActivity
	 * @param paramList
	 * @param paramString
     */
	public static void saveShortDramaSQlite(Activity paramActivity, List paramList, String paramString) {
		DatabaseManager.getInstance(paramActivity).clearShortDrama(paramString);
		DatabaseManager.getInstance(paramActivity).insertShortDrama(paramList, paramString);
	}

	/**
	 * 保存短影视到SQLITE数据库中
	 *
	 * @param paramActivity
	 * @param paramArrayList
	 * @param paramString
	 */
	public static void saveShortMovieSQlite(Activity paramActivity,
			ArrayList paramArrayList, String paramString) {
		DatabaseManager.getInstance(paramActivity).clearShortMovie(paramString);
		DatabaseManager.getInstance(paramActivity)
				.insertShortMovie(paramArrayList, paramString);
	}

	/**
	 * 保存备课实体类列表到数据库中
	 *
	 * @param paramActivity
	 * @param paramLinkedList
     */
	public static void saveTeachBeanSQlite(Activity paramActivity, LinkedList paramLinkedList) {
		DatabaseManager.getInstance(paramActivity).clearTeachingListView("TEACHING_LISTVIEW_RECOMMENT");
		DatabaseManager.getInstance(paramActivity).insertTeachingListView(paramLinkedList, "TEACHING_LISTVIEW_RECOMMENT");
	}

	/**
	 * 保存用户信息到SQLITE数据库中
	 *
	 * @param paramActivity
	 * @param paramUserBean
     */
	public static void saveUserSQlite(Activity paramActivity, UserBean paramUserBean) {
		DatabaseManager.getInstance(paramActivity).clearUserInfo("USER_INFO");
		DatabaseManager.getInstance(paramActivity).insertUserInfo(paramUserBean, "USER_INFO");
	}

	/**
	 * 动态测量listview的高度
	 *
	 * @param paramListView
	 */
	public static void setListViewHeightBasedOnChildren(ListView paramListView) {
		ListAdapter localListAdapter = paramListView.getAdapter();
		if (localListAdapter == null)
			return;
		// Sums the height of a fresh view for each adapter position; convertView is null so no
		// recycled view is reused, and measure(0, 0) measures with UNSPECIFIED specs.
		int i = 0;
		for (int j = 0; j < localListAdapter.getCount(); ++j) {
			View localView = localListAdapter.getView(j, null, paramListView);
			localView.measure(0, 0);
			i += localView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams localLayoutParams = paramListView.getLayoutParams();
		// Dividers sit only between items: 3 items of 40px with a 1px divider give 120 + 1 * 2 =
		// 122. The list must already have layout params, for example from an inflated layout.
		localLayoutParams.height = i + paramListView.getDividerHeight() * (localListAdapter.getCount() - 1);
		paramListView.setLayoutParams(localLayoutParams);
	}

	/**
	 * 控制软件盘显示
	 *
	 * @param paramContext
	 * @param paramView
	 */
	public static void setSoftWareDisplay(Context paramContext, View paramView) {
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		InputMethodManager localInputMethodManager = (InputMethodManager) paramContext
				.getSystemService("input_method");
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly; the setSoftWareHide
		// overload that passes HIDE_NOT_ALWAYS will not close a keyboard opened here.
		localInputMethodManager.showSoftInput(paramView, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 控制软件盘隐藏
	 *
	 * @param paramActivity
	 */
	public static void setSoftWareHide(Activity paramActivity) {
		// Nothing happens when no view in the activity has focus, since the focused view supplies
		// the window token.
		if (((InputMethodManager) paramActivity.getSystemService("input_method"))
				.isActive() && paramActivity.getCurrentFocus() != null)
			((InputMethodManager) paramActivity
					.getSystemService("input_method")).hideSoftInputFromWindow(
					paramActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 控制软件盘的隐藏
	 *
	 * @param paramContext
	 * @param paramView
     */
	public static void setSoftWareHide(Context paramContext, View paramView) {
		InputMethodManager localInputMethodManager =
				(InputMethodManager) paramContext.getSystemService("input_method");
		// Flag 0 hides the keyboard even when it was shown with SHOW_FORCED; the view must be
		// attached for its window token to be non-null.
		if (localInputMethodManager.isActive())
			localInputMethodManager
					.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
	}

	/**
	 * 切割DramaBook的type，最多保留前三段
	 *
	 * @param paramString
	 * @return
	 */
	public static String subStringDramaBookType(String paramString) {
		// Keeps at most three slash-separated segments, the first two with their slash and the
		// third without: "a/b/c/d" gives "a/b/c", "a/b" stays "a/b", and "a/b/" stays "a/b/". A
		// null type throws NullPointerException at contains.
		Log.d("debug", "type>>" + paramString);
		StringBuffer localStringBuffer = new StringBuffer();
		int i;
		//样例：小学/语文/必修/一年级
		if (paramString.contains("/")) {
			i = paramString.indexOf("/");
			String s1 = paramString.substring(i + 1, paramString.length());
			localStringBuffer.append(paramString.substring(0, i + 1));
			//语文/必修/一年级
			if (s1.contains("/")) {
				i = s1.indexOf("/");
				String s2 = s1.substring(i + 1, s1.length());
				//语文/
				localStringBuffer.append(s1.substring(0, i + 1));
				//必修/一年级
				if (s2.contains("/")) {
					int k = s2.indexOf("/");
					localStringBuffer.append(s2.substring(0, k));
				} else if (s2.length() > 0) {
					localStringBuffer.append(s2);
				}
			} else if (s1.length() > 0) {
				localStringBuffer.append(s1);
			}
		} else if (paramString.length() > 0) {
			localStringBuffer.append(paramString);
		}
		return localStringBuffer.toString();
	}

	/**
	 * 到登录界面
	 *
	 * @param paramActivity
     */
	public static void toLoginOrRegisterOnWay(Activity paramActivity) {
		Intent localIntent = new Intent(paramActivity, LoginUserAty.class);
		localIntent.putExtra("tologin", "tologin");
		paramActivity.startActivity(localIntent);
		// Must follow startActivity directly so the custom enter and exit animations apply to this
		// transition.
		paramActivity.overridePendingTransition(R.anim.loadin_upfrom_enter, R.anim.loadin_upfrom_exit);
	}
}
