/*
 * Shows the locally stored movie play history in a grid, and opens a tapped entry's player only
 * when the device is online. onCreate builds the views and puts the loading indicator into its
 * loading state. onStart then reads the "HISTORY_MOVIE" records from DatabaseManager each time the
 * screen becomes visible, so entries added while away appear. The same listBean feeds the adapter
 * and is indexed by onItemClick, so both must keep referring to one list. onResume and onPause
 * bracket the page-view analytics.
 */
package com.braretec.oa.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.adapter.ShortMoviesAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.database.DatabaseManager;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.LinkedList;

public class HistoryOnMovieAty extends HttpRequstBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private GridView gridView;

	private View loading;

	private TextView tvloading;

	private ProgressBar progressBar;
	
	private ShortMoviesAdapter adapter;
	
	/**
	 * Raw list of history entries, replaced on every onStart; each element is cast to
	 * ShortMoviesBean when clicked.
	 */
	private LinkedList listBean;

	@Override
	public void onHandleMessage(Message msg) {

	}

	/**
	 * Must run after setContentView, because every lookup here searches the inflated
	 * at_history_movie layout.
	 */
	private void preInitView() {
		listBean = new LinkedList();
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setOnItemClickListener(this);
		findViewById(R.id.btnleft).setOnClickListener(this);
		findViewById(R.id.tv).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_head_title)).setText("播放历史");
		
		loading = findViewById(R.id.loadinghelper_animation);

		tvloading = (TextView) findViewById(R.id.tv_loadinghelper_detail);
		
		progressBar = (ProgressBar) findViewById(R.id.pb);

	}
	
	private void requestMethod() {
		// Reloaded on each onStart rather than once in onCreate, so returning from the player
		// shows the updated history.
		listBean  = DatabaseManager.getInstance(this).getOnMovieHistory("HISTORY_MOVIE");
		// A null result and an empty list both end in the same empty-state message; only a
		// non-empty list gets an adapter and marks loading as finished.
		if (listBean != null) {
			if (listBean.size() > 0) {
				adapter =new ShortMoviesAdapter(this, listBean);
				gridView.setAdapter(adapter);
				tvloading.setText("内容加载完毕");
				LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			} else {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(
						loading, progressBar,  tvloading, "没有相关内容");
			}
		} else {

			LoadingStateHelper.getInstance().setEmpetyStateAnimation(
					loading, progressBar,  tvloading, "没有相关内容");

		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnleft:
			UiHelper.returnBack(this);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_history_movie);
		preInitView();
		tvloading.setText("努力加载中...");
		// Puts the helper into its loading state before onStart's query settles it as either
		// finished or empty.
		LoadingStateHelper.getInstance().resetShortVariable(loading, 1);
	}

	@Override
	protected void onStart() {
		super.onStart();
		requestMethod();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position indexes listBean directly, which matches the grid because the adapter was built
		// from that same list in requestMethod.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.bad_network, Toast.LENGTH_SHORT)
					.show();
		} else {
			UiHelper.returnToNormalMovieActivity(this, (ShortMoviesBean)listBean.get(position), false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press calls returnBack; the event still goes on to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 重写以下两个方法是为了添加页面的统计功能
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,
				"HistoryOnMovieAty.java");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				"HistoryOnMovieAty.java");
	}

}
