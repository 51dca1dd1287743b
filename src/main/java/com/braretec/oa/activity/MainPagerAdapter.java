/*
 * Pager adapter over a list of prebuilt page views. Each page is the view at its position, added
 * to the container when instantiated and removed when destroyed. The view itself also serves as
 * the key that identifies the page.
 */
package com.braretec.oa.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MainPagerAdapter extends PagerAdapter {

	final MainActivity mainActivity;	
	public List views;

	public MainPagerAdapter(MainActivity mainActivity, List views) {
		this.mainActivity = mainActivity;	
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// This removes the view by position instead of casting the passed object. That works
		// because both refer to the same view.
		container.removeView((View) views.get(position));
	}

	@Override
	public int getCount() {

		// The page count follows the list's current size, so changing the list needs the usual
		// pager data-change notification.
		return views.size();
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View pagerView = (View) views.get(position);
		container.addView(pagerView);// 添加页卡
		return pagerView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// An identity check is enough, because instantiateItem returns the view itself as the key.
		return view == object;
	}

}
