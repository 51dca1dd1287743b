/*
 * Highlights the label of the selected page in the book activity. On every page change it first
 * clears all labels through the activity, then colours tvLeft for page 0 or tvRight for page 1.
 * Any other index leaves every label cleared.
 */
package com.braretec.oa.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**
 * 我的剧本页面切换监听
 */
class BookTabPageListener implements ViewPager.OnPageChangeListener {

	final MyElephantMyDramaBookAty dramaBookAty;

	BookTabPageListener(MyElephantMyDramaBookAty aty) {
		this.dramaBookAty = aty;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// The reset must run before the new colour is set, or the label of the page just left
		// would keep its highlight.
		dramaBookAty.resetTextViewColor();
		switch (arg0) {
		case 0:
			dramaBookAty.tvLeft.setTextColor(Color.parseColor("#f39c12"));
			break;
		case 1:
			dramaBookAty.tvRight.setTextColor(Color.parseColor("#f39c12"));
			break;
		default:
			break;
		}
	}

}
