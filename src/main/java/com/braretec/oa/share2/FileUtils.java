/*
 * Measures a directory tree's total file size as readable text, and deletes directory contents
 * recursively.
 */
package com.braretec.oa.share2;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存目录的大小和清理
 */
public class FileUtils {

	/** 目录的大小，如 0.0KB、12.5MB */
	public static String getCacheSize(File dir) {
		DecimalFormat format = new DecimalFormat("0.0");
		// Bytes become KB first. For example, 5,242,880 bytes is 5120 KB, which fails the KB test
		// and prints as 5.0MB.
		double kb = getSize(dir) / 1024.0;
		if (kb < 1024) {
			return format.format(kb) + "KB";
		}
		if (kb < 1024 * 1024) {
			return format.format(kb / 1024) + "MB";
		}
		return format.format(kb / 1024 / 1024) + "GB";
	}

	private static long getSize(File file) {
		// A null or missing path counts as zero bytes, so a directory not yet created reports
		// 0.0KB.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		for (File child : file.listFiles()) {
			size += getSize(child);
		}
		return size;
	}

	/**
	 * 删除目录下的文件
	 * 
	 * @param deleteThisPath
	 *            是否连目录本身一起删除
	 */
	public static void deleteFolderFile(String path, boolean deleteThisPath) {
		File file = new File(path);
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				deleteFolderFile(child.getAbsolutePath(), true);
			}
		}
		if (deleteThisPath) {
			file.delete();
		}
	}
}
