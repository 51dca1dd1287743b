package com.braretec.oa.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.adapter.HistoryAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.SearchHistoryHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.LinkedList;

/**
 * 搜索：热门搜索词和搜索历史
 */
public class SearchMicroFilmActivity extends HttpRequstBaseActivity {
	EditText edtInput;
	LinkedList historyList;
	TextView tvHistory;
	private HistoryAdapter historyAdapter;
	private ListView hotListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_micro_film);
		initViews();
		if (CommonUtils.isNetWorkConnected(this)) {
			get(mHandler, "https://api2.filmhub.example/search_hot", 61);
		}
	}

	private void initViews() {
		findViewById(R.id.search_back).setOnClickListener(this);
		edtInput = (EditText) findViewById(R.id.search_input);
		edtInput.setOnEditorActionListener(new SearchMicroFilmEditorListener(
				this));
		hotListView = (ListView) findViewById(R.id.search_hot_list);

		tvHistory = (TextView) findViewById(R.id.search_history_label);
		historyList = CommonUtils.getSearchHistory(this);
		if (historyList.size() > 0) {
			tvHistory.setVisibility(View.VISIBLE);
		} else {
			tvHistory.setVisibility(View.GONE);
		}
		historyAdapter = new HistoryAdapter(this, historyList, 1);
		historyAdapter
				.setOnHistoryRemovieListener(new SearchMicroFilmHistoryListener(
						this));
		((ListView) findViewById(R.id.search_history_list))
				.setAdapter(historyAdapter);
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		// 热门搜索词
		case 61:
			String json = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				HistoryAdapter hotAdapter = new HistoryAdapter(this,
						JsonParser.jsonParseSearchHot(json), 2);
				hotAdapter
						.setOnHistoryRemovieListener(new SearchHistoryClickListener(
								this));
				hotListView.setAdapter(hotAdapter);
			}
			break;
		// 保存搜索历史
		case 62:
			historyList = SearchHistoryHelper.getInstance().saveSearchHistory(
					historyList, (String) msg.obj, tvHistory);
			CommonUtils.saveSearchHistory(this, historyList);
			historyAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_back:
			CommonUtils.setSoftWareHide(this, edtInput);
			UiHelper.returnBack(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,
				"SearchMicroFilmActivity.java");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 保存删除后的搜索历史
		CommonUtils.saveSearchHistory(this, historyList);
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				"SearchMicroFilmActivity.java");
	}

}
