/*
 * Shows the comment list for one item, chosen by the intent extras "id" and "type", and lets the
 * user reply to a comment, post a new one and toggle praise on comments. Each request goes through
 * get(mHandler, url, what), and its result comes back to onHandleMessage, which branches on the
 * what code. The codes are 60 for the first load, REFRESH_COMMENTS for pull-down refresh, 130 for
 * appended pages, 122/123 for praise results, 128 for submitted input text and 129 for the post
 * result. listBean is shared by the adapter and by the reply and praise handlers, which index it
 * by list position.
 */
package com.braretec.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.adapter.CommentAdapter3;
import com.braretec.oa.adapter.OnCommentActionListener;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.CommentsCountBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.MessageEditFrame;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

public class CheckCommentsAty extends HttpRequstBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnCommentActionListener {
	private Button btnBack;
	private EditText edtMessage;
	private Button btnOk;
	private TextView titleName;

	/** loading控件 */
	private View loading;
	private TextView tvLoading;
	private ProgressBar progressBar;
	/** 评论的显示列表 */
	private ListView listView;
	/** 滑动listView */
	private PullToRefreshListView refreshList;
	/** 评论列表 */
	private CommentAdapter3 adapter;
	/**
	 * Holds the CommentsCountBean items shown in the list, in row order. The 60 and
	 * REFRESH_COMMENTS handlers replace it, and the 130 handler appends to it.
	 */
	LinkedList listBean;
	/** 用户凭证令牌 */
	String token;
	/** 评论关联项的ID */
	int itemId;
	/** 评论关联项的类型 */
	int type;
	/**
	 * This value is the what code for pull-down refresh results, and it is also passed to the
	 * helpers' resetShortVariable.
	 */
	private final int REFRESH_COMMENTS = 1;

	// 发送消息的对象
	MessageEditFrame sendInstance;
	/** 输入框的容器 */
	private RelativeLayout edtLayout;

	/**
	 * These hold the icon and count views of the most recent praise tap, set in
	 * onPraiseOnclickListener. The 122/123 handlers update whichever views were tapped last.
	 */
	private ImageView viewPraise;
	private TextView praiseNumber;
	/** 输入框输入内容 */
	EditText edt;
	/** 标识评论类型 ,1 = 对最新评论人进行回复 2= 直接评论; */
	int reply = -1;
	/**
	 * 回复评论时存这个值 reply = 1 true
	 */
	int coid;

	/**
	 * Must run after setContentView because every view comes from findViewById. It creates an
	 * empty listBean before any response can arrive.
	 */
	private void preInitViewsI() {
		// 评论结果集容器初始化
		listBean = new LinkedList();

		btnBack = (Button) findViewById(R.id.bookmarkpopup_back);
		btnBack.setOnClickListener(this);
		btnOk = (Button) findViewById(R.id.top_right_btn);
		btnOk.setVisibility(View.GONE);
		titleName = (TextView) findViewById(R.id.bookmarkpopup_text);
		titleName.setText("查看评论");

		loading = findViewById(R.id.progressBar_layout);
		tvLoading = (TextView) findViewById(R.id.progress_text);
		progressBar = (ProgressBar) findViewById(R.id.progress_indeterminate);

		edtLayout = (RelativeLayout) findViewById(R.id.relative_editbookcomments_bg);
		sendInstance = new MessageEditFrame();
		// The input frame gets mHandler, and the 128 case reads the submitted EditText from
		// msg.obj.
		sendInstance.preInitViews(this, mHandler, edtLayout);
		edt = (EditText) findViewById(R.id.editbookcomments);
		edt.setOnTouchListener(new CheckCommentsTouchListener(this));


		refreshList = (PullToRefreshListView) findViewById(R.id.list_refresh_activitycomments);
		refreshList.setPullLoadEnabled(true);
		refreshList.setScrollLoadEnabled(true);
		listView = refreshList.getRefreshableView();
		listView.setId(R.id.list_activitycomments);
		listView.setOnItemClickListener(this);
		refreshList.setOnRefreshListener(new CheckCommentsRefreshListener(this));

	}

