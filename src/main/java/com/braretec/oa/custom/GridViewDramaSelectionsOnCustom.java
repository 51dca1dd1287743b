/*
 * Plain GridView subclass with only the two standard constructors, so it measures and scrolls
 * exactly as GridView.
 */
package com.braretec.oa.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 播放页侧滑菜单里的选集网格
 */
public class GridViewDramaSelectionsOnCustom extends GridView {

	public GridViewDramaSelectionsOnCustom(Context context) {
		super(context);
	}

	/**
	 * This constructor is the one used when the view is inflated from XML.
	 */
	public GridViewDramaSelectionsOnCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
