/*
 * Reads the total and available bytes of the external storage root through StatFs, returning 0
 * when storage is not mounted. It also formats byte counts as MB or GB text with at most two
 * decimals.
 */
package com.braretec.oa.share2;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class StorageUtils {
	/**
	 * 获取格式化后的存储空间大小，以MB或GB为单位
	 */
	public static String getFormSize(long size) {
		DecimalFormat df = new DecimalFormat("#.##");
		// size / 1024 is long division, so bytes beyond the last whole KB are dropped before the
		// double conversion.
		double l = size / 1024;// 先除成K为单位
		double l1 = l / 1024;// 得到M为单位
		double l2 = l1 / 1024;// 得到G为单位
		// Only values above 1024 MB use GB. For example, 3221225472 bytes gives l1 = 3072, so 0 +
		// 3 formats as "3GB". By contrast, 1572864 bytes gives l = 1536, so 512/1024 + 1 formats
		// as "1.5MB".
		if (l1 > 1024) {
			return df.format(l1 % 1024 / 1024 + (int) l1 / 1024 ) + "GB";
		} else {
			return df.format(l % 1024 / 1024 + (int) l / 1024 ) + "MB";
		}
	}

	/**
	 * 获取存储卡剩余空间 返回byte
	 */
	public static long getLeftSize() {
		String state = Environment.getExternalStorageState();
		long leftsize = 0;
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File file = Environment.getExternalStorageDirectory();
			// StatFs 看文件系统空间使用情况
			StatFs statfs = new StatFs(file.getPath());
			// Block 的size
			long blocksize = statfs.getBlockSize();
			// 可以使用的Block的个数
			long blockavai = statfs.getAvailableBlocks();
			// 大小 返回byte
			leftsize = blocksize * blockavai;
		}
		return leftsize;
	}

	/**
	 * 获取存储卡总容量 返回Byte
	 */
	public static long getAllSize() {
		String state = Environment.getExternalStorageState();
		long allsize = 0;
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File file = Environment.getExternalStorageDirectory();
			// StatFs 看文件系统空间使用情况
			StatFs statfs = new StatFs(file.getPath());
			// Block 的size
			long blocksize = statfs.getBlockSize();
			// 获取所有数据块数
			long allBlocks = statfs.getBlockCount();
			// 返回byte
			allsize = blocksize * allBlocks;
		}
		return allsize;
	}
}