	/**
	 * Requests only when online and both itemId and type are positive. The intent defaults (-1 and
	 * 0) therefore send nothing. When offline, it ends the refresh indicator at once. It fetches
	 * the first 15 comments, and the result returns as REFRESH_COMMENTS.
	 */
	final void refreshToGetData() {
		if (CommonUtils.isNetWorkConnected(this)) {
			if (itemId > 0 && type > 0) {
				RefreshHelper.getInstance().resetShortVariable(
						REFRESH_COMMENTS);
				String url = "https://api2.service.example/comment_list?count=15" + "&token="
						+ token + "&type=" + type + "&id=" + itemId;
				get(mHandler, url, REFRESH_COMMENTS);
			}
		} else {
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshList, true);
		}
	}

	/**
	 * Uses the same first-page URL as a pull-down refresh, but the result arrives as what 60 and
	 * the loading view is managed instead of the refresh header. Offline, nothing is sent.
	 */
	private void requstMethod() {
		if (CommonUtils.isNetWorkConnected(this)) {
			if (itemId > 0 && type > 0) {
				LoadingStateHelper.getInstance().resetShortVariable(loading,
						REFRESH_COMMENTS);
				String url = "https://api2.service.example/comment_list?count=15" + "&token="
						+ token + "&type=" + type + "&id=" + itemId;
				get(mHandler, url, 60);
			}
		}
	}

	/** 隐藏输入框 */
	private boolean setInputViewFrameVisiableGone(int rootId) {
		// Returns true after hiding the soft keyboard and the input frame when the given root view
		// is visible, so the caller treats the back action as consumed. It returns false when
		// nothing was shown.
		if (findViewById(rootId).getVisibility() == View.VISIBLE) {
			CommonUtils.setSoftWareHide(this, findViewById(rootId));
			sendInstance.inputFrame.hideInputframeMethod();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Puts the formatted current time into the pull-to-refresh "last updated" label.
	 */
	final void setLastUpdateTime() {
		String text = CommonUtils.formatDateTime(System.currentTimeMillis());
		refreshList.setLastUpdatedLabel(text);
	}

	/**
	 * With the input frame open, the first back tap only closes it. The activity finishes with the
	 * back animation only when nothing was hidden.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookmarkpopup_back:
			if (!setInputViewFrameVisiableGone(R.id.root_item_bookreadsetting)) {
				finish();
				this.overridePendingTransition(R.anim.activity_in_back,
						R.anim.activity_out_back);
			}
			break;
		}
	}

	/**
	 * The soft input mode resizes the window for the keyboard and keeps it hidden at start. The
	 * extras must be read before requstMethod, whose checks depend on itemId and type.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.item_activitycomments);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		/** 评论关联项的ID */
		itemId = intent.getIntExtra("id", -1);
		/** 评论关联项的类型 */
		type = intent.getIntExtra("type", 0);
		preInitViewsI();
		requstMethod();
	};



	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops queued messages for these what codes so that results already posted are not
		// handled after the activity is gone.
		mHandler.removeMessages(130);
		mHandler.removeMessages(60);
		mHandler.removeMessages(128);
		mHandler.removeMessages(122);
		mHandler.removeMessages(123);
		mHandler.removeMessages(129);

	}

	public void onFaceOnclickListener(View view, CommentsCountBean bean) {
		Intent intentInfo = new Intent(this, PersonalHomeAty.class);
		intentInfo.putExtra("id", bean.getId());
		// The receiving screen gets the token, face and nick in that array order.
		intentInfo.putExtra("data",
				new String[] { token, bean.getFace(), bean.getNick() });
		this.startActivity(intentInfo);
		this.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

	}

	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case 60:
			String jsonString = msg.getData().getString("json");
			// The loading view is ended before parsing. A null, empty or unparsable result then
			// switches it to the "no content" state.
			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			if (!CommonUtils.isStringDataEmpety(jsonString)) {
				listBean = JsonParser.jsonParseCommentDramaBook(jsonString);
				if (listBean != null && listBean.size() > 0) {
					// A new adapter is built each time 60 arrives, including the full reload after
					// a successful post.
					adapter = new CommentAdapter3(this, listBean);
					// 给每条评论点赞赋予该监听事件
					listView.setAdapter(adapter);
					adapter.setPraiseOnclickListener(this);
				} else {
					LoadingStateHelper.getInstance().setEmpetyStateAnimation(
							loading, progressBar, tvLoading, "没有相关内容");
				}
			} else {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(
						loading, progressBar, tvLoading, "没有相关内容");
			}
			break;
		case REFRESH_COMMENTS:
			String strJson = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(strJson)) {
				listBean = JsonParser.jsonParseCommentDramaBook(strJson);
				if (listBean != null && listBean.size() > 0) {
					// If the first load produced no adapter, a successful refresh creates one and
					// ends the loading view. Otherwise the existing adapter is refreshed with the
					// new list.
					if (adapter == null) {
						adapter = new CommentAdapter3(this, listBean);
						listView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(loading, true);
					} else {
						adapter.notifyRefresh(listBean);
					}
					adapter.setPraiseOnclickListener(this);
				}
			}
			// The refresh indicator is ended whether or not usable data came back.
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshList, true);
			break;
		case 130:
			jsonString = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(jsonString)) {
				// The parsed page is appended to the existing list, so row positions of earlier
				// comments stay the same.
				listBean.addAll(JsonParser.jsonParseCommentDramaBook(jsonString));
				adapter.notifyRefresh(listBean);
			}
			refreshList.onPullUpRefreshComplete();
			break;
		case 122:
			// 标签 R.id.positions 中保存评论在列表中的位置
			if (CommonUtils
					.isStringDataEmpety(msg.getData().getString("json"))) {
				viewPraise.setBackgroundResource(R.drawable.ic_praise_unselected);
				praiseNumber.setText(String.valueOf(Integer.valueOf(
						praiseNumber.getText().toString()) - 1));
				((CommentsCountBean) (listBean.get((Integer) viewPraise
						.getTag(R.id.positions)))).setMypraise(0);
			} else {
				((CommentsCountBean) (listBean.get((Integer) viewPraise
						.getTag(R.id.positions)))).setMypraise(1);
			}
			adapter.refreshListBean(listBean);
			break;
		case 123:
			// Unpraise result (type=0), the mirror of 122. An empty response restores the selected
			// icon, raises the count by one (4 becomes 5) and marks the bean praised.
			if (CommonUtils
					.isStringDataEmpety(msg.getData().getString("json"))) {
				viewPraise.setBackgroundResource(R.drawable.ic_praise_selected);
				praiseNumber.setText(String.valueOf(Integer.valueOf(
						praiseNumber.getText().toString()) + 1));
				((CommentsCountBean) (listBean.get((Integer) viewPraise
						.getTag(R.id.positions)))).setMypraise(1);
			} else {
				((CommentsCountBean) (listBean.get((Integer) viewPraise
						.getTag(R.id.positions)))).setMypraise(0);
			}
			adapter.refreshListBean(listBean);
			break;
		/** 发表评论 */
		case 128:
			edtMessage = (EditText) msg.obj;
			// The text is read before the frame is hidden, and edtMessage is kept so that case 129
			// can clear it.
			String str = edtMessage.getText().toString();
			/** 获取到消息后在回调中隐藏输入框 */
			sendInstance.hideEdtMessageFrame();

			// reply 2 posts against the item itself, while reply 1 posts against the tapped
			// comment's coid. Any other value, including the initial -1, or being offline sends
			// nothing. The content is URL-encoded as UTF-8, so "a b" is sent as "a+b". The token
			// comes from PreferenceHelper, not from the intent.
			if (reply == 2 && CommonUtils.isNetWorkConnected(this)) {
				try {
					get(mHandler, "https://api2.service.example/comment_add?" + "token="
							+ PreferenceHelper.getToken() + "&id=" + itemId
							+ "&type=" + type + "&content="
							+ URLEncoder.encode(str, "UTF-8"),
							129);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else if (reply == 1 && CommonUtils.isNetWorkConnected(this)) {
				try {
					get(mHandler, "https://api2.service.example/comment_add?" + "token="
							+ PreferenceHelper.getToken() + "&id=" + coid
							+ "&type=" + type + "&content="
							+ URLEncoder.encode(str, "UTF-8"),
							129);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			break;
		case 129:
			// On a non-empty response, the list is reloaded through what 60 with no count
			// parameter, and the input is cleared.
			if (!CommonUtils
					.isStringDataEmpety(msg.getData().getString("json"))) {
				Toast.makeText(getApplicationContext(), "评论成功",
						Toast.LENGTH_SHORT).show();
				// 更新评论列表
				get(mHandler,
						"https://api2.service.example/comment_list?" + "token="
								+ PreferenceHelper.getToken() + "&type=" + type
								+ "&id=" + itemId, 60);
				edtMessage.setText("");

			} else {
				Toast.makeText(getApplicationContext(), "评论失败",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/** 只做回复评论功能 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Switches to reply mode and remembers the tapped comment's coid. The click position is
		// used directly as the index into listBean.
		reply = 1;
		CommentsCountBean bean = (CommentsCountBean) listBean.get(position);
		coid = bean.getCoid();
		sendInstance.setEdtMessageText(bean.getNick(), "回复评论");
		sendInstance.popEdtMessageFrame();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of the back key is handled. An open input frame is closed and
		// the key consumed. Otherwise UiHelper.returnBack runs, and the event still reaches super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (setInputViewFrameVisiableGone(R.id.root_item_bookreadsetting)) {
				return true;
			} else {
				UiHelper.returnBack(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
		String classNameString = "CheckCommentsAty.java";
		// Ends the analytics page view under the same name that onResume starts it with.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				classNameString);
	}

	public void onPraiseOnclickListener(View view, boolean isPraise) {
		viewPraise = (ImageView) view;
		// The view's plain tag holds the comment id sent as the request's id.
		int cid = (Integer) view.getTag();
		// 标签 R.id.text 中保存点赞数的显示控件
		praiseNumber = (TextView) view.getTag(R.id.text);
		// Praising sends type=1 with the result coded 122, and unpraising sends type=0 coded 123.
		// Each first removes a queued result of the opposite action. For example, praising and
		// then quickly unpraising drops a still-queued 122, so only the latest tap's result is
		// applied.
		if (isPraise) {
			if (mHandler.hasMessages(123)) {
				mHandler.removeMessages(123);
			}
			if (CommonUtils.isNetWorkConnected(this)) {
				get(mHandler,
						"https://api2.service.example/member_relation" + "?token="
								+ PreferenceHelper.getToken()
								+ "&action=praise&class=comment" + "&id=" + cid
								+ "&type=1", 122);
			}
		} else if (isPraise == false) {
			if (mHandler.hasMessages(122)) {
				mHandler.removeMessages(122);
			}
			if (CommonUtils.isNetWorkConnected(this)) {
				get(mHandler,
						"https://api2.service.example/member_relation" + "?token="
								+ PreferenceHelper.getToken()
								+ "&action=praise&class=comment" + "&id=" + cid
								+ "&type=0", 123);
			}
		}
	}

	protected void onResume() {
		super.onResume();
		String classNameString = "CheckCommentsAty.java";
		// Starts the analytics page view, paired with the pageviewEnd call in onPause.
		AnalyticsUtil.createJxUserAnialysis()
				.pageviewStart(this, classNameString);
	}

}
