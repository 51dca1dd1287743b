/*
 * Shows three micro-film lists as fragments in a ViewPager under a title bar. onCreate inflates
 * my_micro_fragment_aty. initViews then looks up the views, sets the three tab captions, hides the
 * top-right button, wires the clicks and fills fragmentList in page order: published, viewed,
 * collected. handViewsMethod attaches an adapter and a page-change listener, and both receive this
 * activity. Tapping the left, middle or right container selects page 0, 1 or 2. The top-left
 * button finishes the activity with a custom transition, and onResume and onPause send analytics
 * page-view start and end.
 */
package com.braretec.oa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.teaching.MyCollectFragment;
import com.braretec.oa.teaching.MyPublicMicroFilmFragment;
import com.braretec.oa.teaching.MyViewedMicroFilmFragment;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ElephantAty 后台大象中心----我的微影视图<br>
 */

public class MyElephantMyMcroFilmAty extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Clickable containers around the three captions; taps are caught on these, not on the
	 * TextViews inside them.
	 */
	private LinearLayout left, middle, right;
	TextView tvIssue, tvSaw, tvStore;
	// =======================Views
	private ViewPager mViewPager;
	private Button btnBack;
	private Button btnOk;
	List fragmentList;

	/**
	 * Nothing in this class changes it, so the pager is asked for the first page.
	 */
	private int currentTabIndex = 0;

	// ===================================工具方法
	private void handViewsMethod() {
		// Must run after initViews, because mViewPager is null until then; the adapter and the
		// listener get this activity as their reference.
		MicroFilmPagerAdapter adapter = new MicroFilmPagerAdapter(this,
				getSupportFragmentManager());
		mViewPager.setCurrentItem(currentTabIndex);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new MicroFilmPageChangeListener(
				this));

	}

	/** 初始化控件 */
	private void initViews() {
		fragmentList = new ArrayList();
		mViewPager = (ViewPager) findViewById(R.id.my_drama_viewpage);
		left = (LinearLayout) findViewById(R.id.left);
		middle = (LinearLayout) findViewById(R.id.middle);
		right = (LinearLayout) findViewById(R.id.right);
		tvIssue = (TextView) findViewById(R.id.issue_iv);
		tvSaw = (TextView) findViewById(R.id.saw_iv);
		tvStore = (TextView) findViewById(R.id.store_iv);

		btnBack = (Button) findViewById(R.id.top_left_btn);
		btnBack.setBackgroundResource(R.drawable.jinghua_back);
		btnBack.setOnClickListener(this);
		btnOk = (Button) findViewById(R.id.top_right_btn);
		btnOk.setVisibility(View.GONE);
		tvIssue.setText("我发布的");
		tvSaw.setText("我看过的");
		tvStore.setText("我收藏的");

		((TextView) findViewById(R.id.top_center_title)).setText("我的微影");
		left.setOnClickListener(this);
		middle.setOnClickListener(this);
		right.setOnClickListener(this);

		fragmentList.add(MyPublicMicroFilmFragment.getInstance());
		fragmentList.add(MyViewedMicroFilmFragment.getInstance());
		fragmentList.add(MyCollectFragment.getInstance());

	}

	/**
	 * Puts all three captions back to one gray, #494949, without changing the page.
	 */
	final void resetTextViewColor() {
		tvIssue.setTextColor(Color.parseColor("#494949"));
		tvSaw.setTextColor(Color.parseColor("#494949"));
		tvStore.setTextColor(Color.parseColor("#494949"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			finish();
			overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			break;
		case R.id.left:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.middle:
			mViewPager.setCurrentItem(1);
			break;
		// Page 2 is the third entry of fragmentList, the one from MyCollectFragment.
		case R.id.right:
			mViewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}

	// ====================================驱动方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_micro_fragment_aty);

		initViews();
		handViewsMethod();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After UiHelper.returnBack the event still reaches super, so the default back handling
		// runs as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the page view opened in onResume.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this);
	}

}
