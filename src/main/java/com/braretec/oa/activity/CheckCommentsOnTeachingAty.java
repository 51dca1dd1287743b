/*
 * Shows the comments on one item: the item id arrives in the launching intent, and the first page
 * is fetched under message code 60. The activity also lets the user pull to refresh (code 1), load
 * more (130), reply to a comment (128, then 129) and praise a comment or cancel a praise
 * (122/123). Every request goes through get() and comes back in onHandleMessage, keyed by its
 * message code. The handler cases, onItemClick and the praise callback all share listBean, so a
 * list position or a position tag indexes straight into it.
 */
package com.braretec.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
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

/**
 * 剧本教学 评论列表界面
 */
public class CheckCommentsOnTeachingAty extends HttpRequstBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnCommentActionListener {

	/**
	 * Replaced whole on the initial load and on refresh, appended to on load-more; onItemClick and
	 * the praise handlers index into it by list position, so it must stay in the same order as the
	 * adapter.
	 */
	LinkedList listBean;//存储bean 用于全局刷新
	private CommentAdapter3 adapter;//适配器
	private Button btnOk;//分享 （隐藏）
	private Button btnBack;//返回键
	private TextView titleName;//标题
	private View loading;//加载 文字 进度条父视图
	private ProgressBar progressBar;// 动画进度条
	private TextView tvLoading;// 开放式 显示“加载中”
	private ListView listView;//列表视图
	/**
	 * Stays -1 when the intent has no "id"; every list request is guarded by itemId > 0, so then
	 * nothing is fetched.
	 */
	int itemId;//item id

	private EditText edtMessage;
	MessageEditFrame sendInstance;

	private PullToRefreshListView refreshList;//刷新控件


	private TextView praiseNumber;//存储赞数 用于赞改变时同步话数数量
	private ImageView viewPraise;//存储点赞的view 便于没有必要的刷新
	private int coid;//存储回复评论的 id
	private RelativeLayout edtLayout;//评论输入栏布局
	EditText edt;

	private final int REFRESH_COMMENTS = 1;//刷新全部评论数据
	/**
	 * Picks the send URL in case 128: 1 replies to comment coid with type=35, 2 posts to item
	 * itemId with type=5, and any other value sends nothing.
	 */
	int reply = -1;//点评论时分是点对被评者，还是对别人，默认-1

	/**
	 * Must run after setContentView, since every lookup here uses the inflated activity layout;
	 * listBean is created first so later list code has a list to use.
	 */
	private void preInitViewsI() {
		listBean=new LinkedList();
		// 顶部栏
		btnBack = (Button) findViewById(R.id.btn_topback);
		btnBack.setOnClickListener(this);
		btnOk = (Button) findViewById(R.id.btn_topright);
		btnOk.setVisibility(View.GONE);
		titleName = (TextView) findViewById(R.id.tv_titleName);
		titleName.setText("查看评论");
		// 刷新控件初始化
		loading = findViewById(R.id.loading);
		tvLoading = (TextView) findViewById(R.id.tv_loading);
		progressBar = (ProgressBar) findViewById(R.id.pro_progessbar);
		edtLayout = (RelativeLayout) findViewById(R.id.edtmessage_layout);
		edt = (EditText) findViewById(R.id.edt_message);
		sendInstance = new MessageEditFrame();
		// The message frame is handed the activity handler and the bottom input bar.
		sendInstance.preInitViews(this, mHandler, edtLayout);

		edt.setOnTouchListener(new	CheckCommentsOnTeachingTouchListener(CheckCommentsOnTeachingAty.this));


		refreshList = (PullToRefreshListView) findViewById(R.id.viewpager_listview);
		// Turns on pull-up and scroll-to-bottom loading, which feed the load-more path handled as
		// code 130.
		refreshList.setPullLoadEnabled(true);
		refreshList.setScrollLoadEnabled(true);
		listView = refreshList.getRefreshableView();
		listView.setId(R.id.refreshable_listview);
		listView.setOnItemClickListener(this);

		refreshList.setOnRefreshListener(new CheckCommentsOnTeachingRefreshListener(CheckCommentsOnTeachingAty.this));

	}


