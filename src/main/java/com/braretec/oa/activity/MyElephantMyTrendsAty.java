/*
 * Shows the trend list for the user id stored in preferences, in a pull-to-refresh list, and
 * handles liking, commenting, deleting and opening entries. Each request passes mHandler and a
 * code to get(), and onHandleMessage switches on msg.what: 124 for the first load, REFRESH_TREND
 * for pull-down refresh, 125 for appended pages, 122 and 123 for like and unlike results, 131 for
 * a posted comment and 134 for a delete. listBean holds the parsed items that positions index
 * into. The like and comment callbacks keep the tapped views in fields so that the later response
 * can update them. preInitViews runs in onCreate, before onStart sends the first request.
 */
package com.braretec.oa.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.adapter.DynamicActionListener;
import com.braretec.oa.adapter.DynamicAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.UserBean;
import com.braretec.oa.bean.UserDynamicInfoBean;
import com.braretec.oa.bean.UserMyDynamicBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.database.DatabaseManager;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.IntentRouter;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

/**
 * ElephantAty 我的大象中心---->我的动态<br>
 */

public class MyElephantMyTrendsAty extends HttpRequstBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, DynamicActionListener {

	private Button btnBack;
	private ListView listView;
	private DynamicAdapter adapter;
	private PullToRefreshListView refreshList;
	private View loading;
	private ProgressBar progressBar;
	private TextView tvloading;
	private ImageButton btnPraise;

	/**
	 * Id of the entry whose comments were last opened, set in onDynamicCommentListener and put
	 * into the comment_add URL in case 128.
	 */
	private int commentId;
	private EditText edtMessage;
	/**
	 * Count view taken from the tapped comment view's tag; case 131 parses its text as an integer
	 * and rewrites it.
	 */
	private TextView tvCommentCount;

	/**
	 * Set to true when another screen is opened, so that onStart skips the reload on return;
	 * onStart clears it after each check. The comment screen does not set it, so coming back from
	 * there reloads the list.
	 */
	private boolean isIntentToEntry = false;

	/**
	 * Untyped list of UserMyDynamicBean items: each full load replaces it and case 125 appends to
	 * it, and click positions index straight into it.
	 */
	LinkedList listBean;
	private int id;
	String token;

	// =================================================初始化

	private void preInitViews() {
		// Read once here, then concatenated into every request URL below.
		token = PreferenceHelper.getToken();
		id = PreferenceHelper.getUserId();
		listBean = new LinkedList();
		loading = findViewById(R.id.loading);
		progressBar = (ProgressBar) findViewById(R.id.my_progress_bar1);
		tvloading = (TextView) findViewById(R.id.tv_loading);
		btnBack = (Button) findViewById(R.id.top_left_btn);
		btnBack.setBackgroundResource(R.drawable.jinghua_back);
		btnBack.setOnClickListener(this);
		findViewById(R.id.top_right_btn).setVisibility(View.GONE);

		((TextView) findViewById(R.id.top_center_title)).setText("我的动态");

		refreshList = (PullToRefreshListView) findViewById(R.id.my_trends_list);
		refreshList.setPullLoadEnabled(true);
		refreshList.setScrollLoadEnabled(true); // 滑动自动加载
		listView = refreshList.getRefreshableView();
		listView.setId(R.id.list_common_lv);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		refreshList.setOnRefreshListener(new MyTrendsPullRefreshListener(this));

	}

	private final int REFRESH_TREND = 1;

