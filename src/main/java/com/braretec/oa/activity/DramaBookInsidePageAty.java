/*
 * Shows one drama script's detail page with its comments, plus like, collect, share and comment
 * actions. onStart asks for the info and the comment list by id through get(mHandler, url, code),
 * and onHandleMessage routes each reply by its message code into the views, the like/collect
 * buttons and the comment adapter. Like, collect and comment praise change the button and the bean
 * flag at click time, and a reply with empty JSON puts them back. onScrollListener records each
 * section's offset and shows a floating copy of the tab bar; tab clicks and SCROLL_TO scroll to
 * those recorded offsets.
 */
package com.braretec.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.braretec.oa.R;
import com.braretec.oa.adapter.CommentAdapter3;
import com.braretec.oa.adapter.OnCommentActionListener;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.CommentsCountBean;
import com.braretec.oa.bean.DramaBookInfoBean;
import com.braretec.oa.custom.ScrollPositionListener;
import com.braretec.oa.custom.ScrollViewOnCustom;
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
 * @Description: TODO(戏剧的内胆和评论)
 */
public class DramaBookInsidePageAty extends HttpRequstBaseActivity implements TextWatcher, OnClickListener, OnItemClickListener, OnCommentActionListener,ScrollPositionListener
{
	/**
	 * Handler code for the delayed scroll to the roles section; role-tab clicks send it 200 ms
	 * after changing the spacer's visibility instead of scrolling at once.
	 */
	private final int SCROLL_TO = 0;
	/**
	 * The message must carry in obj the View whose background gets reset.
	 */
	public static final int UI_CHANGED = 1;

