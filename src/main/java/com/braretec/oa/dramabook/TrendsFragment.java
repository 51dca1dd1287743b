/*
 * Shows a pull-to-refresh list of trends. Each server request goes through the inherited get
 * method with a message code that onHandleMessage switches on: 124 first load, 1 pull-down
 * refresh, 125 next page, 122 and 123 praise and unpraise, 128 text to publish, 136 publish
 * result, 134 delete result. onAttach must run before onActivityCreated, because initViews
 * inflates the list header with the inflater that onAttach stores. onStart adds a login header
 * when no token is stored, then either asks the server again or, after the user came back from
 * another screen, rebuilds the adapter from the cached list. dynamicList is shared with the
 * adapter and with TrendsRefreshListener, which uses its size as the paging offset.
 */
package com.braretec.oa.dramabook;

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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.braretec.oa.R;
import com.braretec.oa.adapter.DynamicClickListener;
import com.braretec.oa.adapter.UserTrendsAdapter;
import com.braretec.oa.activity.CheckCommentsAty;
import com.braretec.oa.activity.LoginUserAty;
import com.braretec.oa.activity.PersonalHomeAty;
import com.braretec.oa.activity.SlideMenuContentAty;
import com.braretec.oa.activity.SlideMenuKeyBackListener;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.DynamicBean;
import com.braretec.oa.bean.UserDynamicInfoBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.share2.IntentRouter;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.MessageEditFrame;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

public class TrendsFragment extends HttpRequstBaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		DynamicClickListener, SlideMenuKeyBackListener {
	private PullToRefreshListView refreshListView;
	private ListView listView;
	/**
	 * Raw LinkedList of DynamicBean items. The parser replaces it on first load and refresh,
	 * paging appends to it, and the click and praise handlers index into it. onDestroy sets it to
	 * null.
	 */
	LinkedList dynamicList;
	private UserTrendsAdapter adapter;
	/**
	 * Created by getInstance on its first call; this is kept apart from fragment, which holds the
	 * instance that last reached onActivityCreated.
	 */
	private static TrendsFragment instance;
	private static TrendsFragment fragment;
	/**
	 * Static so other classes can reach the message input frame through getCommentMessageView; it
	 * is set in initViews.
	 */
	private static View commentMessageView;
	/**
	 * The last praise button tapped and its count label, kept so that the 122 or 123 reply can
	 * undo or confirm that tap. A second tap replaces both fields.
	 */
	private ImageButton praiseButton;
	private TextView praiseCountView;
	private TextView titleView;
	private View loadingView;
	private ProgressBar progressBar;
	private TextView loadingText;
	private View headerView;
	private SlideMenuContentAty activity;
	private SlidingMenu slidingMenu;
	private LayoutInflater inflater;
	private EditText editText;
	private MessageEditFrame publishHelper;
	/**
	 * True while headerView is attached to listView. Every adapter position is then one higher
	 * than its index in dynamicList, and the click handlers correct for that.
	 */
	public static boolean showingLoginHeader = false;
	/**
	 * Set by onStart when the header is added or removed, because that step detaches the adapter.
	 * It is cleared at the end of every onStart.
	 */
	private static boolean needsReload=false;
	private TextView loginTextView;
	/**
	 * Set when a tap opens another screen, so the next onStart reuses dynamicList instead of
	 * requesting it again.
	 */
	private boolean skipReload = false;

	public TrendsFragment() {
		super();
	}