	/**
	 * Drops any queued REFRESH_TREND message before asking again for the first 15 items. When
	 * offline it ends the refresh state at once so the pull indicator does not stay open.
	 */
	final void refreshToGetData() {
		if (CommonUtils.isNetWorkConnected(this)) {
			mHandler.removeMessages(REFRESH_TREND);
			RefreshHelper.getInstance().resetShortVariable(REFRESH_TREND);
			get(mHandler, "https://api.example/my_trend?count=15" + "&token=" + token
					+ "&id=" + id, REFRESH_TREND);
		} else {
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshList, true);
		}
	}

	/**
	 * Initial load behind the loading overlay under code 124. When offline nothing is sent and the
	 * overlay is left as it is.
	 */
	private void requestMethod() {
		if (CommonUtils.isNetWorkConnected(this)) {
			tvloading.setText("努力加载中...");
			LoadingStateHelper.getInstance().resetShortVariable(loading, 1);
			get(mHandler, "https://api.example/my_trend?count=15" + "&token=" + token
					+ "&id=" + id, 124);
		}
	}

	/**
	 * The label shows the time of this call, not the time of the server response.
	 */
	final void setLastUpdateTime() {
		refreshList
				.setLastUpdatedLabel(CommonUtils.formatDateTime(System
						.currentTimeMillis()));
	}

	// ======================================================点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			finish();
			overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			break;

		default:
			break;
		}
	}

	// ============================================== 驱动方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_dynamic);
		preInitViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Skips the reload only for the first onStart after an onward navigation, so later starts
		// reload again.
		if (!isIntentToEntry) {
			requestMethod();
		}
		isIntentToEntry = false;
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		// listBean is replaced by the parse result before the size check. The adapter is built
		// only if none exists yet, otherwise it gets the new list.
		case REFRESH_TREND:
			String json3 = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json3)) {
				listBean = JsonParser.jsonParseMyDynamic(this, json3);
				if (listBean != null && listBean.size() > 0) {
					if (adapter == null) {
						adapter = new DynamicAdapter(this, listBean);
						listView.setAdapter(adapter);
						adapter.setOnDynamicClickListener(this);
						LoadingStateHelper.getInstance().CheckInLoading(loading, true);
					} else {
						adapter.notifyRefresh(listBean);
					}
				}
			}
			// Runs whether or not parsing gave items, so the refresh indicator always closes.
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshList, true);
			break;
		case 124:
			String json = msg.getData().getString("json");
			// The overlay is hidden before parsing. A non-empty list gets a new adapter each time,
			// including the reload after a delete. An empty or unparseable response shows the
			// "没有相关内容" state.
			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			if (!CommonUtils.isStringDataEmpety(json)) {
				listBean = JsonParser.jsonParseMyDynamic(this, json);
				if (listBean != null && listBean.size() > 0) {

					adapter = new DynamicAdapter(this, listBean);
					listView.setAdapter(adapter);
					adapter.setOnDynamicClickListener(this);
				} else {
					LoadingStateHelper.getInstance().setEmpetyStateAnimation(
							loading, progressBar, tvloading, "没有相关内容");
				}
			} else {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(
						loading, progressBar, tvloading, "没有相关内容");
			}
			break;
		// Next page: its items are appended to listBean and the adapter is notified. The adapter
		// is assumed to exist already, because an earlier load built it.
		case 125:
			String json2 = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json2)) {
				LinkedList lists = JsonParser.jsonParseMyDynamic(this, json2);

				if (lists != null && lists.size() > 0) {
					listBean.addAll(lists);
					adapter.notifyRefresh(listBean);
					adapter.setOnDynamicClickListener(this);
				}
			}
			refreshList.onPullUpRefreshComplete();
			break;

		case 128:

			// msg.obj carries the EditText. Its text is URL-encoded as UTF-8, so "hi there"
			// becomes "hi+there", and it is sent with commentId and type 34; the reply comes back
			// as 131.
			edtMessage = (EditText) msg.obj;
			String commentStr = edtMessage.getText().toString();

			try {
				if (CommonUtils.isNetWorkConnected(this)) {
					get(mHandler, "https://api.example/comment_add?token="
							+ token + "&id=" + commentId
							+ "&type=34&content="
							+ URLEncoder.encode(commentStr, "UTF-8"),
							131); // 将评论添加到服务器中
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			break;

		case 131:
			String result = msg.getData().getString("json");
			// Any non-empty response counts as success: a count of "4" becomes "5". On failure the
			// count text is written back unchanged.
			if (!CommonUtils.isStringDataEmpety(result)) {
				Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
				tvCommentCount.setText(Integer.valueOf(tvCommentCount.getText()
						.toString()) + 1 + "");
			} else {
				tvCommentCount.setText(tvCommentCount.getText().toString());
				Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 122:
			String relationJson = msg.getData().getString("json");
			// An empty like response counts as failure. The icon goes back to praise_icon, the
			// shown count drops by one, for example "7" to "6", and the item at the button's
			// dynamic_position tag gets mypraise 0. On success the item keeps the count as shown
			// and gets mypraise 1.
			if (CommonUtils.isStringDataEmpety(relationJson)) {

				btnPraise.setBackgroundResource(R.drawable.praise_icon);
				praiseNumber.setText(Integer.valueOf(praiseNumber.getText()
						.toString()) - 1 + "");
				((UserMyDynamicBean) listBean.get((Integer) (btnPraise.getTag(R.id.dynamic_position))))
						.setMypraise(0);

			} else {

				((UserMyDynamicBean) listBean.get(
						(Integer) (btnPraise.getTag(R.id.dynamic_position))))
						.setMypraise(1);
				((UserMyDynamicBean) listBean.get(
						(Integer) (btnPraise.getTag(R.id.dynamic_position))))
						.setLikecount(
								Integer.valueOf(praiseNumber.getText()
										.toString()));
			}
			// Hands the updated list to the adapter so that rows redraw from the bean state.
			adapter.refreshDramaBookBeanList(listBean);
			break;

		case 123:
			String cancelJson = msg.getData().getString("json");

			// Mirror of case 122 for unlike: on an empty response the icon goes back to
			// praise_selected, the count rises by one and mypraise returns to 1.
			if (CommonUtils.isStringDataEmpety(cancelJson)) {

				btnPraise.setBackgroundResource(R.drawable.praise_selected);
				praiseNumber.setText(Integer.valueOf(praiseNumber.getText()
						.toString()) + 1 + "");
				((UserMyDynamicBean) listBean.get((Integer) (btnPraise.getTag(R.id.dynamic_position))))
						.setMypraise(1);

			} else {

				((UserMyDynamicBean) listBean.get(
						(Integer) (btnPraise.getTag(R.id.dynamic_position))))
						.setMypraise(0);
				((UserMyDynamicBean) listBean.get(
						(Integer) (btnPraise.getTag(R.id.dynamic_position))))
						.setLikecount(
								Integer.valueOf(praiseNumber.getText()
										.toString()));
			}
			adapter.refreshDramaBookBeanList(listBean);
			break;

		case 134:
			String deleteJson = msg.getData().getString("json");

			// A successful delete triggers a full reload under code 124, which rebuilds the
			// adapter instead of removing a single row.
			if (!CommonUtils.isStringDataEmpety(deleteJson)) {
				if (CommonUtils.isNetWorkConnected(this)) {
					get(mHandler, "https://api.example/my_trend?count=15" + "&token="
							+ token + "&id=" + id, 124);
				}
			}
			break;

		default:
			break;

		}
	}

	// ===================== 动态适配器所需的listener
	@Override
	public void onFaceOnclickListener(View v, UserMyDynamicBean dynamicBean) {
		// Opens the current user's home page whatever dynamicBean was tapped. The extras are the
		// stored user id and an array of token, face and nick from the "USER_INFO" row.
		UserBean userBean = DatabaseManager.getInstance(this).getUserInfo(
				"USER_INFO");
		Intent intent = new Intent(this, PersonalHomeAty.class);
		intent.putExtra("id", PreferenceHelper.getUserId());
		String[] data = { PreferenceHelper.getToken(), userBean.getFace(),
				userBean.getNick() };
		intent.putExtra("data", data);

		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		isIntentToEntry = true;
	}

	@Override
	public void onDynamicCommentListener(View v) {
		// The entry id comes from the view's tag, and the count view comes from its
		// praise_count_tag tag for the later case 131 update.
		commentId = (Integer) v.getTag();
		tvCommentCount = (TextView) v.getTag(R.id.praise_count_tag);
		Intent intent = new Intent(this, CheckCommentsAty.class);
		intent.putExtra("id", commentId);
		intent.putExtra("token", PreferenceHelper.getToken());
		intent.putExtra("type", 35);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 软键盘

	}

	private TextView praiseNumber;

	@Override
	public void onDynamicPraiseListener(View v, boolean isPraise) {
		// The button and its count view are kept so that case 122 or 123 can change them after the
		// response arrives. The local id hides the user-id field.
		btnPraise = (ImageButton) v;

		int id = (Integer) v.getTag();
		praiseNumber = (TextView) v.getTag(R.id.praise_count_tag);
		if (isPraise) {

			// A new like removes any queued unlike result (123) so that it cannot revert this tap.
			// The unlike branch below removes 122 in the same way.
			if (mHandler.hasMessages(123)) {
				mHandler.removeMessages(123);
			}
			if (CommonUtils.isNetWorkConnected(this)) {
				get(mHandler, "https://api.example/member_relation?action="
						+ "praise&class=trend&type=1&token=" + token + "&id="
						+ id, 122);
			}

		} else if (!isPraise) {

			if (mHandler.hasMessages(122)) {
				mHandler.removeMessages(122);
			}

			if (CommonUtils.isNetWorkConnected(this)) {
				get(mHandler, "https://api.example/member_relation?action="
						+ "praise&class=trend&type=0&token=" + token + "&id="
						+ id, 123);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
		// arg2 is used directly as the listBean index. isIntentToEntry takes the router's return
		// value, so only a real navigation skips the next reload.
		UserMyDynamicBean bean = (UserMyDynamicBean) listBean.get(arg2);
		UserDynamicInfoBean infoBean = bean.getInfoBean();
		String entrytype = bean.getEntrytype();
		int entryid = bean.getEntryid();
		isIntentToEntry = IntentRouter.getInstance().exeIntent(this, infoBean,
				entryid, entrytype);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The prompt appends the item's id. The delete listener gets the list position.
		builder.setMessage("确定删除？" + ((UserMyDynamicBean) listBean.get(position)).getId());

		builder.setNegativeButton("取消", new MyTrendsDismissListener(this));
		builder.setPositiveButton("确定", new MyTrendsDeleteListener(this,
				position));
		builder.show();

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// returnBack runs, and the key still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page-view that onResume starts under the same name.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				"MyElephantMyTrendsAty.java");

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,
				"MyElephantMyTrendsAty.java");
	}
}
