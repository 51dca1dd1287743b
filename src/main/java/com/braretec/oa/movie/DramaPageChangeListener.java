/*
 * Highlights the tab label for the selected ViewPager page on the drama play screen, after telling
 * the adapter its data changed.
 */
package com.braretec.oa.movie;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

class DramaPageChangeListener implements ViewPager.OnPageChangeListener {
	final DramaOnPlayActivity activity;

	public void onPageSelected(int position) {
		activity.adapter.notifyDataSetChanged();
		// Every label is reset before one is coloured, so only the selected tab keeps the
		// highlight colour.
		activity.resetTextViewColor();
		// Positions 0 to 3 colour the detail, selection, comment and related labels; any other
		// position leaves every label reset.
		switch (position) {
		case 0:
			activity.tvDetail.setTextColor(Color.parseColor("#f39c12"));
			break;
		case 1:
			activity.tvSelect.setTextColor(Color.parseColor("#f39c12"));
			break;
		case 2:
			activity.tvComment.setTextColor(Color.parseColor("#f39c12"));
			break;
		case 3:
			activity.tvRelated.setTextColor(Color.parseColor("#f39c12"));
			break;
		}
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	public void onPageScrollStateChanged(int arg0) {
		
	}

	DramaPageChangeListener(DramaOnPlayActivity dramaonplayactivity) {
		super();
		activity = dramaonplayactivity;
	}
}