	@Override
	public void onSlideMenuKeyBackListener() {
		// Back key while the sliding menu hosts this fragment: hides the message input frame only
		// if it is visible, and otherwise does nothing.
		if (this.getView().findViewById(R.id.enter_message_frame)
				.getVisibility() == View.VISIBLE) {
			publishHelper.inputFrame.hideInputframeMethod();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent. The views are looked up later in initViews, once
		// onActivityCreated has run.
		View root = inflater.inflate(R.layout.frame_user_trends, null);
		return root;
	}

	/**
	 * 初始化界面
	 */
	private void initViews(View view) {
		/* 初始化中间 */
		titleView = (TextView) view.findViewById(R.id.txt_head_title);
		// Starts empty, so paging offsets and clicks have a list to use before the first reply.
		dynamicList = new LinkedList<>();
		loadingView = view.findViewById(R.id.load_before_layout);
		progressBar = (ProgressBar) view
				.findViewById(R.id.load_before_prograssbar);
		loadingText = (TextView) view.findViewById(R.id.load_before_txt);
		TextView txtTitile = (TextView) view
				.findViewById(R.id.txt_enter_message_title);
		txtTitile.setText("发布动态");
		EditText txtContent = (EditText) view
				.findViewById(R.id.txt_enter_message_content);
		txtContent.setHint("请输入动态内容...");
		view.findViewById(R.id.btn_head_menu).setOnClickListener(this);
		view.findViewById(R.id.btn_head_slide_menu).setOnClickListener(this);
		view.findViewById(R.id.roadcast_icon).setOnClickListener(this);
		publishHelper = new MessageEditFrame();
		publishHelper.preInitViews(getActivity(), view, handler);
		// Uses getView() rather than the parameter; both are the same root, since
		// onActivityCreated passes getView().
		TrendsFragment.commentMessageView = this.getView().findViewById(
				R.id.enter_message_frame);
		this.initListView(view);

	}
	private void initListView(View view) {
		/* 中间listView初始化 */
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.dramabook_listview);
		// Turns on loading more at the bottom of the list; TrendsRefreshListener.onPullUpToRefresh
		// handles those requests.
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		listView.setId(R.id.listvie_id_trend);
		// Reset because the freshly created list has no header yet; onStart decides whether to
		// attach one.
		showingLoginHeader = false;
		// Uses the inflater stored in onAttach. The header is only created here and gets added to
		// listView in onStart.
		headerView = inflater.inflate(R.layout.listview_trend_footer, null);
		headerView.findViewById(R.id.trend_img_login).setOnClickListener(this);
		loginTextView=(TextView) headerView.findViewById(R.id.trend_login);
		loginTextView.setOnClickListener(this);
		 
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		// Pull-down and pull-up events go to TrendsRefreshListener, which calls back into
		// refreshTrends and into get with code 125.
		refreshListView.setOnRefreshListener(new TrendsRefreshListener(this));

	}


	public static View getCommentMessageView() {
		return commentMessageView;
	}

	public static TrendsFragment getFragment() {
		return fragment;
	}

	private final int initialPage = 1;

	/**
	 * Creates the shared instance on the first call only and returns that same object afterwards.
	 */
	public static final TrendsFragment getInstance() {
		if (instance == null)
			instance = new TrendsFragment();
		return instance;
	}

	/**
	 * Stamps the refresh header with the current time as formatted by CommonUtils; it runs after
	 * each pull-down refresh.
	 */
	final void updateLastUpdatedLabel() {
		refreshListView.setLastUpdatedLabel(CommonUtils
				.formatDateTime(System.currentTimeMillis()));
	}

