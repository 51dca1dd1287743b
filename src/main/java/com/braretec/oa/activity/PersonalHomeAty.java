/*
 * Shows a user's profile page: avatar, nickname, intro, follow and fan counts, plus four swipeable
 * tabs for trends, short movies, drama books and courses. onCreate compares the intent's token and
 * id with the signed-in user to choose the own-profile or other-user layout. It then fills the
 * header from the local SQLite user or from a member_info request (what 101). Follow and unfollow
 * change the button and fan count at once, send request 132 or 133, and onHandleMessage undoes the
 * change if the response is empty. The token and userId are handed to the four tab fragments
 * through their listener interfaces.
 */
package com.braretec.oa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.bean.UserBean;
import com.braretec.oa.teaching.PersonalCourseFragment;
import com.braretec.oa.teaching.PersonalDramaBookFragment;
import com.braretec.oa.teaching.PersonalMovieFragment;
import com.braretec.oa.teaching.PersonalTrendsFragment;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomeAty extends HttpRequstBaseActivity {
	private LinearLayout liAttentionFans;
	private ImageView face;
	private TextView userName;
	private TextView info, attention, fans;
	private Button btnAttention, btnMessage,btnBack;
	private final int head = R.drawable.recharge_icon;
	/**
	 * bean holds the profile last loaded from the server or local storage; usebean is the same
	 * object exposed through getUsebean for the private-letter screen.
	 */
	private UserBean bean, usebean;
	// 判断当前的状态是否关注
	private boolean attentionBoolean = false;

	/**
	 * Sends member_info with result code 101 when userId > 0, so the default id of -1 sends
	 * nothing. With no stored token the URL carries only the id; otherwise it also carries the
	 * stored token. Only the first two branches check the network.
	 */
	private void requestMethod() {
		// 有网络
		if (TextUtils.isEmpty(PreferenceHelper.getToken()) && CommonUtils.isNetWorkConnected(this) && userId > 0) {
			get(mHandler, "https://api.example/member_info"
			// 获取用户信息
					+ "?id=" + userId + "&isprivate=1", 101); // 获取非用户本人
		} else if (!PreferenceHelper.getToken().equalsIgnoreCase(token) && CommonUtils.isNetWorkConnected(this) && userId > 0) {
			get(mHandler, "https://api.example/member_info"
			// 获取用户信息
					+ "?token=" + PreferenceHelper.getToken() + "&id=" + userId + "&isprivate=1", 101); // 获取非用户本人
		} else if (userId > 0) {
			get(mHandler, "https://api.example/member_info"
			// 获取用户信息
					+ "?token=" + PreferenceHelper.getToken() + "&id=" + userId + "&isprivate=1", 101);
		}

	}

	// 上面Tabs的Views
	public ViewPager mViewPager;
	private LinearLayout layoutDynamicState, layoutShortMovie, layoutDramaBook, layoutCourse;
	TextView tvDynamic, tvShortMovie, tvDramaBook, tvCourse;
	android.support.v4.app.FragmentPagerAdapter adapter;
	/**
	 * Order matters: index 0 to 3 must match the setCurrentItem values used in onClick for the
	 * four tab layouts.
	 */
	List fragmentList;

	private PersonalTrendsFragment dynamicStatic;
	private PersonalMovieFragment shortMovie;
	private PersonalDramaBookFragment dramaBook;
	private PersonalCourseFragment teachCourse;

	/**
	 * Each listener field holds the same object as the matching fragment, so the fragments
	 * implement these interfaces.
	 */
	private PersonalTrendListener pTrendState;
	private PersonalMovieListener pShortMovie;
	private PersonalDramaBookListener pDramaBook;
	private PersonalTeachListener pTeachCourse;

	public int userId;
	public String token;

	/**
	 * Static, so the values outlive this instance; they are the fallback face and nickname for the
	 * letter screen when usebean is still null.
	 */
	public static String pubFace;
	public static String pubNick;

	private void initTabsViews() {
		mViewPager = (ViewPager) findViewById(R.id.lookhistary_viewpager);
		layoutDynamicState = (LinearLayout) findViewById(R.id.rl_personal_trendsfragment);
		layoutShortMovie = (LinearLayout) findViewById(R.id.rl_personal_moviefragment);
		layoutDramaBook = (LinearLayout) findViewById(R.id.rl_personal_dramabookfragment);
		layoutCourse = (LinearLayout) findViewById(R.id.rl_personal_coursefragment);
		layoutDynamicState.setOnClickListener(this);
		layoutShortMovie.setOnClickListener(this);
		layoutDramaBook.setOnClickListener(this);
		layoutCourse.setOnClickListener(this);

		tvDynamic = (TextView) this.findViewById(R.id.tv_personial_dynamic);
		tvShortMovie = (TextView) this.findViewById(R.id.tv_personial_short_movie);
		tvDramaBook = (TextView) this.findViewById(R.id.tv_personial_drama_book);
		tvCourse = (TextView) this.findViewById(R.id.tv_personial_course);

		fragmentList = new ArrayList<>();

		dynamicStatic = PersonalTrendsFragment.getInstance();
		shortMovie = PersonalMovieFragment.getInstance();
		dramaBook = PersonalDramaBookFragment.getInstance();
		teachCourse = PersonalCourseFragment.getInstance();

		fragmentList.add(dynamicStatic);
		fragmentList.add(shortMovie);
		fragmentList.add(dramaBook);
		fragmentList.add(teachCourse);

		// The fragments are reused as listeners, which lets onCreate and onResume push token and
		// userId into them.
		pTrendState = dynamicStatic;
		pShortMovie = shortMovie;
		pDramaBook = dramaBook;
		pTeachCourse = teachCourse;

	}

	private void handTabsViewsMethod() {
		// The adapter and the page-change listener both receive this activity, so they can reach
		// its fields such as fragmentList and the tab TextViews.
		adapter = new PersonalHomePagerAdapter(PersonalHomeAty.this, getSupportFragmentManager());
		mViewPager.setCurrentItem(0);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new PersonalHomePageChangeListener(this));

	}

	/**
	 * Used for another user's profile; unlike initMineViews it also wires the follow and message
	 * buttons, so btnAttention stays null on the own-profile layout.
	 */
	private void initUserViews() {
		btnBack = (Button)findViewById(R.id.header_left_button);
;
		btnBack.setBackgroundResource(R.drawable.back_normal);
		btnBack.setOnClickListener(this);
		findViewById(R.id.head_bar_button).setVisibility(View.GONE);
		((TextView) findViewById(R.id.head_bar_textview)).setText("个人主页");
		findViewById(R.id.personal_home_fragment_face).setOnClickListener(this);
		liAttentionFans = (LinearLayout) findViewById(R.id.attention_fans_linear);
		face = (ImageView) findViewById(R.id.personal_home_fragment_face);
		userName = (TextView) findViewById(R.id.personal_home_folder_name_txt);
		info = (TextView) findViewById(R.id.personal_home_intro_txt);
		attention = (TextView) findViewById(R.id.personal_home_attention);
		fans = (TextView) findViewById(R.id.personal_home_fans);
		btnAttention = (Button) findViewById(R.id.alter_person_message_btn_a);
		btnAttention.setOnClickListener(this);
		btnMessage = (Button) findViewById(R.id.alter_person_message_btn_b);
		btnMessage.setOnClickListener(this);

	}

	private void initMineViews() {
		btnBack = (Button)findViewById(R.id.header_left_button);
		btnBack.setBackgroundResource(R.drawable.back_normal);
		btnBack.setOnClickListener(this);
		findViewById(R.id.head_bar_button).setVisibility(View.GONE);
		((TextView) findViewById(R.id.head_bar_textview)).setText("个人主页");
		findViewById(R.id.personal_home_fragment_face).setOnClickListener(this);
		liAttentionFans = (LinearLayout) findViewById(R.id.attention_fans_linear);
		face = (ImageView) findViewById(R.id.personal_home_fragment_face);
		userName = (TextView) findViewById(R.id.personal_home_folder_name_txt);
		info = (TextView) findViewById(R.id.personal_home_intro_txt);
		attention = (TextView) findViewById(R.id.personal_home_attention);
		fans = (TextView) findViewById(R.id.personal_home_fans);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	public UserBean getUsebean() {
		return usebean;
	}

	public void setUsebean(UserBean usebean) {
		this.usebean = usebean;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_home_fragment_face:
			// Signed-out users are sent to login; only the profile owner, matched by token or id,
			// opens the edit screen with the current bean.
			if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
				CommonUtils.toLoginOrRegisterOnWay(this);
			} else if (PreferenceHelper.getToken().equalsIgnoreCase(token)
					|| PreferenceHelper.getUserId() == userId) {
				pTrendState.onPersonalTrendSetListener(true);
				UiHelper.returnToPersonalDataEditActivity(this,			
						bean
				);
			}

			break;
		case R.id.alter_person_message_btn_a:
			if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
				CommonUtils.toLoginOrRegisterOnWay(this);
			} else if (!attentionBoolean && CommonUtils.isNetWorkConnected(this) && userId != PreferenceHelper.getUserId()) {
				// 当前为false状态，还没有关注当前用户
				btnAttention.setBackgroundColor(Color.parseColor("#faba53"));
				btnAttention.setText("已关注");
				setWordsNumberBackgroundColor("+","粉丝：", fans);
				if(mHandler.hasMessages(133))
				{
					mHandler.removeMessages(133);
				}
				get(mHandler, "https://api.example/member_relation" + "?class=member&action=attention&type=1&token="
						+ PreferenceHelper.getToken() + "&id=" + userId, 132);
			} else if (attentionBoolean && CommonUtils.isNetWorkConnected(this) && userId != PreferenceHelper.getUserId()) {
				btnAttention.setBackgroundColor(Color.parseColor("#f39c12"));
				btnAttention.setText("加关注");
				setWordsNumberBackgroundColor("-","粉丝：", fans);
				if(mHandler.hasMessages(132))
				{
					mHandler.removeMessages(132);
				}
				get(mHandler, "https://api.example/member_relation" + "?class=member&action=attention&type=0&token="
						+ PreferenceHelper.getToken() + "&id=" + userId, 133);
			}

			break;
		case R.id.alter_person_message_btn_b:
			if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
				CommonUtils.toLoginOrRegisterOnWay(this);
			} else {
				// Falls back to the static pubNick and pubFace from the intent when the
				// member_info response has not yet produced a usebean.
				UiHelper.returnToActivity(this, PersionalLetterInfoMessageAty.class, "username", getUsebean() == null ? pubNick : getUsebean().getNick(),
						"userid", userId, "face", getUsebean() == null ? pubFace : getUsebean().getFace(), "myface",
						CommonUtils.getUserSQlite(this).getFace());
			}
			break;
		// 切换fragment,显示不同的动静态,短视频,教案,课程
		case R.id.rl_personal_trendsfragment:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.rl_personal_moviefragment:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.rl_personal_dramabookfragment:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.rl_personal_coursefragment:
			mViewPager.setCurrentItem(3);
			break;

		case R.id.header_left_button:
			// If the overlay was visible, the first press only hides it; the activity finishes
			// only when nothing was hidden.
			if(!setInputViewFrameVisiableGone(R.id.rl_mymessage_item_activity))
			{
				this.finish();
				overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
			}
			break;
		}

	}

	@Override
	public void onHandleMessage(Message msg) {
		// 请求用户形象成功后加载
		switch (msg.what) {
		// Parses the profile, sets the follow state from getMyattention() > 0, and fills the
		// header. btnAttention is null-checked because it only exists in the other-user layout. A
		// null bean is turned into an exception so it is logged like a parse failure.
		case 101:
			String str = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(str)) {
				try {
					bean = JsonParser.jsonParseUserBean(str);
					setUsebean(bean);
					if (bean != null) {
						if(btnAttention != null && bean.getMyattention()>0){
							attentionBoolean = true;
							btnAttention.setBackgroundColor(Color.parseColor("#faba53"));
							btnAttention.setText("已关注");
						}else if(btnAttention != null){
							attentionBoolean = false;
							btnAttention.setBackgroundColor(Color.parseColor("#f39c12"));
							btnAttention.setText("加关注");
						}
						
						userName.setText(bean.getNick());
						if (TextUtils.isEmpty(bean.getProfile())) {
							info.setVisibility(View.GONE);
						} else {
							info.setText(bean.getProfile());
							info.setVisibility(View.VISIBLE);
						}
						fans.setText("粉丝：" + bean.getFans());
						attention.setText("关注：" + bean.getFollow());
						setWordsNumberColor("关注：","粉丝：", attention,fans);
						FaceImageUtil.setUserFaceMainMethod(PersonalHomeAty.this, face, bean.getFace());
					} else {
						throw new Exception("userBean...为空");
					}
				} catch (Exception e) {
					Log.d("error", "PersonalHomeActivity...出错了");
				}
			} else {
				// On an empty response, only the profile owner falls back to the locally stored
				// user.
				if (PreferenceHelper.getToken().equalsIgnoreCase(token)) {
					setUserData();
				}
			}
			break;

		// Reached only after the follow click, which is wired only in initUserViews, so
		// btnAttention is set here. Non-empty confirms the optimistic state; empty reverts it and
		// subtracts the fan that was added.
		case 132:// 关注请求返回，失败时恢复为未关注状态
			String s = msg.getData().getString("json");
			mHandler.removeMessages(132);
			if (!CommonUtils.isStringDataEmpety(s)) {
				attentionBoolean = true;
				btnAttention.setText("已关注");
			} else {
				attentionBoolean = false;
				btnAttention.setText("加关注");
				btnAttention.setBackgroundColor(Color.parseColor("#f39c12"));
				setWordsNumberBackgroundColor("-","粉丝：", fans);

			}
			break;
		// Inverse of 132: non-empty confirms the unfollow; empty restores the followed look and
		// adds back the fan that was subtracted.
		case 133: // 当前状态为true状态，则刷新到false状态
			String s1 = msg.getData().getString("json");
			mHandler.removeMessages(133);
			if (!CommonUtils.isStringDataEmpety(s1)) {
				attentionBoolean = false;
				btnAttention.setText("加关注");
			} else {
				attentionBoolean = true;
				btnAttention.setText("已关注");
				btnAttention.setBackgroundColor(Color.parseColor("#faba53"));
				setWordsNumberBackgroundColor("+","粉丝：", fans);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an "id" extra userId is -1. The "data" extra must be an array of at least three
		// strings (token, face, nick), or the indexing below throws.
		userId = this.getIntent().getIntExtra("id", -1);
		String[] datas = this.getIntent().getStringArrayExtra("data");
		token = datas[0];
		pubFace = datas[1];
		pubNick = datas[2];
		// Own profile: show the cached local user and only ask the server when nothing is stored.
		// Another user's profile always requests, since no local copy exists.
		if (PreferenceHelper.getToken().equalsIgnoreCase(token)
				 || PreferenceHelper.getUserId() == userId) {
			this.setContentView(R.layout.personal_home_layout);
			initMineViews();
			
			bean = CommonUtils.getUserSQlite(this);
			if(bean!=null){
			     setUserPrimitiveData(bean);
			}else{
				requestMethod();
			}
		}else
		{
			this.setContentView(R.layout.personal_home_other_layout);
			initUserViews();
			requestMethod();
		}
		
		
		// Tabs are built after the header in both branches, then every fragment gets the same
		// token and userId.
		initTabsViews();
		handTabsViewsMethod();
		pTrendState.onPersonalTrendListtener(token, userId);
		pDramaBook.onPersonalDramaBookListtener(token, userId);
		pShortMovie.onPersonalMovieListtener(token, userId);
		pTeachCourse.onPersonalTeachListtener(token, userId);
	}

	/**
	 * 从本地读取并显示用户信息
	 * */
	private void setUserData() {
		bean = CommonUtils.getUserSQlite(this);
		if (bean != null) {
			setUserPrimitiveData(bean);
		}
	}

	/**
	 * 设置用户形象
	 * */
	private void setUserPrimitiveData(UserBean bean) {

		// Face and nickname are only overwritten when non-empty, so existing values stay. A new
		// face also replaces the static pubFace used by the letter screen.
		if (!TextUtils.isEmpty(bean.getFace())) {
			pubFace = bean.getFace();
			FaceImageUtil.setUserFaceMainMethod(PersonalHomeAty.this, face, pubFace);
		}
		if (!TextUtils.isEmpty(bean.getNick())) {
			userName.setText(bean.getNick());
		}

		if (!TextUtils.isEmpty(bean.getProfile())) {
			info.setVisibility(View.VISIBLE);
			info.setText(bean.getProfile());
		} else {
			info.setVisibility(View.GONE);
		}
		// Negative counts are skipped and leave the previous text in place.
		if (bean.getFans() >= 0) {
			fans.setText("粉丝：" + bean.getFans());
		}
		if (bean.getFollow() >= 0) {
			attention.setText("关注：" + bean.getFollow());
		}
		
		setWordsNumberColor("关注：","粉丝：", attention,fans);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// If the overlay was hidden the key is consumed. Otherwise UiHelper.returnBack runs and
		// control still reaches super.onKeyDown.
		case KeyEvent.KEYCODE_BACK:
			if (setInputViewFrameVisiableGone(R.id.rl_mymessage_item_activity)) 
				return true;	
			else
				UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Makes the back button focusable in touch mode and gives it focus on each resume.
		btnBack.setFocusable(true);
		btnBack.setFocusableInTouchMode(true);
		btnBack.requestFocus();
		// Re-sends token and userId to the trends fragment on every resume, not only on creation.
		pTrendState.onPersonalTrendListtener(token, userId);
		// Paired with pageviewEnd in onPause, so each visible period is recorded once.
		com.braretec.oa.analytics.AnalyticsUtil.createJxUserAnialysis().pageviewStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.braretec.oa.analytics.AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the signed-in owner reloads from local storage, e.g. after returning from the edit
		// screen.
		if (!TextUtils.isEmpty(PreferenceHelper.getToken()) && PreferenceHelper.getToken().equalsIgnoreCase(token)) {
			setUserData();
		}
	}

	final void resetTextViewColor(){
		// Sets all four tab labels to the same gray; package-visible so code outside this class
		// can call it.
		tvDynamic.setTextColor(Color.parseColor("#494949"));
		tvShortMovie.setTextColor(Color.parseColor("#494949"));
		tvDramaBook.setTextColor(Color.parseColor("#494949"));
		tvCourse.setTextColor(Color.parseColor("#494949"));
	}
	/**
	 * this activity the edittext frame is visiable,when i dispatch the touch action is gone.
	 * */
	private boolean setInputViewFrameVisiableGone(int id)
	{
		boolean ishaveview = false;
		// Returns true only when the view was visible and has just been hidden, with the soft
		// keyboard dismissed and the down_out animation started.
		if(findViewById(id).getVisibility() == View.VISIBLE)
		{
			CommonUtils.setSoftWareHide(PersonalHomeAty.this, findViewById(id));
			findViewById(id).setVisibility(View.GONE);
			findViewById(id).startAnimation(AnimationUtils.loadAnimation(this, R.anim.down_out));
			ishaveview = true;
		}else
		{
			ishaveview = false;
		}
		return ishaveview;
	}
	/**
	 * 
	 * 
	 * 将文本中的数量加一或减一
	 * @param type
	 *            "+" 或 "-"
	 * @param words
	 *            数量前的文字
	 */
	private void setWordsNumberBackgroundColor(String type,String words, final TextView textView) {
		int fans = 0;
		// The text must be the prefix followed by an integer. With "粉丝：12" and words "粉丝：" (length
		// 3), the substring is "12" and "+" gives "粉丝：13". Non-numeric text makes Integer.valueOf
		// throw NumberFormatException.
		String wordsTest = textView.getText().toString();
		if("+".equalsIgnoreCase(type))
		{   
			fans = Integer.valueOf(wordsTest.substring(words.length(), wordsTest.length()));
			fans += 1;
		}
		else if ("-".equalsIgnoreCase(type))
		{
			fans = Integer.valueOf(wordsTest.substring(words.length(), wordsTest.length()));
			fans -= 1;
		}

		// A type other than "+" or "-" leaves fans at 0 and writes "words0". The plain string
		// replaces the text, so the span from setWordsNumberColor is not kept.
		textView.setText(words+fans);
	}
	/**
	 * 设置字数的颜色
	 * 
	 * @param attention
	 *            关注
	 * @param fans
	 *            粉丝
	 */
	private void setWordsNumberColor(String attention,String fans, TextView... text) {
		try {
			// Colors from the end of the prefix to the end of the text. For "关注：5" the prefix
			// length is 3, so only "5" turns orange. A missing second TextView or a prefix longer
			// than the text throws, and the catch below logs it.
			String words = text[0].getText().toString();
			SpannableStringBuilder styleWords = new SpannableStringBuilder(words);
			styleWords.setSpan(new ForegroundColorSpan(Color.parseColor("#f39c12")), attention.length(), words.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			text[0].setText(styleWords);
			
			String fansWords = text[1].getText().toString();
			SpannableStringBuilder styleFans = new SpannableStringBuilder(fansWords);
			styleFans.setSpan(new ForegroundColorSpan(Color.parseColor("#f39c12")), fans.length(), fansWords.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			text[1].setText(styleFans);
		} catch (Exception e) {
			Log.e("error", "setBackgroundColor error");
		}
	}
}
