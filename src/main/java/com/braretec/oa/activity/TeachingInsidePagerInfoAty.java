/*
 * Shows one tutorial article with its comments and related articles. onCreate reads the article id
 * and cover image URL from the Intent and binds views. onStart then either sends three requests or
 * re-binds the loaded info and reloads only the comments. Each result comes back to
 * onHandleMessage under the integer passed to get(), so every request id needs a matching case
 * there and a place in onDestroy's cleanup list. Collect and like taps change the button and the
 * info bean at once, and the result handler undoes both when the response is empty.
 */
package com.braretec.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.braretec.oa.R;
import com.braretec.oa.adapter.CommentAdapter3;
import com.braretec.oa.adapter.EssayAdapter;
import com.braretec.oa.adapter.OnCommentActionListener;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.bean.CommentsCountBean;
import com.braretec.oa.bean.EssayRelatedOnTeachingInsidePageBean;
import com.braretec.oa.bean.TeachingInsidePagerInfoBean;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.image.CoverImageUtil;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.share.ShareFactory;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.MessageEditFrame;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.ShareController2;
import com.braretec.oa.share2.TimeUtils;
import com.braretec.oa.share2.UiHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

/**
 * The activity is itself the listener for taps, list item taps and long presses, and the comment
 * adapter's face and praise callbacks, so each handler switches on the view or list id.
 */
public class TeachingInsidePagerInfoAty extends HttpRequstBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnCommentActionListener, AdapterView.OnItemLongClickListener {

	private TextView teachName;
	private ImageView face;
	private TextView nick;
	private TextView time;
	private TextView summary, praiseNumber;
	private WebView webView;
	private ListView lvRelated, lvComment;
	EditText edtComment;
	private Button like, reStore;
	private RelativeLayout relatedArticle, hotComment;

	/**
	 * coid comes from the Intent extra "id" and defaults to -1, so a missing extra makes
	 * requestMethod send nothing; commentNumber is taken from the first parsed comment bean.
	 */
	private int coid, commentNumber;
	private String imgUrl;
	/**
	 * info stays null until response 74 is parsed; onStart checks it to choose between a full load
	 * and a re-bind, and the collect and like taps do nothing while it is null.
	 */
	private TeachingInsidePagerInfoBean info;
	/**
	 * These are raw lists; elements are cast to CommentsCountBean,
	 * EssayRelatedOnTeachingInsidePageBean or BannerFocusBean where they are read.
	 */
	private LinkedList linkRelatedBean, linkCommentBean;
	private EssayAdapter teachingListAdapter;
	private CommentAdapter3 commentAdapter;

	private View layoutBottomEdt, shareEditView, viewShareFrame;
	private EditText shareEdit;
	MessageEditFrame sendInstance;
	private ShareController2 shareClass;

	private View loading;
	private ProgressBar progressBar;
	private TextView tvloading, tvCommentNumbers;

	/**
	 * Holds the EditText passed in message 128's obj, so case 129 can clear it after a successful
	 * send.
	 */
	private EditText edt;
	/**
	 * viewPraise and praiseNumber are set by onPraiseOnclickListener and read by cases 122 and
	 * 123, so a response updates the comment row that was tapped last.
	 */
	private ImageView viewPraise;

	/**
	 * 长按收藏的关联文章
	 */
	private EssayRelatedOnTeachingInsidePageBean cTeachBean;

	/**
	 * 底部输入框的不同布局状态
	 * 
	 * @param visibility
	 */
	private void bottomInputFramePopWindow(int visibility) {
		// The argument is the frame's current visibility, not the target: VISIBLE hides the frame
		// and GONE shows it; any other value does nothing.
		switch (visibility) {
		case View.VISIBLE:
			sendInstance.inputFrame.hideInputframeMethod();
			break;

		case View.GONE:
			sendInstance.inputFrame.showInputframeMethod();
			break;
		}
	}

