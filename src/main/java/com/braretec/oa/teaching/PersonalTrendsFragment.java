/*
 * Lists one user's trends in a pull-to-refresh list and lets the viewer praise, comment on and
 * delete them. Each request hands get a code, and onHandleMessage dispatches the reply on it: 55
 * first page, 3 refresh, 82 next page, 122 and 123 praise and unpraise, 128 send a comment, 131
 * its result, 134 a delete. List replies replace or extend trends, which the adapter shows and the
 * item handlers read by position. The praise and comment handlers store the tapped views in
 * fields, so each reply updates the row that was tapped last. The needsLoad flag decides whether
 * onStart fetches the first page again.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.activity.CheckCommentsAty;
import com.braretec.oa.activity.PersonalHomeAty;
import com.braretec.oa.activity.PersonalTrendListener;
import com.braretec.oa.adapter.DynamicActionListener2;
import com.braretec.oa.adapter.DynamicAdapter2;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.UserDynamicInfoBean;
import com.braretec.oa.bean.UserMyDynamicBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.IntentRouter;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

public class PersonalTrendsFragment extends HttpRequstBaseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		DynamicActionListener2, PersonalTrendListener {

	/**
	 * Handed out by getInstance; onDestroy resets it only while it still points to the fragment
	 * being destroyed.
	 */
	private static PersonalTrendsFragment instance;
	private int userId;
	/**
	 * Token sent with every trend list request; onPersonalTrendListtener sets it together with
	 * userId.
	 */
	private String userToken;
	private PersonalHomeAty personalHome;
	private View rootView, loadingView;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private DynamicAdapter2 adapter;
	/**
	 * Package-visible so ConfirmDeleteListener can read the id at a position. Its size is the
	 * offset of the next page.
	 */
	LinkedList trends;
	private final int pageSizeValue = 3;
	private ProgressBar progressBar;
	private TextView loadingText;
	private EditText commentInput;
	private TextView commentCountView, praiseCountView;
	/**
	 * Trend whose comment screen was opened last; code 128 posts the new comment against this id.
	 */
	private int commentTargetId;
	/**
	 * Last tapped praise button. Its tag_position tag is the index in trends that the praise reply
	 * updates.
	 */
	private ImageButton praiseButton;
	/**
	 * False means the next onStart reloads the first page. It is changed by onStart, the comment
	 * and item handlers, and onPersonalTrendSetListener.
	 */
	private boolean needsLoad = false;

	/**
	 * Runs once per inflated root. It creates the empty list, wires both click and long-click
	 * handlers, and enables pull-up and scroll-triggered loading.
	 */
	private void initViews(View rootView) {
		loadingView = rootView.findViewById(R.id.request_loading);
		loadingText = (TextView) rootView.findViewById(R.id.request_loading_text);
		progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
		trends = new LinkedList();
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		listView.setId(R.id.id_stickynav_messages);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		refreshListView.setOnRefreshListener(new TrendRefreshListener(this));
	}

	
	private void removeMessages(int... types) {
		for (int i = 0; i < types.length; i++) {
			handler.removeMessages(types[i]);
		}
	}
	
	
	public static PersonalTrendsFragment getInstance() {
		if (instance == null) {
			instance = new PersonalTrendsFragment();
		}
		return instance;
	}

	
	/**
	 * First-page request, replying as code 55; it resets the loading view and its text before
	 * sending.
	 */
	private void loadTrends() {
		if (CommonUtils.isNetWorkConnected(getActivity())) {
			loadingText.setText("努力加载中...");
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);
			get(handler, "https://api2.shortvideo.example/my_trend?count=15&id="
					+ userId + "&token=" + userToken,
					55);
		}
	}


	protected void loadMoreTrends() {
		// The userId > 0 check keeps next pages from being requested before an owner is set. The
		// offset is trends.size(), for example 30 after two full pages.
		if (CommonUtils.isNetWorkConnected(getActivity()) && userId > 0) {
			get(handler, "https://api2.shortvideo.example/my_trend?count=15&id="
					+ userId + "&token=" + userToken + "&offset="
					+ trends.size(), 82);
		}
	}
	
	protected void updateLastRefreshTime() {
		refreshListView.setLastUpdatedLabel(CommonUtils.formatDateTime(System.currentTimeMillis()));
	}

	/**
	 * Reloads the first page, replying as code 3. Offline, it shows a toast instead.
	 */
	protected void refreshTrends() {
		if (CommonUtils.isNetWorkConnected(getActivity())) {
			RefreshHelper.getInstance().resetShortVariable(1);
			get(handler, "https://api2.shortvideo.example/my_trend?count=15&id="
					+ userId + "&token=" + userToken,
					3);
		} else {
			Toast.makeText(personalHome, "网络请求错误，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		personalHome = (PersonalHomeAty) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Makes the window resize when the soft keyboard opens; this is set on every view
		// creation.
		personalHome.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The root is inflated once and reused, so the list keeps its data across view recreation.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_personal_trends, null);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears pending replies for first load, paging, praise, comments and deletes before the
		// fragment goes away.
		removeMessages(55, 82, 122, 123, 131, 128, 134);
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
	public void onDynamicCommentListener(View v) {
		// The tapped view's tag is the trend id, and its tag_like tag is the count label that a
		// code 131 reply later increments.
		commentTargetId = (Integer) ((ImageView) v).getTag();
		commentCountView = (TextView) v.getTag(R.id.tag_like);
		Intent commentIntent = new Intent(getActivity(),CheckCommentsAty.class);
		commentIntent.putExtra("id", commentTargetId);
		commentIntent.putExtra("type", 35);
		// On the viewer's own page the stored token is passed; on anyone else's, an empty string.
		if (userId == PreferenceHelper.getUserId()) {
			commentIntent.putExtra("token", PreferenceHelper.getToken());
		} else {
			commentIntent.putExtra("token", "");
		}
		// Cleared so that returning from the comment screen reloads the first page in onStart.
		needsLoad = false;
		startActivity(commentIntent);
		getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

	}

	@Override
	public void onDynamicPraiseListener(View v, boolean isPraise) {
		praiseButton = (ImageButton) v;
		int trendId = (Integer) v.getTag();
		praiseCountView = (TextView) v.getTag(R.id.tag_like);
		if (isPraise) {
			// Before a praise is sent, any queued unpraise reply (123) is discarded so the older
			// reply cannot overwrite the newer state. The unpraise branch does the same for 122.
			if (handler.hasMessages(123)) {
				handler.removeMessages(123);
			}
			if (CommonUtils.isNetWorkConnected(personalHome)) {
				get(handler,"https://api2.shortvideo.example/member_relation?token="
						+ PreferenceHelper.getToken()+ "&action=praise&class=trend&id=" + trendId
						+ "&type=1", 122);
			}
		} else if (!isPraise) {
			if (handler.hasMessages(122)) {
				handler.removeMessages(122);
			}
			if (CommonUtils.isNetWorkConnected(personalHome)) {
				get(handler,"https://api2.shortvideo.example/member_relation?token="
						+ PreferenceHelper.getToken()+ "&action=praise&class=trend&id=" + trendId
						+ "&type=0", 123);
			}
		}
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		// Refresh reply. The first non-empty result creates the adapter; later ones are pushed
		// into it. The click listener is attached again each time.
		case 3:
			String jsonRefresh = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(jsonRefresh)) {
				trends = JsonParser.jsonParseMyDynamic(personalHome, jsonRefresh);
				if (trends != null && trends.size() > 0) {
					if (adapter == null) {
						adapter = new DynamicAdapter2(getActivity(), trends);
						listView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
					} else {
						adapter.notifyRefresh(trends);
					}
					adapter.setOnDynamicClickListener(this);
				}
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshListView, true);
			break;
		// First-load reply. It marks loading done before parsing, then fills the list or shows the
		// empty-state text.
		case 55:
			String json = msg.getData().getString("json");
			loadingText.setText("内容加载完毕");
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			if (!CommonUtils.isStringDataEmpety(json)) {
				trends = JsonParser.jsonParseMyDynamic(personalHome, json);
				if (trends != null && trends.size() > 0) {
					adapter = new DynamicAdapter2(getActivity(), trends);
					listView.setAdapter(adapter);
					adapter.setOnDynamicClickListener(this);
				}else{
					LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView,progressBar,loadingText,"没有相关内容");
				}
			}else{
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView,progressBar,loadingText,"没有相关内容");
			}
			break;
		// Next-page reply. It appends to trends and relies on the adapter made by an earlier 3 or
		// 55 reply.
		case 82:
			String jsonFooter = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(jsonFooter)) {
				LinkedList trendsFooter = JsonParser.jsonParseMyDynamic(personalHome,jsonFooter);
				if (trendsFooter != null && trendsFooter.size() > 0) {
					trends.addAll(trendsFooter);
					adapter.notifyRefresh(trends);
				}
			}
			refreshListView.onPullUpRefreshComplete();
			break;
		case 128:
			// msg.obj carries the comment input field
			commentInput = (EditText) msg.obj;
			// The content is URL-encoded as UTF-8 before it goes into the query, so a space
			// becomes "+".
			String content = commentInput.getText().toString();
			try {
				if (CommonUtils.isNetWorkConnected(personalHome)) {
					get(handler,"https://api2.shortvideo.example/comment_add?token="
							+ PreferenceHelper.getToken() + "&id="
							+ commentTargetId + "&type=35&content="+ URLEncoder.encode(content, "UTF-8"),
							131);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		// A success raises the shown count by one, for example 4 to 5. The label must hold a plain
		// integer, or Integer.valueOf throws NumberFormatException.
		case 131:
			String commentSucJson = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(commentSucJson)) {
				Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
				int count = Integer.valueOf(commentCountView.getText().toString());
				commentCountView.setText((count + 1) + "");
			} else {
				String countString = commentCountView.getText().toString();
				commentCountView.setText(countString);
				Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 134:
			// after a delete, reload the first page
			String deleteRes = msg.getData().getString("json");
			// The reload only happens when the delete reply is non-empty and the network is up;
			// its code 55 reply rebuilds the adapter.
			if (!CommonUtils.isStringDataEmpety(deleteRes)&& CommonUtils.isNetWorkConnected(getActivity())) {
				get(handler,"https://api2.shortvideo.example/my_trend?count=15&id="
						+ userId + "&token="+ userToken,
						55);
			}
			break;
		// Praise reply. A non-empty reply marks the row praised and stores the count now shown as
		// its like count, so a label reading 6 becomes likecount 6.
		case 122:
			String addPraiseJson = msg.getData().getString("json");
			if (CommonUtils.isStringDataEmpety(addPraiseJson)) {
				// empty reply: put back the unpraised icon and count
				praiseButton.setBackgroundResource(R.drawable.pd_stav_icon);
				int count = Integer.valueOf(praiseCountView.getText().toString());
				praiseCountView.setText((count - 1) + "");
				((UserMyDynamicBean)(trends.get((int)praiseButton.getTag(R.id.tag_position)))).setMypraise(0);
			} else {
				((UserMyDynamicBean)(trends.get((int)praiseButton.getTag(R.id.tag_position)))).setMypraise(1);
				int count = Integer.valueOf(praiseCountView.getText().toString());
				((UserMyDynamicBean)(trends.get((int)praiseButton.getTag(R.id.tag_position)))).setLikecount(count);
			}
			// Both branches push the updated beans to the adapter.
			adapter.refreshDramaBookBeanList(trends);
			break;
		// Unpraise reply. It mirrors 122 with the icons and the 0/1 flag swapped, and a failed
		// unpraise adds one back to the shown count.
		case 123:
			String deletePraiseJson = msg.getData().getString("json");
			if (CommonUtils.isStringDataEmpety(deletePraiseJson)) {
				// empty reply: put back the praised icon and count
				praiseButton.setBackgroundResource(R.drawable.pd_nav_icon);
				int count = Integer.valueOf(praiseCountView.getText().toString());
				praiseCountView.setText((count + 1) + "");
				((UserMyDynamicBean)(trends.get((int)praiseButton.getTag(R.id.tag_position)))).setMypraise(1);
			} else {
				((UserMyDynamicBean)(trends.get((int)praiseButton.getTag(R.id.tag_position)))).setMypraise(0);
				int count = Integer.valueOf(praiseCountView.getText().toString());
				((UserMyDynamicBean)(trends.get((int)praiseButton.getTag(R.id.tag_position)))).setLikecount(count);
			}
			adapter.refreshDramaBookBeanList(trends);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The trend's info bean, entry id and entry type go to IntentRouter. Its boolean result
		// becomes needsLoad, so a false result reloads the list at the next onStart.
		UserMyDynamicBean dynamic = (UserMyDynamicBean) trends.get(position);
		UserDynamicInfoBean bean = dynamic.getInfoBean();
		int drama_id = dynamic.getEntryid();
		String drama_part_class = dynamic.getEntrytype();
		needsLoad = IntentRouter.getInstance().exeIntent(personalHome, bean, drama_id,drama_part_class);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {
		// The delete dialog appears only when a stored token is non-empty. The position is
		// captured for ConfirmDeleteListener.
		if (!TextUtils.isEmpty(PreferenceHelper.getToken())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("确定删除？"+((UserMyDynamicBean)trends.get(position)).getId() );
			builder.setNegativeButton("取消", new CancelDeleteListener(this));
			builder.setPositiveButton("确定", new ConfirmDeleteListener(this,position));
			builder.show();
		}
		// Returns true even when no dialog is shown, so the long press is consumed and no item
		// click follows it.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("PersonalTab-Trends.java");
	}

	@Override
	public void onPersonalTrendListtener(String userToken, int userId) {
		// Every trend list request uses both values. While userId is still 0, only loadMoreTrends
		// refuses to send.
		this.userToken = userToken;
		this.userId = userId;
	}

	@Override
	public void onPersonalTrendSetListener(boolean needsLoad) {
		// Lets the host decide whether the next onStart reloads: false reloads, true skips.
		this.needsLoad = needsLoad;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("PersonalTab-Trends.java");
	}


	@Override
	public void onStart() {
		super.onStart();
		// load once until the flag is cleared again
		if (!needsLoad) {
			loadTrends();
			needsLoad = true;
		}
	}

	
}
