package com.braretec.oa.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.w;

/**缓存等待adapter*/
class OffCachePagerAdapter extends w{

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
		Fragment fragment = offCacheAty.listFrament.get(arg0);
		return fragment;
	}

}
