/*
 * Main screen that hosts the home fragment with a category menu on the left and a user-center menu
 * on the right in a SlidingMenu. onCreate registers the push alias and analytics, makes this the
 * only activity AppManager tracks, builds the menu, places the three fragments and asks the server
 * for the app version, whose callback gets this activity; createUpdateDialog builds the update
 * prompt. The menu is kept in a static field so getSlidingMenuMethod can reach it without an
 * instance. Key handling closes menus or delegates to the trends fragment, and onPause, onResume
 * and onDestroy keep push, analytics and ShareSDK in step with the lifecycle.
 */
package com.braretec.oa.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.broadcast.JPushManager;
import com.braretec.oa.dramabook.CategoryMenuFragment;
import com.braretec.oa.dramabook.ShortMovieHomeFragment;
import com.braretec.oa.dramabook.TrendsFragment;
import com.braretec.oa.dramabook.UserCenterFragment;
import com.braretec.oa.share2.AppManager;
import com.braretec.oa.share2.ConfirmDialogBuilder;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;

import net.tsz.afinal.FinalHttp;

/**
 * 主页面Acitvity
 *
 */
public class SlideMenuContentAty extends FragmentActivity {
	private static SlidingMenu mSlidingMenu;
	private static final int UPDATE_TAG = 1;
	public static String vertionName;
	private SlideMenuKeyBackListener slideMenuListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_layout);
		// 推送
		JPushManager mJPushManager = new JPushManager(this);
		// 设置别名，设置别名与推送通过别名推送有关
		if (!TextUtils.isEmpty(PreferenceHelper.getToken())) {
			// A non-empty token means a logged-in user, so pushes are addressed by user id;
			// otherwise the alias is a single space.
			mJPushManager.setAlias(PreferenceHelper.getUserId()+"");
		} else {
			mJPushManager.setAlias(" ");
		}
		// 统计
		AnalyticsUtil.setUmengAppkey(SlideMenuContentAty.this);
		
		// Tracked activities are finished before this one is registered, so this activity is not
		// among those finished.
		AppManager.getInstance().killAllActivity();
		AppManager.getInstance().saveActivity(this);
		
		// 侧滑菜单
		mSlidingMenu = new SlidingMenu(this);
		// LEFT_RIGHT gives two menus: setMenu fills the left one and setSecondaryMenu the right,
		// each with its own offset.
		mSlidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		mSlidingMenu.setBehindOffset(UiHelper.getSlidMenuLeftOffset());
		mSlidingMenu.setRightMenuOffset(UiHelper.getSlideMenuRightOffset());
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		mSlidingMenu.setFadeEnabled(true);
		mSlidingMenu.setFadeDegree(0.5f);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setShadowWidth(10);
		mSlidingMenu.setMenu(R.layout.main_activity_leftmenu_layout);
		mSlidingMenu.setSecondaryMenu(R.layout.main_activity_rightmenu_layout);
		
		// Three separate transactions fill the content container and the two menu containers.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, new ShortMovieHomeFragment()).commit();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.slidingmenu, new UserCenterFragment()).commit();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.slidingmenu_leftmenu, new CategoryMenuFragment())
				.commit();
		FinalHttp fh = new FinalHttp();
		fh.get("https://api.example/android/app_version?",new SlideMenuJsonCallBack(this));
	}
	
	/**
	 * Built when the activity is constructed, handing this activity to the handler.
	 */
	Handler mHandler = new SlideMenuUpdateHandler(this);
	
	final void createUpdateDialog(String versionUrl,String costomContents){
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
		builder.setTitle("更新提示");
		builder.setMessage("   检测到新版本，是否立即更新？");
		builder.setNegativeButton("否", new SlideMenuDismissListener(this));
		// The positive button keeps the download url and the custom contents for its click; the
		// negative one dismisses.
		builder.setPositiveButton("是", new SlideMenuUpdateClickListener(this,costomContents,versionUrl));
		builder.create().show();
	}
	
	public SlidingMenu getSlidingMenu() {
		// Creates a plain menu only when none exists yet; it gets none of the setup done in
		// onCreate.
		if (null == mSlidingMenu)
			mSlidingMenu = new SlidingMenu(this);
		return mSlidingMenu;
	}
	
	@Override
	protected void onPause() {
		// Push is paused before super.onPause and the analytics page view ends after it; onResume
		// reverses the order.
		JPushInterface.onPause(this);
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this);
	}
	
	/**
	 * 拦截返回键，退出应用
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back event, down or up, is consumed here; only the first down press with no repeat
		// exits, so holding the key does not exit again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				AppManager.getInstance().exitApplication(this);
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	public static SlidingMenu getSlidingMenuMethod(){
		return mSlidingMenu;
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// The menu key opens the right-hand menu.
			mSlidingMenu.showSecondaryMenu();
			return true;
		case KeyEvent.KEYCODE_BACK:
			// On back, an open menu is closed first; then, when category 4 is selected and the
			// comment view is visible, TrendsFragment handles it; otherwise analytics is stopped
			// and the package restarted.
			if(mSlidingMenu.isMenuShowing()){
 				mSlidingMenu.showContent();
 				return true;
 			}else if(CategoryMenuFragment.selectedIndex==4&&TrendsFragment.getCommentMessageView().getVisibility()==View.VISIBLE){
 				slideMenuListener = TrendsFragment.getInstance();
 				slideMenuListener.onSlideMenuKeyBackListener();
 				return true;
 			}else{
 				//复位
				try {
					AnalyticsUtil.onKillProcess();
					ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					mActivityManager.restartPackage(getPackageName());
				} catch (Exception e) {
					e.printStackTrace();
				}
 			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.slide_menu_content, menu);
		return true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		// The AppManager database update runs before super.onDestroy, and ShareSDK is stopped
		// after it.
		AppManager.getInstance().updateDB(getApplicationContext());
		super.onDestroy();
		ShareSDK.stopSDK();
	}

}