	/**
	 * 编辑分享内容的输入框显示
	 * 
	 * @param visibility
	 */
	private void bottomShareInputFramePopWindow(int visibility) {
		// Same current-state convention as bottomInputFramePopWindow, applied to the share edit
		// frame of shareClass.
		switch (visibility) {
		case View.VISIBLE:

			shareClass.inputFrameController.hideInputframeMethod();
			break;

		case View.GONE:

			shareClass.inputFrameController.showInputframeMethod();
			break;
		}
	}

	/**
	 * 底部显示分享的Menu菜单
	 * 
	 * @param visibility
	 */
	private void bottomShareLayoutPopWindow(int visibility) {

		// Same convention again: VISIBLE hides the share menu, GONE shows it.
		switch (visibility) {
		case View.VISIBLE:
			shareClass.shareMenuController.hideShareMenuMethod();
			break;

		case View.GONE:
			shareClass.shareMenuController.showShareMenuMethod();
			break;
		}
	}

	/**
	 * 内容显示到web
	 */
	private void displaytWebViewContent() {

		webView.requestFocus();
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		// Release strings starting with "4.4" (e.g. "4.4.2") go through the custom WebViewClient
		// path; others such as "5.0" or "4.3" use the SINGLE_COLUMN layout and load directly.
		if (!Build.VERSION.RELEASE.startsWith("4.4")) {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// The encoding argument is null; the charset is given in the MIME type instead. info
			// must already be set, or this throws.
			webView.loadData(info.getContent(), "text/html; charset=UTF-8", null);
		} else {

			displayWebViewContentBelowHighDpi();
		}
	}

	/**
	 * Android 4.4 下将内容显示到web
	 */
	private void displayWebViewContentBelowHighDpi() {

		// The client is installed before loadData so that it handles this load.
		webView.setWebViewClient(new TeachingInsideWebViewClient(this));
		webView.loadData(info.getContent(), "text/html; charset=UTF-8", null);
	}

	/**
	 * Must run after setContentView, since every lookup needs the inflated layout; it also creates
	 * the empty lists, so the size checks in the list handlers hold before any data arrives.
	 */
	private void preInitViews() {
		loading = findViewById(R.id.loading_state_layout);
		progressBar = (ProgressBar) findViewById(R.id.pb_animation_progress);
		tvloading = (TextView) findViewById(R.id.tv_loading_state_text);

		linkCommentBean = new LinkedList();
		linkRelatedBean = new LinkedList();
		// back
		findViewById(R.id.img_head_left_back).setOnClickListener(this);
		like = (Button) findViewById(R.id.btn_bottom_like);
		reStore = (Button) findViewById(R.id.btn_bottom_restore);
		like.setOnClickListener(this);
		reStore.setOnClickListener(this);
		teachName = (TextView) findViewById(R.id.tv_comment_teaching_name);
		face = (ImageView) findViewById(R.id.img_comment_publisher_icon);
		nick = (TextView) findViewById(R.id.tv_comment_publisher_nick_name);
		time = (TextView) findViewById(R.id.tv_comment_time_text);
		summary = (TextView) findViewById(R.id.tv_comment_scripter);
		webView = (WebView) findViewById(R.id.wv_comment_webView);
		lvRelated = (ListView) findViewById(R.id.lv_comment_teaching_list);
		lvComment = (ListView) findViewById(R.id.lv_comment_hot_lv);
		edtComment = (EditText) findViewById(R.id.edt_content);
		findViewById(R.id.tv_comment_numbers).setOnClickListener(this);
		relatedArticle = (RelativeLayout) findViewById(R.id.rl_comment_related_to_teaching);
		hotComment = (RelativeLayout) findViewById(R.id.rl_comment_hot_comment);
		layoutBottomEdt = findViewById(R.id.ll_bottom_edt_layout);
		viewShareFrame = findViewById(R.id.framelayout_share_layout_controller);
		shareEditView = findViewById(R.id.linearlayout_share_edit_layout);
		shareEdit = (EditText) findViewById(R.id.edt_share_controll_pop_menu_sendmessage_edt);

		// The comment input helper receives mHandler and the bottom edit layout; shareClass gets
		// the same bottom layout, so both helpers act on that one view.
		sendInstance = new MessageEditFrame();
		sendInstance.preInitViews(this, mHandler, layoutBottomEdt);
		shareClass = new ShareController2();
		shareClass.preInitViews(this, viewShareFrame, shareEditView, shareEdit, layoutBottomEdt);

		findViewById(R.id.img_comment_publisher_icon).setOnClickListener(this);
		lvRelated.setOnItemClickListener(this);
		lvRelated.setOnItemLongClickListener(this);
		lvComment.setOnItemClickListener(this);
		lvComment.setOnItemLongClickListener(this);

		tvCommentNumbers = (TextView) findViewById(R.id.tv_comment_numbers);
		tvCommentNumbers.setOnClickListener(this);

		edtComment.setOnTouchListener(new TeachingInsidePagerTouchListener(this));

	}

