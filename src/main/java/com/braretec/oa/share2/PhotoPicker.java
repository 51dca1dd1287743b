/*
 * Builds intents to get a photo, either from the camera, written to headPortrait.jpg at the
 * external storage root, or picked from the gallery among images.
 */
package com.braretec.oa.share2;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 取照片的意图：拍照（存到存储卡的headPortrait.jpg）或从相册选取，裁剪由调用的界面完成
 */
public class PhotoPicker {

	private static PhotoPicker instance;

	private PhotoPicker() {
	}

	public static PhotoPicker getInstance() {
		if (instance == null) {
			instance = new PhotoPicker();
		}
		return instance;
	}

	public Intent getPhotoFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera saves the full image to that file rather than returning it
		// in the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "headPortrait.jpg")));
		return intent;
	}

	public Intent getPhotoFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		return intent;
	}
}
