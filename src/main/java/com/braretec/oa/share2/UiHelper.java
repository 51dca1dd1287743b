/*
 * Static navigation and screen helpers for the app's activities. Most methods build an explicit
 * Intent, attach extras under fixed string keys, start it from the given Activity and then at once
 * choose the transition animation. The back methods finish the activity or pass it to
 * ActivityStack, with the reverse animation. Several entry points first read the stored token from
 * PreferenceHelper and send the user to login or registration when it is empty. Screen sizes come
 * from the application context's DisplayMetrics and are scaled into banner, video and slide-menu
 * sizes. One Toast object and one fixed notification id are reused across calls, so a new message
 * replaces the previous one.
 */
package com.braretec.oa.share2;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.activity.CheckCommentsOnTeachingAty;
import com.braretec.oa.activity.CheckEmailAty;
import com.braretec.oa.activity.DramaBookFindDramaBookAty;
import com.braretec.oa.activity.DramaBookInsidePageAty;
import com.braretec.oa.activity.PersonalDataEditAty;
import com.braretec.oa.activity.PersonalHomeAty;
import com.braretec.oa.activity.RegisterUserAty;
import com.braretec.oa.activity.TeachingInsidePagerInfoAty;
import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.bean.CommentsBean;
import com.braretec.oa.bean.CommentsCountBean;
import com.braretec.oa.bean.DramaBookBean;
import com.braretec.oa.bean.PublisherBean;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.bean.TeachingInsidePagerInfoBean;
import com.braretec.oa.bean.UserBean;
import com.braretec.oa.down.bean.VideoBean;
import com.braretec.oa.jxapp.JXApplication;
import com.braretec.oa.movie.DramaOnPlayActivity;
import com.braretec.oa.movie.MovieOnPlayActivity;

import java.io.Serializable;

/**
 * Holds no instance state apart from the shared Toast below, and every member is static, so
 * callers use it without creating an instance.
 */
public class UiHelper {
	
	/**
	 * Sends the banner's id and image URL to the teaching detail page, using the same extras as
	 * returnToBannerTeachActivtiy.
	 */
	public static void returnToTeachingInsideActivity(Activity aty,BannerFocusBean bannerFocusBean){
		Intent intent = new Intent(aty,TeachingInsidePagerInfoAty.class);
		intent.putExtra("id", bannerFocusBean.getId());
		intent.putExtra("imgUrl", bannerFocusBean.getImg());
		aty.startActivity(intent);
		// Android applies overridePendingTransition only when it is called right after
		// startActivity or finish, so every navigation method here keeps this call last.
		aty.overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
	}

	@SuppressWarnings("rawtypes")
	public static void returnToActivity(Activity aty,Class clazz){
		Intent intent = new Intent(aty,clazz);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
	}
	
	/**
	 * The Serializable goes under "listMapVideo", the same key the video overloads further down
	 * use, so receivers can read it the same way whichever method started them.
	 */
	@SuppressWarnings("rawtypes")
	public static void returnToCacheedInsideActivity(Activity aty,Class clazz,Serializable seriable){
		Intent intent = new Intent(aty,clazz);
		intent.putExtra("listMapVideo", seriable);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
	}
	
	@SuppressWarnings("rawtypes")
	public static void returnToRegisterActivity(Activity aty,String notNull){
		//隐藏软键盘
		aty.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		String record = null;
		// A non-empty notNull makes "tologin" both the key and the value of the extra, which is
		// the same flag the social-login overload below sets.
		if(!TextUtils.isEmpty(notNull)){
			record = "tologin";
		}
		Intent intent = new Intent(aty,RegisterUserAty.class);
		intent.putExtra(record, record);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
	}

	/**
	 * Passes the third-party login identity (user name, token, platform and openid) to
	 * registration; the "tologin" flag is added only when toLogin is non-empty.
	 */
	public static void returnToActivity(Activity aty,String toLogin,String userName,String token,String platformName,String openId){
		Intent intent = new Intent(aty,RegisterUserAty.class);
		intent.putExtra("userName", userName);
		intent.putExtra("token", token);
		intent.putExtra("platformName", platformName);
		intent.putExtra("openid", openId);
		if(!TextUtils.isEmpty(toLogin)){
			intent.putExtra("tologin", "tologin");
		}
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
	}

