/*
 * Shows the user's collected courses in a pull-to-refresh list, and a long press adds a course to
 * the collection or removes it. Every network call goes through get with the shared handler and a
 * numeric tag, and onHandleMessage switches on that tag: 60 for the first page, 1 for a pull-down
 * refresh, 82 for the next page, and 96 and 97 for the collect toggles. The items list is shared
 * state: the first load and a refresh replace it, loading more appends to it, and its size is the
 * offset for the next page. initViews must run before any request, because the reply handlers use
 * the views it finds.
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
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.adapter.RecommendAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.bean.TeachingIndecatorRecommentListViewBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.LinkedList;

public class MyCollectCourseFragment extends HttpRequstBaseFragment implements
		OnItemClickListener, OnItemLongClickListener {

	/**
	 * Single instance handed out by getInstance; because onCreateView caches rootView, this
	 * instance keeps its views and list each time it is shown again.
	 */
	private static MyCollectCourseFragment instance;
	private final int tabIndex = 1;
	private PullToRefreshListView pullToRefreshList;
	private View rootView;
	private ListView listView;
	private ProgressBar progressBar;
	private LinkedList items;
	private View loadingView;
	private TextView statusText;
	private RecommendAdapter adapter;
	/**
	 * Item of the last long press; the replies tagged 96 and 97 update its collect flag, so
	 * onItemLongClick sets it before sending either request.
	 */
	private TeachingIndecatorRecommentListViewBean selectedItem;

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case 60:
			String collectCourseList = msg.getData().getString("json");
			// The loading state is ended before the reply is examined, so it ends both when the
			// list is filled and when the empty state is shown.
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			// An empty reply and a reply that parses to no items both end in the same empty state
			// with its "no content" text.
			if (!CommonUtils.isStringDataEmpety(collectCourseList)) {

				items = JsonParser
						.jsonParseTeachingIndecatorRecommentListViewBean(collectCourseList);
				if (items != null && items.size() > 0) {
					adapter = new RecommendAdapter(getActivity(), items);
					listView.setAdapter(adapter);

				} else {
					LoadingStateHelper.getInstance().setEmpetyStateAnimation(
							loadingView, progressBar, statusText, "没有相关内容");
				}
			} else {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(
						loadingView, progressBar, statusText, "没有相关内容");
			}
			break;
		case 82:
			String loadMoreResult = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(loadMoreResult)) {
				LinkedList items2 = JsonParser
						.jsonParseTeachingIndecatorRecommentListViewBean(loadMoreResult);
				if (items2 != null && items2.size() > 0) {
					// Appending keeps the earlier pages: 15 items plus a second page of 15 gives
					// 30, and the next loadMoreData then asks for offset 30.
					items.addAll(items2);
					adapter.notifyRefresh(items);
				}
			}
			// The pull-up indicator is completed whether or not the page brought items, so an
			// empty or failed page does not leave it running.
			pullToRefreshList.onPullUpRefreshComplete();
			break;
		case 1:
			String refreshResult = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(refreshResult)) {

				LinkedList refreshItems = JsonParser
						.jsonParseTeachingIndecatorRecommentListViewBean(refreshResult);
				if (refreshItems != null && refreshItems.size() > 0) {
					// A refresh replaces the whole list, but only when it returns items; an empty
					// or failed refresh keeps what is already shown.
					items = refreshItems;
					// The adapter is still null when the first load came back empty, so the
					// refresh creates it here and also ends the loading state.
					if (adapter == null) {
						adapter = new RecommendAdapter(getActivity(), items);
						listView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
					} else {
						adapter.notifyRefresh(items);
					}
				}
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(pullToRefreshList,
					true);
			break;
		case 96:
			String addCollecdResposeString = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(addCollecdResposeString)) {

				Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
				// The flag is set only locally, so the next long press on this course sends the
				// remove request instead of the add request.
				selectedItem.setMycollect(1);
			} else {
				Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
			}

			break;

		case 97:
			String removeCollectResposeString = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(removeCollectResposeString)) {

				Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
				selectedItem.setMycollect(0);
			} else {
				Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	private void initViews(View containview) {
		loadingView = containview.findViewById(R.id.loadingView);
		progressBar = (ProgressBar) containview.findViewById(R.id.pbLoading);
		statusText = (TextView) containview.findViewById(R.id.statusText);
		items = new LinkedList();

		pullToRefreshList = (PullToRefreshListView) containview
				.findViewById(R.id.pullRefreshList);
		pullToRefreshList.setPullLoadEnabled(true);
		pullToRefreshList.setScrollLoadEnabled(true);
		listView = pullToRefreshList.getRefreshableView();
		listView.setId(R.id.my_collect_courselist);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		pullToRefreshList
				.setOnRefreshListener(new CollectCourseRefreshListener(this));

	}

	public static MyCollectCourseFragment getInstance() {
		if (instance == null) {
			instance = new MyCollectCourseFragment();
		}
		return instance;
	}

	/**
	 * Asks for the first 15 collected items with no offset; without a network it only shows a
	 * toast, and no request is made.
	 */
	private void loadInitialData() {
		final boolean isNetWorkConnected = CommonUtils
				.isNetWorkConnected(getActivity());
		if (isNetWorkConnected) {
			statusText.setText("努力加载中...");
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);
			get(handler, "https://api.microfilm.example/my_tutorials?token="
					+ PreferenceHelper.getToken()
					+ "&type=collect&count=15",
					60);
		} else {
			Toast.makeText(getActivity(), "网络请求错误，请稍后重试", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * The offset is items.size(), so this relies on items holding every item loaded so far;
	 * without a network nothing is sent and no toast is shown.
	 */
	protected void loadMoreData() {
		final boolean isNetWorkConnected = CommonUtils
				.isNetWorkConnected(getActivity());
		if (isNetWorkConnected) {

			get(handler, "https://api.microfilm.example/my_tutorials?token="
					+ PreferenceHelper.getToken()
					+ "&type=collect&count=15&offset=" + items.size(), 82);
		}
	}

	protected void updateRefreshTime() {
		pullToRefreshList.setLastUpdatedLabel(CommonUtils
				.formatDateTime(System.currentTimeMillis()));
	}

	/**
	 * Sends the same first-page request as loadInitialData, but tagged 1, so the reply replaces
	 * the list under the pull-down indicator instead of the loading view.
	 */
	protected void refreshData() {
		final boolean isNetWorkConnected = CommonUtils
				.isNetWorkConnected(getActivity());

		if (isNetWorkConnected) {
			RefreshHelper.getInstance().resetShortVariable(1);
			get(handler, "https://api.microfilm.example/my_tutorials?token="
					+ PreferenceHelper.getToken()
					+ "&type=collect&count=15",
					1);
		} else {
			Toast.makeText(getActivity(), "网络请求错误，请稍后重试", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is kept after the view is destroyed, so the lookups in initViews and the
		// first-page request run only once per instance.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.fragment_braretec_mycollect_course, null);
			initViews(rootView);
			loadInitialData();

		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued replies for these tags so they are not handled after the fragment is
		// destroyed.
		handler.removeMessages(60);
		handler.removeMessages(82);
		handler.removeMessages(96);
		handler.removeMessages(97);
		
	}

	@Override
	public void onDestroyView() {
		// The cached rootView is detached from its parent here, so the next onCreateView can hand
		// it to a new container.
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The pageview ends here and starts again in onResume, so only the time this tab is in the
		// foreground is counted.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(
				"MyTeachingCourseAtyTab-Collect.java");
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(
				"MyTeachingCourseAtyTab-Collect.java");
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

		UiHelper.returnToTeachingInsideActivity(getActivity(),
				(BannerFocusBean) items.get(pos));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos,
			long arg3) {
		// Without a token the user is sent to log in or register, and the collection is not
		// changed.
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils.toLoginOrRegisterOnWay(getActivity());
		} else {

			selectedItem = (TeachingIndecatorRecommentListViewBean) items
					.get(pos);
			final int mycollect = selectedItem.getMycollect();
			final int courseId = selectedItem.getId();

			// The current flag picks the request: 0 or less adds the course (tag 96), above 0
			// removes it (tag 97); without a network neither request is sent.
			if (mycollect <= 0
					&& CommonUtils.isNetWorkConnected(getActivity())) {
				// 添加收藏
				get(handler, "https://api.microfilm.example/member_relation?action=collect&type=1&class=text&id="
						+ courseId + "&token="
						+ PreferenceHelper.getToken(), 96);
			} else if (mycollect > 0
					&& CommonUtils.isNetWorkConnected(getActivity())) {
				// 取消收藏
				get(handler, "https://api.microfilm.example/member_relation?action=collect&type=0&class=text&id="
						+ courseId + "&token="
						+ PreferenceHelper.getToken(), 97);
			}
		}
		// Returning true consumes the long press, so the ordinary item click does not also fire.
		return true;
	}

}
