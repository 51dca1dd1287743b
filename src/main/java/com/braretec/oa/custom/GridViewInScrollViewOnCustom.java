/*
 * GridView measured tall enough for every item, so an enclosing ScrollView does the scrolling
 * instead of the grid.
 */
package com.braretec.oa.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView里的GridView：不滚动，高度展开到显示全部项
 */
public class GridViewInScrollViewOnCustom extends GridView {

	public GridViewInScrollViewOnCustom(Context context) {
		super(context);
	}

	public GridViewInScrollViewOnCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes GridView sum all row heights. Integer.MAX_VALUE >> 2 is the
		// largest size that fits beside the two MeasureSpec mode bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
