/*
 * Highlights the offline cache tab for the selected page: index 0 colors cacheed and index 1
 * colors cacheing, after resetTextViewColor clears both. Any other index leaves neither
 * highlighted, and the scroll callbacks do nothing.
 */
package com.braretec.oa.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**
 * 离线缓存
 */
class OffCachePageChangeListener implements ViewPager.OnPageChangeListener{

	 final MyElephantOffCacheAty offCacheAty;
	OffCachePageChangeListener(MyElephantOffCacheAty aty){
		this.offCacheAty=aty;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		offCacheAty.resetTextViewColor();
		switch (arg0) {
		// 已缓存
		case 0:
			offCacheAty.cacheed.setTextColor(Color
					.parseColor("#f39c12"));
			break;
		// 缓存中
		case 1:
			
			offCacheAty.cacheing.setTextColor(Color.parseColor("#f39c12"));
			
			break;
			default:
				break;
		}		
	}
 
}
