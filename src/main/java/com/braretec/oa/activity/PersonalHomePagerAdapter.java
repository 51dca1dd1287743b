/*
 * Pager adapter over the activity's fragmentList. The count is that list's size, and page n is its
 * nth entry cast to Fragment, read live on every call.
 */
package com.braretec.oa.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**个人主页adapter*/
class PersonalHomePagerAdapter extends FragmentPagerAdapter {

	final PersonalHomeAty personalHomeAty;
	PersonalHomePagerAdapter(PersonalHomeAty aty,FragmentManager fm) {
		super(fm);
		this.personalHomeAty=aty;
	}

	@Override
	public int getCount() {
		return personalHomeAty.fragmentList.size();
	}

	@Override
	public Fragment getItem(int arg0) {

		Fragment fragment = (Fragment) personalHomeAty.fragmentList.get(arg0);

		return fragment;
	}

}
