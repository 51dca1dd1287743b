/*
 * Highlights the tab label of the micro film pager page that was just selected; the scroll
 * callbacks do nothing.
 */
package com.braretec.oa.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**
 * 页面切换事件监听
 *
 */
class MicroFilmPageChangeListener implements ViewPager.OnPageChangeListener{

	final MyElephantMyMcroFilmAty microFilmAty;
	MicroFilmPageChangeListener(MyElephantMyMcroFilmAty aty){
		this.microFilmAty=aty;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// The labels are reset first, so only one stays highlighted. Pages 0, 1 and 2 map to
		// tvIssue, tvSaw and tvStore, and any other index leaves every label reset.
		microFilmAty.resetTextViewColor();
		switch (arg0) {
		case 0:
			microFilmAty.tvIssue.setTextColor(Color.parseColor("#f39c12"));
			break;

		case 1:
			microFilmAty.tvSaw.setTextColor(Color.parseColor("#f39c12"));
			break;
		case 2:
			microFilmAty.tvStore.setTextColor(Color.parseColor("#f39c12"));
			break;
		default:
			break;
		}
		
	}
}
