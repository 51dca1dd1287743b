/*
 * Runs a first-launch guide: a ViewPager of four bundled images followed by a guest-entry page,
 * with one indicator dot per page. Later launches jump straight to SlideMenuContentAty. The
 * decision rests on the "accesstoken" preference, which is written as soon as the guide is shown,
 * so the guide appears once while that preference persists. Scrolling calls onPageScrolled, which
 * resets every dot and marks the one for the current position. The guide's buttons lead to the
 * main menu, login or registration, and leaving for the menu also posts a delayed message to
 * MainActivityHandler.
 */
package com.braretec.oa.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.braretec.oa.R;
import com.braretec.oa.share2.ActivityStack;
import com.braretec.oa.share2.AppManager;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;

public class MainActivity extends InstrumentedActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager mViewPager;
	private ImageButton imgWord;
	private LayoutInflater li;
	/**
	 * Receives the message posted one second after SlideMenuContentAty is started, from either
	 * onCreate or the guest button.
	 */
	private Handler mHandler = new MainActivityHandler(this);

	// 导航小圆点
	private LinearLayout dotGroup;

	/**
	 * Holds one dot per page, four image pages plus the inflated guide page, so its length is
	 * viewsIds.length + 1 = 5.
	 */
	private ImageView[] dots;

	private int current = 0;
	/**
	 * Used as the message's what code, not as a delay; the delay is the separate 1000 ms argument.
	 */
	private static final int DELAYTED_TIME = 1;

	private void initMethod() {
		JPushInterface.init(getApplicationContext());

		li = LayoutInflater.from(this);
		// The last page is inflated on its own, so its button is looked up in that view, not with
		// the activity's findViewById.
		View c = li.inflate(R.layout.at_startguild, null);

		findViewById(R.id.btn_guide_login).setOnClickListener(this);
		findViewById(R.id.btnregister).setOnClickListener(this);

		imgWord = (ImageButton) c.findViewById(R.id.img_visit_byself);
		imgWord.setOnClickListener(this);

		dotGroup = (LinearLayout) findViewById(R.id.dotGroup);

		this.mViewPager = (ViewPager) findViewById(R.id.viewpagers);
		this.mViewPager.setOnPageChangeListener(this);

		Integer[] viewsIds = new Integer[] { R.drawable.viewpager_one,
				R.drawable.viewpager_two, R.drawable.viewpager_three,
				R.drawable.viewpager_four };
		ArrayList<View> viewList = new ArrayList<View>();
		
		
		dotGroup.removeAllViews();
		dots = new ImageView[viewsIds.length+1];

		for (int i = 0; i < viewsIds.length; i++) {
			// viewList导航页添加
			ImageView imageView = new ImageView(this);
			Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
					viewsIds[i]);
			imageView.setImageBitmap(bitmap);

			viewList.add(imageView);
			
			
			
			// 添加小圆点
			ImageView dotImg = new ImageView(this);
			ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
			dotImg.setScaleType(scaleType);

			// Every dot gets the dot_current background, while its image is toggled between
			// dot_current and dot_normal while scrolling.
			dotImg.setBackgroundResource(R.drawable.dot_current);
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					15, 15);
			// 防止stretch，设置左右margin
			params.setMargins(5, 0, 5, 0);
			dotImg.setLayoutParams(params);
			dots[i] = dotImg;
			dotGroup.addView(dots[i]);
		}

		// viewPager添加
		viewList.add(c);
		
		// 添加小圆点
		ImageView dotImg = new ImageView(this);
		ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
		dotImg.setScaleType(scaleType);

		dotImg.setBackgroundResource(R.drawable.dot_current);
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				15, 15);
		// 防止stretch，设置左右margin
		params.setMargins(5, 0, 5, 0);
		dotImg.setLayoutParams(params);
		dots[viewsIds.length] = dotImg;
		dotGroup.addView(dots[viewsIds.length]);

		// current starts at 0, so the first dot is marked before any scrolling.
		dots[current].setImageResource(R.drawable.dot_current);
		mViewPager.setAdapter(new MainPagerAdapter(this, viewList));
	}

	/**
	 * 重置小圆点图标
	 */
	private void resetDotSelections() {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(R.drawable.dot_normal);
		}

	}

	// ----------------------------------------------事件处理----------------------------------------
	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 滑动过程中根据当前页更新小圆点
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		resetDotSelections();
		// position is the leftmost visible page, so during a swipe the marked dot follows that
		// page until the scroll settles; with five pages only positions 0 to 4 occur.
		switch (position) {
		// 标识位置置换小圆点
		case 0:
			dots[0].setImageResource(R.drawable.dot_current);
			break;
		case 1:
			dots[1].setImageResource(R.drawable.dot_current);
			break;
		case 2:
			dots[2].setImageResource(R.drawable.dot_current);
			break;
		case 3:
			dots[3].setImageResource(R.drawable.dot_current);
			break;
		case 4:
			dots[4].setImageResource(R.drawable.dot_current);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_visit_byself:
			UiHelper.returnToActivity(this, SlideMenuContentAty.class);
			mHandler.sendEmptyMessageDelayed(DELAYTED_TIME ,1000L);
			break;
		case R.id.btn_guide_login:
			UiHelper.returnToActivity(this, LoginUserAty.class);
			break;
		case R.id.btnregister:
			UiHelper.returnToActivity(this, RegisterUserAty.class);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any non-empty stored value means the guide was already seen; the value saved below is
		// simply the key repeated.
		String token =PreferenceHelper.getAccessToken("accesstoken");
		if(!TextUtils.isEmpty(token)){
			UiHelper.returnToActivity(this, SlideMenuContentAty.class);
			mHandler.sendEmptyMessageDelayed(DELAYTED_TIME ,1000L);
		}else{
			// Saved before the guide is built, so the next launch skips the guide even if the user
			// leaves partway through.
			PreferenceHelper.saveAccessToken("accesstoken", "accesstoken");
			setContentView(R.layout.at_main);
			AppManager.getInstance().saveActivity(this);
			ActivityStack.getInstance().saveActivity(this);
			initMethod();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
