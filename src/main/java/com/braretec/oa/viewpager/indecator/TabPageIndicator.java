/*
 * A horizontally scrolling strip of text tabs kept in step with a ViewPager. setViewPager builds
 * one tab per adapter page. Tapping a tab sets the pager's page, and a page change highlights the
 * matching tab and scrolls it toward the middle. The pager must already have its adapter when
 * setViewPager is called, and the tabs are not rebuilt if the adapter's count changes later.
 */
package com.braretec.oa.viewpager.indecator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretec.oa.R;

/**
 * ViewPager上方的标签栏：标题取自适配器的getPageTitle，点击标签翻到该页，翻页时选中对应标签
 */
public class TabPageIndicator extends HorizontalScrollView {

	private LinearLayout tabLayout;
	private ViewPager viewPager;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		tabLayout.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(30, 20, 30, 20);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// This replaces any page-change listener already set on the pager.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Highlights the starting page, since onPageSelected does not fire for it.
		selectTab(pager.getCurrentItem());
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? getResources().getColor(R.color.viewBackground) : 0xFF808080);
		}
		View selected = tabLayout.getChildAt(position);
		if (selected != null) {
			// Centres the tab: in a 400-wide strip, a 100-wide tab at left 500 scrolls to 500 -
			// 150 = 350.
			smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
		}
	}
}
