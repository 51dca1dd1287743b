/*
 * GridView whose measured height covers all of its rows, so the menu holding it grows to fit every
 * option.
 */
package com.braretec.oa.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 下拉筛选菜单里的GridView：高度展开到显示全部选项，菜单随之变高
 */
public class GridViewDrownMenuFilterOnCustom extends GridView {

	public GridViewDrownMenuFilterOnCustom(Context context) {
		super(context);
	}

	public GridViewDrownMenuFilterOnCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size makes GridView report the full height of all rows. The
		// shift by 2 keeps the size inside the 30 bits a MeasureSpec leaves after its mode bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