	/**
	 * Does nothing when id is not positive (e.g. the -1 default) or the device is offline;
	 * otherwise it resets the loading view, and responses 74, 76 and 75 each report back through
	 * CheckInLoading.
	 */
	private void requestMethod(int id) {
		if (id > 0 && CommonUtils.isNetWorkConnected(this)) {
			Log.d("id", "TeachingInsidePagerAty>>>" + id);

			LoadingStateHelper.getInstance().resetShortVariable(loading, 3);

			get(mHandler, "https://api.videoapp.example/tutorial_info?id=" + id + "&token=" + PreferenceHelper.getToken(), 74);
			get(mHandler, "https://api.videoapp.example/comment_list?type=5&order=time&id=" + id + "&token=" + PreferenceHelper.getToken(), 76);
			get(mHandler, "https://api.videoapp.example/tutorial_related?id=" + id + "&token=" + PreferenceHelper.getToken(), 75);
		}
	}

	/**
	 * 清理HANDLER的缓存消息
	 * 
	 * @param whats
	 */
	private void setEmptyMethod(int... whats) {

		// Drops every pending message for each given what code; called with no codes, it does
		// nothing.
		for (int i = 0; i < whats.length; i++) {
			mHandler.removeMessages(whats[i]);
		}
	}

	/**
	 * 得到Json数据后，给页面的控件设置属性值
	 * 
	 * @param info
	 */
	private void setInsidePageInfoMethod(TeachingInsidePagerInfoBean info) {
		// Normalises the flags to exactly 1 or 0 so later toggles read a clean state; for example,
		// a mycollect of 3 becomes 1 with the pressed icon.
		if (info.getMycollect() > 0) {
			reStore.setBackgroundResource(R.drawable.storecenter_pre);
			info.setMycollect(1);
		} else {
			reStore.setBackgroundResource(R.drawable.storecenter_nor);
			info.setMycollect(0);
		}

		if (info.getMylike() > 0) {
			like.setBackgroundResource(R.drawable.collect_pre);
			info.setMylike(1);
		} else {
			like.setBackgroundResource(R.drawable.collect_nor);
			info.setMylike(0);
		}
		teachName.setText(info.getTitle());
		nick.setText(info.getPubnick());

		// The time string is parsed with Integer.valueOf, so a non-numeric value throws
		// NumberFormatException.
		time.setText(TimeUtils.getStringTimePublished(Integer.valueOf(info.getTime())));

		summary.setText("摘要：" + info.getSummary());
		// 设置摘要的部分字体颜色和摘要内容的不同，这边是在剧本摘要前面，标出"摘要："颜色变成灰色
		SpannableStringBuilder style = new SpannableStringBuilder(summary.getText().toString());
		// The span covers characters 0 to 3, exactly the three-character label prefixed above, so
		// only that label turns grey.
		style.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		summary.setText(style);

		teachName.setText(info.getTitle());

		// The web content is reloaded on every call, including the re-bind from onStart.
		displaytWebViewContent();

		FaceImageUtil.setUserFaceMethod(this, face, info.getPubface());
		// Gives the share controller the title, link, cover bitmap built from the Intent's imgUrl,
		// content type strings and article id for later sharing.
		shareClass.setViewsToGetData(info.getTitle(), info.getUrl(), imgUrl, CoverImageUtil.getBitmapCover(imgUrl), "tutorials", "剧本", coid);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A Sina Weibo SSO result is forwarded to its handler, and the share message input is
		// reopened afterwards.
		if (ShareFactory.creatSinaWeiboShare().getSsoHandler() != null) {
			ShareFactory.creatSinaWeiboShare().getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
			shareClass.popInputMessageFrame();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Offline shows a toast and returns; with no token the user is sent to login; otherwise
		// the icon and flag flip at once and the request result confirms or reverts them.
		case R.id.btn_bottom_restore:// 收藏

			if (!CommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
				return;
			}
			// 判断用户是否登录
			if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
				CommonUtils.toLoginOrRegisterOnWay(this);
			} else if (info != null) {
				// 收藏，0：未收藏、1：已收藏
				if (info.getMycollect() > 0) {// 已经收藏
					reStore.setBackgroundResource(R.drawable.storecenter_nor);
					info.setMycollect(0);
					// 取消收藏
					if (mHandler.hasMessages(96)) {
						mHandler.removeMessages(96);
					}
					get(mHandler, "https://api.videoapp.example/member_relation?action=collect&type=0&class=text&id=" + coid + "&token=" + PreferenceHelper.getToken(),
							97);
				} else {// 没收藏
					reStore.setBackgroundResource(R.drawable.storecenter_pre);
					info.setMycollect(1);
					// 收藏
					if (mHandler.hasMessages(97)) {
						mHandler.removeMessages(97);
					}
					get(mHandler, "https://api.videoapp.example/member_relation?action=collect&type=1&class=text&id=" + coid + "&token=" + PreferenceHelper.getToken(),
							96);
				}
			}
			break;

		case R.id.btn_bottom_like:// 点赞

			if (!CommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
				CommonUtils.toLoginOrRegisterOnWay(this);
			} else if (info != null) {
				// 点赞，0：未点赞、1：已点赞
				if (info.getMylike() > 0) {// 已经点赞
					like.setBackgroundResource(R.drawable.collect_nor);
					info.setMylike(0);
					// 取消点赞
					if (mHandler.hasMessages(126)) {
						mHandler.removeMessages(126);
					}

					get(mHandler, "https://api.videoapp.example/member_relation?action=favorite&type=0&class=text&id=" + coid + "&token=" + PreferenceHelper.getToken(),
							127);
				} else {// 未点赞
					like.setBackgroundResource(R.drawable.collect_pre);
					info.setMylike(1);
					// 点赞
					if (mHandler.hasMessages(127)) {
						mHandler.removeMessages(127);
					}
					get(mHandler, "https://api.videoapp.example/member_relation?action=favorite&type=1&class=text&id=" + coid + "&token=" + PreferenceHelper.getToken(),
							126);
				}
			}
			break;

		case R.id.img_head_left_back:
			UiHelper.returnBack(this);
			break;
		case R.id.img_comment_publisher_icon:

			// 点击头像进入用户详情界面
			UiHelper.returnToUserHomeActivity(this, info);
			break;

		case R.id.tv_comment_numbers:
			UiHelper.returnToCommentActivity(this, coid);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teaching_insiude_pager);

