/*
 * Serves the search screen's pages from the activity's fragmets list. getCount returns its size
 * and getItem returns its entry at the given index, both read afresh on each call.
 */
package com.braretec.oa.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**搜索页面pagerAdapter*/
class SearchFilmPagerAdapter extends FragmentPagerAdapter {

	 final SearchFilmGatherShowAty searchFilmAty;
	 SearchFilmPagerAdapter(SearchFilmGatherShowAty aty,FragmentManager fm) {
		super(fm);
		this.searchFilmAty=aty;
	}

	@Override
	public int getCount() {
		return searchFilmAty.fragmets.size();
	}

	@Override
	public Fragment getItem(int arg0) {

		Fragment fragment = searchFilmAty.fragmets.get(arg0);

		return fragment;
	}

}
