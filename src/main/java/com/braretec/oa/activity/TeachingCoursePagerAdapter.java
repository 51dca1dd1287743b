/*
 * Pager adapter over the activity's fragments list. The page count is that list's size, and each
 * page is its entry at the index cast to Fragment, read anew on every call.
 */
package com.braretec.oa.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 
 * 自己出的课的adapter
 *
 */
class TeachingCoursePagerAdapter extends FragmentPagerAdapter {

	 final MyElephantMyTeachingCourseAty teachingAty;
	TeachingCoursePagerAdapter(MyElephantMyTeachingCourseAty aty,FragmentManager fm) {
		super(fm);
		this.teachingAty=aty;
	}

	@Override
	public int getCount() {
		return teachingAty.fragments.size();
	}

	@Override
	public Fragment getItem(int arg0) {
		Fragment fragment = (Fragment) teachingAty.fragments.get(arg0);
		return fragment;
	}

}
