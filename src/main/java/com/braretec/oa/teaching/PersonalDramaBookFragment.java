/*
 * Shows a user's published drama books in a pull-to-refresh list. Pages are fetched over HTTP, and
 * the replies come back as handler messages. Each request passes a message code to get, and
 * onHandleMessage switches on that code to build, replace or extend dataList and the adapter, or
 * to flip the long-pressed bean's collect flag. dataList is shared state: item clicks index into
 * it and loadMore uses its size as the next offset. Every URL embeds userId, which only
 * onPersonalDramaBookListtener sets, so it has to arrive before onActivityCreated starts the first
 * load.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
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
import com.braretec.oa.adapter.DramaBookAdapter;
import com.braretec.oa.activity.PersonalDramaBookListener;
import com.braretec.oa.activity.PersonalHomeAty;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.DramaBookBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.LinkedList;

public class PersonalDramaBookFragment extends HttpRequstBaseFragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, PersonalDramaBookListener {

	/**
	 * Shared by getInstance; onDestroy clears it only while it still points at this fragment.
	 */
	private static PersonalDramaBookFragment instance;
	private PersonalHomeAty activity;
	private PullToRefreshListView refreshListView;
	/**
	 * Holds DramaBookBean items whose order matches the list rows; first load and refresh replace
	 * it, load-more appends to it.
	 */
	private LinkedList dataList;
	private DramaBookAdapter adapter;
	private int userId;
	private final int pageSize = 3;
	private ListView listView;
	/**
	 * Set by the most recent long-press; the collect and uncollect replies change the flag on
	 * whichever bean this is when they arrive.
	 */
	private DramaBookBean selectedBean;
	private View emptyStateView;
	private TextView emptyStateText;
	private ProgressBar progressBar;

	private View rootView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a PersonalHomeAty, or this cast throws ClassCastException.
		this.activity = (PersonalHomeAty) activity;
	}

	public static PersonalDramaBookFragment getInstance() {
		if (null == instance) {
			instance = new PersonalDramaBookFragment();
		}
		return instance;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts here because onCreateView has already built the views that the reply
		// handler writes to.
		requestFirstPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and reused when the view is recreated, so the list and adapter
		// survive; onDestroyView detaches it so it can be attached again.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.activity_personal_teaching_review_fragment, null);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued first-load, load-more, collect and uncollect replies so none is handled
		// after destruction.
		cancelMessages(new int[]{55,64,96,97});
		if (instance == this) {
			instance = null;
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// rootView outlives the view, and a view that still has a parent cannot be added to a new
		// container, so it is detached here.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		parent.removeView(rootView);
	}

	// Drops pending handler messages with the given codes
	private void cancelMessages(int... whats) {
		for (int i = 0; i < whats.length; i++) {
			handler.removeMessages(whats[i]);
		}
	}

	@Override
	public void onHandleMessage(Message msg) {
		// Each case reads the response body from the "json" bundle key.
		switch (msg.what) {
		/**
		 * 首次加载数据
		 */
		case 55:
			String json_videoPlay_newData = msg.getData().getString("json");
			emptyStateText.setText("内容加载完毕");
			// The loading state is closed before the content is checked, so the message switches
			// to the empty text whether the body is blank or parses to no items.
			LoadingStateHelper.getInstance().CheckInLoading(emptyStateView, true);
			if (CommonUtils.isStringDataEmpety(json_videoPlay_newData)) {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(emptyStateView, progressBar, emptyStateText,
						"没有相关内容");
			} else {
				dataList = JsonParser.jsonParseDramaBookListView(json_videoPlay_newData);
				if (null != dataList && 0 < dataList.size()) {
					// The adapter is built on dataList itself, so later appends and refreshes are
					// passed through notifyRefresh.
					adapter = new DramaBookAdapter(getActivity(), dataList);
					listView.setAdapter(adapter);
				} else {
					LoadingStateHelper.getInstance().setEmpetyStateAnimation(emptyStateView, progressBar, emptyStateText,
							"没有相关内容");
				}
			}
			break;

		case 3:
			String json_videoPlay_refresh = msg.getData().getString("json");

			// A blank or empty refresh result keeps the current list and adapter; if the first
			// load produced no adapter, a non-empty refresh creates one here.
			if (!CommonUtils.isStringDataEmpety(json_videoPlay_refresh)) {
				dataList = JsonParser.jsonParseDramaBookListView(json_videoPlay_refresh);
				if (null != dataList && 0 < dataList.size()) {
					if (null == adapter) {
						adapter = new DramaBookAdapter(getActivity(), dataList);
						listView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(emptyStateView, true);
					} else {
						adapter.notifyRefresh(dataList);
					}
				}
			}
			// The refresh indicator is cleared whether or not new data arrived.
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshListView, true);
			break;

		case 64:
			String json_videoPlay_more = msg.getData().getString("json");

			if (!CommonUtils.isStringDataEmpety(json_videoPlay_more)) {
				LinkedList moreDataList = JsonParser.jsonParseDramaBookListView(json_videoPlay_more);
				if (null != moreDataList && 0 < moreDataList.size()) {
					// The next page is appended, and the whole list is passed to the adapter.
					dataList.addAll(moreDataList);
					adapter.notifyRefresh(dataList);
				}
			}
			// The pull-up indicator completes even when nothing came back.
			refreshListView.onPullUpRefreshComplete();
			break;
		case 96:
			String json_DramaBook_collect = msg.getData().getString("json");
			if (CommonUtils.isStringDataEmpety(json_DramaBook_collect)) {
				Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
				// A non-blank reply counts as success, and setting the flag to 1 makes the next
				// long-press on this item send an uncollect request.
				selectedBean.setMycollect(1);
			}
			break;
		case 97:
			String json_DramaBook_uncollect = msg.getData().getString("json");
			if (CommonUtils.isStringDataEmpety(json_DramaBook_uncollect)) {
				Toast.makeText(activity, "取消收藏失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
				selectedBean.setMycollect(0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 首次加载数据
	 */
	private void requestFirstPage() {
		// When offline, no request is sent and the loading view is left as it is.
		if (CommonUtils.isNetWorkConnected(activity)) {
			LoadingStateHelper.getInstance().resetShortVariable(emptyStateView, 1);
			get(handler, "https://api2.videoportal.example/my_screenplay?type=pub&count=15&id=" + userId + "&token="
					+ PreferenceHelper.getToken(), 55);
		}
	}

	protected void loadMore() {
		if (CommonUtils.isNetWorkConnected(getActivity())) {
			// The offset is the number of items already held; for example, after a first page of
			// 15 items the next request asks for 15 more starting at offset 15.
			String path = "https://api2.videoportal.example/my_screenplay?type=pub&count=15&id=" + userId + "&"
					+ "token=" + PreferenceHelper.getToken() + "&offset=" + dataList.size();
			get(handler, path, 64);
		}
	}

	protected void updateLastRefreshTime() {
		refreshListView.setLastUpdatedLabel(CommonUtils.formatDateTime(System.currentTimeMillis()));
	}

	/**
	 * Refetches the first page under code 3 rather than 55, so the reply replaces the list without
	 * the first-load empty-state handling.
	 */
	protected void refreshData() {
		if (CommonUtils.isNetWorkConnected(activity)) {
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshListView, true);
			get(handler, "https://api2.videoportal.example/my_screenplay?type=pub&count=15&id=" + userId + "&token="
					+ PreferenceHelper.getToken(), 3);
		}
	}

	private void initViews(View view) {
		emptyStateView = view.findViewById(R.id.view_empty_state);
		emptyStateText = (TextView) view.findViewById(R.id.text_loadSate);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

		dataList = new LinkedList();
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		// Turns on both pull-up loading and loading on scroll to the bottom.
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		listView.setId(R.id.listView2);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		refreshListView.setOnRefreshListener(new DramaBookRefreshListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes dataList directly, so rows and list entries must stay in the
		// same order with no header rows.
		DramaBookBean bean = (DramaBookBean) dataList.get(position);
		UiHelper.returnToDramabookInsideActivity(activity, bean);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Collecting needs a login token; without one the user is sent to the login or register
		// flow instead.
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils.toLoginOrRegisterOnWay(getActivity());
		} else {
			selectedBean = (DramaBookBean) dataList.get(position);
			int mycollect = selectedBean.getMycollect();

			int screenplayId = selectedBean.getId();

			// A flag of 0 or less sends collect with type=1 (reply code 96), and a positive flag
			// sends type=0 (code 97); when offline, neither is sent.
			if (mycollect <= 0 && CommonUtils.isNetWorkConnected(activity)) {
				String path = "https://api2.videoportal.example/member_relation?" + "action=" + "collect" + "&"
						+ "type=" + "1&class=screenplay&id=" + screenplayId + "&" + "token="
						+ PreferenceHelper.getToken();
				get(handler, path, 96);

			} else if (mycollect > 0 && CommonUtils.isNetWorkConnected(activity)) {
				String path = "https://api2.videoportal.example/member_relation?" + "action=" + "collect" + "&"
						+ "type=" + "0&class=screenplay&id=" + screenplayId + "&" + "token="
						+ PreferenceHelper.getToken();
				get(handler, path, 97);

			}
		}
		// Returning true consumes the long-press, so no item click follows it.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page-view timing starts here and is ended under the same page name in onPause.
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("PersonalTab-DramaBook.java");
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("PersonalTab-DramaBook.java");
	}

	@Override
	public void onPersonalDramaBookListtener(String nick, int userid) {
		// Only stores the id for later request URLs; it does not trigger a reload.
		this.userId = userid;
	}

}