	public static void returnToActivity(Activity aty,Class clazz,String key,String value){
		Intent intent = new Intent(aty,clazz);
		intent.putExtra(key, value);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
	}

	/**
	 * Generic four-extra launcher in which the second value is an int; the other three are Strings
	 * under caller-chosen keys.
	 */
	public static void returnToActivity(Activity aty,Class<?> clazz,String key1,String value1,String key2,int value2,String key3,String value3,String key4,String value4){
		Intent intent = new Intent(aty,clazz);
		intent.putExtra(key1, value1);
		intent.putExtra(key2, value2);
		intent.putExtra(key3, value3);
		intent.putExtra(key4, value4);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
	}

	public static void returnToActivity(Activity aty,Class<?> clazz,String key1,String value1,String key2,String value2,String key3,String value3){
		Intent intent = new Intent(aty,clazz);
		intent.putExtra(key1, value1);
		intent.putExtra(key2, value2);
		intent.putExtra(key3, value3);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
	}
	
	public static void returnToOverCommentActivity(Activity aty, Class<?> clazz, int id) {
		// An empty token means no user is logged in, so the login or registration flow opens in
		// place of the comment page; that branch adds no extras and plays no animation here.
		if(TextUtils.isEmpty(PreferenceHelper.getToken())){
			CommonUtils.toLoginOrRegisterOnWay(aty);
		}else{
			Intent intent = new Intent(aty, clazz);
			intent.putExtra("id", id);
			aty.startActivity(intent);
			// Comment and email screens slide up from below, while ordinary detail pages slide in
			// from the right.
			aty.overridePendingTransition(R.anim.from_up_in,R.anim.from_up_out);
		}
	}

