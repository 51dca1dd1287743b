/*
 * Shows the signed-in user's private-message conversation list and lets the user open, refresh and
 * delete conversations. Each request goes through the base class's get(handler, url, code) method,
 * and its reply comes back to onHandleMessage under the same code: 200 for the first load,
 * REFRESH_DIALOGLIST and REFRESH_UP for pull-down and scroll loading, and REFRESH for a reload.
 * Deleting a conversation takes two steps: code 201 fetches that conversation's messages, then one
 * code-202 request is sent for each message id. userBeans and adapter are shared by all replies, i
 * and j track how many items were asked for, and AppConfig.checkedIds is a static set of marked
 * conversation ids read by the adapter.
 */
package com.braretec.oa.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.adapter.UserListAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.PersonalBean;
import com.braretec.oa.config.AppConfig;
import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.ConfirmDialogBuilder;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人私信界面.
 */
public class MyElephantPersonalLetterkAty extends HttpRequstBaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, PullRefreshListener {
	/**
	 * These values are used as Handler message codes for the requests below; the other requests
	 * use the literal codes 200, 201 and 202.
	 */
	private final int REFRESH_DIALOGLIST = 1;// 下拉刷新
	private final int REFRESH_UP = 2;// 上拉加载
	private final int REFRESH = 3;// 重新获取数据
	private ListView listview;
	/**
	 * Holds PersonalBean items; server replies replace the whole list, while deleteFriend removes
	 * single items from it.
	 */
	private List userBeans;
	private UserListAdapter adapter;
	private Button sendmsg;

	/**
	 * Overwritten on every getInstance call.
	 */
	private static MyElephantPersonalLetterkAty instance;
	/**
	 * 轮询标志
	 */
	private boolean flag = true;
	private int id;
	/**
	 * Page size; the refresh URLs ask for count * i items, so with i = 1 they request 20.
	 */
	int count = 20;
	/**
	 * setI stores its argument plus one, so setI(0) in onStart leaves i at 1; j records the item
	 * count last asked for, e.g. i = 1 gives j = 20.
	 */
	private int i = 1;
	private int j = 1;
	private String token;
	private String username;
	private int userId;
	private PullToRefreshListView pullToRefreshListView;
	private View loading;
	private ProgressBar progressBar;
	private TextView tvloading;

	/**
	 * Removes the item locally and updates the adapter before the server delete starts; if the
	 * bean is not in the list, which is checked with the bean's equals, no request is sent.
	 */
	final void deleteFriend(PersonalBean bean) {
		if (getUserBeans().contains(bean)) {
			getUserBeans().remove(bean);
			adapter.setData(getUserBeans());
			delete(bean.getId());
		}
	}

	public static final MyElephantPersonalLetterkAty getInstance() {
		// 每次调用都创建新实例
		instance = new MyElephantPersonalLetterkAty();
		return instance;
	}

	/**
	 * First step of deletion: fetches up to 1000 messages of the conversation with fid, and the
	 * reply is handled under code 201; when offline it does nothing.
	 */
	private void delete(int fid) {

		if (CommonUtils.isNetWorkConnected(MyElephantPersonalLetterkAty.this)) {
			// 请求接口
			get(mHandler,
				"https://api2.service.example/message_dialog?direction=1&token="
						+ token + "&count=1000" + "&id=" + fid, 201);
		}
	}

