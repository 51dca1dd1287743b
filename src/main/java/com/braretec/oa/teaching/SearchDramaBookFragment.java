/*
 * Runs screenplay keyword searches and shows the results in a pull-to-refresh list inside the
 * hosting search activity. Each request goes through get(handler, url, what), and the reply comes
 * back to onHandleMessage keyed by that what code. Code 55 is a new search and replaces the list,
 * 64 appends the next page and 3 is a pull-down refresh; 96 and 97 report collect and
 * cancel-collect for the bean last long-pressed. The shared items list feeds the adapter and the
 * click handlers. onAttach must run before onCreateView, because initViews reads the activity's
 * history field, and toGetServiceMessage needs rootView to exist.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.activity.SearchFilmGatherShowAty;
import com.braretec.oa.adapter.DramaBookAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.DramaBookBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.LinkedList;

public class SearchDramaBookFragment extends HttpRequstBaseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Set in onAttach by a cast, so hosting this fragment in any other activity throws
	 * ClassCastException.
	 */
	private SearchFilmGatherShowAty searchActivity;
	/**
	 * Created on the first getInstance call; every later call returns this same object.
	 */
	private static SearchDramaBookFragment instance;

	/**
	 * Holds DramaBookBean entries; click positions index straight into it, so it must match what
	 * the adapter shows.
	 */
	private LinkedList items;
	private DramaBookAdapter adapter;
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private View loadingView;
	private ProgressBar progressBar;
	private TextView emptyText;
	private String keyword;
	/**
	 * The bean whose collect state was last toggled; the 96 and 97 replies update this object
	 * rather than looking the bean up again.
	 */
	private DramaBookBean selectedBean;

	/**
	 * Kept for the fragment's lifetime so onCreateView inflates and initialises only once.
	 */
	private View rootView;

	/**
	 * A final int set from a constant is a compile-time constant, which lets it serve as a case
	 * label in onHandleMessage.
	 */
	private final int refreshWhat = 3;

	private void initViews(View rootView) {

		loadingView = rootView.findViewById(R.id.aty_search_pro);
		emptyText = (TextView) rootView.findViewById(R.id.empty_text);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.loading_icon_textview);
		// The starting keyword; toGetServiceMessage overwrites it for later searches.
		keyword = searchActivity.history;
		items = new LinkedList();
		refreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.load_list);
		// Pull-up and scrolling to the end both trigger loading of the next page.
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(true);

		listView = refreshListView.getRefreshableView();
		listView.setId(R.id.SearchScript_listView);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		refreshListView
				.setOnRefreshListener(new SearchDramaBookRefreshListener(this));
	}

	/**
	 * Drops queued handler messages for each given code so no reply is handled after the fragment
	 * is destroyed.
	 */
	private void cancelMessages(int... messageWhats) {
		for (int i = 0; i < messageWhats.length; i++) {
			handler.removeMessages(messageWhats[i]);
		}
	}

	public static SearchDramaBookFragment getInstance() {
		if (instance == null) {
			instance = new SearchDramaBookFragment();
		}
		return instance;
	}

	/**
	 * The offset is the number of items already loaded: with 15 items shown it requests offset=15
	 * and count=15. When there is no network it sends nothing.
	 */
	protected void loadMore() {
		if (CommonUtils.isNetWorkConnected(getActivity())) {
			get(handler, "https://api2.service.example/search_list?model=screenplay&count=15&keywords="
					+ Uri.encode(keyword) + "&token="
					+ PreferenceHelper.getToken() + "&offset=" + items.size(),
					64);
		}
	}

	protected void updateRefreshTime() {
		String refreshTimeLabel = CommonUtils
				.formatDateTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(refreshTimeLabel);
	}

	/**
	 * Requests the first page again with no offset; the reply under refreshWhat replaces the list.
	 */
	protected void refresh() {
		if (CommonUtils.isNetWorkConnected(searchActivity)) {
			RefreshHelper.getInstance().resetShortVariable(1);
			get(handler, "https://api2.service.example/search_list?model=screenplay&count=15&keywords="
					+ Uri.encode(keyword) + "&token="
					+ PreferenceHelper.getToken(), refreshWhat);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		searchActivity = (SearchFilmGatherShowAty) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent; the container attaches it, so inflating only once keeps the
		// same view and list state across view recreation.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.fragment_refresh_list_view_layout, null);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelMessages(55, 64, 96, 97);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the cached view from its old parent; without this, returning it from the next
		// onCreateView would fail because a view can have only one parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		parent.removeView(rootView);
	}

	// 55: first search load, 64: load more, 3: pull-down refresh, 96/97: collect / cancel collect
	@Override
	public void onHandleMessage(Message msg) {

		String json = "";
		switch (msg.what) {

		// The loading view is hidden first whatever the result; an empty reply or an empty parsed
		// list shows the empty-state message instead.
		case 55:
			json = msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			if (!CommonUtils.isStringDataEmpety(json)) {
				items = JsonParser.jsonParseDramaBookListView(json);
				if (items != null && items.size() > 0) {
					adapter = new DramaBookAdapter(getActivity(), items);
					listView.setAdapter(adapter);
				} else {
					LoadingStateHelper
							.getInstance()
							.setEmpetyStateAnimation(loadingView, progressBar,
									emptyText, "没有相关内容");
				}
			} else {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(
						loadingView, progressBar, emptyText, "没有相关内容");
			}
			break;

		// New results are appended to items; if no adapter exists yet, because the first load was
		// empty, it is created here. The pull-up indicator is closed in every case.
		case 64:

			json = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				LinkedList tempItems = JsonParser.jsonParseDramaBookListView(json);
				if (tempItems != null && tempItems.size() > 0) {
					items.addAll(tempItems);
					if (adapter == null) {
						adapter = new DramaBookAdapter(getActivity(), items);
						listView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
					} else {
						adapter.notifyRefresh(items);
					}
				}
			}
			refreshListView.onPullUpRefreshComplete();
			break;

		// A non-empty reply replaces the whole list; an empty or unparsed reply leaves the current
		// list as it is.
		case refreshWhat:

			json = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				LinkedList refreshedItems = JsonParser.jsonParseDramaBookListView(json);
				if (refreshedItems != null && refreshedItems.size() > 0) {
					items = refreshedItems;
					if (adapter == null) {
						adapter = new DramaBookAdapter(getActivity(), items);
						listView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
					} else {
						adapter.notifyRefresh(items);
					}
				}
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshListView,
					true);
			break;
		// On success the bean is marked collected (1), so the next long press on it sends a cancel
		// request.
		case 96:
			json = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				Toast.makeText(searchActivity, "收藏成功", Toast.LENGTH_SHORT).show();
				selectedBean.setMycollect(1);
			} else {
				Toast.makeText(searchActivity, "收藏失败", Toast.LENGTH_SHORT).show();
			}

			break;

		case 97:
			json = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				Toast.makeText(searchActivity, "取消收藏成功", Toast.LENGTH_SHORT)
						.show();
				selectedBean.setMycollect(0);
			} else {
				Toast.makeText(searchActivity, "取消收藏失败", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UiHelper.returnToDramabookInsideActivity(searchActivity,
				(DramaBookBean) items.get(position));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Without a token, collecting is impossible, so the user is sent to log in or register.
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils.toLoginOrRegisterOnWay(searchActivity);
		} else {
			selectedBean = (DramaBookBean) items.get(position);
			int collect_state = selectedBean.getMycollect();
			int id_ = selectedBean.getId();
			
			// A state of 0 or below sends type=1 (collect, code 96), and a state above 0 sends
			// type=0 (cancel, code 97). For example, a bean with mycollect 1 takes the cancel
			// branch. Offline, neither request is sent.
			if ((collect_state <= 0)
					& CommonUtils.isNetWorkConnected(getActivity() )) {
				get(handler, "https://api2.service.example/member_relation?action=collect&type=1&class=screenplay&id="
						+ id_ + "&token=" + PreferenceHelper.getToken(),
						96);
			} else if ((collect_state > 0)
					& CommonUtils.isNetWorkConnected(getActivity())) {
				get(handler, "https://api2.service.example/member_relation?action=collect&type=0&class=screenplay&id="
						+ id_ + "&token=" + PreferenceHelper.getToken(),
						97);
			}
		}
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page-view span that onResume starts under the same page name.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(
				"SearchGatherTab-DramaBook.java");
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(
				"SearchGatherTab-DramaBook.java");
	}

	/**
	 * Starts a new search for keyWord under code 55, so the reply replaces the list and resets the
	 * loading state. It relies on rootView existing; the lookups inside run only if loadingView is
	 * still null.
	 */
	public void toGetServiceMessage(Activity activity, String keyWord) {

		this.keyword = keyWord;
		if (CommonUtils.isNetWorkConnected(activity)) {

			if (loadingView == null) {
				loadingView = rootView.findViewById(R.id.aty_search_pro);
				emptyText = (TextView) rootView.findViewById(R.id.empty_text);
			}
			emptyText.setText("努力加载中...");
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);
			get(handler, "https://api2.service.example/search_list?model=screenplay&count=15&keywords="
					+ Uri.encode(keyWord) + "&token="
					+ PreferenceHelper.getToken(),
					55);
		}
	}
}
