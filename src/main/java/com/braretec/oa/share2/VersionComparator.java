/*
 * Compares dotted version strings numerically, part by part. Separately, it builds cache
 * subdirectory paths under the download save path.
 */
package com.braretec.oa.share2;

import com.braretec.oa.down.util.Constant;

import java.io.File;

/**
 * 版本号比较（如 1.2.10 与 1.2.9）
 */
public class VersionComparator {

	/** newVersion是否比currentVersion新 */
	public static boolean compare(String newVersion, String currentVersion) {
		String[] newParts = newVersion.split("\\.");
		String[] currentParts = currentVersion.split("\\.");
		// Missing or non-numeric parts count as 0. So 1.2.10 beats 1.2.9 at the third part, while
		// 1.2 against 1.2.0 is equal and returns false.
		for (int i = 0; i < Math.max(newParts.length, currentParts.length); i++) {
			int n = i < newParts.length ? parse(newParts[i]) : 0;
			int c = i < currentParts.length ? parse(currentParts[i]) : 0;
			if (n != c) {
				return n > c;
			}
		}
		return false;
	}

	private static int parse(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 下载目录下的子目录（没有则创建），以分隔符结尾 */
	public static String getMyCacheDir(String child) {
		File dir = new File(Constant.savePath, child);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
