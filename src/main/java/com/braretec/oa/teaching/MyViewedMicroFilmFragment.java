/*
 * Shows the user's viewed micro-films in a pull-to-refresh grid, fetched over HTTP with the stored
 * token, and opens a drama or movie screen when an item is tapped. onCreateView builds the view
 * once, then starts the first request. Initial load, refresh and load-more each send a GET whose
 * reply comes back tagged 55, 3 or 82. onHandleMessage parses the JSON and either replaces or
 * extends the shared items list behind the adapter. Because load-more sends the current list size
 * as its offset, the list must hold exactly what the grid shows.
 */
package com.braretec.oa.teaching;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

/**
 * Receives HTTP replies through the handler inherited from the base fragment and grid taps through
 * OnItemClickListener.
 */
public class MyViewedMicroFilmFragment extends HttpRequstBaseFragment implements
		OnItemClickListener {

	private static MyViewedMicroFilmFragment instance;
	private final int tabIndex = 3;
	private PullToRefreshGridView pullToRefreshGrid;
	private View rootView;
	private GridView gridView;
	private ProgressBar progressBar;
	/**
	 * Backing list for the grid; the click handler indexes into it, so it must stay in step with
	 * the adapter's contents.
	 */
	private ArrayList<MyMicroMovieBean> items;
	private View loadingView;
	private TextView statusText;
	private MovieListAdapter adapter;
	private String token;

	/**
	 * Runs for each reply; the JSON body is read from the message data under the key json.
	 */
	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		// Initial-load reply: hides the loading view first, then either installs a new adapter
		// over the parsed list or shows the empty-state animation when the body or list is empty.
		case 55:
			String result = msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			if (!CommonUtils.isStringDataEmpety(result)) {
				items = JsonParser.jsonParseMyMecroMovie(result);
				if (items != null && items.size() > 0) {
					adapter = new MovieListAdapter(getActivity(), items);
					gridView.setAdapter(adapter);
				} else {
					LoadingStateHelper.getInstance().setEmpetyStateAnimation(
							loadingView, progressBar, statusText, "没有相关内容");
				}
			} else {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(
						loadingView, progressBar, statusText, "没有相关内容");
			}
			break;
		// Load-more reply: appends the new page to the existing list. The pull-up indicator is
		// completed even when nothing arrives, so the grid can be pulled again.
		case 82:
			String loadMoreResult = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(loadMoreResult)) {
				ArrayList<MyMicroMovieBean> items2 = JsonParser
						.jsonParseMyMecroMovie(loadMoreResult);
				if (items2 != null && items2.size() > 0) {
					items.addAll(items2);
					adapter.notifyRefresh(items);
				}
			}
			pullToRefreshGrid.onPullUpRefreshComplete();
			break;
		// Refresh reply: the list is replaced only when the new result is non-empty, so a failed
		// refresh keeps the old items on screen.
		case 3:
			String refreshResult = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(refreshResult)) {

				ArrayList<MyMicroMovieBean> refreshItems = JsonParser
						.jsonParseMyMecroMovie(refreshResult);
				if (refreshItems != null && refreshItems.size() > 0) {
					items = refreshItems;
					adapter.notifyRefresh(items);
					LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
				}
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(
					pullToRefreshGrid, true);
			break;
		}

	}

	/**
	 * Must run before any load, since it creates the empty list and adapter and reads the token
	 * that every request uses.
	 */
	private void initViews(View containview) {
		items = new ArrayList<MyMicroMovieBean>();
		token = PreferenceHelper.getToken();

		loadingView = containview.findViewById(R.id.loadingView);
		statusText = (TextView) containview.findViewById(R.id.statusText);
		progressBar = (ProgressBar) containview.findViewById(R.id.pbLoading);

		pullToRefreshGrid = (PullToRefreshGridView) containview
				.findViewById(R.id.pullRefreshGrid);
		pullToRefreshGrid.setPullLoadEnabled(true);
		pullToRefreshGrid.setScrollLoadEnabled(true);
		gridView = pullToRefreshGrid.getRefreshableView();
		// Gives the grid taken from the refresh wrapper a fixed id from the resources.
		gridView.setId(R.id.my_viewed_gridview);
		adapter = new MovieListAdapter(getActivity(), items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// The listener is handed this fragment.
		pullToRefreshGrid
				.setOnRefreshListener(new ViewedFilmRefreshListener(this));

	}

	/**
	 * Lazily creates one static instance, which later calls reuse.
	 */
	public static MyViewedMicroFilmFragment getInstance() {
		if (instance == null) {
			instance = new MyViewedMicroFilmFragment();
		}
		return instance;
	}

	/**
	 * Requires both a network connection and a non-empty token; otherwise only a toast is shown
	 * and no request is made.
	 */
	private void loadInitialData() {
		final boolean isNetWorkConnected = CommonUtils
				.isNetWorkConnected(getActivity());
		if (isNetWorkConnected & !TextUtils.isEmpty(token)) {
			statusText.setText("努力加载中...");
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);
			get(handler, "https://api.microfilm.example/my_video?token=" + token
					+ "&type=view&count=15", 55);
		} else {
			Toast.makeText(getActivity(), "网路未连接，请检查网路...", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Requests the next 15 items starting at the current list size; for example, after one full
	 * page of 15 the offset sent is 15. If there is no network or no token, it does nothing and
	 * shows no toast.
	 */
	protected void loadMoreData() {
		final boolean isNetWorkConnected = CommonUtils
				.isNetWorkConnected(getActivity());
		if (isNetWorkConnected & !TextUtils.isEmpty(token)) {

			get(handler, "https://api.microfilm.example/my_video?token=" + token
					+ "&type=view&count=15&offset=" + items.size(), 82);
		}
	}

	protected void updateRefreshTime() {
		pullToRefreshGrid.setLastUpdatedLabel(CommonUtils
				.formatDateTime(System.currentTimeMillis()));
	}

	/**
	 * Asks for the first page again; its reply (code 3) replaces the list rather than appending.
	 */
	protected void refreshData() {
		final boolean isNetWorkConnected = CommonUtils
				.isNetWorkConnected(getActivity());

		if (isNetWorkConnected && !TextUtils.isEmpty(token)) {
			RefreshHelper.getInstance().resetShortVariable(1);
			get(handler, "https://api.microfilm.example/my_video?token=" + token
					+ "&type=view&count=15", 3);
		} else {
			Toast.makeText(getActivity(), "网路未连接，请检查网路...", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is cached, so initViews and the first load run only the first time a view
		// is created; later calls return the same view.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.fragment_braretec_mymicro_video, null);
			initViews(rootView);
			loadInitialData();

		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending initial and load-more replies so they are not handled after the fragment
		// is gone.
		handler.removeMessages(55);
		handler.removeMessages(82);
	}

	@Override
	public void onDestroyView() {
		// Detaches the cached root view from its parent, since a view can have only one parent and
		// the same view is returned again by onCreateView.
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(
				"MyMcroFilmAtyTab-Viewed.java");
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(
				"MyMcroFilmAtyTab-Viewed.java");
	}

	/**
	 * pos indexes the items list directly. An isdrama value of 1 opens the drama screen with
	 * episode fields, 0 opens the movie screen, and any other value does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		final boolean isNetWorkConnected = CommonUtils
				.isNetWorkConnected(getActivity());

		if (!isNetWorkConnected) {
			Toast.makeText(getActivity(),
					R.string.text_showing_when_network_is_unconnected, Toast.LENGTH_SHORT)
					.show();
		} else {
			final MyMicroMovieBean selectedbean = items.get(pos);
			if (selectedbean != null) {
				final int isDramaInt = selectedbean.getIsdrama();
				if (1 == isDramaInt) {
					ShortDramaBean dramabean = new ShortDramaBean(selectedbean
							.getId(), selectedbean.getTitle(), selectedbean
							.getImg(), selectedbean.getScore(), selectedbean
							.getDescription(), selectedbean.getTime(),
							selectedbean.getMaxepisode(), selectedbean
									.getMaxid());
					

					UiHelper.returnToNormalDramaActivity(getActivity(),
							dramabean, false);

				} else if (0 == isDramaInt) {
					ShortMoviesBean moviebean = new ShortMoviesBean(
							selectedbean.getId(), selectedbean.getTitle(),
							selectedbean.getImg(), selectedbean.getScore(),
							selectedbean.getDescription(),
							selectedbean.getTime());
					
					UiHelper.returnToNormalMovieActivity(getActivity(),
							moviebean, false);
				}
			}

		}
	}
}