	/**
	 * First-load request. Offline it returns before touching the loading view. Otherwise it shows
	 * the loading state and asks for 15 trends, and the reply arrives as code 124.
	 */
	private void loadTrends() {
		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			return;
		}
		loadingText.setText("努力加载中...");
		LoadingStateHelper.getInstance().resetShortVariable(loadingView,
				1);
		String userToken = PreferenceHelper.getToken();
		get(handler, "https://api.microfilm.example/trend_list?"
				+ "count=15&token=" + userToken ,
				124);

	}

	/**
	 * 刷新动态
	 */
	final void refreshTrends() {
		// Same request as loadTrends but coded 1, so the reply only swaps the list and finishes
		// the pull-down state, without the loading view.
		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			return;
		}
		RefreshHelper.getInstance().resetShortVariable(1);
		// Drops any refresh reply still waiting in the handler queue, so an older reply cannot be
		// applied after this newer request.
		handler.removeMessages(1);
		String userToken = PreferenceHelper.getToken();

		get(handler, "https://api.microfilm.example/trend_list?"
				+ "count=15&token=" + userToken,
				1);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Stored before initViews so that getFragment returns the instance now running.
		TrendsFragment.fragment = this;
		// Views are wired here rather than in onCreateView because initViews needs getView() and
		// getActivity().
		initViews(this.getView());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a SlideMenuContentAty. onClick
		// uses the sliding menu, and initListView uses the inflater.
		this.activity = (SlideMenuContentAty) activity;
		slidingMenu = this.activity.getSlidingMenu();
		inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 去登录、注册
		case R.id.trend_img_login:
			intent = new Intent(activity, LoginUserAty.class);
			intent.putExtra("tologin", "tologin");
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.st_slide_in_bottom,
					R.anim.st_slide_out_bottom);
			break;
		// 拉出左边SlideMenu菜单
		case R.id.btn_head_menu:
			slidingMenu.showMenu();
			break;
		// 拉出右边SlideMenu菜单
		case R.id.btn_head_slide_menu:
			slidingMenu.showSecondaryMenu();
			break;
		// 发布留言
		case R.id.roadcast_icon:
			// Binds the edit frame again to the current root view and handler before every use.
			publishHelper.preInitViews(getActivity(), this.getView(),
					handler);
			String token = PreferenceHelper.getToken();
			// With no token the user is sent to log in or register, and the input frame stays
			// closed.
			if (TextUtils.isEmpty(token)) {
				CommonUtils.toLoginOrRegisterOnWay(activity);
				break;
			}
			publishHelper.popEdtMessageFrame();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulls the list and adapter, then clears queued messages for the load, paging, praise,
		// publish and delete codes, so none of them is handled after destruction.
		dynamicList = null;
		adapter = null;
		this.handler.removeMessages(124);
		this.handler.removeMessages(125);
		this.handler.removeMessages(128);
		this.handler.removeMessages(136);
		this.handler.removeMessages(134);
		this.handler.removeMessages(122);
		this.handler.removeMessages(123);
	}

	@Override
	public void onDynamicCommentListener(View v) {
		// The comment button carries the entry id as its plain tag and the publisher id under
		// R.id.pubid.
		int entryId = (Integer) v.getTag();
		int pubId = (Integer) v.getTag(R.id.pubid);
		Intent intent = new Intent(getActivity(), CheckCommentsAty.class);
		intent.putExtra("id", entryId);
		intent.putExtra("type", 35);
		// The token goes to the comments screen only when the current user published this trend.
		// Anyone else gets an empty string.
		if (pubId == PreferenceHelper.getUserId())
			intent.putExtra("token", PreferenceHelper.getToken());
		else
			intent.putExtra("token", "");
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_bottom_in,
				R.anim.slide_bottom_out);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onDynamicPraiseListener(View v, boolean check) {
		// Both values stay in fields for the reply handler. The count label is stored on the
		// button itself under tag_praise_number.
		praiseButton = (ImageButton) v;
		int entryId = (Integer) v.getTag();
		praiseCountView = (TextView) v.getTag(R.id.tag_praise_number);
		// A praise (code 122) first removes any queued unpraise reply, and an unpraise (code 123)
		// removes any queued praise reply, so a quick toggle applies only the newer action's
		// queued reply. Offline, the removal still happens but nothing is sent.
		if (check == true) {
			if (handler.hasMessages(123)) {
				handler.removeMessages(123);
			}
			if (!CommonUtils.isNetWorkConnected(getActivity())) {
				return;
			}
			String userToken = PreferenceHelper.getToken();
			// 点赞
			get(handler, "https://api.microfilm.example/member_relation?action=praise&class=trend&type=1&token="
					+ userToken + "&id=" + entryId, 122);
		} else if (check == false) {
			if (handler.hasMessages(122)) {
				handler.removeMessages(122);
			}
			if (!CommonUtils.isNetWorkConnected(getActivity())) {
				return;
			}

			String userToken = PreferenceHelper.getToken();
			// 取消点赞
			get(handler, "https://api.microfilm.example/member_relation?action=praise&class=trend&type=0&token="
					+ userToken + "&id=" + entryId, 123);
		}
	}

	@Override
	public void onFaceOnclickListener(View v, DynamicBean dynamicBean) {
		Intent intent = new Intent(getActivity(), PersonalHomeAty.class);
		// The profile screen gets the publisher id and a three-slot array: null, then the face,
		// then the nickname.
		intent.putExtra("id", dynamicBean.getPubid());
		String[] value = new String[] { null,
				dynamicBean.getPubface(), dynamicBean.getPubnick() };
		intent.putExtra("data",value);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_bottom_in,
				R.anim.slide_bottom_out);
		// Coming back from the profile skips the server reload in onStart.
		skipReload=true;
	}

	@Override
	public void onHandleMessage(Message msg) {
		Bundle b = null;
		String json = "";
		switch (msg.what) {
		// 检测刷新
		case 1:
			// Refresh reply. An empty body keeps the current list. A non-empty list creates the
			// adapter the first time and otherwise refreshes it. RefreshHelper is told the refresh
			// ended whatever the body was.
			b = msg.getData();
			json = b.getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				dynamicList = JsonParser.jsonParseUserDynamic(json);
				if (dynamicList != null && dynamicList.size() > 0) {
					if (adapter == null) {
						adapter = new UserTrendsAdapter(getActivity(), dynamicList);
						listView.setAdapter(adapter);
						adapter.setOnDynamicClickListener(this);
					} else
						adapter.notifyRefresh(dynamicList);
				}
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshListView,
					true);
			break;
		// 第一次加载
		case 124:
			b = msg.getData();
			json = b.getString("json");
			// First-load reply. The loading view is marked finished. A non-empty list gets a fresh
			// adapter, and break skips the empty state. An empty body or empty list falls through
			// to the "no content" animation.
			loadingText.setText("内容加载完毕");
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			if (!CommonUtils.isStringDataEmpety(json)) {
				dynamicList = JsonParser.jsonParseUserDynamic(json);
				if (dynamicList != null && dynamicList.size() > 0) {
					adapter = new UserTrendsAdapter(getActivity(), dynamicList);
					listView.setAdapter(adapter);
					adapter.setOnDynamicClickListener(this);
					break;
				}
			}
			LoadingStateHelper.getInstance().setEmpetyStateAnimation(
					loadingView, progressBar, loadingText, "没有相关内容");
			break;
		// 上拉加载更多
		case 125:
			// Next-page reply. New items are appended to the list already held, so it needs the
			// adapter from an earlier load. The pull-up indicator is closed even when nothing
			// arrived.
			b = msg.getData();
			json = b.getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				LinkedList moreList = JsonParser.jsonParseUserDynamic(json);

				if (moreList != null && moreList.size() > 0) {
					dynamicList.addAll(moreList);
					adapter.notifyRefresh(dynamicList);
					adapter.setOnDynamicClickListener(this);
				}
			}
			refreshListView.onPullUpRefreshComplete();
			break;

		// 点赞
		case 122:
			// Praise reply, using the item at the button's trend_position tag. An empty body
			// undoes the tap: the icon goes back to btn_cool, the label count drops by one (8
			// becomes 7), and mypraise becomes 0. Otherwise the item is marked praised, and its
			// likecount is copied from the label, so a label reading 8 stores 8.
			b = msg.getData();
			json = b.getString("json");
			if (CommonUtils.isStringDataEmpety(json)) {
				// 失败
				praiseButton.setBackgroundResource(R.drawable.btn_cool);
				int count = Integer.valueOf(praiseCountView.getText()
						.toString());
				praiseCountView.setText(String.valueOf(count - 1));
				((DynamicBean) dynamicList.get((Integer) praiseButton
						.getTag(R.id.trend_position))).setMypraise(0);
			} else {
				// 成功
				((DynamicBean) dynamicList.get((Integer) praiseButton
						.getTag(R.id.trend_position))).setMypraise(1);
				((DynamicBean) dynamicList.get((Integer) praiseButton
						.getTag(R.id.trend_position)))
						.setLikecount(Integer.valueOf(praiseCountView.getText()
								.toString()));
			}
			adapter.refreshDramaBookBeanList(dynamicList);
			break;
		// Unpraise reply, the mirror of 122. An empty body restores btn_cooled, adds one to the
		// label (7 becomes 8) and sets mypraise to 1. Success stores mypraise 0 and the label's
		// count.
		case 123:
			b = msg.getData();
			json = b.getString("json");
			if (CommonUtils.isStringDataEmpety(json)) {
				praiseButton.setBackgroundResource(R.drawable.btn_cooled);
				int count = Integer.valueOf(praiseCountView.getText()
						.toString());
				praiseCountView.setText(String.valueOf(count + 1));
				((DynamicBean) dynamicList.get((Integer) praiseButton
						.getTag(R.id.trend_position))).setMypraise(1);
			} else {
				((DynamicBean) dynamicList.get((Integer) praiseButton
						.getTag(R.id.trend_position))).setMypraise(0);
				((DynamicBean) dynamicList.get((Integer) praiseButton
						.getTag(R.id.trend_position)))
						.setLikecount(Integer.valueOf(praiseCountView.getText()
								.toString()));
			}
			adapter.refreshDramaBookBeanList(dynamicList);
			break;
		// 发表动态
		case 128:
			// msg.obj must be the EditText holding the text. It is kept in editText so that a
			// successful 136 reply can clear it.
			editText = (EditText) msg.obj;
			String content = editText.getText().toString();
			try {
				// Offline nothing is sent and the text stays in the box. The content is
				// URL-encoded as UTF-8, so a space becomes "+". The catch exists only because
				// encode declares the checked exception.
				if (CommonUtils.isNetWorkConnected(getActivity()))
					get(handler, "https://api.microfilm.example/trend_add?token="
							+ PreferenceHelper.getToken() + "&content="
							+ URLEncoder.encode(content, "UTF-8"),
							136);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case 136:
			// Publish reply. The loading view is reset first. Failure shows a toast and the empty
			// state. Success repeats the first-load request as 124, so the new trend appears, and
			// clears the input saved in case 128.
			b = msg.getData();
			json = b.getString("json");
			LoadingStateHelper.getInstance().resetShortVariable(loadingView,
					1);
			if (CommonUtils.isStringDataEmpety(json)) {
				UiHelper.toast("动态发布失败");
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(
						loadingView, progressBar, loadingText, "没有相关内容");
			} else {
				UiHelper.toast("动态发布成功");
				get(handler, "https://api.microfilm.example/trend_list?"
						+ "count=15&token=" + PreferenceHelper.getToken(),
						124);
				editText.setText("");

			}
			break;
		case 134:
			// Delete reply for a request sent by ConfirmDeleteListener. An empty body or a lost
			// network connection shows a failure toast and returns. Success reloads the whole list
			// through code 124.
			b = msg.getData();
			json = b.getString("json");
			LoadingStateHelper.getInstance().resetShortVariable(loadingView,
					1);
			if (CommonUtils.isStringDataEmpety(json)
					|| !CommonUtils.isNetWorkConnected(getActivity())) {
				UiHelper.toast("动态删除失败");
				return;
			}
			UiHelper.toast("动态删除成功");
			get(handler, "https://api.microfilm.example/trend_list?"
					+ "count=15&token=" + PreferenceHelper.getToken(),
					124);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With the login header attached, adapter position 0 is the header, so positions shift
		// down by one and the header maps to -1, which is ignored. Tapping position 3 then reads
		// dynamicList index 2.
		if(showingLoginHeader)
			position=position-1;
		if (position < 0)
			return;
		DynamicBean item = (DynamicBean) dynamicList.get(position);
		int entryid = item.getEntryid();
		String entrytype = item.getEntrytype();
		UserDynamicInfoBean infoBean = item.getInfoBean();
		// IntentRouter's return value decides whether the next onStart skips the reload.
		skipReload=IntentRouter.getInstance().exeIntent(activity, infoBean, entryid,
				entrytype);
	}

	/**
	 * 长按删除
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Same header shift as onItemClick. Returning false for the header lets the long press go
		// on as a normal event.
		if(showingLoginHeader)
			position=position-1;
		if (position < 0)
			return false;
		DynamicBean dynamicsBean = (DynamicBean) dynamicList.get(position);
		int pubid = dynamicsBean.getPubid();
		String token = PreferenceHelper.getToken();
		// Only a logged-in user who published this trend gets the delete dialog, and the press is
		// consumed. For every other user false is returned.
		if (!TextUtils.isEmpty(token) && pubid == PreferenceHelper.getUserId()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("确定删除吗？");
			builder.setNegativeButton("取消", new CancelDeleteListener(this));
			// The confirm listener keeps this item and sends the delete request coded 134.
			builder.setPositiveButton("确定", new ConfirmDeleteListener(this, dynamicsBean));
			builder.show();
			return true;
		}
		return false;
	}
	@Override
	public void onPause() {
		super.onPause();
		// Page-view tracking ends here and starts in onResume under the same page-name string, so
		// the two strings must match.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(
				"FragmentTrendsHome.java");
	}
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(
				"FragmentTrendsHome.java");
	}

	@Override
	public void onStart() {
		super.onStart();
		String token=PreferenceHelper.getToken();
		// The login header follows the stored token. The adapter is detached before the header is
		// added or removed, because ListView wraps header views only when setAdapter is called
		// after them. needsReload records that the list lost its adapter.
		if(TextUtils.isEmpty(token)){
			if(!showingLoginHeader){
			listView.setAdapter(null);
            listView.addHeaderView(headerView);
            showingLoginHeader=true;
 			needsReload=true;
			}

		}else{
			   if(showingLoginHeader){
					listView.setAdapter(null);
					listView.removeHeaderView(headerView);
					showingLoginHeader=false;
					needsReload=true;
					}
		}
		// Normally the list is requested from the server again. After a detour that set
		// skipReload, the cached dynamicList is reused, and a new adapter is built only if the
		// header change removed the old one.
		if(!skipReload){
		this.loadTrends();
		}else{
			if(needsReload){
					adapter = new UserTrendsAdapter(getActivity(), dynamicList);
					listView.setAdapter(adapter);
					adapter.setOnDynamicClickListener(this);
			}
		}
		// Both flags last one start only and are cleared on every onStart.
		skipReload=false;
		needsReload=false;
	}
	 
}
