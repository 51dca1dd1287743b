/*
 * Shows the signed-in user's published tutorials as a paged, pull-to-refresh list loaded over HTTP
 * with the stored token, and lets a long press add an item to or remove it from the user's
 * collection. Each request goes through get(handler, url, what), and its reply comes back to
 * onHandleMessage under the same number: 60 for the first load, 1 for pull-down refresh, 82 for
 * the next page, and 96 or 97 for collect and uncollect. Those cases and the click handlers share
 * teachingList, the adapter and selectedBean. initViews must run before loadData, because the
 * replies use the views it binds.
 */
package com.braretec.oa.teaching;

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

/**
 * 我的教学课程
 */
public class TeachingCourseFragment extends HttpRequstBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private View rootView;
	private View loadingView;
	private TextView statusText;

	private ListView listView;
	private ProgressBar progressBar;
	private PullToRefreshListView pullRefreshListView;

	/**
	 * Page number handed to the loading and refresh helpers whenever the list starts again from
	 * the top.
	 */
	private final int firstPage = 1; // 从无到有要加载页数的第一页
	private RecommendAdapter recommendAdapter;
	/**
	 * Raw list of parsed items. The click handlers cast its elements both to BannerFocusBean and
	 * to TeachingIndecatorRecommentListViewBean.
	 */
	private LinkedList teachingList;
	/**
	 * Shared by getInstance, so every call after the first returns the same fragment.
	 */
	private static TeachingCourseFragment instance;

	/**
	 * Item from the last long press, read again when reply 96 or 97 arrives to update its collect
	 * flag.
	 */
	private TeachingIndecatorRecommentListViewBean selectedBean;

	private void initViews(View rootView) {
		loadingView = rootView.findViewById(R.id.cacheInfoView);
		statusText = (TextView) rootView.findViewById(R.id.statusText);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		// Starts empty, so the offset that loadNextPage sends is 0 until data arrives.
		teachingList = new LinkedList();
		pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.teachingListNews);
		pullRefreshListView.setPullLoadEnabled(true);
		pullRefreshListView.setScrollLoadEnabled(true);
		listView = pullRefreshListView.getRefreshableView();
		listView.setId(R.id.teachingListNewsView);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// Pull gestures call back into refreshData and loadNextPage through this listener.
		pullRefreshListView.setOnRefreshListener(new TeachingRefreshListener(this));
	}

	public TeachingCourseFragment() {
		super();
	}

	public static TeachingCourseFragment getInstance() {
		if (instance == null) {
			instance = new TeachingCourseFragment();
		}
		return instance;
	}

	private void loadData() {
		// With no connection no request is sent, and the loading view stays as it is.
		if (CommonUtils.isNetWorkConnected(getActivity())) {
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, firstPage);
			statusText.setText("努力加载中...");
			get(handler, "https://api2.videosite.example/my_tutorials?token=" + PreferenceHelper.getToken() + "&type=pub&count=15",
					60);
		}
	}

	/**
	 * 下一页列表
	 */
	protected void loadNextPage() {
		// The offset is the number of items already held. For example, after one page of 15 the
		// request asks for items from offset 15.
		if (CommonUtils.isNetWorkConnected(getActivity())) {
			get(handler, "https://api2.videosite.example/my_tutorials?token=" + PreferenceHelper.getToken()
					+ "&type=pub&count=15&offset=" + teachingList.size(), 82);
		}
	}

	/**
	 * 功能： 同步更新刷新时间
	 * 
	 */
	protected void updateRefreshTime() {
		pullRefreshListView.setLastUpdatedLabel(CommonUtils.formatDateTime(System.currentTimeMillis()));
	}

	/**
	 * 功能： 刷新列表数据
	 * 
	 */
	protected void refreshData() {
		if (CommonUtils.isNetWorkConnected(getActivity())) {
			// Resets the refresh helper to the first page; the reply under code 1 replaces the
			// list instead of appending to it.
			RefreshHelper.getInstance().resetShortVariable(firstPage);
			get(handler, "https://api2.videosite.example/my_tutorials?token=" + PreferenceHelper.getToken() + "&type=pub&count=15",
					1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only once and then reused, so data loads just on the first
		// creation.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.teaching_list_news, null);
			initViews(rootView);
			loadData();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending replies for these codes so they do not reach views after the fragment is
		// destroyed.
		handler.removeMessages(60);
		handler.removeMessages(82);
		handler.removeMessages(96);
		handler.removeMessages(97);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the kept view from its old parent so the next onCreateView can attach it again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		parent.removeView(rootView);
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		// 首次加载
		case 60: {
			Bundle bundle = msg.getData();
			String json = bundle.getString("json");
			// Called before the reply is checked, so it runs whether the response is empty or not.
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			LinkedList temp = null;
			if (!CommonUtils.isStringDataEmpety(json)) {
				temp = JsonParser.jsonParseTeachingIndecatorRecommentListViewBean(json);
				// The list takes whatever the parser returned, even an empty or null result.
				teachingList = temp;
				if (temp != null && temp.size() > 0) {
					recommendAdapter = new RecommendAdapter(getActivity(), teachingList);
					listView.setAdapter(recommendAdapter);
				} else
					LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView, progressBar, statusText, "没有相关内容");
			} else
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView, progressBar, statusText, "没有相关内容");
		}
			break;
		// 下拉刷新
		case 1: {
			Bundle bundle = msg.getData();
			String json = bundle.getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {

				LinkedList temp = JsonParser.jsonParseTeachingIndecatorRecommentListViewBean(json);
				// An empty refresh result keeps the current items on screen.
				if (temp != null && temp.size() > 0) {
					teachingList = temp;
					// The adapter is still null if the first load came back empty, so a refresh
					// can be the first call to show data.
					if (recommendAdapter == null) {
						recommendAdapter = new RecommendAdapter(getActivity(), teachingList);
						listView.setAdapter(recommendAdapter);
						LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
					} else
						recommendAdapter.notifyRefresh(teachingList);
				}
			}
			// Ends the pull-down indicator whatever the reply held.
			RefreshHelper.getInstance().CheckRefreshInLoading(pullRefreshListView, true);
		}
			break;
		// 加载下一页
		case 82: {
			Bundle bundle = msg.getData();
			String json = bundle.getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				LinkedList temp = JsonParser.jsonParseTeachingIndecatorRecommentListViewBean(json);
				if (temp != null && temp.size() > 0) {
					// Appends to the current items, which moves the next offset forward by the
					// size of this page.
					teachingList.addAll(temp);
					if (recommendAdapter == null) {
						recommendAdapter = new RecommendAdapter(getActivity(), teachingList);
						listView.setAdapter(recommendAdapter);
						LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
					} else
						recommendAdapter.notifyRefresh(teachingList);
				}
			}
			// Ends the pull-up indicator even when no new items came back.
			pullRefreshListView.onPullUpRefreshComplete();
		}
			break;
		// 长按事件收藏
		case 96: {
			Bundle bundle = msg.getData();
			String json = bundle.getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
				// Marks the item as collected, so the next long press on it sends the uncollect
				// request.
				selectedBean.setMycollect(1);
			} else
				Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
		}
			break;
		// 取消收藏
		case 97: {
			Bundle bundle = msg.getData();
			String json = bundle.getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
				selectedBean.setMycollect(0);
			} else
				Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 功能： 点击事件 跳转到详情
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is used directly as the index into teachingList.
		UiHelper.returnToTeachingInsideActivity(getActivity(), (BannerFocusBean) teachingList.get(position));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long id) {
		// Without a token, the user is sent to log in or register and no request is made.
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils.toLoginOrRegisterOnWay(getActivity());
		} else {
			selectedBean = (TeachingIndecatorRecommentListViewBean) teachingList.get(position);
			int collectStatus = selectedBean.getMycollect();
			int classId = selectedBean.getId();
			// 收藏
			if (collectStatus <= 0) {
				if (CommonUtils.isNetWorkConnected(getActivity())) {
					get(handler, "https://api2.videosite.example/member_relation?action=collect&type=1&class=text&id=" + classId + "&token="
							+ PreferenceHelper.getToken(), 96);
				}
				// 取消收藏
			} else if (collectStatus > 0) {
				if (CommonUtils.isNetWorkConnected(getActivity())) {
					get(handler, "https://api2.videosite.example/member_relation?action=collect&type=0&class=text&id=" + classId + "&token="
							+ PreferenceHelper.getToken(), 97);
				}
			}
		}
		// Returning true consumes the long press, so a plain item click does not also fire.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page-view record that onResume starts under the same label.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("MyTeachingCourseAtyTab-Public.java");

	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("MyTeachingCourseAtyTab-Public.java");
	}
}
