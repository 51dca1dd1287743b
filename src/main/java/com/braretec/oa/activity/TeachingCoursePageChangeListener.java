/*
 * Highlights the course tabs of my teaching screen: page 0 colors tvLeft and page 1 colors
 * tvRight, after all labels are reset. It then stores the selected page in currentIndex.
 */
package com.braretec.oa.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**
 * 我的课程监听事件
 * 
 *
 */
class TeachingCoursePageChangeListener implements ViewPager.OnPageChangeListener {

	final MyElephantMyTeachingCourseAty teachingAty;
	TeachingCoursePageChangeListener(MyElephantMyTeachingCourseAty aty){
		this.teachingAty=aty;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		
		teachingAty.resetTextViewColor();
		switch (arg0) {
		// 课程
		case 0:
			teachingAty.tvLeft.setTextColor(Color
					.parseColor("#f39c12"));
			break;
		// 收藏
		case 1:
			teachingAty.tvRight
					.setTextColor(Color.parseColor("#f39c12"));
			break;
		default:
			break;
		}

		// Unlike the labels, currentIndex is set for every index, including ones with no tab.
		teachingAty.currentIndex = arg0;
	}

}
