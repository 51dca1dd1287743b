/*
 * Highlights the tab label for the selected ViewPager page on the movie play screen and records
 * the index in currentTabIndex.
 */
package com.braretec.oa.movie;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

class MoviePageChangeListener implements ViewPager.OnPageChangeListener {
	final MovieOnPlayActivity activity;

	public void onPageSelected(int arg0) {
		activity.resetTextViewColor();
		// Positions 0 to 2 colour the detail, comment and related labels; other positions leave
		// all reset but are still stored.
		switch (arg0) {
		case 0:
			activity.tvDetail.setTextColor(Color.parseColor("#f39c12"));
			break;
		case 1:
			activity.tvComment.setTextColor(Color.parseColor("#f39c12"));
			break;
		case 2:
			activity.tvRalevent.setTextColor(Color.parseColor("#f39c12"));
			break;
		}
		activity.currentTabIndex = arg0;
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public void onPageScrollStateChanged(int arg0) {

	}

	MoviePageChangeListener(MovieOnPlayActivity movieonplayactivity) {
		super();
		activity = movieonplayactivity;
	}
}