	/**
	 * The empty list gives the adapter non-null data before the first reply arrives.
	 */
	private void initViews() {
		token = PreferenceHelper.getToken();
		id = PreferenceHelper.getUserId();
		userBeans = new ArrayList();
		((TextView) this.findViewById(R.id.txt_header)).setText("私信");
		((ImageButton) this.findViewById(R.id.btn_back))
				.setOnClickListener(this);
		loading = findViewById(R.id.loading);
		progressBar = (ProgressBar) findViewById(R.id.pb1);
		tvloading = (TextView) findViewById(R.id.tv_loading);
		sendmsg = (Button) this.findViewById(R.id.btn_right);
		sendmsg.setText("发私信");
		sendmsg.setOnClickListener(this);
		pullToRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.pull_to_refresh_list_newstadus);
		pullToRefreshListView.setPullLoadEnabled(false);
		// Loading at the bottom is started by scrolling rather than by pulling, and it reaches
		// onPullUpToRefresh.
		pullToRefreshListView.setScrollLoadEnabled(true);
		listview = pullToRefreshListView.getRefreshableView();
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);
		adapter = new UserListAdapter(this, userBeans, AppConfig.checkedIds);
		listview.setAdapter(adapter);
		pullToRefreshListView.setOnRefreshListener(this);
	}

	/**
	 * The parameter hides the field id and acts as a page multiplier; onRestart passes j / count =
	 * 20 / 20 = 1, which asks for 20 items.
	 */
	final void reGetData(int id) {
		if (CommonUtils.isNetWorkConnected(MyElephantPersonalLetterkAty.this)) {
			// Drops any REFRESH reply still waiting in the queue, so an older list cannot arrive
			// after the new request.
			mHandler.removeMessages(REFRESH);
			get(mHandler,
					"https://api2.service.example/message_list?token=" + token
							+ "&count=" + count * id, REFRESH);
		}
	}

	private void refreshGetData() {
		if (!CommonUtils.isNetWorkConnected(MyElephantPersonalLetterkAty.this)) {
			// Ends the pull-down indicator at once when offline, so it does not keep spinning.
			RefreshHelper.getInstance().CheckRefreshInLoading(pullToRefreshListView, true);
			return;
		}
		mHandler.removeMessages(REFRESH_DIALOGLIST);
		RefreshHelper.getInstance().resetShortVariable(REFRESH_DIALOGLIST);
		// Records the requested count before the request is sent.
		setJ(i * count);
		get(mHandler, "https://api2.service.example/message_list?token=" + token
				+ "&id=" + id + "&count=" + (count * i),
				REFRESH_DIALOGLIST);
	}

	/**
	 * Sends the same request as refreshGetData, but under REFRESH_UP, so the handler ends the
	 * pull-up indicator instead.
	 */
	private void refreshUp() {
		if (!CommonUtils.isNetWorkConnected(MyElephantPersonalLetterkAty.this)) {
			return;
		}
		mHandler.removeMessages(REFRESH_DIALOGLIST);
		RefreshHelper.getInstance().resetShortVariable(REFRESH_DIALOGLIST);
		setJ(i * count);
		get(mHandler, "https://api2.service.example/message_list?token=" + token
				+ "&id=" + id + "&count=" + (count * i), REFRESH_UP);
	}

	/**
	 * First load of count items, handled under code 200; it shows the loading text and resets the
	 * loading view first.
	 */
	private void requestData() {
		if (CommonUtils.isNetWorkConnected(MyElephantPersonalLetterkAty.this)) {
			tvloading.setText("努力加载中...");
			LoadingStateHelper.getInstance().resetShortVariable(this.loading,
					1);
			get(mHandler, "https://api2.service.example/message_list?token=" + token
					+ "&count=" + count, 200);
		}
	}

	private void setLastUpdateTime() {
		pullToRefreshListView.setLastUpdatedLabel(CommonUtils
				.formatDateTime(System.currentTimeMillis()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			UiHelper.returnBack(this);
			break;
		case R.id.btn_right:
			UiHelper.returnToActivity(this, SelectContactAty.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.person_letter);
		this.initViews();
	}

	/**
	 * Compares the lists position by position using toString, so the order matters. Lists of
	 * different sizes give false, and two empty lists give true. Used to skip an adapter refresh
	 * when the server list has not changed.
	 */
	public boolean comp(List<PersonalBean> tmp, List<PersonalBean> list2) {
		if (tmp.size() == list2.size()) {
			for (int i = 0; i < tmp.size(); i++) {
				PersonalBean l1 = tmp.get(i);
				PersonalBean l2 = list2.get(i);
				if (!l1.toString().equals(l2.toString())) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the first load, sets i to 1 and j to 20, then starts a helper thread that is
		// given this activity.
		requestData();
		this.setI(0);
		this.setJ(20);
		new PersonalLetterRefreshThread(this).start();
	}

	@Override
	public void onHandleMessage(Message msg) {
		String resultMsg;
		switch (msg.what) {
		case REFRESH_DIALOGLIST:// 下拉刷新
			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			// Every case reads the reply text from the "json" entry of the message bundle.
			resultMsg = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(resultMsg)) {
				List map = JsonParser.jsonParseDialoglist(resultMsg);
				// The list is replaced only when the parsed result is non-empty and differs from
				// the current one, so an empty reply keeps the old list on screen.
				if ((map != null) && (map.size() > 0)) {
					if (!comp(map, getUserBeans())) {
						setUserBeans(map);
						adapter.notifyRefresh(map);
					}
				}
				pullToRefreshListView.onPullDownRefreshComplete();
			}
			// Runs whether or not the reply was empty, so the refresh state is reset even when
			// onPullDownRefreshComplete was skipped.
			RefreshHelper.getInstance().CheckRefreshInLoading(
					pullToRefreshListView, true);
			break;
		case REFRESH_UP:// 上拉加载
			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			resultMsg = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(resultMsg)) {
				List map = JsonParser.jsonParseDialoglist(resultMsg);
				if ((map != null) && (map.size() > 0)) {
					if (!comp(map, getUserBeans())) {
						setUserBeans(map);
						adapter.notifyRefresh(map);
					}
				}
				pullToRefreshListView.onPullUpRefreshComplete();
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(
					pullToRefreshListView, true);
			break;
		// Replaces the list in the same way as the refresh cases, but leaves the refresh
		// indicators and the loading view untouched.
		case REFRESH:
			resultMsg = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(resultMsg)) {
				List map = JsonParser.jsonParseDialoglist(resultMsg);
				if ((map != null) && (map.size() > 0)) {
					if (!comp(map, getUserBeans())) {
						setUserBeans(map);
						adapter.notifyRefresh(map);
					}
				}
			}
			break;
		case 200:
			resultMsg = msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(this.loading, true);
			if (!CommonUtils.isStringDataEmpety(resultMsg)) {
				// Unlike the other cases, this one stores the parsed result even when it is empty,
				// and it builds a new adapter only when there are items to show.
				userBeans = JsonParser.jsonParseDialoglist(resultMsg);
				setUserBeans(userBeans);
				if ((userBeans != null) && (userBeans.size() > 0)) {
					adapter = new UserListAdapter(this, userBeans,
							AppConfig.checkedIds);
					listview.setAdapter(adapter);
				}
			} else {
				// An empty reply shows the "no content" state in the loading view.
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(
						this.loading, progressBar, tvloading, "没有相关内容");
			}
			break;
		case 201:
			resultMsg = msg.getData().getString("json");
			// 逐条删除与该联系人的私信
			JSONArray jsonArray;
			try {
				// Expects a JSON array of message objects and sends one delete request per "id";
				// with three messages it sends three requests, and three 202 replies come back. If
				// parsing fails, the error is logged and nothing is deleted.
				jsonArray = new JSONArray(resultMsg);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = (JSONObject) jsonArray.get(i);
					int id = object.getInt("id");
					get(mHandler,
							"https://api2.service.example/message_delete?token="
									+ token + "&id=" + id, 202);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 202:
			resultMsg = msg.getData().getString("json");
			// A reply of "0" counts as success and shows nothing; -5, -4 and -3 show their own
			// toasts, and any other value shows nothing.
			if (!resultMsg.equals("0")) {
				if (resultMsg.equals("-5")) {
					UiHelper.toast("私信删除失败");
					return;
				}
				if (resultMsg.equals("-4")) {
					UiHelper.toast("私信ID不合法");
					return;
				}
				if (resultMsg.equals("-3")) {
					UiHelper.toast("私信ID存在");
				}
			}
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView arg0, View arg1, int pos,
			long arg3) {
		ConfirmDialogBuilder confirmDialoage = new ConfirmDialogBuilder(this);
		confirmDialoage.setTitle("删除提示");
		confirmDialoage.setMessage("  确认删除与 “"
				+ ((PersonalBean) getUserBeans().get(pos)).getNick() + "”"
				+ "的所有私信吗？");
		// The positive listener receives pos so it knows which conversation to delete.
		confirmDialoage.setNegativeButton("取消", new PersonalLetterDismissListener(
				this));
		confirmDialoage.setPositiveButton("确定", new PersonalLetterDeleteListener(
				this, pos));
		confirmDialoage.create().show();
		// Returning true consumes the long press, so onItemClick does not also run for the same
		// touch.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiHelper.returnBack(this);
		}
		// The key event still goes on to the superclass after returnBack.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page-view count that onResume starts.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestData();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onRestart sets the flag back to true.
		setFlag(false);
	}

	public UserListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(UserListAdapter adapter) {
		this.adapter = adapter;
	}

	public List getUserBeans() {
		return userBeans;
	}

	public void setUserBeans(List userBeans) {
		this.userBeans = userBeans;
	}

	public int getI() {
		return i;
	}

	public void setI(int i) {
		this.i = i + 1;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Resets the counters the same way onStart does and turns the flag back on. If any
	 * conversations are marked, it also reloads under REFRESH with multiplier 1, then starts the
	 * poll thread. Android calls onStart right after this, so that method's load and thread run as
	 * well.
	 */
	protected void onRestart() {
		super.onRestart();
		requestData();
		this.setI(0);
		this.setJ(20);
		setFlag(true);
		if (AppConfig.checkedIds.size() > 0) {
			reGetData(this.getJ() / this.count);
		}
		new PersonalLetterPollThread(this).start();
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView refreshView) {
		refreshGetData();
		setLastUpdateTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView refreshView) {
		refreshUp();
		setLastUpdateTime();
	}

	public int getJ() {
		return j;
	}

	public void setJ(int j) {
		this.j = j;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long arg3) {
		if (view.findViewById(R.id.checkView).getVisibility() == View.VISIBLE) {
			// Copying through a HashSet removes duplicate ids before checkedIds is rebuilt.
			HashSet<Integer> set = new HashSet<Integer>(AppConfig.checkedIds);
			AppConfig.checkedIds.clear();
			AppConfig.checkedIds.addAll(set);
			// The boxed Integer makes this a removal by value, not by position.
			AppConfig.checkedIds.remove(Integer.valueOf(((PersonalBean) userBeans.get(pos))
					.getId()));
			adapter.setNotify(AppConfig.checkedIds);
			view.findViewById(R.id.checkView).setVisibility(View.INVISIBLE);
		}
		// Once no conversation is marked, hides the badge on every visible child of the sliding
		// menu.
		if (AppConfig.checkedIds.size() == 0) {
			for (int i = 0; i < SlideMenuContentAty
					.getSlidingMenuMethod().getChildCount(); i++) {
				View view2 = SlideMenuContentAty
						.getSlidingMenuMethod().getChildAt(i);
				if (view2 != null && view2.getVisibility() == View.VISIBLE) {
					view2.findViewById(R.id.bottom_user_image_badgeview).setVisibility(View.INVISIBLE);
				}
			}
		}
		// Opens the conversation screen and passes the contact's nick, id and face, plus the
		// user's own face read from the local user record.
		String myface = CommonUtils.getUserSQlite(this).getFace();
		UiHelper.returnToActivity(this,
				PersionalLetterInfoMessageAty.class, "username",
				((PersonalBean) getUserBeans().get(pos)).getNick(), "userid",
				((PersonalBean) getUserBeans().get(pos)).getId(), "face",
				((PersonalBean) getUserBeans().get(pos)).getFace(), "myface",
				myface);
	}
}
