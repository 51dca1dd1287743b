/*
 * ScrollView that forwards every scroll change to a single optional ScrollPositionListener.
 */
package com.braretec.oa.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时回调滚动位置的ScrollView
 */
public class ScrollViewOnCustom extends ScrollView {

	private ScrollPositionListener scrollListener;

	public ScrollViewOnCustom(Context context) {
		super(context);
	}

	public ScrollViewOnCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Keeps only one listener; a later call replaces the previous one, and null stops the
	 * callbacks.
	 */
	public void setOnScrollListener(ScrollPositionListener listener) {
		scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Only t, the new vertical offset, is passed on; the horizontal and old values are
			// dropped.
			scrollListener.onScrollListener(t);
		}
	}
}
