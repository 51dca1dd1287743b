/*
 * Runs a keyword search for short dramas and shows the results in a pull-to-refresh grid.
 * toGetServiceMessage starts a search, pull-down calls refreshData and pull-up calls loadMore.
 * Each sends a GET request through the inherited get method, tagged with a message code, and
 * onHandleMessage receives the JSON reply under that code. The dramas list is shared by the
 * adapter, loadMore's paging offset and onItemClick's position lookup. The keyword is first taken
 * from the hosting search activity and replaced on each new search.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.activity.SearchFilmGatherShowAty;
import com.braretec.oa.adapter.ShortDramaAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshGridView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchShortDramaTab extends HttpRequstBaseFragment implements AdapterView.OnItemClickListener {

	private PullToRefreshGridView refreshLayout;
	private GridView gridView;
	private View loadingView;
	private TextView tipView;
	private ProgressBar progressBar;
	private View rootView;
	private ShortDramaAdapter adapter;
	/**
	 * Holds the loaded results; it is replaced by a new search or a non-empty refresh, and grows
	 * on each successful load-more.
	 */
	private List dramas;
	private SearchFilmGatherShowAty searchActivity;
	private String keyword;
	/**
	 * Lazily created by getInstance, so every caller of getInstance shares one fragment and its
	 * state.
	 */
	private static SearchShortDramaTab instance;

	/**
	 * Message code for pull-down refresh replies; 55 marks a new search and 64 marks load-more.
	 */
	private final int refreshWhat = 3;

	public SearchShortDramaTab() {
	
	}

	private void initViews(View view) {
		
		// onAttach has already stored the activity, so its search history string is the keyword
		// until toGetServiceMessage replaces it.
		keyword = searchActivity.history;
		dramas = new ArrayList();
		loadingView = view.findViewById(R.id.common_loading_wrong);
		tipView = (TextView) view.findViewById(R.id.common_loading_tip_label);
		progressBar = (ProgressBar) view.findViewById(R.id.common_loading_progressBar);
		refreshLayout = (PullToRefreshGridView) view.findViewById(R.id.wrong_pullToRefreshView_view);
		// Turns on pull-up and scroll-to-bottom loading, which reach loadMore through the refresh
		// listener.
		refreshLayout.setPullLoadEnabled(true);
		refreshLayout.setScrollLoadEnabled(true);
		gridView = refreshLayout.getRefreshableView();
		gridView.setId(R.id.search_short_drama_gridview);
		gridView.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(new SearchShortDramaRefreshListener(this));

	}

	/**
	 * 清除消息
	 * 
	 * @param whats
	 */
	private void removeMessages(int... whats) {
	
		// Drops any queued messages with these codes so replies are not handled after the fragment
		// is destroyed.
		for (int i = 0; i < whats.length; i++) {
	
			handler.removeMessages(whats[i]);
			
		}
		
	}

	public static SearchShortDramaTab getInstance() {
		
		if (instance == null) {
			instance = new SearchShortDramaTab();
		}
		
		return instance;
		
	}

	protected void loadMore() {
		
		String urlString = "";

		if (CommonUtils.isNetWorkConnected(getActivity())) {
			
			// The offset is the number of items already loaded, so after a first page of 15 the
			// next request asks from offset 15.
			urlString = "https://api2.filmhub.example/search_list?model=drama&count=15&keywords=" + Uri.encode(keyword) + "&token=" + PreferenceHelper.getToken() + "&offset=" + dramas.size();
			
			get(handler, urlString, 64);

		}

	}

	protected void refreshData() {
		
		String urlString = "";

		if (CommonUtils.isNetWorkConnected(searchActivity)) {

			// Unlike loadMore, refresh omits the offset and requests the first page again.
			RefreshHelper.getInstance().resetShortVariable(1);
		
			urlString = "https://api2.filmhub.example/search_list?model=drama&count=15&keywords=" + Uri.encode(keyword) + "&token=" + PreferenceHelper.getToken();
			
			get(handler, urlString, refreshWhat);

		}
		
	}

	protected void updateRefreshLabel() {
		
		String label = CommonUtils.formatDateTime(System.currentTimeMillis());

		refreshLayout.setLastUpdatedLabel(label);

	}

	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		searchActivity = (SearchFilmGatherShowAty) activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The inflated view is cached, so views and listeners are set up once even if the view is
		// requested again.
		if (rootView == null) {
	
			rootView = inflater.inflate(R.layout.wrong_notebook_layout, null);
			initViews(rootView);

		}
		
		return rootView;

	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		removeMessages(55, 64);

	}

	@Override
	public void onDestroyView() {
	
		// Detaches the cached root from its old parent so the same view can be returned and added
		// again by onCreateView.
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);

	}

	@Override
	public void onHandleMessage(Message msg) {
	
		switch (msg.what) {
	
		case refreshWhat:
	
			String refreshJson = msg.getData().getString("json");
			
			if (!CommonUtils.isStringDataEmpety(refreshJson)) {

				List refreshed = JsonParser.jsonParseShortDrama(refreshJson);
				
				// An empty or failed refresh keeps the current list instead of clearing it.
				if (refreshed != null && refreshed.size() > 0) {

					dramas = refreshed;
					// The adapter is created here only if no earlier search has already created
					// one.
					if (adapter == null) {
						adapter = new ShortDramaAdapter(getActivity(), dramas);
						gridView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
					} else {
						adapter.notifyRefresh(dramas);
					}

				}

			}

			// Called on every refresh reply, including empty ones, so the pull-down indicator
			// always finishes.
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshLayout, true);

			break;

		case 55:

			String json = msg.getData().getString("json");

			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);

			if (!CommonUtils.isStringDataEmpety(json)) {

				// A new search replaces the list and the adapter outright, instead of updating the
				// existing adapter.
				dramas = JsonParser.jsonParseShortDrama(json);

				if (dramas != null && dramas.size() > 0) {

					adapter = new ShortDramaAdapter(getActivity(), dramas);
					gridView.setAdapter(adapter);

				} else {
				
					LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView, progressBar,tipView, "没有相关内容");

				}

			} else {
			
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView, progressBar,tipView, "没有相关内容");

			}

			break;

		case 64:
		
		String footorJson = msg.getData().getString("json");

			if (!CommonUtils.isStringDataEmpety(footorJson)) {
			
				List linkedList = JsonParser.jsonParseShortDrama(footorJson);
			
				if (linkedList != null && linkedList.size() > 0) {
	
					// New items are appended to the list the adapter already shows, and the
					// adapter is then told to update.
					dramas.addAll(linkedList);
					
					if (dramas != null && dramas.size() > 0) {
						adapter.notifyRefresh(dramas);
					}

				}

			}

			// Runs whatever the reply held, so the pull-up footer never stays in its loading
			// state.
			refreshLayout.onPullUpRefreshComplete();

			break;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
		if (!CommonUtils.isNetWorkConnected(getActivity())) {
	
			Toast.makeText(getActivity(), R.string.none_network_tip, Toast.LENGTH_SHORT).show();
		
		} else {
		
			// The position indexes dramas directly, which relies on the adapter showing the same
			// list in the same order.
			UiHelper.returnToNormalDramaActivity(getActivity(), ((ShortDramaBean) dramas.get(position)), false);

		}

	}

	@Override
	public void onPause() {
	
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("SearchGatherTab-ShortDrama.java");

	}

	@Override
	public void onResume() {
		
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("SearchGatherTab-ShortDrama.java");

	}

	public void toGetServiceMessage(Activity activity, String keyword) {
	
		String urlString = "";
		// Stored before the network check, so later refresh and load-more calls use this keyword
		// even if this request is skipped.
		this.keyword = keyword;

		if (CommonUtils.isNetWorkConnected(activity)) {

			// Needs rootView to exist already, so onCreateView must have run before this is
			// called.
			if (loadingView == null) {
				loadingView = rootView.findViewById(R.id.common_loading_wrong);
				tipView = (TextView) rootView.findViewById(R.id.common_loading_tip_label);
			}

			tipView.setText("努力加载中...");

			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);
			
			urlString = "https://api2.filmhub.example/search_list?model=drama&count=15&keywords=" + Uri.encode(keyword) + "&token=" + PreferenceHelper.getToken();

			get(handler, urlString, 55);

		}

	}


}
