/*
 * Shows three switches for binding Sina Weibo, Tencent Weibo and QQ accounts, each set from
 * whether that platform's stored session is valid. onResume reloads the three session objects and
 * sets the switches. Turning a switch off clears that session, and turning it on starts that
 * platform's authorization. Sina and QQ authorization results come back through onActivityResult,
 * while Tencent Weibo results arrive as Handler messages in handleMessage. The "tologin" extra
 * picks the back button image and which UiHelper exit the back button, the back key and a
 * successful bind use.
 */
package com.braretec.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.braretec.oa.R;
import com.braretec.oa.custom.SwitchButton;
import com.braretec.oa.share.ShareFactory;
import com.braretec.oa.share.sina.SinaTokenStore;
import com.braretec.oa.share2.UiHelper;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.tauth.Tencent;

/**
 * 账号绑定
 */
public class AcountBindAty extends Activity implements Handler.Callback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Values of msg.what that handleMessage switches on; UNBIND is sent from onCheckedChanged
	 * after a Tencent Weibo account is removed.
	 */
	private static final int ERROR = 1;
	private static final int CANCELL = 2;
	private static final int SUCCEED = 3;
	private static final int UNBIND = 4;
	private SwitchButton mSwitchButtonSinaWeibo, mSwitchButtonTencentWeibo, mSwitchButtonQQ;
	private Button btnBack;
	private Platform tencentWeibo;
	private Oauth2AccessToken mAccessToken;
	private Tencent mTencent;
	/**
	 * Holds the "tologin" intent extra; null and empty are treated alike by every
	 * TextUtils.isEmpty check below.
	 */
	private String isLogined;

	@Override
	public boolean handleMessage(Message msg) {
		// ERROR and CANCELL uncheck the Tencent Weibo switch so it does not stay on after an
		// authorization that did not complete; SUCCEED leaves it checked.
		switch (msg.what) {
		case ERROR:
			mSwitchButtonTencentWeibo.setChecked(false);
			UiHelper.toast("绑定失败");
			break;
		case CANCELL:
			mSwitchButtonTencentWeibo.setChecked(false);
			UiHelper.toast("已取消绑定");
			break;
		case SUCCEED:
			UiHelper.toast("绑定成功");
			if(!TextUtils.isEmpty(isLogined)){
				UiHelper.returnDown(this);
			}
			break;
		case UNBIND:
			UiHelper.toast("解绑成功");
			break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10100 is routed to the QQ instance; any other code goes to the Sina SSO
		// handler, and only if one exists.
		if (requestCode == 10100) {// QQ 授权回调
			ShareFactory.creatQQLogin().getTencentInstance().onActivityResult(requestCode, resultCode, data);
			mSwitchButtonQQ.setChecked(mTencent.isSessionValid());
			if (mTencent.isSessionValid()) {
				UiHelper.toast("腾讯微博绑定成功");
			} else {
				UiHelper.toast("腾讯微博绑定失败");
			}
		} else {
			if (ShareFactory.creatSinaWeiboShare().getSsoHandler() != null) {
				ShareFactory.creatSinaWeiboShare().getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
				// The token is re-read from the store after the callback so both the switch and
				// later unbind checks use the new session.
				mAccessToken = SinaTokenStore.readAccessToken(this);
				mSwitchButtonSinaWeibo.setChecked(mAccessToken.isSessionValid());
				if (mAccessToken.isSessionValid()) {
					UiHelper.toast("新浪微博绑定成功");
				} else {
					UiHelper.toast("新浪微博绑定失败");
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean checked) {
		// Each branch acts only when the switch state disagrees with the session state, so
		// setChecked calls that merely mirror a session do not start a second authorization or
		// unbind.
		switch (view.getId()) {
		case R.id.switchButton1:
			if (!checked) {
				// mAccessToken, tencentWeibo and mTencent are assigned in handleViewsMethod, so
				// this relies on onResume having run before any toggle.
				if (mAccessToken.isSessionValid()) {
					SinaTokenStore.clearAccessToken(this);
					UiHelper.toast("浪微博解绑成功");
				}
			} else {
				if (!mAccessToken.isSessionValid()) {
					ShareFactory.creatSinaWeiboShare().ssoAuthorize(this, null, false);
				}
			}
			break;
		case R.id.switchButton2:
			if (!checked) {
				if (tencentWeibo.isValid()) {
					// The toast is posted through UIHandler as UNBIND, so it is shown by
					// handleMessage rather than directly.
					tencentWeibo.removeAccount();
					UIHandler.sendEmptyMessage(UNBIND, this);
				}
			} else {
				if (!tencentWeibo.isValid()) {
					tencentWeibo.authorize();
				}
			}
			break;
		case R.id.switchButton3:
			if (!checked) {
				if (mTencent.isSessionValid()) {
					ShareFactory.creatQQLogin().acountTencentLogout();
					UiHelper.toast("QQ 解绑成功");
				}
			} else {
				if (!mTencent.isSessionValid()) {
					ShareFactory.creatQQLogin().acountTencentLogin(this);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			if (TextUtils.isEmpty(isLogined)) {
				UiHelper.returnBack(this);
			} else {
				UiHelper.returnDown(this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_acountbind);
		// The SDK is initialised here before onResume asks it for the Tencent Weibo platform, and
		// is stopped in onDestroy.
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");// sharesdk
		isLogined = getIntent().getStringExtra("tologin");
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With an empty extra the back key finishes with a slide animation; otherwise it uses
			// returnBack, the reverse of the back button's mapping.
			if (TextUtils.isEmpty(isLogined)) {
				this.finish();
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			} else {
				UiHelper.returnBack(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this, "AcountBindAty.java");
	}

	@Override
	protected void onResume() {
		super.onResume();
		handleViewsMethod();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this, "AcountBindAty.java");
	}

	private void handleViewsMethod() {
		// Runs on every resume so the switches match sessions changed while the screen was hidden,
		// such as after an authorization screen returns.
		mAccessToken = SinaTokenStore.readAccessToken(this);
		mSwitchButtonSinaWeibo.setChecked(mAccessToken.isSessionValid());
		tencentWeibo = ShareSDK.getPlatform(getApplicationContext(), TencentWeibo.NAME);
		mSwitchButtonTencentWeibo.setChecked(tencentWeibo.isValid());
		tencentWeibo.SSOSetting(true);
		// The listener is attached to a freshly fetched platform object each time, so Tencent
		// Weibo results reach this activity.
		tencentWeibo.setPlatformActionListener(new BindPlatformActionListener(this));
		mTencent = ShareFactory.creatQQLogin().createQQInstance();
		mSwitchButtonQQ.setChecked(mTencent.isSessionValid());
	}

	private void initViews() {
		mSwitchButtonSinaWeibo = (SwitchButton) findViewById(R.id.switchButton1);
		mSwitchButtonTencentWeibo = (SwitchButton) findViewById(R.id.switchButton2);
		mSwitchButtonQQ = (SwitchButton) findViewById(R.id.switchButton3);
		mSwitchButtonSinaWeibo.setOnCheckedChangeListener(this);
		mSwitchButtonTencentWeibo.setOnCheckedChangeListener(this);
		mSwitchButtonQQ.setOnCheckedChangeListener(this);
		btnBack = (Button) findViewById(R.id.btn_left);
		btnBack.setOnClickListener(this);
		// An empty extra shows the down-style button image, and any non-empty value shows the
		// back-style image.
		if(TextUtils.isEmpty(isLogined)){
			btnBack.setBackgroundResource(R.drawable.actionb_down_selector);
		}else{
			btnBack.setBackgroundResource(R.drawable.actionb_back_selector);
		}
		findViewById(R.id.btn_right).setVisibility(View.GONE);
	}

}