	private Button btnBack, btnLike, btnStore;
	private DramaBookInfoBean dramaBookInfo;
	private TextView tvLeft, tvMid, tvRight, tvloading, tvCommentNumbers, tvlineMeasure;
	private TextView line1, line2, line3, suspendTvLeft,suspendTvMid,suspendTvRight, praiseNumber;
	private ScrollViewOnCustom cs;
	private EditText edt;
	private ImageView tabLine,suspendTabLine, viewPraise;
	/**
	 * Raw list whose elements are cast to CommentsCountBean; element 0 also supplies the total
	 * comment count. It starts empty so setMarginBottomScrollView can call size() before any
	 * reply, and each comment-list reply replaces it.
	 */
	private LinkedList listCommentsBean;
	private ListView listView;
	private View loading;
	private View inflaterView; // 复用悬浮框
	/**
	 * reLayoutFramTop is set in onWindowFocusChanged, and the tab and underline offsets are
	 * refreshed on every scroll, so they are 0 until the first scroll event. screen is the tab row
	 * width, and id is the script id from the intent (-1 when absent).
	 */
	private int reLayoutFramTop, tabsHightTop, lineToParentDistance2, lineToParentDistance3, screen, id, tabWidth;
	private View viewShareFrame, editView, layoutBottomEdt;
	private RelativeLayout hotComment;
	private LinearLayout linearTabs;
	private WebView wvc;
	private ProgressBar progressBar;
	private CommentAdapter3 commentsAdapter;
	private EditText shareEdit;
	EditText edtComment;
	private TextView sharewordsNumber;
	private ShareController2 shareClass;
	MessageEditFrame sendInstance;
	private String imgUrl;
   /**
    * Set by a role-tab click and cleared once scrolling reaches the third section; while set and
    * the comment list is empty, the bottom spacer stays visible.
    */
   private boolean isClickToScrollThree=true;
   @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Views are bound here, but data is requested in onStart, so every field that onStart and
		// the handlers touch must exist before this method returns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drama_book_inside);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		// The -1 default makes requestMethod return without sending anything.
		id = getIntent().getIntExtra("id", -1);
		imgUrl = getIntent().getStringExtra("imgUrl");
		initViews();
		initSupendViews();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Remaining-character counter for the share text; 150 typed characters shows -10, because
		// nothing clamps the value.
		int numbers = 140 - s.length();
		sharewordsNumber.setText(numbers + "");
	}

	/**
	 * @Description: TODO(返回键的事件)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the first visible overlay in order: share menu, comment frame, share input
		// frame. VISIBLE means "currently shown, so hide it". The key is always consumed, and only
		// with no overlay open does the page return.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (shareClass.shareMenuView.getVisibility() == View.VISIBLE)// 判断显示的是哪一个
				bottomSharePopWindow(View.VISIBLE);
			else if (sendInstance.frameView.getVisibility() == View.VISIBLE)
				bottomInPutPopWindow(View.VISIBLE);
			else if (shareClass.inputFrameView.getVisibility() == View.VISIBLE)
				bottomShareInPutPopWindow(View.VISIBLE);
			else
				UiHelper.returnBack(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * @Description: TODO(处理各种回调)
	 */
	@Override
	public void onHandleMessage(Message msg)
	{
		// Network replies carry their JSON under the "json" key; CommonUtils.isStringDataEmpety on
		// it is the only failure test.
		switch (msg.what)
		{
		case SCROLL_TO:// 滚动至评论的地方！
			// Target is tabs top + roles underline top + frame top, e.g. 300 + 1500 + 120 = 1920.
			cs.scrollTo(0, tabsHightTop + lineToParentDistance3 + reLayoutFramTop);
			break;
		// Reply to the collect request: the star and flag were already set at click, so failure
		// turns them back to btn_star and 0.
		case 96: // 收藏
			String result = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(result))
			{
				dramaBookInfo.setMycollect(1);
				Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
				btnStore.setBackgroundResource(R.drawable.btn_star);
				dramaBookInfo.setMycollect(0);
				Toast.makeText(getApplicationContext(), "收藏失败", Toast.LENGTH_SHORT).show();
			}
			break;

		// Reply to the uncollect request; failure restores btn_starring and flag 1.
		case 97: // 取消收藏
			result = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(result))
			{
				dramaBookInfo.setMycollect(0);
				Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
				btnStore.setBackgroundResource(R.drawable.btn_starring);
				dramaBookInfo.setMycollect(1);
				Toast.makeText(getApplicationContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
			}
			break;
		// Reply to the like request; failure reverts to the unliked icon, which is btn_store here.
		case 126: // 点击喜欢
			result = msg.getData().getString("json");
			if (CommonUtils.isStringDataEmpety(result))
			{
				dramaBookInfo.setMyfavorite(0);
				btnLike.setBackgroundResource(R.drawable.btn_store);
			}
			else
				dramaBookInfo.setMyfavorite(1);
			break;
		// Reply to the unlike request; failure restores btn_like and flag 1.
		case 127: // 取消喜欢
			result = msg.getData().getString("json");
			if (CommonUtils.isStringDataEmpety(result))
			{
				btnLike.setBackgroundResource(R.drawable.btn_like);
				dramaBookInfo.setMyfavorite(1);
			}
			else
				dramaBookInfo.setMyfavorite(0);
			break;

		// Script info reply: parse it, fill the page, sync the buttons, then clear the loading
		// view; empty JSON switches the loading view to its empty state.
		case 66:
			result = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(result))
			{
				dramaBookInfo = JsonParser.jsonParseDramaBookInfo(result);
				setDramaInfoMethod(dramaBookInfo);
				setLikeAndStoreState(dramaBookInfo);
				LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			}
			else
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loading, progressBar, tvloading, "没有相关内容");
			break;

		// Comment list reply; the loading view is marked done before the result is checked, so a
		// failed list still ends loading.
		case 60: // 从网络请求到返回的数据
			result = msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			if (!CommonUtils.isStringDataEmpety(result))
			{
				listCommentsBean = JsonParser.jsonParseCommentDramaBook(result);
				if (listCommentsBean != null && listCommentsBean.size() > 0)
				{
					hotComment.setVisibility(View.VISIBLE);
					// A fresh adapter is built on every reply, so the praise listener must be
					// registered again each time.
					commentsAdapter = new CommentAdapter3(this, listCommentsBean);
					listView.setAdapter(commentsAdapter);
					// Total count comes from the first element, not from the list size.
					tvCommentNumbers.setText(((CommentsCountBean) listCommentsBean.get(0)).getCount() + "");
					CommonUtils.setListViewHeightBasedOnChildren(listView);
					commentsAdapter.setPraiseOnclickListener(this);
				}
				else
					hotComment.setVisibility(View.GONE);
			}
			else
			{
				tvCommentNumbers.setText("0");
				Toast.makeText(getApplicationContext(), "网络请求错误，请稍后重试", Toast.LENGTH_SHORT).show();
				hotComment.setVisibility(View.GONE);
			}
			break;

		// Reply to a praise: viewPraise and praiseNumber are whatever onPraiseOnclickListener
		// stored last. On failure the shown count drops by one (5 becomes 4), and the bean at the
		// view's R.id.positions tag is marked unpraised.
		case 122:
			result = msg.getData().getString("json");
			if (CommonUtils.isStringDataEmpety(result))// 请求失败，恢复未赞状态
			{
				viewPraise.setBackgroundResource(R.drawable.btn_common_praise);
				praiseNumber.setText((Integer.valueOf(praiseNumber.getText().toString()) - 1) + "");
				((CommentsCountBean) listCommentsBean.get((Integer) viewPraise.getTag(R.id.positions))).setMypraise(0);
			}
			else
				((CommentsCountBean) listCommentsBean.get((Integer) viewPraise.getTag(R.id.positions))).setMypraise(1);
			// Refreshed in both branches so the adapter reflects the updated mypraise flag.
			commentsAdapter.refreshListBean(listCommentsBean);
			break;

		// Mirror of the praise reply: failure restores the praised icon and adds one back to the
		// count (4 becomes 5).
		case 123: 
			result = msg.getData().getString("json");
			if (CommonUtils.isStringDataEmpety(result))// 请求失败，恢复已赞状态
			{
				viewPraise.setBackgroundResource(R.drawable.btn_common_praised);
				praiseNumber.setText((Integer.valueOf(praiseNumber.getText().toString())+1) + "");
				((CommentsCountBean) listCommentsBean.get((Integer) viewPraise.getTag(R.id.positions))).setMypraise(1);
			}
			else
				((CommentsCountBean) listCommentsBean.get((Integer) viewPraise.getTag(R.id.positions))).setMypraise(0);
			commentsAdapter.refreshListBean(listCommentsBean);
			break;

		case 128:
			// obj must be the comment EditText; it is kept in edt so the reply can clear it.
			edt = (EditText) msg.obj;
			String reivews = edt.getText().toString();
			// Offline, nothing is sent and no message is shown; the text stays in the field.
			if (CommonUtils.isNetWorkConnected(this))
			{
				try
				{
					get(mHandler, "https://api2.dramabook.example/comment_add?token=" + PreferenceHelper.getToken() + "&id=" + id + "&type=4&content=" + URLEncoder.encode(reivews, "UTF-8"), 129);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
			break;
		case 129:
			String result1 = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(result1))
			{
				Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
				get(mHandler, "https://api2.dramabook.example/comment_list?&token=" + PreferenceHelper.getToken() + "&type=4&id=" + id, 60);
				edt.setText("");
			}
			else
				Toast.makeText(getApplicationContext(), "评论失败", Toast.LENGTH_SHORT).show();
			break;
		case UI_CHANGED:
			View view = (View) msg.obj;
			view.setBackgroundResource(R.drawable.shape_edit_circle_frame);
			break;
		}
	}

	/**
	 * Needs viewShareFrame, editView, shareEdit and layoutBottomEdt already found, so initViews
	 * calls it last. sendInstance receives mHandler, the handler whose case 128 expects an
	 * EditText in obj.
	 */
	private void initEditFrameBottom()
	{
		shareClass = new ShareController2();
		shareClass.preInitViews(this, viewShareFrame, editView, shareEdit, layoutBottomEdt);

		sendInstance = new MessageEditFrame();
		sendInstance.preInitViews(this, mHandler, layoutBottomEdt);

		shareEdit.addTextChangedListener(this);
		edtComment.setOnTouchListener(new DramaBookInsideTouchListener(this)); // 先给一个默认的点击方式
	}

	/**
	 * @Description: TODO(编辑框的弹出与收回)
	 */
	private void bottomShareInPutPopWindow(int type)
	{
		// type is the frame's current visibility: GONE opens it, VISIBLE closes it, and other
		// values do nothing.
		switch (type)
		{
		case View.GONE:
			shareClass.inputFrameController.showInputframeMethod();
			break;

		case View.VISIBLE:
			shareClass.inputFrameController.hideInputframeMethod();
			break;
		}
	}

	/**
	 * @param type
	 * @Description: TODO(edt编辑文字的弹出可收回)
	 */
	private void bottomInPutPopWindow(int type)
	{
		// Same visibility convention, applied to the comment input frame.
		switch (type)
		{
		case View.GONE:
			sendInstance.inputFrame.showInputframeMethod();
			break;

		case View.VISIBLE:
			sendInstance.inputFrame.hideInputframeMethod();
			break;
		}
	}

	/**
	 * @param type
	 * @Description: TODO(分享的)
	 */
	private void bottomSharePopWindow(int type)
	{
		// Same visibility convention, applied to the share menu.
		switch (type)
		{
		case View.GONE:
			shareClass.shareMenuController.showShareMenuMethod();
			break;

		case View.VISIBLE:
			shareClass.shareMenuController.hideShareMenuMethod();
			break;
		}
	}

	/**
	 * @Description: TODO(打开网络数据并且实例化适配器)
	 */
	private void requestMethod(int mOrderId)
	{
		// Does nothing offline or for a non-positive id such as the -1 default.
		if (!CommonUtils.isNetWorkConnected(this) || mOrderId <= 0)
			return;

		// 获取该戏剧的信息和网络评论数据
		LoadingStateHelper.getInstance().resetShortVariable(loading, 2);
		get(mHandler, "https://api2.dramabook.example/screenplay_info?token=" + PreferenceHelper.getToken() + "&id=" + mOrderId, 66);
		get(mHandler, "https://api2.dramabook.example/comment_list?token=" + PreferenceHelper.getToken() + "&type=4&id=" + mOrderId, 60);
	}

	/**
	 * @param bookInfo
	 * @Description: TODO(数据内容的Init)
	 */
	private void setDramaInfoMethod(DramaBookInfoBean bookInfo)
	{
		// A null bean, from a failed parse, hides all three tab underlines and returns before any
		// share data or text is set.
		if (bookInfo == null)
		{
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			Toast.makeText(getApplicationContext(), "网络请求错误，请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}

		// Share data is filled before the text content, using the title, link, the cover for
		// imgUrl and the script id.
		shareClass.setViewsToGetData(bookInfo.getTitle(), bookInfo.getUrl(), imgUrl, CoverImageUtil.getBitmapCover(imgUrl), "screenplay", "剧本", id);
		TextView tv = (TextView) findViewById(R.id.tv_drama_inside_plot_content);
		// The prefix "故事梗概：" is exactly five characters, which is the span 0 to 5 that
		// setTextApointWordsColor colors.
		tv.setText("故事梗概：\n" + "\t\t" + bookInfo.getSynopsis());// 故事梗概
		setTextApointWordsColor(tv);
		// Passing 1 to 3 picks the underline; setVisiableState adds 3 when the text is empty, so
		// that underline is hidden instead.
		setVisiableState(tvLeft, suspendTvLeft, tv, bookInfo.getSynopsis(), 1);

		tv = (TextView) findViewById(R.id.tv_drama_inside_article_content);
		setVisiableState(tvMid, suspendTvMid, tv, bookInfo.getContent(), 2);
		WebView wvArticle = (WebView) findViewById(R.id.wv_drama_inside_article);
		wvArticle.getSettings().setDefaultTextEncodingName("UTF-8");
		// The article and role bodies are HTML shown in WebViews. The TextView found next to each
		// is only shown or hidden by setVisiableState.
		wvArticle.loadData(bookInfo.getContent(), "text/html; charset=UTF-8", null);

		tv = (TextView) findViewById(R.id.tv_drama_inside_roles_content);
		setVisiableState(tvRight, suspendTvRight, tv, bookInfo.getCharacter(), 3);
		wvc.getSettings().setDefaultTextEncodingName("UTF-8");
		wvc.loadData(bookInfo.getCharacter(), "text/html; charset=UTF-8", null);

		((TextView) findViewById(R.id.tv_drama_inside_publisher)).setText(bookInfo.getPubnick()); // 发布者
		((TextView) findViewById(R.id.tv_drama_inside_title)).setText(bookInfo.getTitle());
		((TextView) findViewById(R.id.tv_drama_inside_abstracts)).setText(bookInfo.getDescription());

		// Comma-separated types become slash-separated, e.g. "a,b" becomes "a/b", before
		// CommonUtils shortens them.
		String tpyeContent = bookInfo.getType().replace(",", "/"); // 类型
		((TextView) findViewById(R.id.tv_drama_inside_type)).setText("类型：" + CommonUtils.subStringDramaBookType(tpyeContent));
		((TextView) findViewById(R.id.tv_drama_inside_age)).setText("年代：" + bookInfo.getYear()); // 年代
		((TextView) findViewById(R.id.tv_drama_inside_time_length)).setText("时长：" + bookInfo.getTimelong() + "分钟"); // 时长
		((TextView) findViewById(R.id.tv_drama_inside_time)).setText(TimeUtils.getStringTimePublished(Integer.valueOf(bookInfo.getTime()))); // 发布时间
		ImageView ivFace = (ImageView) findViewById(R.id.iv_home_head);
		// A positive price shows with the currency sign, truncated to int (99.9 shows ￥99); a
		// negative one shows "议价"; zero shows nothing.
		if (bookInfo.getPrice() > 0)
			((TextView) findViewById(R.id.tv_drama_inside_price)).setText("￥" + (int) bookInfo.getPrice());
		else if (bookInfo.getPrice() < 0)
			((TextView) findViewById(R.id.tv_drama_inside_price)).setText("议价");
		else
			((TextView) findViewById(R.id.tv_drama_inside_price)).setText("");
		FaceImageUtil.setUserFaceMethod(this, ivFace, bookInfo.getPubface());

	}

	/**
	 * @param bookInfo
	 * @Description: TODO(点赞？收藏?)
	 */
	private void setLikeAndStoreState(DramaBookInfoBean bookInfo)
	{
		// Any positive server value counts as set and is normalized to 1, anything else to 0; e.g.
		// mycollect 3 becomes 1 and -1 becomes 0. The click handlers then only ever see 0 or 1.
		int mycollect = bookInfo.getMycollect();
		int myfavorite = bookInfo.getMyfavorite();

		if (myfavorite > 0)
		{
			btnLike.setBackgroundResource(R.drawable.btn_like);
			bookInfo.setMyfavorite(1);
		}
		else
		{
			btnLike.setBackgroundResource(R.drawable.btn_store);
			bookInfo.setMyfavorite(0);
		}

		if (mycollect > 0)
		{
			btnStore.setBackgroundResource(R.drawable.btn_starring);
			bookInfo.setMycollect(1);
		}
		else
		{
			btnStore.setBackgroundResource(R.drawable.btn_star);
			bookInfo.setMycollect(0);
		}
	}

	/**
	 * @param type
	 * @Description: TODO(内胆的标签下划线改变状态)
	 */
	private void setLineVisibaleMethod(int type)
	{
		// Codes 1 to 3 show underlines 1 to 3, and codes 4 to 6 hide them; other values change
		// nothing.
		switch (type)
		{
		case 1:
			line1.setVisibility(View.VISIBLE);
			break;
		case 2:
			line2.setVisibility(View.VISIBLE);
			break;
		case 3:
			line3.setVisibility(View.VISIBLE);
			break;

		case 4:
			line1.setVisibility(View.INVISIBLE);
			break;
		case 5:
			line2.setVisibility(View.INVISIBLE);
			break;
		case 6:
			line3.setVisibility(View.INVISIBLE);
			break;
		}

	}

	/**
	 * @Description: TODO(改变颜色)
	 */
	private void setWordColor()
	{
		// Runs right after reSetTextColor, so tabs of empty sections go back to grey. It does
		// nothing until the info bean is loaded.
		if (dramaBookInfo != null && TextUtils.isEmpty(dramaBookInfo.getSynopsis()))
			setTextWordColorForisEmpety(tvLeft, suspendTvLeft, true);
		if (dramaBookInfo != null && TextUtils.isEmpty(dramaBookInfo.getContent()))
			setTextWordColorForisEmpety(tvMid, suspendTvMid, true);
		if (dramaBookInfo != null && TextUtils.isEmpty(dramaBookInfo.getCharacter()))
			setTextWordColorForisEmpety(tvRight, suspendTvRight, true);
	}

	private void setTextWordColorForisEmpety(TextView tv1, TextView tv2, boolean var)
	{
		// Only a true flag has any effect; the label is greyed and made unclickable in both the
		// fixed and the floating tab bars.
		if (var)
		{
			tv1.setTextColor(Color.parseColor("#8e8e93"));
			tv1.setClickable(false);
			tv2.setTextColor(Color.parseColor("#8e8e93"));
			tv2.setClickable(false);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Tab clicks scroll only when that section's underline is not INVISIBLE, i.e. its content
		// was non-empty. Offsets are the ones cached by the last onScrollListener call.
		switch (v.getId())
		{
		case R.id.tv_drama_inside_plot:
			if (line1.getVisibility() != View.INVISIBLE)
				cs.scrollTo(0, tabsHightTop + reLayoutFramTop);
			break;
		case R.id.tv_drama_inside_article:
			if (line2.getVisibility() != View.INVISIBLE)
				cs.scrollTo(0, tabsHightTop + lineToParentDistance2 + reLayoutFramTop);
			break;
		case R.id.tv_drama_inside_roles:
			if (line3.getVisibility() != View.INVISIBLE)
			{
				// Sets the flag and shows the bottom spacer when there are no comments, then lets
				// case 0 of the handler do the scroll after 200 ms.
				isClickToScrollThree=true;
				setMarginBottomScrollView(tvlineMeasure);
				mHandler.sendEmptyMessageDelayed(0, 200);
			}
			break;

		// The floating tab bar's labels behave exactly like the fixed ones.
		case R.id.tv_drama_inside_plot_floating:
			if (line1.getVisibility() != View.INVISIBLE)
				cs.scrollTo(0, tabsHightTop + reLayoutFramTop);
			break;
		case R.id.tv_drama_inside_article_floating:
			if (line2.getVisibility() != View.INVISIBLE)
				cs.scrollTo(0, tabsHightTop + lineToParentDistance2 + reLayoutFramTop);
			break;
		case R.id.tv_drama_inside_roles_floating:
			if (line3.getVisibility() != View.INVISIBLE)
			{
				isClickToScrollThree=true;
				setMarginBottomScrollView(tvlineMeasure);
				mHandler.sendEmptyMessageDelayed(0, 200);
			}
			break;

		case R.id.btn_back:
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		case R.id.iv_home_head:
			Intent intent = new Intent(this, PersonalHomeAty.class);
			intent.putExtra("id", dramaBookInfo.getPubid());
			// Slot 0 of the extra array is left null; slot 1 holds the face and slot 2 the
			// nickname.
			String[] data = new String[3];
			data[1] = dramaBookInfo.getPubface();
			data[2] = dramaBookInfo.getPubnick();
			intent.putExtra("data", data);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		case R.id.tv_ScriptComment_Number:// 查看所有的评论
			// Opens the full comment list with type 4, this script's id and the current token.
			intent = new Intent(this, CheckCommentsAty.class);
			intent.putExtra("type", 4);
			intent.putExtra("id", id);
			intent.putExtra("token", PreferenceHelper.getToken());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.btn_like: // 点赞
			// Like requires a network connection, a stored token (otherwise the login flow starts)
			// and loaded info, checked in that order.
			if (!CommonUtils.isNetWorkConnected(this))
			{
				Toast.makeText(this, "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(PreferenceHelper.getToken()))
			{
				CommonUtils.toLoginOrRegisterOnWay(this);
				return;
			}

			if (dramaBookInfo == null)
				return;

			// A flag of 0 or below means not liked. The icon and flag change immediately, and the
			// reply handler only acts to undo them.
			if (dramaBookInfo.getMyfavorite() <= 0)
			{ // 检查当前是否是未赞状态，如果是，就增加点赞
				btnLike.setBackgroundResource(R.drawable.btn_like);
				dramaBookInfo.setMyfavorite(1);

				// Removes a queued reply to the opposite action so it cannot overwrite the state
				// just chosen.
				if (mHandler.hasMessages(127))
					mHandler.removeMessages(127);
				// 这里仅仅包含增加点赞
				get(mHandler, "https://api2.dramabook.example/member_relation?action=favorite&type=1&class=screenplay&id=" + id + "&token=" + PreferenceHelper.getToken(), 126);

			}
			else if (dramaBookInfo.getMyfavorite() >= 0)
			{ // 如果当前是点赞状态且大于0，则取消赞
				btnLike.setBackgroundResource(R.drawable.btn_store);
				dramaBookInfo.setMyfavorite(0); // 标志位置为未点赞状态

				if (mHandler.hasMessages(126))
					mHandler.removeMessages(126);

				get(mHandler, "https://api2.dramabook.example/member_relation?action=favorite&type=0&class=screenplay&id=" + id + "&token=" + PreferenceHelper.getToken(), 127);
			}
			break;

		case R.id.btn_store: // 收藏
			if (!CommonUtils.isNetWorkConnected(this))
			{
				Toast.makeText(this, "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(PreferenceHelper.getToken()))
			{
				CommonUtils.toLoginOrRegisterOnWay(this);
				return;
			}

			if (dramaBookInfo == null)
				return;

			// Collect follows the same optimistic pattern as like, with codes 96 and 97.
			if (dramaBookInfo.getMycollect() <= 0)
			{
				btnStore.setBackgroundResource(R.drawable.btn_starring);
				dramaBookInfo.setMycollect(1);

				if (mHandler.hasMessages(97))
					mHandler.removeMessages(97);
				// 这里仅仅包含增加收藏
				get(mHandler, "https://api2.dramabook.example/member_relation?action=collect&type=1&class=screenplay&id=" + id + "&token=" + PreferenceHelper.getToken(), 96);

			}
			else if (dramaBookInfo.getMycollect() >= 0)
			{ // 如果当前是收藏状态，则取消收藏
				btnStore.setBackgroundResource(R.drawable.btn_star);
				dramaBookInfo.setMycollect(0); // 标志位置为未收藏状态

				if (mHandler.hasMessages(96))
					mHandler.removeMessages(96);

				get(mHandler, "https://api2.dramabook.example/member_relation?action=collect&type=0&class=screenplay&id=" + id + "&token=" + PreferenceHelper.getToken(), 97);
			}
			break;
		}
	}

	/**
	 * @Description: TODO(悬浮窗的删除与显示)
	 */
	private void removeSuspendWindow()
	{
		// inflaterView is the floating copy of the tab bar shown once the real one scrolls out of
		// view.
		inflaterView.setVisibility(View.GONE);
	}

	private void showSuspendWindow()
	{
		inflaterView.setVisibility(View.VISIBLE);
	}

	private void initSupendViews()
	{
		// Floating labels route to the same onClick as the fixed ones, through their own ids.
		inflaterView = findViewById(R.id.vs_drama_book_suspendWindow);
		suspendTvLeft = (TextView) findViewById(R.id.tv_drama_inside_plot_floating);
		suspendTvMid = (TextView) findViewById(R.id.tv_drama_inside_article_floating);
		suspendTvRight = (TextView) findViewById(R.id.tv_drama_inside_roles_floating);
		suspendTabLine = (ImageView) findViewById(R.id.iv_drama_inside_tab_indictor_floating);
		suspendTvLeft.setOnClickListener(this);
		suspendTvMid.setOnClickListener(this);
		suspendTvRight.setOnClickListener(this);
	}

	/**
	 * @param tv
	 * @Description: TODO(改变特定字体)
	 */
	private void setTextApointWordsColor(TextView... tv)
	{
		SpannableStringBuilder style;
		for (int i = 0; i < tv.length; i++)
		{
			// Colors the first five characters of each non-empty text view.
			if (tv[i].length() > 0)
			{
				style = new SpannableStringBuilder(tv[i].getText().toString());
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#6d6d72")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				tv[i].setText(style);
			}
		}
	}

	/**
	 * @Description: TODO(新浪微博授权回调后弹出分享输入框)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// After the share authorization activity returns, the result is passed to the SSO handler
		// and the share input frame opens; both steps are skipped when there is no handler.
		super.onActivityResult(requestCode, resultCode, data);
		if (ShareFactory.creatSinaWeiboShare().getSsoHandler() != null)
		{
			ShareFactory.creatSinaWeiboShare().getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
			shareClass.popInputMessageFrame();
		}
	}

	/**
	 * @Description: TODO(内容为空时隐藏内容并置灰标签)
	 */
	private void setVisiableState(TextView tv, TextView tv2, TextView tv3, String mString, int hide)
	{
		// Empty text hides the content view, greys both tab labels and shifts hide by 3, e.g.
		// empty roles turns 3 into 6, which hides underline 3.
		if (TextUtils.isEmpty(mString))
		{
			tv3.setVisibility(View.GONE);
			hide += 3;
			setTextWordColorForisEmpety(tv, tv2, true);
		}
		else
			tv3.setVisibility(View.VISIBLE);
		setLineVisibaleMethod(hide);
	}

	/**
	 * @Description: TODO(取消点赞与点赞……)
	 */
	@Override
	public void onPraiseOnclickListener(View v, boolean type)
	{
		int value2;
		// The tapped view's tag holds the comment id, and its R.id.text tag holds the count
		// TextView. Both views are stored for the 122/123 reply handlers. true means add a praise.
		viewPraise = (ImageView) v;
		value2 = (Integer) v.getTag();
		praiseNumber = (TextView) v.getTag(R.id.text);

		if (type) // 增加赞
		{
			// Drops a pending reply to the opposite action; offline, no request is sent.
			if (mHandler.hasMessages(123))
				mHandler.removeMessages(123);
			if (CommonUtils.isNetWorkConnected(this))
				get(mHandler, "https://api2.dramabook.example/member_relation?token=" + PreferenceHelper.getToken() + "&action=praise&class=comment&id=" + value2 + "&type=1", 122);
		}
		else if (!type)// 取消赞
		{
			if (mHandler.hasMessages(122))
				mHandler.removeMessages(122);
			if (CommonUtils.isNetWorkConnected(this))
				get(mHandler, "https://api2.dramabook.example/member_relation?token=" + PreferenceHelper.getToken() + "&action=praise&class=comment&id=" + value2 + "&type=0", 123);
		}
	}

	/**
	 * @param view
	 * @Description: TODO(根据是否有评论来显示或隐藏底部占位)
	 */
	private void setMarginBottomScrollView(TextView view)
	{
		// The spacer shows only after a role-tab click and while there are no comments, presumably
		// so a short page can still scroll to the roles section.
		if(isClickToScrollThree&&listCommentsBean.size()<=0){
			view.setVisibility(View.VISIBLE);//假如是点击了最后一项就显示
		}else{
			view.setVisibility(View.GONE);
		}
	}


	/* (non-Javadoc)   
	 * @param view
	 * @param bean
	 * @see com.braretec.oa.adapter.OnCommentActionListener#onFaceOnclickListener(android.view.View, com.braretec.oa.bean.CommentsCountBean)
	 */
	@Override
	public void onFaceOnclickListener(View view, CommentsCountBean bean)
	{
		// Opens the commenter's home page; as in the header click, slot 0 of data stays null.
		Intent intent = new Intent(this, PersonalHomeAty.class);
		intent.putExtra("id", bean.getId());
		String[] data = new String[3];
		data[1] = bean.getFace();
		data[2] = bean.getNick();
		intent.putExtra("data", data);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
	}
	
	@Override
	public void onItemClick(AdapterView listView, View view, int position, long id)
	{
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Measured once the window has focus, when layout sizes are known. The tab underline gets
		// one third of the tab row, e.g. 1080 becomes 360.
		if (hasFocus)
		{
			reLayoutFramTop = findViewById(R.id.relayout_drama_inside_frame).getTop();
			screen = linearTabs.getWidth();
			android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) tabLine.getLayoutParams();
			tabWidth = (int) (1.0 * screen / 3);
			lp.width = tabWidth;
			tabLine.setLayoutParams(lp);
		}
	}

	private void initViews()
	{
		// Empty list up front so size() calls before the first comment reply work.
		listCommentsBean = new LinkedList();
		loading = findViewById(R.id.ll_common_loading);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tvloading = (TextView) findViewById(R.id.tv_loading);
		linearTabs = (LinearLayout) findViewById(R.id.linear_drama_inside_tabs);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		line1 = (TextView) findViewById(R.id.tv_drama_inside_line_plot);
		line2 = (TextView) findViewById(R.id.tv_drama_inside_line_article);
		line3 = (TextView) findViewById(R.id.tv_drama_inside_line_roles);

		setTextApointWordsColor();// 设置特定颜色
		cs = (ScrollViewOnCustom) findViewById(R.id.sv_drama_inside);

		// Scroll positions come to onScrollListener, which maintains every offset used for tab
		// scrolling.
		cs.setOnScrollListener(this);

		tvLeft = (TextView) findViewById(R.id.tv_drama_inside_plot);
		tvMid = (TextView) findViewById(R.id.tv_drama_inside_article);
		tvRight = (TextView) findViewById(R.id.tv_drama_inside_roles);
		tabLine = (ImageView) findViewById(R.id.iv_drama_inside_tab_indictor);

		tvLeft.setOnClickListener(this);
		tvMid.setOnClickListener(this);
		tvRight.setOnClickListener(this);

		wvc = (WebView) findViewById(R.id.wv_drama_inside_roles);
		tvlineMeasure=(TextView) findViewById(R.id.tv_line_measure);

		findViewById(R.id.iv_home_head).setOnClickListener(this);
		btnLike = (Button) findViewById(R.id.btn_like);
		btnStore = (Button) findViewById(R.id.btn_store);

		btnLike.setOnClickListener(this);
		btnStore.setOnClickListener(this);

		hotComment = (RelativeLayout) findViewById(R.id.rl_drama_inside_ScriptComment);

		viewShareFrame = findViewById(R.id.viewShareFrame);
		editView = findViewById(R.id.editView);
		shareEdit = (EditText) findViewById(R.id.share_edt);
		sharewordsNumber = (TextView) findViewById(R.id.share_words_number);
		layoutBottomEdt = findViewById(R.id.layout_bottom_edit); // 编辑框

		listView = (ListView) findViewById(R.id.listview_comments_drama_book);
		listView.setOnItemClickListener(this);

		tvCommentNumbers = (TextView) findViewById(R.id.tv_ScriptComment_Number);
		tvCommentNumbers.setOnClickListener(this);

		edtComment = (EditText) findViewById(R.id.edt_ScriptComment);

		// Must run after the share and edit views above are found, since it hands them to the
		// controllers.
		initEditFrameBottom();

	}

	/**
	 * @Description: TODO(取消选中所有的)
	 */
	private void reSetTextColor()
	{
		// Resets all labels to the default color; the floating labels only while the floating bar
		// is shown.
		tvLeft.setTextColor(Color.parseColor("#494949"));
		tvMid.setTextColor(Color.parseColor("#494949"));
		tvRight.setTextColor(Color.parseColor("#494949"));

		if (inflaterView.getVisibility() == View.VISIBLE)
		{
			suspendTvLeft.setTextColor(Color.parseColor("#494949"));
			suspendTvMid.setTextColor(Color.parseColor("#494949"));
			suspendTvRight.setTextColor(Color.parseColor("#494949"));
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.braretec.oa.custom.ScrollPositionListener#onScrollListener(int)
	 */
	@Override
	public void onScrollListener(int scrollY)
	{
		// Refreshes the spacer and re-reads the three offsets on every scroll event. The floating
		// bar shows once scrollY reaches tabs top + frame top, e.g. 300 + 120 = 420.
		setMarginBottomScrollView(tvlineMeasure);
		lineToParentDistance2 = line2.getTop();
		lineToParentDistance3 = line3.getTop();
		tabsHightTop = linearTabs.getTop();
		if (scrollY >= tabsHightTop + reLayoutFramTop)// 滚过标签栏时显示悬浮窗
			showSuspendWindow();
		else if (scrollY < tabsHightTop + reLayoutFramTop)
			removeSuspendWindow();

		// Sections by scrollY, with tabs top 300, frame top 120, article underline top 800 and
		// roles underline top 1500: below 1220 is the first, 1220 to 1919 the second, 1920 and
		// above the third.
		if (scrollY < tabsHightTop + lineToParentDistance2 + reLayoutFramTop)// 第一块
		{
			reSetTextColor();
			setWordColor();
			// The fixed tab underline's margin is reset only in this first branch.
			LayoutParams lp = (android.widget.LinearLayout.LayoutParams) tabLine.getLayoutParams();
			lp.leftMargin = 0;
			tabLine.setLayoutParams(lp);
			tvLeft.setTextColor(Color.parseColor("#f39c12"));
			if (inflaterView.getVisibility() == View.VISIBLE)
			{

				lp = (android.widget.LinearLayout.LayoutParams) suspendTabLine.getLayoutParams();
				lp.leftMargin = 0;
				lp.width = screen / 3;
				suspendTabLine.setLayoutParams(lp);
				suspendTvLeft.setTextColor(Color.parseColor("#f39c12"));
			}
		}
		else if (scrollY >= tabsHightTop + lineToParentDistance2 + reLayoutFramTop && scrollY < tabsHightTop + lineToParentDistance3 + reLayoutFramTop)// 第二块，在角色及扮演木有出现之前
		{
			reSetTextColor();
			setWordColor();
			if (inflaterView.getVisibility() == View.VISIBLE)
			{

				LayoutParams lp = (android.widget.LinearLayout.LayoutParams) suspendTabLine.getLayoutParams();
				// Floating underline moves to the middle third, e.g. margin 360 and width 360 for
				// a 1080 row.
				lp.leftMargin = screen / 3;
				lp.width = screen / 3;
				suspendTabLine.setLayoutParams(lp);
				suspendTvMid.setTextColor(Color.parseColor("#f39c12"));
			}
		}
		else if (scrollY >= tabsHightTop + lineToParentDistance3 + reLayoutFramTop)// 第三块
		{
			reSetTextColor();
			setWordColor();
			// The floating bar marks the third tab only when role content exists; otherwise its
			// labels stay at the colors just reset.
			if (inflaterView.getVisibility() == View.VISIBLE && dramaBookInfo != null && !TextUtils.isEmpty(dramaBookInfo.getCharacter()))
			{
				LayoutParams lp = (android.widget.LinearLayout.LayoutParams) suspendTabLine.getLayoutParams();
				// Right third: 1080 * 2 / 3 gives a margin of 720.
				lp.leftMargin = screen * 2 / 3;
				lp.width = screen / 3;
				suspendTabLine.setLayoutParams(lp);
				suspendTvRight.setTextColor(Color.parseColor("#f39c12"));
			}
			// Reaching the third section ends the click-triggered spacer.
			isClickToScrollThree=false;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Ends the page-view record that onResume starts.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this, "DramaBookInsidePageAty.java");
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		// When the info is already loaded, for example on return from another screen, the page is
		// redrawn from the cached bean and only the comments are fetched again. Otherwise both
		// requests go out.
		if (dramaBookInfo != null)
		{
			setDramaInfoMethod(dramaBookInfo);
			setLikeAndStoreState(dramaBookInfo);
			if (CommonUtils.isNetWorkConnected(this) && id > 0)
			{
				get(mHandler, "https://api2.dramabook.example/comment_list?token=" + PreferenceHelper.getToken() + "&type=4&id=" + id, 60);
			}
		}
		else
			requestMethod(id);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this, "DramaBookInsidePageAty.java");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removes pending replies for every request code used here so no handler case touches
		// views after destruction; ShareSDK stops last.
		mHandler.removeMessages(UI_CHANGED);
		mHandler.removeMessages(66);
		mHandler.removeMessages(60);

		mHandler.removeMessages(96);
		mHandler.removeMessages(97);
		mHandler.removeMessages(126);
		mHandler.removeMessages(127);

		mHandler.removeMessages(128);
		mHandler.removeMessages(129);

		mHandler.removeMessages(122); // 点赞
		mHandler.removeMessages(123); // 取消点赞
		ShareSDK.stopSDK();
	}

}
