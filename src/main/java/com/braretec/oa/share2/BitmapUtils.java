/*
 * Crops a bitmap to a circle whose diameter is its shorter side, decoding a fallback drawable
 * resource when no bitmap is given.
 */
package com.braretec.oa.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.braretec.oa.jxapp.JXApplication;

/**
 * 把图片裁成圆形（头像）
 */
public class BitmapUtils {

	private static BitmapUtils instance;

	private BitmapUtils() {
	}

	public static BitmapUtils getInstance() {
		if (instance == null) {
			instance = new BitmapUtils();
		}
		return instance;
	}

	/**
	 * 裁成圆形
	 * 
	 * @param defaultRes
	 *            bitmap为空时改用的图片资源
	 * @return 圆形图片，没有图片时为null
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap, int defaultRes) {
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(JXApplication.appContext.getResources(), defaultRes);
			// Null is returned only when the fallback resource also fails to decode.
			if (bitmap == null) {
				return null;
			}
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// SRC_IN keeps bitmap pixels only where the circle was already drawn, so the circle must
		// come first.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Centres the source: a 200x100 bitmap with size 100 is drawn at x = -50, so its middle
		// columns show.
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return output;
	}
}
