/*
 * Connects the Sina Weibo, Tencent Weibo and QQ buttons of a login or register screen to
 * third-party authorization, and hands the resulting token to that screen's Handler. A caller must
 * first run handleThirtLoginMethod, which stores the activity and Handler in the shared singleton
 * and attaches the click listeners. Sina tokens come from the saved token store or from WeiboShare
 * SSO. Tencent tokens come from the ShareSDK platform database, either at once or after showUser
 * completes. Results reach the Handler as what 666 (Sina) or 777 (Tencent), with token,
 * platformName and openid in the Bundle.
 */
package com.braretec.oa.share2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.braretec.oa.R;
import com.braretec.oa.activity.LoginUserAty;
import com.braretec.oa.activity.RegisterUserAty;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.share.QQLogin;
import com.braretec.oa.share.WeiboShare;
import com.braretec.oa.share.sina.SinaTokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.HashMap;

public class ThirdPartyLogin implements Handler.Callback, View.OnClickListener, PlatformActionListener {

	/**
	 * Each handleThirtLoginMethod call replaces this and handler, and every later click and
	 * callback uses the newest pair.
	 */
	private Activity activity;
	private Handler handler;
	private static ThirdPartyLogin instance;
	/**
	 * Set by handleTencentAuth or onComplete before postTencentToken reads the token and user id
	 * from it.
	 */
	private PlatformDb platformDb;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_sina_weibo:
			// Clicks do nothing while there is no network connection.
			if (CommonUtils.isNetWorkConnected(activity)) {
				// Each button logs a ThirdLogin event with its own code: 8 for Sina, 7 for
				// Tencent, 6 for QQ.
				AnalyticsUtil.createJxUserEventAnalysis().LoginToJx(activity, "ThirdLogin", 8);
				authorizeSina();
			}
			break;
		case R.id.ll_tencent_weibo:
			if(CommonUtils.isNetWorkConnected(activity)){
				AnalyticsUtil.createJxUserEventAnalysis().LoginToJx(activity, "ThirdLogin", 7);
				TencentWeibo tencentWeibo = new TencentWeibo(activity);
				handleTencentAuth(tencentWeibo);
			}
			break;
		case R.id.ll_qq://QQ登录
			if(CommonUtils.isNetWorkConnected(activity)){
				AnalyticsUtil.createJxUserEventAnalysis().LoginToJx(activity, "ThirdLogin", 6);
				QQLogin.getInstance().acountTencentLogin(activity);
			}
			break;
		}
		
	}
	
	private ThirdPartyLogin(){};
	private Oauth2AccessToken sinaToken;
	
	/**
	 * Created on the first call and reused afterwards, so all screens share the same fields.
	 */
	public static ThirdPartyLogin getInstance(){
		if(instance==null){
			instance = new ThirdPartyLogin();
		}
		return instance;
	}
	
	/**********************************初始化分享SDK***************************************/
	private void initShareSdk(Activity aty){
		// ShareSDK must be initialized here before onClick builds a TencentWeibo platform.
		ShareSDK.initSDK(aty,"YOUR_SHARESDK_APP_KEY");
		aty.findViewById(R.id.ll_tencent_weibo).setOnClickListener(this);
		aty.findViewById(R.id.ll_sina_weibo).setOnClickListener(this);
		aty.findViewById(R.id.ll_qq).setOnClickListener(this);
	}
	
	/**********************************initShareSdk方法结束***************************************/
	
	public void handleThirtLoginMethod(LoginUserAty activity,Handler ha){
		this.activity = activity;
		this.handler = ha;
		initShareSdk(this.activity);
	}
	
	public void handleThirtLoginMethod(RegisterUserAty activity,Handler ha){
		this.activity = activity;
		this.handler = ha;
		initShareSdk(this.activity);
	}
	
	/**********************************新浪微博登录***************************************/
	private void authorizeSina(){
		//读取已保存的新浪令牌
		sinaToken = SinaTokenStore.readAccessToken(activity);
		// A valid saved token skips authorization and is posted at once.
		if(sinaToken.isSessionValid()){//令牌有效则发消息代替登录
			sendThirdMessage();
		}else{//否则进行授权获取令牌
			WeiboShare.getInstance().ssoAuthorize(activity, handler, true);
		}
	}
	
	
	
	/*************************************腾讯微博登录*************************************/
	
    private void handleTencentAuth(Platform qzone) {
    	// An authorized platform with a non-empty user id posts message 2, and handleMessage then
    	// calls postTencentToken. Any other case falls through to SSO authorization, where
    	// showUser leads to onComplete, onError or onCancel.
    	if(qzone.isValid()){
    		//获取用户的Id
            String userId = qzone.getDb().getUserId();
            //若userId不为空，即已经授权
            platformDb = qzone.getDb();
    		if (!TextUtils.isEmpty(userId)) {
    			Message msg = Message.obtain();
    			msg.what = 2;
    			UIHandler.sendMessage(msg, this);
                return;
            }
    	}
    	// 如果未授权，设置授权监听器，监听返回结果处理
        qzone.setPlatformActionListener(this);
        // 使用SSO授权
        qzone.SSOSetting(true);
        //执行方法后，onComplete((Platform platform, int action, HashMap<String, Object> res)方法返回对应的数据
        qzone.showUser(null);
    }
	
	@Override
	public void onComplete(Platform platform, int action, HashMap res) {
		// Posts directly, not through UIHandler. The res map is not read.
		platformDb = platform.getDb();
		postTencentToken();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Code 5 shows the cancel toast in handleMessage, and code 4 shows the failure toast.
		UIHandler.sendEmptyMessage(5, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		UIHandler.sendEmptyMessage(4, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns true for every message, including unknown codes, which are ignored.
		switch (msg.what) {
		case 2:{
			postTencentToken();
		}break;
		case 4:{
			 UiHelper.toast("分享失败");
		}break;
		case 5:{
			UiHelper.toast("分享取消");
		}break;
		}
		return true;
	}
	
	/************************************处理反馈函数*********************************************/
	
	public void sendThirdMessage(){
		// Reads the token again from the store instead of using the field.
		sinaToken = SinaTokenStore.readAccessToken(activity);
		postSinaToken(sinaToken);
	}

	private void postSinaToken(Oauth2AccessToken token){
		// Packs the Sina token and uid under the same Bundle keys as the Tencent path, so the
		// Handler can tell the two apart by what and platformName.
		String mToken = token.getToken();
		String openId = token.getUid();
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("token", mToken);
		data.putString("platformName", "sinaweibo");
		data.putString("openid", openId);
		msg.setData(data);
		msg.what = 666;
		handler.sendMessage(msg);
	}
	
	private void postTencentToken(){
		// Takes the Tencent token and user id from the platform database held in platformDb.
		String token = platformDb.getToken();
		String openId = platformDb.getUserId();
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("token", token);
		data.putString("platformName", "txweibo");
		data.putString("openid", openId);
		msg.setData(data);
		msg.what = 777;
		handler.sendMessage(msg);
	}
}
