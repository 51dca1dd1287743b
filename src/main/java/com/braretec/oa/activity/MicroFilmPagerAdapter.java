/*
 * Feeds the micro-film activity's pager from its fragmentList. The page count is the list size and
 * page n is element n cast to Fragment, so whatever order that list holds is the tab order.
 */
package com.braretec.oa.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 我的微影的adapter
 */
class MicroFilmPagerAdapter extends FragmentPagerAdapter {

	final MyElephantMyMcroFilmAty microFilmAty;

	MicroFilmPagerAdapter(MyElephantMyMcroFilmAty aty, FragmentManager fm) {
		super(fm);
		this.microFilmAty = aty;
	}

	@Override
	public int getCount() {
		return microFilmAty.fragmentList.size();
	}

	@Override
	public Fragment getItem(int arg0) {
		return (Fragment) microFilmAty.fragmentList.get(arg0);
	}

}
