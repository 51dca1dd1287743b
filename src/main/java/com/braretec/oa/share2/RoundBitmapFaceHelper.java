/*
 * Hands out the same shared BitmapUtils instance, nothing more.
 */
package com.braretec.oa.share2;

/**
 * 头像的圆形裁剪：即BitmapUtils.toRoundBitmap
 */
public class RoundBitmapFaceHelper {

	public static BitmapUtils getInstance() {
		return BitmapUtils.getInstance();
	}
}
