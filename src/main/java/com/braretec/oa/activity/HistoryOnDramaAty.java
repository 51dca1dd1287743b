/*
 * Shows the dramas already played as a grid read from the local database under the key
 * "HISTORY_DRAMA". Tapping an item opens the drama screen, but only when the network is connected.
 * The list is reloaded in onStart each time the screen becomes visible, so entries added elsewhere
 * appear on return. onCreate only prepares views and the loading state. No requests are made, so
 * onHandleMessage is empty.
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
import com.braretec.oa.adapter.ShortDramaAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.database.DatabaseManager;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.LinkedList;

/** 历史观看剧集列表，包含播放过的连续剧 */
public class HistoryOnDramaAty extends HttpRequstBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	// 历史播放列表
	private GridView gridView;
	private ShortDramaAdapter adapter;
	/**
	 * Replaced on each onStart; grid positions index into it directly.
	 */
	private LinkedList<ShortDramaBean> listBean;
	// ================loading var
	private View loading;
	private TextView tvloading;// 加载文本
	private ProgressBar progressBar;

	private void preInitView() {
		listBean = new LinkedList<ShortDramaBean>();
		gridView = (GridView) findViewById(R.id.normal_drama_gridview);
		gridView.setOnItemClickListener(this);

		findViewById(R.id.btn_back).setOnClickListener(this);
		// 标题
		findViewById(R.id.btn_hotest_right).setVisibility(View.GONE);
		((TextView) findViewById(R.id.txt_hotest_title)).setText("播放历史");

		// 加载中的布局
		loading = this.findViewById(R.id.loading);
		tvloading = (TextView) this.findViewById(R.id.tvloading);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);

	}

	/**
	 * Reads the history rows, hides the loading view, then binds a new adapter when rows exist or
	 * shows the "没有相关内容" state when the result is null or empty.
	 */
	private void requestMethod() {
		listBean = DatabaseManager.getInstance(this).getOnDramaHistory(
				"HISTORY_DRAMA");
		LoadingStateHelper.getInstance().CheckInLoading(loading, true);
		if (listBean != null && listBean.size() > 0) {
			
			adapter = new ShortDramaAdapter(this, listBean);
			gridView.setAdapter(adapter);
		} else {
			LoadingStateHelper.getInstance().setEmpetyStateAnimation(loading,
					progressBar, tvloading, "没有相关内容");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		setContentView(R.layout.activitya_hotest_drama);
		preInitView();
		// The loading text and state are set here, before the database read that onStart performs.
		tvloading.setText("努力加载中...");
		LoadingStateHelper.getInstance().resetShortVariable(loading,
				1);
	}

	@Override
	public void onHandleMessage(Message msg) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 需要先进行一次是否连接网络环境
		if (!CommonUtils.isNetWorkConnected(this)) {
			// The drama screen is not opened without a network connection; only a toast is shown.
			Toast.makeText(this, R.string.check_your_network, Toast.LENGTH_SHORT).show();
		} else {
			UiHelper.returnToNormalDramaActivity(this, listBean.get(position),
					false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Calls returnBack, yet still passes the key to super and returns its result.
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Analysis
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				"HistoryOnDramaAty.java");

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,
				"HistoryOnDramaAty.java");

	}

	/**
	 * Runs on each start, not only on creation, so the grid reflects the latest history.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		requestMethod();

	}

}