	public static void returnToActivityUp(Activity aty,Class<?> clazz){
		Intent intent = new Intent(aty,clazz);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_up_in,R.anim.from_up_out);
	}

	public static void returnToActivityUp(Activity aty,Class<?> clazz,int onWay,String email){
		Intent intent = new Intent(aty,clazz);
		intent.putExtra("onWay", onWay);
		intent.putExtra("email", email);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_up_in,R.anim.from_up_out);
	}

	/**
	 * When the user is logged in, a verified email (validEmail true) opens clazz from the right;
	 * an unverified one opens CheckEmailAty sliding up, which shows the email check first.
	 */
	public static void returnToActivityTokenEmail(Activity aty, Class<?> clazz, boolean validEmail){
		if(TextUtils.isEmpty(PreferenceHelper.getToken())){
			CommonUtils.toLoginOrRegisterOnWay(aty);
		}else{
			if(validEmail){
				returnToActivity(aty,clazz);
			}else{
				returnToActivityUp(aty,CheckEmailAty.class);
			}
		}
	}
	
	public static void returnToPersonalDataEditActivity(Activity aty,UserBean userBean) {
		Intent intent = new Intent(aty,PersonalDataEditAty.class);
		intent.putExtra("userbean", userBean);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
	}

	/**
	 * Builds the data array in the order token, face, name. Index 0 holds the logged-in token only
	 * here; the overloads for other users' homes put null there. The id always comes from
	 * PreferenceHelper.
	 */
	public static void returnToPersonalHomeActivity(Activity aty, Class<?> clazz, String face, String name) {
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils.toLoginOrRegisterOnWay(aty);
		} else {
			Intent intent = new Intent(aty, PersonalHomeAty.class);
			intent.putExtra("id", PreferenceHelper.getUserId());
			intent.putExtra("data", new String[] {PreferenceHelper.getToken(),face,name});
			aty.startActivity(intent);
			aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
		}
	}

	/**
	 * Finishes aty after starting clazz, so the caller is removed from the back stack and Back
	 * does not return to it.
	 */
	public static void returnToActivityKillItSelf(Activity aty, Class<?> clazz) {
		returnToActivity(aty, clazz);
		aty.finish();
	}

	public static void returnToActivityToken(Activity aty, Class<?> clazz){
		if(TextUtils.isEmpty(PreferenceHelper.getToken())){
			CommonUtils.toLoginOrRegisterOnWay(aty);
		}else{
			returnToActivity(aty, clazz);
		}
	}

	public static void returnToActivityEmail(Activity aty,int onWay,String email){
		returnToActivityUp(aty,CheckEmailAty.class,onWay,email);
	}
	
	/**
	 * Opens another user's home page, so the token slot of the data array is null.
	 */
	public static void returnToUserHomeActivity(Activity aty, TeachingInsidePagerInfoBean infoBean) {
		Intent intent = new Intent(aty,PersonalHomeAty.class);
		intent.putExtra("id", infoBean.getPubid());
		intent.putExtra("data", new String[] {null,infoBean.getPubface(),infoBean.getPubnick()});
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}
	
	public static void returnToPersonalHomeActivity(Activity aty,PublisherBean pb) {
		Intent intent = new Intent(aty,PersonalHomeAty.class);
		intent.putExtra("id", pb.getPubid());
		intent.putExtra("data", new String[] {null,pb.getPubface(),pb.getPubnick()});
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}
	
	public static void returnToPersonalHomeActivity(Activity aty,CommentsCountBean bean) {
		Intent intent = new Intent(aty,PersonalHomeAty.class);
		intent.putExtra("id", bean.getId());
		intent.putExtra("data", new String[] {null,bean.getFace(),bean.getNick()});
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}
	
	public static void returnToPersonalHomeActivity(Activity aty,CommentsBean bean) {
		Intent intent = new Intent(aty,PersonalHomeAty.class);
		intent.putExtra("id", bean.getId());
		intent.putExtra("data", new String[] {null,bean.getFace(),bean.getNick()});
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}
	
	public static void returnToBannerTeachActivtiy(Activity aty, BannerFocusBean bannerFocusBean) {
		Intent intent = new Intent(aty,TeachingInsidePagerInfoAty.class);
		intent.putExtra("id", bannerFocusBean.getId());
		intent.putExtra("imgUrl", bannerFocusBean.getImg());
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
	}
	
	/**
	 * Opens the comment list for a teaching item without the token check used by
	 * returnToOverCommentActivity.
	 */
	public static void returnToCommentActivity(Activity aty, int id){
		Intent intent = new Intent(aty,CheckCommentsOnTeachingAty.class);
		intent.putExtra("id", id);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
	}

	/**
	 * 隐藏清晰度选项
	 */
	public static void setbtnDefinitionStateGone(Activity aty,LinearLayout rats,TextView views) {
		// The hide and show pair below each swap the button's arrow icon, set the panel's
		// visibility and play the matching animation, and the two should be called alternately to
		// keep the icon in step with the panel.
		views.setBackgroundResource(R.drawable.icon_definition_dw);
		rats.setVisibility(View.GONE);
		rats.startAnimation(AnimationUtils.loadAnimation(aty, R.anim.definition_gone));
	}

	/**
	 * 显示清晰度选项
	 */
	public static void setbtnDefinitionStateVisiable(Activity aty,LinearLayout rats,TextView views) {
		views.setBackgroundResource(R.drawable.icon_definition_up);
		rats.setVisibility(View.VISIBLE);
		rats.startAnimation(AnimationUtils.loadAnimation(aty, R.anim.definition_visable));
	}
	
	/**
	 * 获取屏幕分辨率，params为10时取宽度，为11时取高度
	 * @return 屏幕宽度或高度，其他参数返回0
	 */
	private static int getScreenDimension(int params){
		// Reads the metrics from the application context rather than an Activity, so it depends on
		// JXApplication.context being set and gives the same result in any window.
		int screenWidth = 0;
		int screenHeight = 0;
		float density = 0;
		DisplayMetrics dm = new DisplayMetrics();
		Context c = JXApplication.context.getApplicationContext();
		dm = c.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;   // 屏幕宽（像素，如：480px）
		screenHeight = dm.heightPixels; // 屏幕高（像素）
		density = dm.density;      // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		// Only 10 (width) and 11 (height) are recognised; any other code falls through and returns
		// 0, which makes the scaled sizes below 0 too.
		switch (params) {
		case 10:
			return screenWidth;
		case 11:
			return screenHeight;
		}
		return 0;
	}
	

	
	public static int getScreenBannerHight(){
		// Banner height is 33.8% of the screen height, cut down by the int cast: 1920 px gives
		// 648.96, stored as 648.
		return (int) (getScreenDimension(11)*0.338);
	}
	
	public static int getScreenVideoHight(){
		// Video area height in portrait is 38% of the screen height: 1920 px gives 729.6,
		// truncated to 729.
		return (int) (getScreenDimension(11)*0.38);
	}
	
	public static int getSlidMenuLeftOffset() {
		// Left slide-menu offset is a third of the screen width: 1080 px gives 356.4, truncated to
		// 356.
		int x = (int) (getScreenDimension(10)*0.33);
		return x;
	}
	public static int getSlideMenuRightOffset(){
		// Right offset is a fifth of the width: 1080 px gives 216.
		int x = (int) (getScreenDimension(10)*0.2);
		return x;
	}

	public static void setViewPagerBannerHight(LinearLayout view) {
		// Uses AbsListView.LayoutParams, so the view must be a direct child of a list, such as a
		// header row, or the parent rejects the params when it lays out.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, UiHelper.getScreenBannerHight());
		view.setLayoutParams(lp);
	}
	public static void setViewPagerBannerHight(RelativeLayout view) {
		// The same banner height for a view whose parent is a RelativeLayout.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, UiHelper.getScreenBannerHight());
		view.setLayoutParams(lp);
	}

	/**
	 * 根据当前屏幕的方向切换方向，2为横向，1为纵向
	 */
	public static void setOnScreenOrientationState(Activity aty,int mTag) {
		// mTag is the current orientation; the values match Configuration (2 landscape, 1
		// portrait). The request flips it, so landscape asks for portrait and portrait for
		// landscape. Any other value, such as the undefined 0, leaves the orientation unchanged.
		if (Configuration.ORIENTATION_LANDSCAPE == mTag) {// 横向
			aty.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (Configuration.ORIENTATION_PORTRAIT == mTag) {// 纵向
			aty.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
	
	public static void showNotification(Integer icon,String text){
		try{
			//字符型常量，用来表示消息管理器默认的服务
			String ns = Context.NOTIFICATION_SERVICE;
			//获得系统的通知管理器
			NotificationManager notiManager = (NotificationManager)(JXApplication.context).getSystemService(ns);
			// Cancelling and then notifying with the same fixed id keeps at most one share
			// notification on screen, each new one replacing the last.
			notiManager.cancel(165191050);
			//定义通知显示的内容(图片，显示的文字，系统默认时间)
			long when = System.currentTimeMillis();
			//实例化通知消息
			final Notification notification = new Notification(icon,text,when);
			//实例化跳转的intent
			PendingIntent contentIntent = PendingIntent.getActivity(JXApplication.context, 0, new Intent(), 0);
			//设置跳转与要显示的内容
			notification.setLatestEventInfo(JXApplication.context, "分享提示：",text, contentIntent);
			//设置通知在点击之后能够自动消除
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// The flags field is set to FLAG_AUTO_CANCEL alone before posting, so the notification
			// disappears after it is tapped.
			notiManager.notify(165191050,notification);
		}catch(Exception e){
			// Any failure, such as a missing service or context, is only printed, so the caller
			// gets no error and no notification appears.
			e.printStackTrace();
		}
	}
	//不用每次创建Toast对象，只要对text赋值就可以实现消息的提示即可。
	private static Toast currentToast = null;
	
	/**
	 * The first call creates the shared Toast from the application context; later calls change its
	 * text and show it again, so quick calls in a row update one toast rather than queue several.
	 */
	public static void showToast(String text){
		if(currentToast == null){
			//先得到对象然后再做修改
			currentToast = Toast.makeText(JXApplication.context, text, 100);
		}else{
			//修改当前Toast的显示内容
			currentToast.setText(text);
		}
		currentToast.show();
	}

	/**
	 * Does the same as showToast on the same currentToast, so the two calls can be mixed freely.
	 */
	public static void toast(String text){
		if(currentToast == null){
			currentToast = Toast.makeText(JXApplication.context, text, 100);
		}else{
			currentToast.setText(text);
		}
		currentToast.show();
	}

	
	/**
	 * Drama book search and detail pages receive the same id and imgUrl pair as the teaching
	 * pages.
	 */
	public static void returnToDramabookFindActivity(Activity aty,DramaBookBean dbb){
		Intent intent = new Intent(aty, DramaBookFindDramaBookAty.class);
		intent.putExtra("id", dbb.getId());
		intent.putExtra("imgUrl", dbb.getImg());
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}

	
	public static void returnToDramabookInsideActivity(Activity aty,DramaBookBean dbb){
		Intent intent = new Intent(aty, DramaBookInsidePageAty.class);
		intent.putExtra("id", dbb.getId());
		intent.putExtra("imgUrl", dbb.getImg());
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}
	
	public static void returnToDramabookBannerInsideActivity(Activity aty, BannerFocusBean bannerFocusBean) {
		Intent intent = new Intent(aty, DramaBookInsidePageAty.class);
		intent.putExtra("id", bannerFocusBean.getId());
		intent.putExtra("imgUrl", bannerFocusBean.getImg());
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}

	/**
	 * Sends the play id and name to the given clazz, under the plain "id" and "name" keys.
	 */
	public static void returnToDaramOffActivity(Activity aty, Class<?> clazz, int playId, String name) {
		Intent intent = new Intent(aty, clazz);
		intent.putExtra("id", playId);
		intent.putExtra("name", name);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}

	/**
	 * This compiles only because ShortDramaBean can be passed where startPlayActivity expects a
	 * BannerFocusBean; the bean travels under "parcelable".
	 */
	public static void returnToNormalDramaActivity(Activity aty, ShortDramaBean shortDramaBean,boolean isSDCard) {
		startPlayActivity(aty, DramaOnPlayActivity.class, shortDramaBean,false,isSDCard);
	}

	private static void startPlayActivity(Activity aty,
			Class<?> activity, BannerFocusBean bannerFocusBean, boolean ifPlay, boolean isSDCard) {
		// The "find" extra is true only for the find entry points and false for normal and banner
		// launches, and "isSDCard" is passed through from the caller.
		Intent intent = new Intent(aty, activity);
		intent.putExtra("parcelable", bannerFocusBean);
		intent.putExtra("find", ifPlay);
		intent.putExtra("isSDCard", isSDCard);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}

	public static void returnToFindDramaActivity(Activity aty, ShortDramaBean shortDramaBean, boolean isSDCard) {
		startPlayActivity(aty, DramaOnPlayActivity.class, shortDramaBean,true,isSDCard);
	}

	public static void returnToBnnerDramaActivity(Activity aty, BannerFocusBean bannerfocusBean,boolean isSDCard) {
		startPlayActivity(aty, DramaOnPlayActivity.class, bannerfocusBean,false,isSDCard);
	}

	public static void returnToNormalMovieActivity(Activity aty, ShortMoviesBean shortMoviesBean,boolean isSDCard) {
		// Movies go through startActivityWithBannerFlags, which sets the same three extras as
		// startPlayActivity but targets MovieOnPlayActivity.
		startActivityWithBannerFlags(aty, MovieOnPlayActivity.class, shortMoviesBean,false,isSDCard);
	}

	private static void startActivityWithBannerFlags(Activity aty,
			Class<?> clazz, BannerFocusBean bannerFocusBean,boolean ifPlay,boolean isSDCard) {
		Intent intent = new Intent(aty, clazz);
		intent.putExtra("parcelable", bannerFocusBean);
		intent.putExtra("find", ifPlay);
		intent.putExtra("isSDCard", isSDCard);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}

	public static void returnToFindMovieActivity(Activity aty, ShortMoviesBean shortMoviesBean, boolean isSDCard) {
		startActivityWithBannerFlags(aty, MovieOnPlayActivity.class, shortMoviesBean,true,isSDCard);
	}

	public static void returnToBannerMovieActivity(Activity aty, BannerFocusBean bannerFocusBean,boolean isSDCard) {
		startActivityWithBannerFlags(aty, MovieOnPlayActivity.class, bannerFocusBean,false,isSDCard);
	}

	/**
	 * Puts the drama bean under "parcelable" with an int tag, without the find and isSDCard flags
	 * the player launchers add.
	 */
	public static void returnToActivity(Activity aty, Class<?> clazz, ShortDramaBean shortDramaBean, int tag) {
		Intent intent = new Intent(aty, clazz);
		intent.putExtra("tag", tag);
		intent.putExtra("parcelable", shortDramaBean);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}

	@SuppressWarnings("rawtypes")
	public static void returnToActivity(Activity aty, Class<?> clazz, VideoBean prlVideo) {
		Intent intent = new Intent(aty, clazz);
		intent.putExtra("parcelable", prlVideo);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}

	@SuppressWarnings("rawtypes")
	public static void returnToActivity(Activity aty, Class<?> clazz, VideoBean prlVideo, boolean isSDCard) {
		Intent intent = new Intent(aty, clazz);
		intent.putExtra("prlVideo", prlVideo);
		intent.putExtra("isSDCard", isSDCard);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}

	@SuppressWarnings("rawtypes")
	public static void returnToActivity(Activity aty,Class<?> clazz,Serializable listMapVideo,VideoBean prlVideo,boolean isSDCard){
		Intent intent = new Intent(aty, clazz);
		intent.putExtra("prlVideo", prlVideo);
		intent.putExtra("isSDCard", isSDCard);
		intent.putExtra("listMapVideo", listMapVideo);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}

	/**
	 * Sends a cached video list with a name and int id, with no single VideoBean.
	 */
	public static void returnToActivity(Activity aty,Class<?> clazz,Serializable listMapVideo,String name,int id){
		Intent intent = new Intent(aty, clazz);
		intent.putExtra("listMapVideo", listMapVideo);
		intent.putExtra("name", name);
		intent.putExtra("id", id);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.from_right_in,R.anim.from_right_out);
	}

	/**
	 * Passes aty to ActivityStack.killTheAcitivy, then plays the left-side animation used by
	 * returnBack.
	 */
	public static void returnBackKillActivityDown(Activity aty) {
		ActivityStack.getInstance().killTheAcitivy(aty);
		aty.overridePendingTransition(R.anim.from_left_in,R.anim.from_left_out);
	}
	
	/**
	 * The same ActivityStack call with the downward animation that returnDown uses.
	 */
	public static void returnBackKillActivityOut(Activity aty) {
		ActivityStack.getInstance().killTheAcitivy(aty);
		aty.overridePendingTransition(R.anim.from_down_in,R.anim.from_down_out);
	}

	public static void returnBackOnThirdLoginDown(Activity aty) {
		// Calls ActivityStack.killAllActivity rather than closing only aty; the Down and Out
		// variants differ only in the animation they play.
		ActivityStack.getInstance().killAllActivity();
		aty.overridePendingTransition(R.anim.from_down_in,R.anim.from_down_out);
	}

	public static void returnBackOnThirdLoginOut(Activity aty) {
		ActivityStack.getInstance().killAllActivity();
		aty.overridePendingTransition(R.anim.from_left_in,R.anim.from_left_out);
	}
	
	/**
	 * The plain back path: finish, then the left animation, in that order so the transition
	 * applies to this finish.
	 */
	public static void returnBack(Activity aty) {
		aty.finish();
		aty.overridePendingTransition(R.anim.from_left_in,R.anim.from_left_out);
	}
	
	public static void returnDown(Activity aty) {
		aty.finish();
		aty.overridePendingTransition(R.anim.from_down_in,R.anim.from_down_out);
	}

	public static void setCurrentScreenOnPlayingSize(int orientation, SurfaceView prl,
			RelativeLayout mVideoController) {
		// orientation uses the Configuration values (1 portrait, 2 landscape), and any other value
		// leaves both views as they are. The LayoutParams classes assume prl sits in a
		// LinearLayout and mVideoController in a RelativeLayout.
		switch (orientation) {//获取屏幕分辨率，并根据方向确定我们的控件的宽高
		case 1://纵向（自适应）
			// In portrait the video fills the width at 38% of the screen height, and the
			// controller only wraps its content.
			prl.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					UiHelper.getScreenVideoHight()));
			mVideoController.setLayoutParams(new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			break;
		case 2://横向（填充父视图）
			// In landscape both the video and the controller fill their parents, so the player
			// covers the whole screen.
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			prl.setLayoutParams(mParams);
			RelativeLayout.LayoutParams mRParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			mVideoController.setLayoutParams(mRParams);
			break;
		default:
			break;
		}
	}
	
}
