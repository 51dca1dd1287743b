/*
 * Lists related dramas in a pull-to-refresh grid and pages more in as the user scrolls. Three
 * request kinds go through the inherited get, each tagged with a handler code: 58 for the first
 * load of dramaId, 3 for a pull-down refresh and 82 for a pull-up page whose offset is the current
 * list size. onHandleMessage parses each response into the static relatedList that backs the
 * adapter. Tapping an item cancels queued responses and hands the bean to the host activity.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.adapter.ShortDramaAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullToRefreshGridView;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.movie.DramaOnPlayActivity;
import com.braretec.oa.movie.DramaRelatedListener;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.RefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class DramaRelatedFragment extends HttpRequstBaseFragment implements
		AdapterView.OnItemClickListener, DramaRelatedListener {
	private DramaOnPlayActivity activity;
	private View rootView;
	private GridView gridView;
	private ShortDramaAdapter adapter;
	/**
	 * Static, so every instance shares it. Codes 58 and 3 replace it, code 82 appends to it, and
	 * onDestroy clears it.
	 */
	private static ArrayList relatedList;
	/**
	 * Set to the host activity in onAttach; receives the tapped drama.
	 */
	private RelatedDramaSelectListener selectListener;
	private View loadingView;
	private TextView loadingText;
	private ProgressBar progressBar;
	/**
	 * Stored by both listener methods and used by refresh and loadMore; defaults to 0 when nothing
	 * was stored.
	 */
	private int dramaId;
	private static DramaRelatedFragment instance;
	private PullToRefreshGridView refreshGrid;

	public DramaRelatedFragment() {
		super();
	}

	private void initViews(View view) {
		loadingText = (TextView) view.findViewById(R.id.loading_text);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		loadingView = view.findViewById(R.id.loading_view);
		refreshGrid = (PullToRefreshGridView) view.findViewById(R.id.show_grid);
		// Both pull-up and scroll-to-end fire onPullUpToRefresh, which loads the next page.
		refreshGrid.setPullLoadEnabled(true);
		refreshGrid.setScrollLoadEnabled(true);
		gridView = refreshGrid.getRefreshableView();
		gridView.setId(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		refreshGrid.setOnRefreshListener(new PullRefreshListener() {
			@Override
			public void onPullDownToRefresh(final PullRefreshView refreshView) {
				// Requests the first page again, then stamps the current time on the refresh
				// header.
				refresh();
				updateRefreshTime();
			}

			@Override
			public void onPullUpToRefresh(final PullRefreshView refreshView) {
				loadMore();
			}
		});

	}

	public static DramaRelatedFragment getInstance() {
		if (instance == null) {
			instance = new DramaRelatedFragment();
		}
		return instance;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads whatever dramaId was stored before the view was created.
		loadRelated(dramaId);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (DramaOnPlayActivity) activity;
		// Compiles only because DramaOnPlayActivity implements RelatedDramaSelectListener.
		selectListener = this.activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.short_drama_frag_related, null);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelPendingRequests();
		relatedList = null;
		rootView = null;
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onDramaRelatedListener(int id) {
		this.dramaId = id;
	}

	@Override
	public void onDramaRelatedNextListener(int drama_id) {
		// Before the view exists the whole call is ignored, including storing the id. Otherwise,
		// queued responses for the old drama are dropped before reloading.
		if (rootView != null) {
			this.dramaId = drama_id;
			handler.removeMessages(58);
			handler.removeMessages(82);
			handler.removeMessages(3);
			loadRelated(drama_id);
		}
	}

	@Override
	public void onHandleMessage(Message msg) {
		String json = null;
		List list = null;
		switch (msg.what) {
		// The refresh response replaces the list and reuses the adapter when one exists. The
		// refresh indicator is ended even when parsing yields nothing.
		case 3:
			json = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				relatedList = (ArrayList) JsonParser
						.jsonParseShortDrama(json);
				if (relatedList != null && relatedList.size() > 0) {
					showRelated();
				}
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshGrid, true);
			break;
		// The first-load response always ends the loading state and builds a new adapter. An empty
		// response or empty list shows the "没有相关内容" empty state instead.
		case 58:
			json = msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			if (!CommonUtils.isStringDataEmpety(json)) {
				relatedList = (ArrayList) JsonParser
						.jsonParseShortDrama(json);
				if (relatedList != null && relatedList.size() > 0) {
					adapter = new ShortDramaAdapter(activity, relatedList);
					gridView.setAdapter(adapter);
				} else {
					LoadingStateHelper.getInstance().setEmpetyStateAnimation(
							loadingView, progressBar, loadingText, "没有相关内容");
				}
			} else {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(
						loadingView, progressBar, loadingText, "没有相关内容");
			}
			break;
		// The load-more response appends its page, creating the list if onDestroy had cleared it.
		// The pull-up indicator completes either way.
		case 82:
			json = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				list = JsonParser.jsonParseShortDrama(json);
				if (list != null && list.size() > 0) {
					if (relatedList == null) {
						relatedList = new ArrayList();
					}
					relatedList.addAll(list);
					showRelated();
				}
			}
			refreshGrid.onPullUpRefreshComplete();
			break;
		default:
			break;
		}
	}

	/**
	 * Removes only queued messages for the three request codes.
	 */
	private void cancelPendingRequests() {
		handler.removeMessages(58);
		handler.removeMessages(82);
		handler.removeMessages(3);
	}

	/**
	 * Creates the adapter on first use and otherwise hands it the updated list.
	 */
	private void showRelated() {
		if (adapter == null) {
			adapter = new ShortDramaAdapter(activity, relatedList);
			gridView.setAdapter(adapter);
		} else {
			adapter.notifyRefresh(relatedList);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps made while offline are ignored. The position indexes relatedList, which is the list
		// the adapter shows.
		if (CommonUtils.isNetWorkConnected(activity)) {
			cancelPendingRequests();
			selectListener
					.onDramaTabRelatedListener((ShortDramaBean) relatedList
							.get(position));
		}
	}

	/**
	 * Only when online, it resets the loading view and requests the first six items; the response
	 * arrives as code 58.
	 */
	private void loadRelated(int drama_id) {
		if (CommonUtils.isNetWorkConnected(activity)) {
			loadingText.setText("努力加载中...");
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);
			get(handler, "https://api.dramaapp.example/drama_related?id=" + drama_id
					+ "&count=6", 58);
		}
	}

	/**
	 * The offset is the number already loaded: after the first six items it is 6, and after one
	 * appended page it is 12; a null list gives 0.
	 */
	protected void loadMore() {
		if (CommonUtils.isNetWorkConnected(activity)) {
			get(handler, "https://api.dramaapp.example/drama_related?id=" + dramaId
					+ "&count=6" + "&offset="
					+ (relatedList == null ? 0 : relatedList.size()), 82);
		}
	}

	protected void refresh() {
		if (CommonUtils.isNetWorkConnected(activity)) {
			// Requests the first page with no offset, and the response replaces the list as code
			// 3.
			RefreshHelper.getInstance().resetShortVariable(1);
			get(handler, "https://api.dramaapp.example/drama_related?id=" + dramaId
					+ "&count=6", 3);
		}
	}

	protected void updateRefreshTime() {
		refreshGrid.setLastUpdatedLabel(CommonUtils
				.formatDateTime(System.currentTimeMillis()));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page view that onResume starts under the same page name.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(
				"DramaTab-Related.java");
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(
				"DramaTab-Related.java");
	}
}
