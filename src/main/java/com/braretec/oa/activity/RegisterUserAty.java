package com.braretec.oa.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONArray;
import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.broadcast.JPushManager;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.share.ShareFactory;
import com.braretec.oa.share2.ActivityStack;
import com.braretec.oa.share2.AppManager;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.ThirdPartyLogin;
import com.braretec.oa.share2.UiHelper;
import com.tencent.tauth.Tencent;

/**
 * 注册：用户名和密码注册，带第三方账号时注册后绑定该账号
 */
public class RegisterUserAty extends HttpRequstBaseActivity {
	private EditText edtUserName;
	private EditText edtPassword;
	private String tToken;
	private String tPlatformName;
	private String tOpenId;
	private String isLogined;
	private JPushManager receiverManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_user_register);
		ShareSDK.initSDK(this.getApplicationContext(), "YOUR_SHARESDK_APP_KEY");
		AppManager.getInstance().saveActivity(this);
		ActivityStack.getInstance().saveActivity(this);

		isLogined = getIntent().getStringExtra("tologin");
		tToken = getIntent().getStringExtra("token");
		tPlatformName = getIntent().getStringExtra("platformName");
		tOpenId = getIntent().getStringExtra("openid");
		initViews();
	}

	private void initViews() {
		receiverManager = new JPushManager(this);
		findViewById(R.id.btnback).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);

		edtUserName = (EditText) findViewById(R.id.edt_user_name);
		edtPassword = (EditText) findViewById(R.id.edt_register_password);
		edtUserName.setText(getIntent().getStringExtra("userName"));
		ThirdPartyLogin.getInstance().handleThirtLoginMethod(this, mHandler);
	}

	/*
	 * 注册，带第三方账号时一并绑定
	 */
	private void registerMethod() {
		String userName = edtUserName.getText().toString();
		String password = edtPassword.getText().toString();

		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
			String url = "https://api.videoapp.example/member_register"
					+ "?name=" + Uri.encode(userName)
					+ "&pwd=" + Uri.encode(password);
			if (!TextUtils.isEmpty(tToken)) {
				url = url + "&platform=" + tPlatformName
						+ "&oatoken=" + tToken
						+ "&openid=" + tOpenId;
			}
			get(mHandler, url, 120);
		} else {
			Toast.makeText(getApplicationContext(), "用户信息不能为空",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void loginOnThirdPlatform() {
		if (CommonUtils.isNetWorkConnected(this) && !TextUtils.isEmpty(tToken)
				&& !TextUtils.isEmpty(tPlatformName)) {
			// 第三方接口登录，参数分别为platform token openid
			get(mHandler, "https://api.videoapp.example/oauth_login"
					+ "?platform=" + tPlatformName
					+ "&oatoken=" + tToken
					+ "&openid=" + tOpenId,
					110);
		} else {
			Toast.makeText(getApplicationContext(), "网络请求错误，请稍后重试",
					Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * 保存登录信息，回到登录前的页面或进入主页
	 */
	private void saveUserAndGoOn(String json) {
		CommonUtils.setSoftWareHide(this, edtPassword);
		JSONArray userArray = JsonParser.jsonParseUserData(json);
		PreferenceHelper.saveToken(userArray.getString(1));
		PreferenceHelper.saveUserId(userArray.getIntValue(0));

		// 推送
		receiverManager.setAlias(PreferenceHelper.getUserId() + "");
		receiverManager.setStyleBasic();
		receiverManager.registerMessageReceiver();

		if (!TextUtils.isEmpty(isLogined)) {
			UiHelper.returnBackOnThirdLoginDown(this);
		} else {
			UiHelper.returnToActivity(this, SlideMenuContentAty.class);
			UiHelper.returnBackOnThirdLoginOut(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// tencent登陆认证回调
		if (requestCode == 10100) {
			Tencent tencent = ShareFactory.creatQQLogin().getTencentInstance();
			tencent.onActivityResult(requestCode, resultCode, data);
			tPlatformName = "txqq";
			tOpenId = tencent.getOpenId();
			tToken = tencent.getAccessToken();
			loginOnThirdPlatform();
		} else {
			// 新浪微博登陆sso认证
			if (ShareFactory.creatSinaWeiboShare().getSsoHandler() != null) {
				ShareFactory.creatSinaWeiboShare().getSsoHandler()
						.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			if (TextUtils.isEmpty(isLogined)) {
				UiHelper.returnBack(this);
			} else {
				UiHelper.returnDown(this);
			}
			break;
		case R.id.btn_register:
			registerMethod();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case 120:
			String data120 = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(data120)) {
				saveUserAndGoOn(data120);
			} else if ("-2".equals(data120)) {
				Toast.makeText(getApplicationContext(), "用户名已存在",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "注册失败",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 110:
			String data110 = msg.getData().getString("json");
			if ("-2".equalsIgnoreCase(data110)) {
				// 第三方账号未绑定，注册后绑定
				UiHelper.toast("请注册新账号，注册后绑定该账号");
			} else if (!CommonUtils.isStringDataEmpety(data110)) {
				saveUserAndGoOn(data110);
			} else {
				UiHelper.toast("登录失败,请检查网络并重新登录");
			}
			break;
		case 666:
		case 777:
			Bundle thirdData = msg.getData();
			tToken = thirdData.getString("token", "");
			tPlatformName = thirdData.getString("platformName", "");
			tOpenId = thirdData.getString("openid", "");
			loginOnThirdPlatform();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (TextUtils.isEmpty(isLogined)) {
				UiHelper.returnBack(this);
			} else {
				UiHelper.returnDown(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ShareSDK.initSDK(this.getApplicationContext(), "YOUR_SHARESDK_APP_KEY");
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}

	/*
	 * 重写以下两个方法是为了添加页面的统计功能
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,
				"RegisterUserAty.java");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				"RegisterUserAty.java");
	}

}
