/*
 * Helpers that show user avatars through the global ImageLoader with the rounded option sets from
 * ImageOptions, and that make round default-avatar Bitmaps with RoundBitmapFaceHelper.
 */
package com.braretec.oa.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.braretec.oa.R;
import com.braretec.oa.share2.RoundBitmapFaceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FaceImageUtil {
	/**
	 * Uses the default-portrait options; setUserFaceMethod differs only in using the personal-head
	 * options.
	 */
	public static void setUserFaceMainMethod(final Context context, final ImageView imageView,
			String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageOptions.getInstance().getHeadPortrait());
	}
	
	//头像样式设置
	public static void setUserFaceMethod(final Context context, final ImageView imageView,
			String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageOptions.getInstance().getHeadPortraits());
	}
	//为圆形头像点加上Bitmap
	public static Bitmap getDefaultBitmapUserFace(Context context) {
		Bitmap bitmap = RoundBitmapFaceHelper.getInstance().toRoundBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_defaut_portrait), R.drawable.icon_defaut_portrait);
		return bitmap;
	}
	public static Bitmap getDefaultBitmapFace(Context context) {
		Bitmap bitmap = RoundBitmapFaceHelper.getInstance().toRoundBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_personal_head), R.drawable.icon_personal_head);
		return bitmap;
	}
	//把图片转为圆形头像
	public static Bitmap setCircleBitmap(Bitmap facebitmap){
		Bitmap bitmap = RoundBitmapFaceHelper.getInstance().toRoundBitmap(
				facebitmap, R.drawable.icon_defaut_portrait);
		return bitmap;
	}

}