		// The SDK is started here and stopped in onDestroy, pairing with this activity's lifetime.
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		coid = getIntent().getIntExtra("id", -1);
		imgUrl = getIntent().getStringExtra("imgUrl");

		preInitViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lists every what code this screen sends or receives, so no late result runs after
		// destroy; any new request id must be added here too.
		setEmptyMethod(74, 76, 75, 96, 97, 137, 138, 126, 127, 128, 129, 122, 123);

		ShareSDK.stopSDK();
	}

	@Override
	public void onFaceOnclickListener(View view, CommentsCountBean aloneComment) {

		// 点击头像进入用户详情界面
		UiHelper.returnToPersonalHomeActivity(this, aloneComment);
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case 74:
			// info
			String requestJson = msg.getData().getString("json");
			// Each of the three initial responses reports to the loading helper, whether its data
			// is empty or not.
			LoadingStateHelper.getInstance().CheckInLoading(loading, true);

			if (!CommonUtils.isStringDataEmpety(requestJson)) {

				// setInsidePageInfoMethod reads the parsed bean directly, so the parser must not
				// return null for non-empty JSON.
				info = JsonParser.jsonParseTeachingInsidePagerInfo(requestJson);
				setInsidePageInfoMethod(info);
			} else {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loading, progressBar, tvloading, "没有相关内容");
			}
			break;

		case 76:// 评论列表

			requestJson = msg.getData().getString("json");

			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			if (!CommonUtils.isStringDataEmpety(requestJson)) {
				// Also handles the reload after a comment is posted; the adapter is rebuilt each
				// time, and the first bean's count is shown as the total.
				linkCommentBean = JsonParser.jsonParseCommentDramaBook(requestJson);
				if (linkCommentBean != null && linkCommentBean.size() > 0) {

					hotComment.setVisibility(View.VISIBLE);
					commentNumber = ((CommentsCountBean) linkCommentBean.get(0)).getCount();
					tvCommentNumbers.setText(new StringBuilder(commentNumber + "").toString());

					commentAdapter = new CommentAdapter3(this, linkCommentBean);

					lvComment.setAdapter(commentAdapter);
					// Sizes the list to fit all of its rows.
					CommonUtils.setListViewHeightBasedOnChildren(lvComment);

					commentAdapter.setPraiseOnclickListener(this);
					// Returns early so that the hide below runs only for an empty response or an
					// empty list.
					return;

				}
			}
			hotComment.setVisibility(View.GONE);
			break;
		case 75:// 关联文章

			requestJson = msg.getData().getString("json");
			Log.d("text", "--------------" + requestJson);

			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			if (!CommonUtils.isStringDataEmpety(requestJson)) {
				linkRelatedBean = JsonParser.jsonParseCTeaching(requestJson);
				if (linkRelatedBean != null && linkRelatedBean.size() > 0) {

					relatedArticle.setVisibility(View.VISIBLE);

					teachingListAdapter = new EssayAdapter(this, linkRelatedBean);
					lvRelated.setAdapter(teachingListAdapter);
					CommonUtils.setListViewHeightBasedOnChildren(lvRelated);
					// As with comments, the related section is hidden only when nothing usable was
					// parsed.
					return;
				}
			}
			relatedArticle.setVisibility(View.GONE);
			break;
		case 128:// 发送评论

			// msg.obj must be an EditText; the text is URL-encoded as UTF-8. Offline, nothing is
			// sent and the text stays in the box.
			edt = (EditText) msg.obj;
			String content = edt.getText().toString();

			if (CommonUtils.isNetWorkConnected(this)) {

				try {
					get(mHandler,
							"https://api.videoapp.example/comment_add?token=" + PreferenceHelper.getToken() + "&id=" + coid + "&type=5&content=" + URLEncoder.encode(content, "UTF-8"),
							129);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		case 129:// 评论发送结果

			requestJson = msg.getData().getString("json");

			// The bottom layout is shown again whether the send succeeded or failed.
			layoutBottomEdt.setVisibility(View.VISIBLE);

			if (!CommonUtils.isStringDataEmpety(requestJson)) {

				// On success the comment list is requested again under id 76, which rebuilds the
				// adapter with the new comment.
				Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
				get(mHandler, "https://api.videoapp.example/comment_list?type=5&order=time&token=" + PreferenceHelper.getToken() + "&id=" + coid, 76);
				edt.setText("");

			} else {
				Toast.makeText(getApplicationContext(), "评论失败", Toast.LENGTH_SHORT).show();
			}

			break;

		case 122:// 评论点赞

			requestJson = msg.getData().getString("json");

			// An empty praise response is treated as failure: the icon resets, the shown count
			// drops by one (e.g. "5" becomes "4") and the bean flag becomes 0. The count text must
			// parse as an integer, and the row index comes from the R.id.positions tag.
			if (CommonUtils.isStringDataEmpety(requestJson)) {

				viewPraise.setBackgroundResource(R.drawable.praise_nor);
				praiseNumber.setText((Integer.valueOf(praiseNumber.getText().toString()) - 1) + "");

				((CommentsCountBean) linkCommentBean.get((Integer) viewPraise.getTag(R.id.positions))).setMypraise(0);
			} else {
				((CommentsCountBean) linkCommentBean.get((Integer) viewPraise.getTag(R.id.positions))).setMypraise(1);
			}
			// Gives the updated beans back to the adapter so redrawn rows show the stored praise
			// flag.
			commentAdapter.refreshListBean(linkCommentBean);

			break;
		case 123:// 评论取消点赞
			requestJson = msg.getData().getString("json");
			// Mirror of 122: a failed unpraise restores the pressed icon, adds one back to the
			// count and keeps the flag at 1.
			if (CommonUtils.isStringDataEmpety(requestJson)) {
				viewPraise.setBackgroundResource(R.drawable.praise_pre);
				praiseNumber.setText((Integer.valueOf(praiseNumber.getText().toString()) + 1) + "");

				((CommentsCountBean) linkCommentBean.get((Integer) viewPraise.getTag(R.id.positions))).setMypraise(1);
			} else {

				((CommentsCountBean) linkCommentBean.get((Integer) viewPraise.getTag(R.id.positions))).setMypraise(0);
			}

			commentAdapter.refreshListBean(linkCommentBean);
			break;

		case 96:// 收藏

			requestJson = msg.getData().getString("json");
			// A non-empty response confirms the collect; an empty one reverts the icon and flag
			// set in onClick.
			if (!CommonUtils.isStringDataEmpety(requestJson)) {
				info.setMycollect(1);
				Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				reStore.setBackgroundResource(R.drawable.storecenter_nor);
				info.setMycollect(0);
				Toast.makeText(getApplicationContext(), "收藏失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 97:// 取消收藏

			requestJson = msg.getData().getString("json");
			// Mirror of 96: on failure the pressed icon and a flag of 1 are restored.
			if (!CommonUtils.isStringDataEmpety(requestJson)) {
				info.setMycollect(0);
				Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				reStore.setBackgroundResource(R.drawable.storecenter_pre);
				info.setMycollect(1);
				Toast.makeText(getApplicationContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 126:// 点赞
			requestJson = msg.getData().getString("json");
			// Like results only confirm or revert the state, with no toast.
			if (!CommonUtils.isStringDataEmpety(requestJson)) {
				info.setMylike(1);
			} else {
				like.setBackgroundResource(R.drawable.collect_nor);
				info.setMylike(0);
			}
			break;
		case 127:// 取消点赞
			requestJson = msg.getData().getString("json");
			// Mirror of 126: failure restores the liked icon and flag.
			if (!CommonUtils.isStringDataEmpety(requestJson)) {
				info.setMylike(0);
			} else {
				like.setBackgroundResource(R.drawable.collect_pre);
				info.setMylike(1);
			}
			break;

		case 137:// 关联文章收藏
			requestJson = msg.getData().getString("json");
			// cTeachBean is the item from the last long press; on failure its flag is left
			// unchanged, since no change was made in advance.
			if (!CommonUtils.isStringDataEmpety(requestJson)) {

				Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
				cTeachBean.setMycollect(1);
			} else {

				Toast.makeText(getApplicationContext(), "收藏失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 138:// 关联文章取消收藏

			requestJson = msg.getData().getString("json");
			// On success the related item's flag is cleared, so the next long press collects it
			// again.
			if (!CommonUtils.isStringDataEmpety(requestJson)) {

				Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
				cTeachBean.setMycollect(0);
			} else {

				Toast.makeText(getApplicationContext(), "收藏失败", Toast.LENGTH_SHORT).show();
			}
			break;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the related-articles list navigates; comment list taps fall through with no action.
		switch (parent.getId()) {
		case R.id.lv_comment_teaching_list:

			if (linkRelatedBean != null && linkRelatedBean.size() > 0) {
				if (CommonUtils.isNetWorkConnected(this)) {

					// The item is cast to BannerFocusBean for navigation, and nothing happens
					// offline.
					UiHelper.returnToTeachingInsideActivity(this, (BannerFocusBean) linkRelatedBean.get(position));
				}
			}
			break;

		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		// 只有关联文章列表支持长按收藏
		if (parent.getId() != R.id.lv_comment_teaching_list) {
			return true;
		}

		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils.toLoginOrRegisterOnWay(this);
		} else {
			// The bean is kept in a field so results 137 and 138 can update its flag; the collect
			// flag decides collect or uncollect.
			cTeachBean = (EssayRelatedOnTeachingInsidePageBean) linkRelatedBean.get(position);

			int mycollect = cTeachBean.getMycollect();
			int cid = cTeachBean.getCid();

			// Offline neither branch runs, and the press is still consumed.
			if (mycollect <= 0 && CommonUtils.isNetWorkConnected(this)) {
				// 收藏
				get(mHandler, "https://api.videoapp.example/member_relation?action=collect&type=1&class=text&id=" + cid + "&token=" + PreferenceHelper.getToken(),
						137);
			} else if (mycollect > 0 && CommonUtils.isNetWorkConnected(this)) {
				// 取消收藏
				get(mHandler, "https://api.videoapp.example/member_relation?action=collect&type=0&class=text&id=" + cid + "&token=" + PreferenceHelper.getToken(),
						138);
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Each back press closes one layer, in this order: share menu, message input, share edit
		// frame; only when none is open does it leave. For example, with the share menu and the
		// input both open, the first press closes just the menu.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (viewShareFrame.getVisibility() == View.VISIBLE) {
				bottomShareLayoutPopWindow(View.VISIBLE);
			} else if (sendInstance.frameView.getVisibility() == View.VISIBLE) {
				bottomInputFramePopWindow(View.VISIBLE);
			} else if (shareEditView.getVisibility() == View.VISIBLE) {
				bottomShareInputFramePopWindow(View.VISIBLE);
			} else
				UiHelper.returnBack(this);

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Ends the page view that onResume starts under the same page name.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this, "TeachingInsidePagerInfo.java");

	}

	@Override
	public void onPraiseOnclickListener(View view, boolean isPraise) {
		// The view must be an ImageView tagged with an Integer comment id and, under R.id.text,
		// the TextView that shows the praise count.
		viewPraise = (ImageView) view;

		int cid = (Integer) view.getTag();
		praiseNumber = (TextView) view.getTag(R.id.text);

		// Praising sends type 1 with result 122 and first drops any queued unpraise result;
		// unpraising does the reverse with 123 and 122.
		if (isPraise) {
			if (mHandler.hasMessages(123)) {
				mHandler.removeMessages(123);
			}
			if (CommonUtils.isNetWorkConnected(this)) {
				get(mHandler, "https://api.videoapp.example/member_relation?token=" + PreferenceHelper.getToken() + "&action=praise&class=comment&id=" + cid + "&type=1",
						122);
			}
		} else if (!isPraise) {
			if (mHandler.hasMessages(122)) {
				mHandler.removeMessages(122);
			}

			if (CommonUtils.isNetWorkConnected(this)) {
				get(mHandler, "https://api.videoapp.example/member_relation?token=" + PreferenceHelper.getToken() + "&action=praise&class=comment&id=" + cid + "&type=0",
						123);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this, "TeachingInsidePagerInfo.java");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs after onCreate, when info is still null and the full load runs; on
		// later starts the cached info is re-bound and only the comment list is requested again.
		if (info != null) {
			setInsidePageInfoMethod(info);// 重新设置控件的属性值
			if (CommonUtils.isNetWorkConnected(this)) {

				if (coid > 0) {
					get(mHandler, "https://api.videoapp.example/comment_list?type=5&order=time&id=" + coid + "&token=" + PreferenceHelper.getToken(),
							76);
				}
			}
		} else {
			requestMethod(coid);
		}
	}
}
