/*
 * Hosts a two-page ViewPager of offline-cache lists: OfflineCacheFragment is page 0 and
 * OffCacheingFragment is page 1. onCreate must run initViews before setView, because setView uses
 * the pager looked up there. The two header labels switch pages and tint themselves orange. The
 * right-hand edit button flips one shared flag and pushes it to the visible page's fragment
 * singleton, which then reloads.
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
import com.braretec.oa.teaching.OffCacheingFragment;
import com.braretec.oa.teaching.OfflineCacheFragment;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线缓存
 */
public class MyElephantOffCacheAty extends FragmentActivity implements
		View.OnClickListener {
	private ViewPager viewPager;
	TextView cacheed;
	TextView cacheing;
	List listFrament;
	private int currentIndex = 0;
	private View cacheedView;
	/**
	 * One edit toggle for both pages, not reset when the page changes; each edit press inverts it
	 * and passes the new value to the current fragment.
	 */
	private boolean flag = false;

	/**
	 * 编辑按钮
	 */
	private void clickOperate() {
		// Example: flag false on page 0 gives setTag(true), then requestMethod, and flag becomes
		// true; the next press sends setTag(false) and flag returns to false.
		if (viewPager.getCurrentItem() == 0) {
			if (!flag) {
				OfflineCacheFragment.getInstance().setTag(true);
				OfflineCacheFragment.getInstance().requestMethod();
				flag = true;
			} else {
				flag = false;
				OfflineCacheFragment.getInstance().setTag(false);
				OfflineCacheFragment.getInstance().requestMethod();
			}
		}
		// The current page does not change between the two checks, so only one branch runs per
		// press; page 1 reloads through request() rather than requestMethod().
		if (viewPager.getCurrentItem() == 1) {
			if (!flag) {
				OffCacheingFragment.getInstance().setTag(true);
				OffCacheingFragment.getInstance().request();
				flag = true;
			} else {
				flag = false;
				OffCacheingFragment.getInstance().setTag(false);
				OffCacheingFragment.getInstance().request();
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		listFrament = new ArrayList();
		viewPager = (ViewPager) findViewById(R.id.id_vp);
		cacheed = (TextView) findViewById(R.id.txt_memu_left);
		cacheing = (TextView) findViewById(R.id.txt_memu_right);
		((TextView) findViewById(R.id.txt_header)).setText("离线缓存");
		((Button) findViewById(R.id.btn_right)).setText("编辑");
		cacheed.setOnClickListener(this);
		cacheing.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
		// The order of these adds gives OfflineCacheFragment index 0 and OffCacheingFragment index
		// 1, matching the page numbers used in clickOperate and onClick.
		listFrament.add(OfflineCacheFragment.getInstance());
		listFrament.add(OffCacheingFragment.getInstance());
	}

	/**
	 * 重置字体颜色
	 */
	final void resetTextViewColor() {
		cacheed.setTextColor(Color.parseColor("#494949"));
		cacheing.setTextColor(Color.parseColor("#494949"));
	}

	// 设置容纳viewpaer界面布局
	private void setView() {
		OffCachePagerAdapter pagerAdapter = new OffCachePagerAdapter(this,
				this.getSupportFragmentManager());
		// currentIndex is still 0 at creation, so the pager opens on the first page.
		viewPager.setCurrentItem(currentIndex);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new OffCachePageChangeListener(this));
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			cacheedView = viewPager.getChildAt(currentIndex);
			clickOperate();
			break;
		case R.id.txt_memu_left:
			// Only the tapped label is tinted here; the other label keeps whatever colour it
			// already had.
			cacheed.setTextColor(Color.parseColor("#f39c12"));
			currentIndex = 0;
			viewPager.setCurrentItem(currentIndex);
			break;
		case R.id.txt_memu_right:
			cacheing.setTextColor(Color.parseColor("#f39c12"));
			currentIndex = 1;
			viewPager.setCurrentItem(currentIndex);
			break;
		case R.id.btn_back:
			UiHelper.returnBack(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout must supply every view ID that initViews looks up.
		setContentView(R.layout.my_elephant_off_cache_header);
		initViews();
		setView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After returning through UiHelper, the back key event is still passed to the
			// superclass.
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
