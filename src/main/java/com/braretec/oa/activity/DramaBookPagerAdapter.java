/*
 * Feeds the book activity's pager straight from that activity's fragments list. The page count is
 * the list size and page n is element n cast to Fragment, so the list's contents and order decide
 * which pages appear.
 */
package com.braretec.oa.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 我的剧本的adapter
 */
class DramaBookPagerAdapter extends FragmentPagerAdapter {

	final MyElephantMyDramaBookAty dramaBookAty;

	DramaBookPagerAdapter(MyElephantMyDramaBookAty aty, FragmentManager fm) {
		super(fm);
		this.dramaBookAty = aty;
	}

	@Override
	public int getCount() {
		return dramaBookAty.fragments.size();
	}

	@Override
	public Fragment getItem(int arg0) {
		// An element that is not a Fragment fails here with a ClassCastException when the pager
		// asks for that page.
		return (Fragment) dramaBookAty.fragments.get(arg0);
	}

}
