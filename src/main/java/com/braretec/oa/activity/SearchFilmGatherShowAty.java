/*
 * Shows search results for the query passed in the history extra, across four pager tabs: movie,
 * drama, book and tutorial fragments. initViews reads the query, wires the input box and tab
 * labels, and builds the fragment list. handViewsMethod then builds the adapter from that list, so
 * onCreate must call the two in that order. Tapping a label moves the pager, swipes are reported
 * to a SearchFilmPageChangeListener built with this activity, and resetTextViewColor returns every
 * label to the base colour.
 */
package com.braretec.oa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.UiHelper;
import com.braretec.oa.teaching.SearchDramaBookFragment;
import com.braretec.oa.teaching.SearchShortDramaTab;
import com.braretec.oa.teaching.SearchShortMovieTab;
import com.braretec.oa.teaching.SearchTutorialFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果：微电影、网络剧、剧本、教程四个页面
 */
public class SearchFilmGatherShowAty extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Query text from the intent, also put into the input box. It is public so other classes can
	 * read it.
	 */
	public String history;
	/**
	 * Starting page for the pager. As an int field it is 0 unless it is set before handViewsMethod
	 * runs.
	 */
	int currentIndex;
	EditText edtInput;
	/**
	 * tvDynamic is the movie tab, tvShorMovie the drama tab, tvDramaBook the book tab and tvCourse
	 * the tutorial tab, matching pages 0 to 3.
	 */
	TextView tvDynamic, tvShorMovie, tvDramaBook, tvCourse;
	SearchShortMovieTab movief;
	SearchShortDramaTab dramaf;
	SearchDramaBookFragment dramabookf;
	SearchTutorialFragment coursef;
	List<Fragment> fragmets;
	private ViewPager mViewPager;

	// ===================================工具方法
	private void handViewsMethod() {
		SearchFilmPagerAdapter adapter = new SearchFilmPagerAdapter(this,
				getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		// The starting page is set before the change listener is attached, so that initial
		// selection is not reported to it.
		mViewPager.setCurrentItem(currentIndex);
		mViewPager.setOnPageChangeListener(new SearchFilmPageChangeListener(
				this));
	}

	/** 初始化控件 */
	private void initViews() {
		history = getIntent().getStringExtra("history");
		mViewPager = (ViewPager) findViewById(R.id.search_gather_viewpager);
		findViewById(R.id.search_gather_back).setOnClickListener(this);
		edtInput = (EditText) findViewById(R.id.search_gather_input);
		edtInput.setText(history);
		edtInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		tvDynamic = (TextView) findViewById(R.id.search_tab_movie);
		tvShorMovie = (TextView) findViewById(R.id.search_tab_drama);
		tvDramaBook = (TextView) findViewById(R.id.search_tab_dramabook);
		tvCourse = (TextView) findViewById(R.id.search_tab_course);
		tvDynamic.setOnClickListener(this);
		tvShorMovie.setOnClickListener(this);
		tvDramaBook.setOnClickListener(this);
		tvCourse.setOnClickListener(this);
		// Only the movie label starts highlighted, which matches page 0 when currentIndex is 0.
		tvDynamic.setTextColor(Color.parseColor("#f39c12"));

		// 每次搜索用新的页面，页面创建时读取 history
		movief = new SearchShortMovieTab();
		dramaf = new SearchShortDramaTab();
		dramabookf = new SearchDramaBookFragment();
		coursef = new SearchTutorialFragment();
		fragmets = new ArrayList<Fragment>();
		// The order in which the fragments are added is the page order, and it must match the
		// indexes used in onClick.
		fragmets.add(movief);
		fragmets.add(dramaf);
		fragmets.add(dramabookf);
		fragmets.add(coursef);
	}

	/**
	 * Sets all four labels to the base colour, so a caller can then highlight just the selected
	 * one.
	 */
	final void resetTextViewColor() {
		tvDynamic.setTextColor(Color.parseColor("#494949"));
		tvShorMovie.setTextColor(Color.parseColor("#494949"));
		tvDramaBook.setTextColor(Color.parseColor("#494949"));
		tvCourse.setTextColor(Color.parseColor("#494949"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_gather_back:
			// Hides the keyboard belonging to the input box before leaving.
			CommonUtils.setSoftWareHide(this, edtInput);
			UiHelper.returnBack(this);
			break;
		case R.id.search_tab_movie:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.search_tab_drama:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.search_tab_dramabook:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.search_tab_course:
			mViewPager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	// ====================================驱动方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_film_gather);

		initViews();
		handViewsMethod();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the register screen, every BACK key event calls returnBack, not just the first
		// key-down.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				"SearchFilmGatherShowAty.java");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,
				"SearchFilmGatherShowAty.java");
	}

}
