/*
 * Resolves an APK file under the external storage root's JXDownload/appDownload folder, creating
 * the folder and an empty file when they are missing. The results are published through static
 * fields that callers read after createFile returns.
 */
package com.braretec.oa.share2;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class ApkFileHelper {
	/** 下载目录 */
	public static File downloadDir = null;
	/** APK文件 */
	public static File apkFile = null;
	/** SD卡是否准备好 */
	public static boolean sdCardReady;

	/**
	 * When storage is not mounted, only sdCardReady changes, and downloadDir and apkFile keep
	 * their earlier values. An existing APK file is left untouched.
	 */
	public static void createFile(String fileName) {
		String sdcardPath = null;
		String storageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			sdCardReady = true;
			sdcardPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			downloadDir = new File(sdcardPath + "/JXDownload/" + "appDownload");
			apkFile = new File(downloadDir + "/" + fileName + ".apk");
			if (!downloadDir.exists()) {
				downloadDir.mkdirs();
			}
			if (!apkFile.exists()) {
				try {
					apkFile.createNewFile();
				} catch (IOException e) {
					sdCardReady = false;
					e.printStackTrace();
				}
			}
		} else {
			sdCardReady = false;
		}
	}
}
