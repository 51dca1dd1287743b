/*
 * Supplies MainTabFragment's tab pages: the page count comes from the static tabTitles array, and
 * each page is the same-position entry of the parent's tabFragments list.
 */
package com.braretec.oa.dramabook;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter
{

   final MainTabFragment parent;

    public TabPagerAdapter(MainTabFragment parent, FragmentManager fm) {
        super(fm);
        this.parent =parent;
    }

    public int getCount()
    {
        return MainTabFragment.tabTitles.length;
    }

    public Fragment getItem(int position)
    {
        return (Fragment)parent.tabFragments.get(position);
    }

    public CharSequence getPageTitle(int position)
    {
	        // The modulo keeps the index inside tabTitles; with 3 titles, position 4 uses title 1,
	        // upper-cased.
	        return MainTabFragment.tabTitles[position % MainTabFragment.tabTitles.length].toUpperCase();
    }


}
