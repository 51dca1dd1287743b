/*
 * Shows the signed-in user's collected videos in a pull-to-refresh grid, and opens a drama or
 * movie screen when a cell is tapped. onCreateView inflates the layout once, wires the grid and
 * asks for the first page. Each request carries a code that onHandleMessage switches on: 55 for
 * the first page, 3 for pull-down refresh and 82 for pull-up load. All three paths write
 * collectList, which also gives the offset for the next page and the bean behind a tapped cell, so
 * the list and the adapter must stay in step.
 */
package com.braretec.oa.teaching;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.adapter.MovieListAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.MyMicroMovieBean;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshGridView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;

public class MyCollectFragment extends HttpRequstBaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Raw list of parsed beans. It is replaced whole on first load and on refresh, appended to on
	 * load-more, and read by index on item click.
	 */
	private ArrayList collectList;
	private MovieListAdapter adapter;
	private View rootView,loadingView;
	private PullToRefreshGridView refreshGridView;
	private GridView gridView;
	private static MyCollectFragment instance;
	private final int pageSize = 3;
	private String token;
	private ProgressBar progressBar;
	private TextView statusText;

	/**
	 * Hands out one shared fragment, creating it on the first call; later calls return that same
	 * object.
	 */
	public static MyCollectFragment getInstance() {
		if (instance == null) {
			instance = new MyCollectFragment();
		}
		return instance;
	}
	
	private void initViews(View view){
		collectList = new ArrayList();
		// The token is read once here; without one, none of the three loads sends a request.
		token = PreferenceHelper.getToken();
		loadingView = view.findViewById(R.id.loading_layout);
		statusText = (TextView) view.findViewById(R.id.status_text);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		refreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.microfilm_gridlayout);
		refreshGridView.setPullLoadEnabled(true);
		refreshGridView.setScrollLoadEnabled(true);
		gridView = refreshGridView.getRefreshableView();
		gridView.setId(R.id.my_collect_gridview);
		gridView.setOnItemClickListener(this);
		refreshGridView
				.setOnRefreshListener(new CollectRefreshListener(this));
	}
	
	private void loadFirstPage(){
		if (CommonUtils.isNetWorkConnected(getActivity()) && !TextUtils.isEmpty(token)) {
			// Every load also needs a network connection and a non-empty token, otherwise nothing
			// is requested and the loading view is left as it is.
			statusText.setText("努力加载中...");
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);
			get(handler, "https://api.video-app.example/my_video?token=" + token + "&type=collect&count=15",
					55);
		} 
	}
	
	protected void loadNextPage() {
		// The offset is the count already held, so after a first page of 15 items the next request
		// asks for offset=15 with count 15.
		if (CommonUtils.isNetWorkConnected(getActivity()) && !TextUtils.isEmpty(token)) {
			get(handler, "https://api.video-app.example/my_video?token=" + token + "&type=collect&count=15&offset=" + collectList.size(),
					82);
		}
	}

	protected void updateLastUpdated() {
		refreshGridView.setLastUpdatedLabel(CommonUtils
				.formatDateTime(System.currentTimeMillis()));
	}

	protected void refreshData() {
		if (CommonUtils.isNetWorkConnected(getActivity()) && !TextUtils.isEmpty(token)) {
			// Refresh asks again from the start with no offset, and case 3 replaces the list
			// rather than appending to it.
			RefreshHelper.getInstance().resetShortVariable(1);
			get(handler, "https://api.video-app.example/my_video?token=" + token + "&type=collect&count=15",
					3);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates and loads only the first time; later calls return the cached view, so a
		// recreated view keeps its data without a new request.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_layout_normal, null);
			initViews(rootView);
			loadFirstPage();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending first-page and load-more messages so their handling does not touch views
		// after the fragment is gone.
		handler.removeMessages(55);
		handler.removeMessages(82);
	}

	@Override
	public void onDestroyView() {
		// The cached rootView is detached here because a view may have only one parent, and
		// onCreateView returns this same view next time.
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onHandleMessage(Message msg) {
		String json;
		switch (msg.what) {
		// pull-down refresh
		case 3:
			// A non-empty result replaces collectList. The adapter is created here if the first
			// load left none, otherwise it is refreshed. The refresh indicator is cleared whether
			// or not data came back.
			json = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				collectList = JsonParser.jsonParseMyMecroMovie(json);
				if (null != collectList && collectList.size() > 0) {
					if (null == adapter) {
						adapter = new MovieListAdapter(getActivity(), collectList);
						gridView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
					} else {
						adapter.notifyRefresh(collectList);
					}
				}
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshGridView, true);
			break;
		// first page
		case 55:
			json = msg.getData().getString("json");
			// The loading view is finished before the content check. An empty response shows the
			// "没有相关内容" empty state and leaves the adapter unset; otherwise a new adapter is bound.
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			if (CommonUtils.isStringDataEmpety(json)) {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView, progressBar, statusText, "没有相关内容");
			} else {
				collectList = JsonParser.jsonParseMyMecroMovie(json);
				adapter = new MovieListAdapter(getActivity(),collectList);
				gridView.setAdapter(adapter);
			}
			break;
		// pull-up load more
		case 82:
			// Non-empty pages are appended, so the offset in loadNextPage keeps growing; the
			// pull-up indicator is completed in every case.
			json = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				ArrayList morelist = JsonParser.jsonParseMyMecroMovie(json);
				if (null != morelist && morelist.size() > 0) {
					collectList.addAll(morelist);
					adapter.notifyRefresh(collectList);
				}
			}
			refreshGridView.onPullUpRefreshComplete();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), R.string.net_work_error, Toast.LENGTH_SHORT).show();
		} else {
			// position indexes collectList directly, matching the adapter built from the same
			// list.
			MyMicroMovieBean bean = (MyMicroMovieBean) collectList.get(position);
			if(null != bean){
				// isdrama 1 opens the drama screen with episode fields and 0 opens the movie
				// screen; any other value does nothing.
				if(1 == bean.getIsdrama()){
					ShortDramaBean movie = new ShortDramaBean(bean.getId(), bean
							.getTitle(), bean.getImg(), bean.getScore(), bean
							.getDescription(), bean.getTime(), bean
							.getMaxepisode(), bean.getMaxid());
					UiHelper.returnToNormalDramaActivity(getActivity(), movie,false);
				}else if(bean.getIsdrama() == 0){
					ShortMoviesBean movie = new ShortMoviesBean(bean.getId(), bean
							.getTitle(), bean.getImg(), bean.getScore(), bean
							.getDescription(), bean.getTime());
					UiHelper.returnToNormalMovieActivity(getActivity(), movie,false);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page-view timing ends on pause and starts again in onResume, so each visible stretch is
		// timed on its own.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("MyMcroFilmAtyTab-Collect.java");
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("MyMcroFilmAtyTab-Collect.java");
	}

}
