package com.braretec.oa.share2;

import android.content.Context;

/**
 * dp与像素换算
 */
public class DensityUtils {

	/**
	 * Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which
	 * gives 5 rather than 4.
	 */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
