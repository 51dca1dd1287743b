/*
 * Formats Unix timestamps given in seconds, as strings or ints, into date and time text in the
 * device's default time zone.
 */
package com.braretec.oa.share2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示：接口返回的时间是秒
 */
public class TimeUtils {

	private static String format(String pattern, long seconds) {
		return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
	}

	/** 私信时间，如 2014-05-06 12:30 */
	public static String getStringTime(String seconds) {
		// Long.parseLong throws NumberFormatException on a non-numeric string.
		return format("yyyy-MM-dd HH:mm", Long.parseLong(seconds));
	}

	/** 动态时间，如 05-06 12:30 */
	public static String getStringTimeDM(String seconds) {
		return format("MM-dd HH:mm", Long.parseLong(seconds));
	}

	/** 发布日期，如 2014-05-06 */
	public static String getStringTimePublished(int seconds) {
		return format("yyyy-MM-dd", seconds);
	}
}
