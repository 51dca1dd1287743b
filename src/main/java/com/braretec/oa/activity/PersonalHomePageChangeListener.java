/*
 * On each page change of the personal home pager, refreshes the adapter and clears every tab
 * color. It then highlights the tab of the selected page: dynamics, short movies, dramas or
 * courses.
 */
package com.braretec.oa.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**个人主页监听*/
class PersonalHomePageChangeListener implements ViewPager.OnPageChangeListener {

	final PersonalHomeAty personalHomeAty;
	PersonalHomePageChangeListener(PersonalHomeAty aty) {
		this.personalHomeAty=aty;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		

	}

	@Override
	public void onPageSelected(int arg0) {
		// The adapter is told its data changed on every selection, before any label is recolored.
		personalHomeAty.adapter.notifyDataSetChanged();//通知adapter更新
		
		personalHomeAty.resetTextViewColor();
		// Only indexes 0 to 3 have a label, so any other index leaves every label reset.
		switch (arg0) {
			// 动态
			case 0:
				personalHomeAty.tvDynamic.setTextColor(Color
						.parseColor("#f39c12"));
				break;
			// 短片
			case 1:
				
				personalHomeAty.tvShortMovie.setTextColor(Color.parseColor("#f39c12"));
				
				break;
	
			// 话剧
			case 2:
				personalHomeAty.tvDramaBook.setTextColor(Color
						.parseColor("#f39c12"));
				break;
			// 课程
			case 3:
				personalHomeAty.tvCourse
						.setTextColor(Color.parseColor("#f39c12"));
				break;
		}

		
		
	}

}
