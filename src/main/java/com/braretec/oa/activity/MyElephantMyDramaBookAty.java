/*
 * Shows two drama-book tabs as fragments in a ViewPager under a title bar. onCreate inflates the
 * layout. initViews then looks up the views, wires the clicks and fills fragments with the publish
 * tab followed by the collect tab. handViewsMethod attaches an adapter and a page-change listener,
 * and both receive this activity. Tapping tv_left or tv_right moves the pager to page 0 or 1, and
 * the top-left button finishes the activity with a custom transition. onResume and onPause open
 * and close an analytics page view.
 */
package com.braretec.oa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.teaching.MyCollectDramaBookTab;
import com.braretec.oa.teaching.MyPublishDramaBookTab;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ElephantAty 大象后台中心  ---> 我的剧本 <br>
 */

public class MyElephantMyDramaBookAty extends FragmentActivity implements
		View.OnClickListener {
	TextView tvLeft;
	TextView tvRight;
	List fragments;
	private Button btnback;
	private ViewPager mViewPager;
	private int currentIndex;

	// ===================================工具方法
	private void handViewsMethod() {
		// mViewPager must already be set by initViews, or these calls throw NullPointerException;
		// the adapter and the listener both get this activity as their reference.
		DramaBookPagerAdapter adapter = new DramaBookPagerAdapter(this,
				getSupportFragmentManager());
		mViewPager.setCurrentItem(currentIndex);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new BookTabPageListener(this));

	}

	/** 初始化控件 */
	private void initViews() {

		fragments = new ArrayList();
		mViewPager = (ViewPager) findViewById(R.id.my_drama_viewpage);
		btnback = (Button) findViewById(R.id.top_left_btn);
		btnback.setBackgroundResource(R.drawable.jinghua_back);
		btnback.setOnClickListener(this);
		findViewById(R.id.top_right_btn).setVisibility(View.GONE);

		((TextView) findViewById(R.id.top_center_title)).setText("我的剧本 ");

		tvLeft = (TextView) findViewById(R.id.tv_left);
		tvRight = (TextView) findViewById(R.id.tv_right);

		tvLeft.setOnClickListener(this);
		tvRight.setOnClickListener(this);

		fragments.add(MyPublishDramaBookTab.getInstance());
		fragments.add(MyCollectDramaBookTab.getInstance());

	}

	/**
	 * Puts both tab labels back to one gray, #494949, without moving the pager.
	 */
	final void resetTextViewColor() {
		tvLeft.setTextColor(Color.parseColor("#494949"));
		tvRight.setTextColor(Color.parseColor("#494949"));
	}

	// ====================================点击缓事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			finish();
			overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			break;
		// Labels map to pages in the order of fragments: tv_left shows page 0 (publish), tv_right
		// page 1 (collect).
		case R.id.tv_left:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.tv_right:
			mViewPager.setCurrentItem(1);
			break;
		default:
			break;
		}

	}

	// ====================================驱动方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, since every findViewById there searches it.
		this.setContentView(R.layout.drama_book_tab_aty);

		initViews();
		handViewsMethod();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After UiHelper.returnBack the event still goes to super, so the default back handling
		// also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with pageviewStart in onResume, giving each visible period one start and one end.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this);
	}

}
