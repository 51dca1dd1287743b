/*
 * Callback receiving the new vertical scroll offset, in pixels, from ScrollViewOnCustom.
 */
package com.braretec.oa.custom;

/**
 * ScrollViewOnCustom滚动时的回调
 */
public interface ScrollPositionListener {

	void onScrollListener(int scrollY);
}