	/**
	 * Reloads the first 15 comments under REFRESH_COMMENTS and resets the RefreshHelper state tied
	 * to that code first.
	 */
	final void refreshToGetData() {//进行刷新数据
		if (CommonUtils.isNetWorkConnected(this) && itemId > 0) {
			RefreshHelper.getInstance().resetShortVariable(REFRESH_COMMENTS);
			get(
					mHandler,
					"https://api.app.example/comment_list?count=15&token="
							+ PreferenceHelper.getToken()
							+ "&type=5&id=" + itemId, REFRESH_COMMENTS);
		} else {
			// When offline or without an id, the pull-to-refresh state is still ended so the
			// header does not stay spinning.
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshList, true);
		}
	}

	/**
	 * Loads the first page for the initial display under code 60 and puts the loading view into
	 * its loading state first. When offline or without an id, nothing is requested and the loading
	 * view is left untouched.
	 */
	private void requstMethod() {//获取数据 底层方法
		if (CommonUtils.isNetWorkConnected(this) && itemId > 0) {
			LoadingStateHelper.getInstance().resetShortVariable(loading,
					1);
			tvLoading.setText("努力加载中...");
			get(
					mHandler,
					"https://api.app.example/comment_list?count=15&token="
							+ PreferenceHelper.getToken()
							+ "&type=5&id=" + itemId, 60);
		}
	}

	/*
	 * 移除当前组件所有消息
	 */
	private void setEmptyMethod(int... eventsType) {
		// Drops every queued message with each given code; an empty argument list removes nothing.
		for (int i = 0; i < eventsType.length; i++) {
			mHandler.removeMessages(eventsType[i]);
		}
	}

	final void setLastUpdateTime() {//设置更新时间

		refreshList.setLastUpdatedLabel(CommonUtils
				.formatDateTime(System.currentTimeMillis()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_topback:
			// When the compose frame is open, back closes it with the exit animation and shows the
			// anchor view again instead of leaving the screen.
			if (findViewById(R.id.send_message_rimeditframe).getVisibility() == View.VISIBLE) {//评论框显示时先关闭评论框
				sendInstance.anchorView.setVisibility(View.VISIBLE);
				findViewById(R.id.send_message_rimeditframe).setBackgroundResource(0);
				findViewById(R.id.send_message_rimeditframe).setVisibility(
						View.GONE);
				findViewById(R.id.send_message_rimeditframe).startAnimation(
						AnimationUtils.loadAnimation(
								CheckCommentsOnTeachingAty.this,
								R.anim.input_method_exit));

			} else {
				finish();
				overridePendingTransition(R.anim.zoom_enter,
						R.anim.zoom_nothing);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkcommentsteaching);
		// Read before preInitViewsI and requstMethod, because requstMethod builds its URL from
		// itemId.
		itemId = getIntent().getIntExtra("id", -1);//跳转传入的 id
		preInitViewsI();
		requstMethod();//进行拉去数据操作

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears queued results for the load, load-more, send and praise codes so they are not
		// handled once the views are gone.
		setEmptyMethod(130, 60, 128, 129, 122, 123);

	}

	// ----------------------------------------------------------------------------------------------------
	/**
	 * 以下为评论 同时使用全局列表listBean
	 */
	@Override
	public void onFaceOnclickListener(View v, CommentsCountBean periodicalBean) {
		// Opens the commenter's home page with the commenter's id plus a String array of token,
		// face and nick, in that order.
		Intent mIntent = new Intent(CheckCommentsOnTeachingAty.this, PersonalHomeAty.class);
		mIntent.putExtra("id", periodicalBean.getId());
			String[] data = new String[] { PreferenceHelper.getToken(),periodicalBean.getFace(), periodicalBean.getNick() };
		mIntent.putExtra("data", data);
		startActivity(mIntent);
		overridePendingTransition(R.anim.down_to_up,
				R.anim.top_to_none);
	}




	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case REFRESH_COMMENTS://用于刷新（恢复）数据查看评论角标用
			// Pull-to-refresh result: on non-empty data listBean is replaced, and the adapter is
			// created on first use or otherwise told to refresh.
			String dra = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(dra)) {

				listBean = JsonParser.jsonParseCommentDramaBook(dra);
				if (listBean != null && listBean.size() > 0) {
					if (adapter == null) {
						adapter = new CommentAdapter3(
								CheckCommentsOnTeachingAty.this, listBean);
						listView.setAdapter(adapter);
						// The loading view is only switched off when this refresh is what first
						// builds the adapter.
						LoadingStateHelper.getInstance().CheckInLoading(loading, true);
					} else {
						adapter.notifyRefresh(listBean);
					}
					adapter.setPraiseOnclickListener(this);
				}
			}
			// Runs whether or not parsing succeeded, so the refresh header always closes.
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshList, true);//恢复刷新布局
			break;
		case 60:
			String dramaBook = msg.getData().getString("json");

			// Initial load, and also the reload after a comment is sent: the loading view is
			// closed either way, then swapped for the empty-state text when no comments came back.
			tvLoading.setText("评论内容加载完毕");
			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			if (CommonUtils.isStringDataEmpety(dramaBook)) {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(
						loading, progressBar, tvLoading, "暂时没有评论内容");
			} else {
				listBean = JsonParser.jsonParseCommentDramaBook(dramaBook);
				if (listBean != null && listBean.size() > 0) {
					// A new adapter is always built here, even when one already exists.
					adapter = new CommentAdapter3(
							CheckCommentsOnTeachingAty.this, listBean);
					listView.setAdapter(adapter);
					adapter.setPraiseOnclickListener(this);
				} else {
					LoadingStateHelper.getInstance().setEmpetyStateAnimation(
							loading, progressBar, tvLoading, "暂时没有评论内容");
				}

			}
			break;

		case 122:
			String praiseDo = msg.getData().getString("json");

			// Praise result: an empty response reverts the view to not-praised and lowers the
			// shown count (for example "12" becomes "11"). Otherwise the item at the view's
			// position tag is marked praised.
			if (CommonUtils.isStringDataEmpety(praiseDo)) {
				viewPraise
				.setBackgroundResource(R.drawable.content_btn_praise_nor);
				praiseNumber.setText(String.valueOf((Integer.valueOf(praiseNumber.getText().toString()) - 1)));
				((CommentsCountBean) listBean.get((Integer) viewPraise
						.getTag(R.id.positions))).setMypraise(0);
			} else {
				((CommentsCountBean) listBean.get((Integer) viewPraise
						.getTag(R.id.positions))).setMypraise(1);
			}
			adapter.refreshListBean(listBean);

			break;

		case 123:
			String praiseCancel = msg.getData().getString("json");
			// Cancel-praise result, the mirror of 122: an empty response restores the praised look
			// and count (for example "11" back to "12"). Otherwise the item is marked not praised.
			if (CommonUtils.isStringDataEmpety(praiseCancel)) {
				viewPraise
				.setBackgroundResource(R.drawable.content_btn_praise_sel);
				praiseNumber.setText(String.valueOf((Integer.valueOf(praiseNumber.getText().toString()) + 1)));
				((CommentsCountBean) listBean.get((Integer) viewPraise
						.getTag(R.id.positions))).setMypraise(1);
			} else {
				((CommentsCountBean) listBean.get((Integer) viewPraise
						.getTag(R.id.positions))).setMypraise(0);
			}
			adapter.refreshListBean(listBean);

			break;
		case 128:

			// msg.obj must be the EditText holding the draft; it is kept in edtMessage so case 129
			// can clear it after a successful send.
			edtMessage = (EditText) msg.obj;

			String edtMessageString = edtMessage.getText().toString();//取出内容
			sendInstance.hideEdtMessageFrame();//元素置位，不显示
			try {
				// The text is URL-encoded as UTF-8 before it goes into the query; reply chooses
				// between a new comment and a reply.
				if(reply == 2&&CommonUtils.isNetWorkConnected(this)){
					get(mHandler, "https://api.app.example/comment_add?token="
									+ PreferenceHelper.getToken() + "&id="
									+ itemId + "&type=5&content=" + URLEncoder.encode(edtMessageString, "UTF-8"),
							129);//发送评论
				}else if(reply == 1&&CommonUtils.isNetWorkConnected(this)){//回复评论
					get(mHandler, "https://api.app.example/comment_add?token="
									+ PreferenceHelper.getToken() + "&id="
									+ coid + "&type=35&content=" + URLEncoder.encode(edtMessageString, "UTF-8"),
							129);//发送评论
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			break;

		case 129:
			// 发送评论
			String dramaBook4 = msg.getData().getString("json");
			// Shows the bottom input bar again, which onItemClick hid before opening the reply
			// frame.
			edtLayout.setVisibility(View.VISIBLE);
			if (!CommonUtils.isStringDataEmpety(dramaBook4)) {
				Toast.makeText(getApplicationContext(), "评论成功",
						Toast.LENGTH_SHORT).show();
				get(
						mHandler,
						"https://api.app.example/comment_list?&token="
								+ PreferenceHelper.getToken() + "&type=5&id="
								+ itemId, 60);
				// The draft is only cleared on success, so after a failure the text stays in place
				// for a retry.
				edtMessage.setText("");
			} else {
				Toast.makeText(getApplicationContext(), "评价失败请重试",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 130:
			// 刷新成功处理方式
			String sj = msg.getData().getString("json");
			// Load-more result: new comments are appended to listBean rather than replacing it,
			// and the pull-up state is closed whatever the outcome.
			if (!CommonUtils.isStringDataEmpety(sj)) {
				LinkedList bean = JsonParser
						.jsonParseCommentDramaBook(sj);
				if (bean != null && bean.size() > 0) {
					listBean.addAll(bean);
					adapter.notifyRefresh(listBean);
				}
			}
			refreshList.onPullUpRefreshComplete();
			break;

		default:
			break;
		}
	}



/**
 * * 以下为评论点击事件
 */

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Without a token the user is sent to log in. Otherwise the tapped comment's coid is
		// stored and reply is set to 1, so the next send from the frame goes out as a reply.
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils
					.toLoginOrRegisterOnWay(CheckCommentsOnTeachingAty.this);
		} else {
			reply = 1;//回复某人
			CommentsCountBean mList=(CommentsCountBean)listBean.get(position);
			coid=mList.getCoid();

			// The bottom bar is hidden while the reply frame is open, and case 129 shows it again.
			this.edtLayout.setVisibility(View.GONE);
			sendInstance.setEdtMessageText(mList.getNick(), "回复评论" );
			sendInstance.popEdtMessageFrame();

		}

	}


	//返回键：如果编辑框没有隐藏，则隐藏，否则返回上界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& keyEvent.getRepeatCount() == 0
				&& keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// The first back press while the compose frame is open only closes the frame and
			// consumes the event.
			if (findViewById(R.id.send_message_rimeditframe).getVisibility() == View.VISIBLE) {
				sendInstance.inputFrame.hideInputframeMethod();
				return true;
			}
			// Returns to the previous screen, then still passes the event on to super.
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, keyEvent);
	}


	//页面统计结束
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(
				CheckCommentsOnTeachingAty.this,
				"CheckCommentsOnTeachingAty.java");
	}
	//评论的赞改变时会响应，flag 区分点赞和取消
	@Override
	public void onPraiseOnclickListener(View view, boolean flag) {
		// The tapped view carries three tags: the comment id in its default tag, the count
		// TextView under R.id.text and the list position under R.id.positions, which the 122/123
		// cases read back.
		viewPraise = (ImageView) view;//存储当前赞数据
		int idpraise = (Integer) view.getTag();
		praiseNumber=(TextView)view.getTag(R.id.text);
		if (flag) {
			// A queued result of the opposite action is removed first, so only the latest toggle
			// updates the view and listBean.
			if (mHandler.hasMessages(123)) {
				mHandler.removeMessages(123);
			}
			if (CommonUtils.isNetWorkConnected(this)) {
				get(mHandler,
						"https://api.app.example/member_relation?token="
								+ PreferenceHelper.getToken()
								+ "&action=praise&class=comment&id="
								+ idpraise + "&type=1",
						122);
			}
		} else if (!flag) {
			if (mHandler.hasMessages(122)) {
				mHandler.removeMessages(122);
			}
			if (CommonUtils.isNetWorkConnected(this)) {
				get(mHandler,
						"https://api.app.example/member_relation?token="
								+ PreferenceHelper.getToken()
								+ "&action=praise&class=comment&id="
								+ idpraise + "&type=0",
						123);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(
				CheckCommentsOnTeachingAty.this,
				"CheckCommentsOnTeachingAty.java");
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The keyboard stays hidden each time the screen starts until the user opens the compose
		// frame.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
