/*
 * Serves the offline cache pages straight from the activity's listFrament. The page count and
 * order follow that list as it stands at each call, and each entry is cast to Fragment.
 */
package com.braretec.oa.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**缓存等待adapter*/
class OffCachePagerAdapter extends FragmentPagerAdapter{

	 final MyElephantOffCacheAty offCacheAty;
	OffCachePagerAdapter(MyElephantOffCacheAty aty,FragmentManager fm) {
		super(fm);
		this.offCacheAty=aty;
	}

	@Override
	public int getCount() {
		return offCacheAty.listFrament.size();
	}

	@Override
	public Fragment getItem(int arg0) {
		Fragment fragment = (Fragment) offCacheAty.listFrament.get(arg0);
		return fragment;
	}

}
