/*
 * Feeds the movie play screen's ViewPager from the activity's fragmentList, so page count and
 * order follow that list.
 */
package com.braretec.oa.movie;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MoviePagerAdapter extends FragmentPagerAdapter {
	final MovieOnPlayActivity activity;

	MoviePagerAdapter(MovieOnPlayActivity movieonplayactivity, FragmentManager fm) {
		super(fm);
		activity = movieonplayactivity;
	}

	public int getCount() {
		// Read on each call, so list changes appear after notifyDataSetChanged.
		return activity.fragmentList.size();
	}

	public Fragment getItem(int position) {
		return (Fragment) activity.fragmentList.get(position);
	}
}
