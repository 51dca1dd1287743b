/*
 * Shows one screenplay's details on a scrolling page and lets the user like it, collect it, share
 * it, fetch a random next one, or step back through ones already seen. onCreate reads the id from
 * the Intent and requests the detail JSON. Each request made here passes mHandler and a reply
 * code, and the reply's what code picks the branch in onHandleMessage. The code-142 reply fills
 * the views, sets the like and collect buttons, and saves the item in DramaIdCache. Scrolling
 * feeds onScrollListener, which uses offsets measured in onWindowFocusChanged and while scrolling
 * to show a pinned copy of the section tabs and to highlight the section in view; tab clicks
 * scroll to those same offsets.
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
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.DramaBookBean;
import com.braretec.oa.bean.DramaBookInfoBean;
import com.braretec.oa.custom.ScrollPositionListener;
import com.braretec.oa.custom.ScrollViewOnCustom;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.image.CoverImageUtil;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.share.ShareFactory;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.DramaIdCache;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.MessageEditFrame;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.ShareController2;
import com.braretec.oa.share2.TimeUtils;
import com.braretec.oa.share2.UiHelper;

import java.util.LinkedList;

public class DramaBookFindDramaBookAty extends HttpRequstBaseActivity implements ScrollPositionListener, TextWatcher {
	/**
	 * UI_CHANGED messages must carry the View to restyle in their obj field.
	 */
	public static final int UI_CHANGED = 1;
	public static final int UI_TABLINE = 2;
	public static final int UI_WINDOW_ADD = 3;
	public static final int UI_WINDOW_REMOVE = 4;

	private TextView tvLeft, tvMid, tvRight, tvlineMeasure, sharewordsNumber;
	private TextView suspendTvLeft, suspendTvMid, suspendTvRight;
	private ImageView tabLine, suspendTabLine;
	private ScrollViewOnCustom cs;
	private View loading, shareLayout, editView;
	private TextView tvloading;
	private ProgressBar progressBar;
	private Button btnBack, btnLike, btnStore, btnNext, btnPre;
	private TextView line1, line2, line3;
	private WebView wvc;
	/**
	 * Vertical offsets in pixels: frameTop is the detail container's top, tabsHightTop is the tab
	 * row's top, and lineToParentDistance2/3 are the tops of the second and third section markers;
	 * a section's scroll position is the sum of these. contentScreen is the tab row width.
	 */
	private int frameTop, lineToParentDistance2, lineToParentDistance3,
			tabsHightTop, contentScreen, tabWidth;
	private DramaBookInfoBean dramaBookInfo;
	private MessageEditFrame sendInstance;
	private ShareController2 shareClass;
	private LinearLayout linearTabs;
	private EditText shareEdit;
	private int id;
	private String imgUrl;

	private View inflaterView = null;
	/**
	 * Set to false after the first successful detail load; until then btnPre stays hidden, since
	 * there is no earlier item to go back to.
	 */
	private boolean isFirstRequest = true;
	/**
	 * Message code for the delayed scroll to the third section; its value of 0 is distinct from
	 * UI_CHANGED and from every request code used here.
	 */
	private final int SCROLL_TO = 0;

	/**
	 * Number of steps back from the newest cached item currently shown; it is reset to 0 on each
	 * fresh detail load and raised by btnPre.
	 */
	private int curDramaBookInfoIndex = 0;
	
	/**
	 * While true, tvlineMeasure stays visible; a right-tab click sets it, and reaching the third
	 * section during a scroll clears it.
	 */
	private boolean isClickToScrollThree = true;

	// the argument is the current visibility: a visible frame gets hidden, a gone one shown
	private void bottomInputPopWindow(int visiable) {
		switch (visiable) {
		case View.VISIBLE:
			sendInstance.inputFrame.hideInputframeMethod();
			break;
		case View.GONE:
			sendInstance.inputFrame.showInputframeMethod();
			break;
		}
	}

	/**
	 * Follows the same rule as bottomInputPopWindow but drives the share menu controller;
	 * bottomShareLayoutFramePopWindow below does the same and serves the share-layout case on
	 * Back.
	 */
	private void bottomShareInputFramePopWindow(int visiable) {
		switch (visiable) {
		case View.VISIBLE:
			shareClass.shareMenuController.hideShareMenuMethod();
			break;
		case View.GONE:
			shareClass.shareMenuController.showShareMenuMethod();
			break;
		}
	}

	private void bottomShareLayoutFramePopWindow(int visiable) {
		switch (visiable) {
		case View.VISIBLE:
			shareClass.shareMenuController.hideShareMenuMethod();
			break;
		case View.GONE:
			shareClass.shareMenuController.showShareMenuMethod();
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * show how many of the 140 characters are left
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// The count shown is 140 minus the current length, so 12 typed characters show 128; it is
		// not clamped, so 150 characters show -10.
		int number = s.length();
		sharewordsNumber.setText((140 - number) + "");
	}

	@Override
	public void onClick(View v) {
		// Like, collect and the avatar all read dramaBookInfo, so these do nothing until a detail
		// reply has been parsed.
		if (dramaBookInfo == null && (v.getId() == R.id.like || v.getId() == R.id.store || v.getId() == R.id.img_head)) return;
		switch (v.getId()) {
		case R.id.img_head:
			Intent in = new Intent(DramaBookFindDramaBookAty.this,
					PersonalHomeAty.class);
			in.putExtra("id", dramaBookInfo.getPubid());
			String[] data = { null, dramaBookInfo.getPubface(),
					dramaBookInfo.getPubnick() };
			in.putExtra("data", data);
			startActivity(in);
			overridePendingTransition(R.anim.video_abc_slide_in_from_right, R.anim.video_abc_slide_out_to_right);
			break;
		// The main tabs (left/middle/right) and the pinned tabs (leftTxt/middleTxt/rightTxt)
		// scroll to the same offsets; a tab whose marker line is INVISIBLE, meaning its section is
		// empty or nothing has loaded, is ignored.
		case R.id.left:
			if (line1.getVisibility() != View.INVISIBLE) {
				// With frameTop 200 and tabsHightTop 600 this scrolls to 800, the same point at
				// which the pinned tab bar appears.
				cs.scrollTo(0, tabsHightTop + frameTop);
			}
			break;
		case R.id.middle:
			if (line2.getVisibility() != View.INVISIBLE) {
				cs.scrollTo(0, tabsHightTop + lineToParentDistance2 + frameTop);
			}
			break;
		case R.id.right:
			if (line3.getVisibility() != View.INVISIBLE) {
				// The third section is not scrolled to here: tvlineMeasure is made visible first,
				// and the scroll is posted as SCROLL_TO to run 200 ms later with the offsets
				// current at that time.
				isClickToScrollThree = true;
				setMarginBottomScrollView(tvlineMeasure);
				mHandler.sendEmptyMessageDelayed(SCROLL_TO, 200);
			}
			break;
		case R.id.leftTxt:
			if (line1.getVisibility() != View.INVISIBLE) {
				cs.scrollTo(0, tabsHightTop + frameTop);
			}
			break;
		case R.id.middleTxt:
			if (line2.getVisibility() != View.INVISIBLE) {
				cs.scrollTo(0, tabsHightTop + lineToParentDistance2 + frameTop);
			}
			break;
		case R.id.rightTxt:
			if (line3.getVisibility() != View.INVISIBLE) {
				isClickToScrollThree = true;
				setMarginBottomScrollView(tvlineMeasure);
				mHandler.sendEmptyMessageDelayed(SCROLL_TO, 200);
			}
			break;
		case R.id.like:
			if (!CommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, "网路未连接，请检查网路...", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
					CommonUtils.toLoginOrRegisterOnWay(this);
				} else {
					// The button and model state flip at once, before any reply. A still-queued
					// reply for the opposite action is dropped so it cannot undo the new state,
					// and the reply code (127 for unlike, 126 for like) tells onHandleMessage
					// which state to roll back to on failure.
					if (dramaBookInfo.getMyfavorite() > 0) {
						btnLike.setBackgroundResource(R.drawable.button_circle_like_nor);
						dramaBookInfo.setMyfavorite(0);
						if (mHandler.hasMessages(126)) {
							mHandler.removeMessages(126);
						}
						get(mHandler,
								"https://api2.dramaportal.example/member_relation?action=favorite&type=0&class=screenplay&id="
										+ id + "&token="
										+ PreferenceHelper.getToken(), 127);
					} else {
						btnLike.setBackgroundResource(R.drawable.button_circle_like_hig);
						dramaBookInfo.setMyfavorite(1);
						if (mHandler.hasMessages(127)) {
							mHandler.removeMessages(127);
						}
						get(mHandler,
								"https://api2.dramaportal.example/member_relation?action=favorite&type=1&class=screenplay&id="
										+ id + "&token="
										+ PreferenceHelper.getToken(), 126);
					}
				}
			}
			break;
		case R.id.store:
			if (!CommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, "网路未连接，请检查网路...", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
					CommonUtils.toLoginOrRegisterOnWay(this);
				} else {
					// Works like the like toggle: an optimistic flip, removal of any queued
					// opposite reply, and reply code 97 for uncollect or 96 for collect.
					if (dramaBookInfo.getMycollect() > 0) {
						btnStore.setBackgroundResource(R.drawable.button_circle_store_nor);
						dramaBookInfo.setMycollect(0);
						if (mHandler.hasMessages(96)) {
							mHandler.removeMessages(96);
						}
						get(mHandler,
								"https://api2.dramaportal.example/member_relation?action=collect&type=0&class=screenplay&id="
										+ id + "&token="
										+ PreferenceHelper.getToken(), 97);
					} else {
						btnStore.setBackgroundResource(R.drawable.button_circle_store_hig);
						dramaBookInfo.setMycollect(1);
						if (mHandler.hasMessages(97)) {
							mHandler.removeMessages(97);
						}
						get(mHandler,
								"https://api2.dramaportal.example/member_relation?action=collect&type=1&class=screenplay&id="
										+ id + "&token="
										+ PreferenceHelper.getToken(), 96);
					}
				}
			}
			break;
		case R.id.btn_back:
			finish();
			overridePendingTransition(R.anim.video_abc_slide_in_from_left, R.anim.video_abc_slide_out_to_left);
			break;
		case R.id.btnNext:
			// Requests three random screenplays; the code-66 reply then loads the details of the
			// last of them.
			if (CommonUtils.isNetWorkConnected(this)) {
				get(mHandler,
						"https://api2.dramaportal.example/search_list?model=screenplay&order=random&count=3", 66);
			} else {
				Toast.makeText(this, "网路未连接，请检查网路...", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.btnPre:
			// Steps one item further back in DramaIdCache. The button hides when no item exists at
			// that index, and also when the item just shown has none before it, checked with index
			// + 1.
			curDramaBookInfoIndex++;
			if (DramaIdCache.getInstance().getLinkedPreviousRemainder(curDramaBookInfoIndex)) {
				btnPre.setVisibility(View.VISIBLE);
				dramaBookInfo=DramaIdCache.getInstance().getDramaIdsPrevious(curDramaBookInfoIndex);
				setLikeAndStoreState(dramaBookInfo);
				setDramaInfoMethod(dramaBookInfo);
				if(!DramaIdCache.getInstance().getLinkedPreviousRemainder(curDramaBookInfoIndex+1)){
					btnPre.setVisibility(View.GONE);
				}
			}else{
				btnPre.setVisibility(View.GONE);
			}
			
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the share object from ShareFactory has an SSO handler, the result is forwarded to
		// it and the share input frame is reopened.
		if (null != ShareFactory.creatSinaWeiboShare().getSsoHandler()) {
			ShareFactory.creatSinaWeiboShare().getSsoHandler()
					.authorizeCallBack(requestCode, resultCode, data);
			shareClass.popInputMessageFrame();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the open overlay first, in the order share layout, message input frame,
		// share edit frame, and only leaves the screen when none of them is open; the key is
		// consumed in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shareLayout.getVisibility() == View.VISIBLE) {
				bottomShareLayoutFramePopWindow(View.VISIBLE);
				return true;
			} else if (sendInstance.frameView.getVisibility() == View.VISIBLE) {
				bottomInputPopWindow(View.VISIBLE);
				return true;
			} else if (editView.getVisibility() == View.VISIBLE) {
				bottomShareInputFramePopWindow(View.VISIBLE);
				return true;
			} else {
				UiHelper.returnBack(DramaBookFindDramaBookAty.this);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	private void reSetTextColor() {
		tvLeft.setTextColor(Color.parseColor("#494949"));
		tvMid.setTextColor(Color.parseColor("#494949"));
		tvRight.setTextColor(Color.parseColor("#494949"));

		// The pinned tab texts are reset only while the pinned bar is shown.
		if (inflaterView.getVisibility() == View.VISIBLE) {
			suspendTvLeft.setTextColor(Color.parseColor("#494949"));
			suspendTvMid.setTextColor(Color.parseColor("#494949"));
			suspendTvRight.setTextColor(Color.parseColor("#494949"));

		}
	}

	private void initSupendViews() {
		// This pinned tab bar is shown over the content once the real tabs scroll past; its tabs
		// use this same click handler.
		inflaterView = findViewById(R.id.suspend_tab);

		suspendTvLeft = (TextView) findViewById(R.id.leftTxt);
		suspendTvMid = (TextView) findViewById(R.id.middleTxt);
		suspendTvRight = (TextView) findViewById(R.id.rightTxt);
		suspendTabLine = (ImageView) findViewById(R.id.suspendTabLine);

		suspendTvLeft.setOnClickListener(this);
		suspendTvMid.setOnClickListener(this);
		suspendTvRight.setOnClickListener(this);
	}

	private void initViews() {
		linearTabs = (LinearLayout) findViewById(R.id.tab);

		loading = findViewById(R.id.loading);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		tvloading = (TextView) findViewById(R.id.tv_loading);
		((TextView) findViewById(R.id.title)).setText("发现剧本");
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setBackgroundResource(R.drawable.abc_ic_ab_back_holo_dark);
		((Button) findViewById(R.id.btn_next)).setVisibility(View.GONE);
		btnNext = (Button) findViewById(R.id.btnNext);
		tvLeft = (TextView) findViewById(R.id.left);
		tvMid = (TextView) findViewById(R.id.middle);
		tvRight = (TextView) findViewById(R.id.right);
		tabLine = (ImageView) findViewById(R.id.tabLine);
		line1 = (TextView) findViewById(R.id.line1);
		line2 = (TextView) findViewById(R.id.line2);
		line3 = (TextView) findViewById(R.id.line3);

		// Called with no views, so the loop does nothing here; the synopsis text is coloured
		// later, in setDramaInfoMethod.
		setTextApointWordsColor();

		btnLike = (Button) findViewById(R.id.like);
		btnStore = (Button) findViewById(R.id.store);
		btnLike.setOnClickListener(this);
		btnStore.setOnClickListener(this);

		findViewById(R.id.img_head).setOnClickListener(this);

		initSupendViews();

		cs = (ScrollViewOnCustom) findViewById(R.id.scrollView);
		cs.setOnScrollListener(DramaBookFindDramaBookAty.this);
		wvc = (WebView) findViewById(R.id.webCharacter);
		tvlineMeasure = (TextView) findViewById(R.id.tvlineMeasure);

		shareLayout = findViewById(R.id.shareLayout);
		editView = findViewById(R.id.shareFramePopWindow);
		shareEdit = (EditText) findViewById(R.id.editShareWords);

		sharewordsNumber = (TextView) findViewById(R.id.txtNumber);
		shareClass = new ShareController2();
		shareClass.preInitViews(this, shareLayout, editView, shareEdit);

		sendInstance = new MessageEditFrame();
		shareEdit.addTextChangedListener(this);
		sendInstance.preInitViews(this, mHandler);
		
		btnPre=(Button) findViewById(R.id.btnPre);
		
		setActionOnClickListener(btnBack, btnNext,
				tvLeft, tvMid, tvRight,
				btnPre);
		 // btnPre starts visible only when the cache already holds more than one item.
		 if (DramaIdCache.getInstance().getLinkedListSize() > 1) {
		 btnPre.setVisibility(View.VISIBLE);
		 } else {
		 btnPre.setVisibility(View.GONE);
		 }
	}

	private void setTextApointWordsColor(TextView... textArray) {
		for (int i = 0; i < textArray.length; i++) {
			TextView t = textArray[i];
			// Colours characters 0 to 5, so any non-empty text passed in must be at least five
			// characters long. The synopsis label 故事梗概： is exactly five characters, so only the
			// label turns grey.
			if (t.length() > 0) {
				SpannableStringBuilder style = new SpannableStringBuilder(t
						.getText().toString());
				style.setSpan(
						new ForegroundColorSpan(Color
								.parseColor("#6d6d72")),
						0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				t.setText(style);
			}
		}
	}

	@Override
	public void onScrollListener(int scrollY) {
		// Offsets are read afresh on every scroll, so both the section tests below and later tab
		// clicks use the latest positions.
		setMarginBottomScrollView(tvlineMeasure);
		lineToParentDistance2 = line2.getTop();
		lineToParentDistance3 = line3.getTop();
		tabsHightTop = linearTabs.getTop();

		// The pinned bar appears once the scroll passes the tab row's top, for example 200 + 600 =
		// 800.
		if (scrollY < tabsHightTop + frameTop) {
			removeSuspendWindow();
		} else if (scrollY >= tabsHightTop + frameTop) {
			showSuspendWindow();
		}

		// The section is chosen by comparing scrollY with each section's start. Every branch first
		// resets all tab colours and greys empty sections, then paints the current tab orange and
		// moves the pinned underline to that tab's third of the width.
		if (scrollY < tabsHightTop + lineToParentDistance2 + frameTop) {
			reSetTextColor();
			setWordColor();

			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) tabLine
					.getLayoutParams();
			// Only this branch moves the main underline, setting it back to the left edge.
			lp1.leftMargin = 0;
			tabLine.setLayoutParams(lp1);
			tvLeft.setTextColor(Color.parseColor("#f39c12"));

			if (inflaterView.getVisibility() == View.VISIBLE) {
				LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) suspendTabLine
						.getLayoutParams();
				lp2.leftMargin = 0;
				lp2.width = contentScreen / 3;
				suspendTabLine.setLayoutParams(lp2);
				suspendTvLeft.setTextColor(Color.parseColor("#f39c12"));
			}

		} else if (scrollY >= tabsHightTop + lineToParentDistance2 + frameTop
				&& scrollY < tabsHightTop + lineToParentDistance3 + frameTop) {
			reSetTextColor();
			setWordColor();

			if (inflaterView.getVisibility() == View.VISIBLE) {
				LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) suspendTabLine
						.getLayoutParams();
				// With contentScreen at 1080 the underline starts at 360 with a width of 360; the
				// third section uses 720.
				lp2.leftMargin = contentScreen / 3;
				lp2.width = contentScreen / 3;
				suspendTabLine.setLayoutParams(lp2);
				suspendTvMid.setTextColor(Color.parseColor("#f39c12"));
			}
		} else if (scrollY >= tabsHightTop + lineToParentDistance3 + frameTop) {
			reSetTextColor();
			setWordColor();

			if (inflaterView.getVisibility() == View.VISIBLE) {
				LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) suspendTabLine
						.getLayoutParams();
				lp2.leftMargin = contentScreen * 2 / 3;
				lp2.width = contentScreen / 3;
				suspendTabLine.setLayoutParams(lp2);
				suspendTvRight.setTextColor(Color.parseColor("#f39c12"));
			}
			// Reaching the third section ends the click mode, so the next scroll event hides
			// tvlineMeasure.
			isClickToScrollThree = false;
		}
	}

	private void showSuspendWindow() {
		inflaterView.setVisibility(View.VISIBLE);
	}

	private void removeSuspendWindow() {
		inflaterView.setVisibility(View.GONE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Measured once the window has focus, after layout has run and sizes are known; the
			// underline width is a third of the tab row, so 1080 px gives 360.
			frameTop = findViewById(R.id.linearDramaBook).getTop();
			contentScreen = linearTabs.getWidth();
			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) tabLine
					.getLayoutParams();
			tabWidth = (int) (1.0 * contentScreen / 3);
			lp1.width = tabWidth;
			tabLine.setLayoutParams(lp1);
		}
	}

	private void requestMethod(int id) {
		// Sends nothing when offline or when the Intent gave no id (default -1); otherwise the
		// loading view is reset before the code-142 request.
		if (CommonUtils.isNetWorkConnected(this) && id >= 0) {
			LoadingStateHelper.getInstance()
					.resetShortVariable(loading, 1);
			get(mHandler,
					"https://api2.dramaportal.example/screenplay_info?token="
							+ PreferenceHelper.getToken() + "&id=" + id, 142);
		}
	}

	private void setLikeAndStoreState(DramaBookInfoBean dramaBookInfo) {
		if (dramaBookInfo != null) {
			// Normalises any positive flag to 1 and anything else to 0, which matches the > 0
			// tests in the onClick toggles.
			int collect = dramaBookInfo.getMycollect();
			int like = dramaBookInfo.getMyfavorite();
			if (like > 0) {
				btnLike.setBackgroundResource(R.drawable.button_circle_like_hig);
				dramaBookInfo.setMyfavorite(1);
			} else {
				btnLike.setBackgroundResource(R.drawable.button_circle_like_nor);
				dramaBookInfo.setMyfavorite(0);
			}
			if (collect > 0) {
				btnStore.setBackgroundResource(R.drawable.button_circle_store_hig);
				dramaBookInfo.setMycollect(1);
			} else {
				btnStore.setBackgroundResource(R.drawable.button_circle_store_nor);
				dramaBookInfo.setMycollect(0);
			}
		}
	}

	private void setMarginBottomScrollView(TextView t) {
		if(isClickToScrollThree){
			t.setVisibility(View.VISIBLE);
		}else{
			t.setVisibility(View.GONE);
		}
	}

	private void setWordColor() {
		// Greys and disables both the main and the pinned tab whose section text is empty; it
		// never re-enables them, and colours are restored only by reSetTextColor.
		if (dramaBookInfo != null) {
			setTextWordColorForisEmpety(tvLeft, suspendTvLeft, TextUtils
					.isEmpty(dramaBookInfo.getSynopsis()) == true);
		}
		if (dramaBookInfo != null) {
			setTextWordColorForisEmpety(tvMid, suspendTvMid,
					TextUtils.isEmpty(dramaBookInfo.getContent()) == true);
		}
		if (dramaBookInfo != null) {
			setTextWordColorForisEmpety(tvRight, suspendTvRight, TextUtils
					.isEmpty(dramaBookInfo.getCharacter()) == true);
		}
	}

	private void setTextWordColorForisEmpety(TextView tv1, TextView tv2,
			boolean isempety) {
		// Only the empty case acts; a false flag leaves colour and clickability as they are.
		if (isempety) {
			tv1.setTextColor(Color.parseColor("#8e8e93"));
			tv1.setClickable(false);

			tv2.setTextColor(Color.parseColor("#8e8e93"));
			tv2.setClickable(false);
		}
	}

	// 1-3 show the matching line, 4-6 hide it
	private void setLineVisibaleMethod(int number) {
		// For example, setVisiableState with empty content and number 2 passes 5, which hides
		// line2.
		switch (number) {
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

	private void setVisiableState(TextView tv1, TextView tv2, TextView tv,
			String str, int number) {
		boolean b = false;
		// An empty section hides its view, greys its tab and adds 3 to number, so
		// setLineVisibaleMethod hides the marker line instead of showing it.
		if (TextUtils.isEmpty(str)) {
			tv.setVisibility(View.GONE);
			number += 3;
			b = true;
		} else {
			tv.setVisibility(View.VISIBLE);
		}
		setTextWordColorForisEmpety(tv1, tv2, b);
		setLineVisibaleMethod(number);
	}

	private void setDramaInfoMethod(DramaBookInfoBean dramaBookInfo) {
		if (dramaBookInfo != null) {
			TextView t3 = (TextView) findViewById(R.id.marySynopsis);
			t3.setText("故事梗概：" + "\n\t\t"
					+ dramaBookInfo.getSynopsis());
			setTextApointWordsColor(t3);
			setVisiableState(tvLeft, suspendTvLeft, t3,
					dramaBookInfo.getSynopsis(), 1);

			TextView t2 = (TextView) findViewById(R.id.URLOfBookContent);
			setVisiableState(tvMid, suspendTvMid, t2,
					dramaBookInfo.getContent(), 2);
			WebView wvContent = (WebView) findViewById(R.id.webContent);
			wvContent.getSettings().setDefaultTextEncodingName("UTF-8");
			// The content and character HTML are loaded as UTF-8 data strings so that non-ASCII
			// text renders.
			wvContent.loadData(dramaBookInfo.getContent(), "text/html; charset=UTF-8", null);

			TextView t1 = (TextView) findViewById(R.id.urlOfBookCharacter);
			setVisiableState(tvRight, suspendTvRight, t1,
					dramaBookInfo.getCharacter(), 3);
			wvc.getSettings().setDefaultTextEncodingName("UTF-8");
			wvc.loadData(dramaBookInfo.getCharacter(), "text/html; charset=UTF-8", null);

			TextView nickNameOfRecommende = (TextView) findViewById(R.id.nickNameOfRecommende);
			nickNameOfRecommende.setText(dramaBookInfo.getPubnick());

			TextView title = (TextView) findViewById(R.id.txtDramaBookTitle);
			title.setText(dramaBookInfo.getTitle());
			TextView description = (TextView) findViewById(R.id.Descriprion);
			description.setText(dramaBookInfo.getDescription());

			StringBuilder sb = new StringBuilder();
			// Commas in the type list become slashes before CommonUtils shortens the text.
			sb.append("类型：")
					.append(CommonUtils.subStringDramaBookType(dramaBookInfo
							.getType().replace(",", "/")));
			TextView type = (TextView) findViewById(R.id.type);
			type.setText(sb.toString());

			StringBuilder sb2 = new StringBuilder();
			sb2.append("年代：").append(dramaBookInfo.getYear());
			TextView year = (TextView) findViewById(R.id.year);
			year.setText(sb2.toString());

			StringBuilder sb3 = new StringBuilder();
			sb3.append("时长：").append(dramaBookInfo.getTimelong()).append("分钟");
			TextView timeLength = (TextView) findViewById(R.id.timeLength);
			timeLength.setText(sb3.toString());

			TextView txtTimePublished = (TextView) findViewById(R.id.txtTimePublished);
			// getTime() must hold an integer string, since Integer.valueOf throws on anything
			// else.
			txtTimePublished.setText(TimeUtils
					.getStringTimePublished(Integer.valueOf(dramaBookInfo.getTime())));

			ImageView headImage = (ImageView) findViewById(R.id.img_head);
			// A price above 0 is shown with a ￥ sign, a price below 0 shows the label 议价, and 0
			// leaves the field blank.
			if (dramaBookInfo.getPrice() > 0) {
				((TextView) findViewById(R.id.txtRMBCount)).setText("￥"
						+ dramaBookInfo.getPrice());
			} else if (dramaBookInfo.getPrice() < 0) {
				((TextView) findViewById(R.id.txtRMBCount)).setText("议价");
			} else {
				((TextView) findViewById(R.id.txtRMBCount))
						.setText("");
			}
			FaceImageUtil.setUserFaceMethod(DramaBookFindDramaBookAty.this,
					headImage, dramaBookInfo.getPubface());
			// Hands the share controller the title, link, cover URL and bitmap, type names and
			// current id for later sharing.
			shareClass.setViewsToGetData(dramaBookInfo.getTitle(),
					dramaBookInfo.getUrl(), imgUrl,
					CoverImageUtil.getBitmapCover(imgUrl),
					"screenplay",
					"剧本",
					id);
		} else {
			// With no parsed item, all three markers go INVISIBLE, so tab clicks are ignored.
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			Toast.makeText(getApplicationContext(), "网络请求错误，请稍后重试",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookfinddramabook);
		// The SDK is started here and stopped in onDestroy.
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// An id of -1 means none was passed, and requestMethod then sends nothing.
		id = getIntent().getIntExtra("id", -1);
		imgUrl = getIntent().getStringExtra("imgUrl");
		initViews();
		requestMethod(id);
	}

	@Override
	public void onHandleMessage(Message message) {
		switch (message.what) {
		case UI_CHANGED:
			((View) message.obj)
					.setBackgroundResource(R.drawable.rectangle_edittext);
			break;
		case SCROLL_TO:
		// Runs the third-section scroll posted by a right-tab click, using offsets as they stand
		// when the message is delivered.
		cs.scrollTo(0, tabsHightTop + lineToParentDistance3 + frameTop);
			break;
		case 66:
			Bundle bd = message.getData();
			String jsonStringList = bd.getString("json");
			if (!CommonUtils.isStringDataEmpety(jsonStringList)) {
				LinkedList<DramaBookBean> ll = JsonParser.jsonParseDramaBookListView(jsonStringList);
				if (ll != null && ll.size() > 0) {
					// The last random result becomes the new id, and ids of 0 or less are not
					// requested. An empty reply string does nothing, while a reply that parses to
					// no items shows an error toast.
					id = ll.get(ll.size() - 1).getId();
					if (CommonUtils.isNetWorkConnected(DramaBookFindDramaBookAty.this)
							&& id > 0) {
						LoadingStateHelper.getInstance().resetShortVariable(
								loading, 1);
						get(mHandler,
								"https://api2.dramaportal.example/screenplay_info?token="
										+ PreferenceHelper.getToken() + "&id=" + id, 142);
					}
				}else{
					Toast.makeText(DramaBookFindDramaBookAty.this, "网络请求错误，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 96:
			Bundle bd2 = message.getData();
			String jsonString2 = bd2.getString("json");
			if (!CommonUtils.isStringDataEmpety(jsonString2)) {
				// For collect replies a non-empty reply counts as success and confirms the
				// optimistic state; an empty one rolls the button and flag back.
				dramaBookInfo.setMycollect(1);
				Toast.makeText(getApplicationContext(), "收藏成功",
						Toast.LENGTH_SHORT).show();
			} else {
				btnStore.setBackgroundResource(R.drawable.button_circle_store_nor);
				dramaBookInfo.setMycollect(0);
				Toast.makeText(getApplicationContext(), "收藏失败",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 97:
			Bundle bd3 = message.getData();
			String jsonString3 = bd3.getString("json");
			if (!CommonUtils.isStringDataEmpety(jsonString3)) {
				dramaBookInfo.setMycollect(0);
				Toast.makeText(getApplicationContext(), "取消收藏成功",
						Toast.LENGTH_SHORT).show();
			} else {
				btnStore.setBackgroundResource(R.drawable.button_circle_store_hig);
				dramaBookInfo.setMycollect(1);
				Toast.makeText(getApplicationContext(), "取消收藏失败",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 127:
			Bundle b = message.getData();
			String str6 = b.getString("json");
			// For like replies an empty reply is a failure and restores the earlier button and
			// flag; otherwise the new flag is kept.
			if (CommonUtils.isStringDataEmpety(str6)) {
				btnLike.setBackgroundResource(R.drawable.button_circle_like_hig);
				dramaBookInfo.setMyfavorite(1);
			} else {
				dramaBookInfo.setMyfavorite(0);
			}
			break;
		case 126:
			Bundle bn = message.getData();
			String str7 = bn.getString("json");
			if (CommonUtils.isStringDataEmpety(str7)) {
				btnLike.setBackgroundResource(R.drawable.button_circle_like_nor);
				dramaBookInfo.setMyfavorite(0);
			} else {
				dramaBookInfo.setMyfavorite(1);
			}
			break;
		case 142:
			Bundle bundle1 = message.getData();
			String jsonString = bundle1.getString("json");
			if (!CommonUtils.isStringDataEmpety(jsonString)) {
				// The parse can return null, in which case setDramaInfoMethod shows an error
				// toast.
				dramaBookInfo = JsonParser.jsonParseDramaBookInfo(jsonString);
				setLikeAndStoreState(dramaBookInfo);
				setDramaInfoMethod(dramaBookInfo);
				
				// Each successful load is pushed to DramaIdCache and the back index is reset to 0,
				// so btnPre steps back from this item.
				DramaIdCache.getInstance().saveDramaIds(dramaBookInfo);
				curDramaBookInfoIndex=0;
				
				// btnPre appears from the second load on, while the first load hides it.
				if(!isFirstRequest){
					btnPre.setVisibility(View.VISIBLE);
				}
				if (isFirstRequest && dramaBookInfo!=null) {
					btnPre.setVisibility(View.GONE);
					isFirstRequest=false;
				}
				LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			} else {
				// An empty reply leaves the loading view in its empty state with a no-content
				// message.
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(
						loading, progressBar, tvloading,
						"没有相关内容");
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page analytics start on resume and end on pause under the same page name.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				"DramaBookFindDramaBookAty.java");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,
				"DramaBookFindDramaBookAty.java");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared history cache and drops queued UI_CHANGED messages and replies for the
		// request codes used here.
		DramaIdCache.getInstance().clearDramaIds();
		mHandler.removeMessages(UI_CHANGED);
		mHandler.removeMessages(66);
		mHandler.removeMessages(142);
		mHandler.removeMessages(96);
		mHandler.removeMessages(126);
		mHandler.removeMessages(127);
		mHandler.removeMessages(97);
		ShareSDK.stopSDK();
	}
}
