/*
 * Runs the login screen for both account/password login and third-party login (QQ, Sina Weibo, and
 * credentials posted by ThirdPartyLogin). Each request goes out through the base class's get(),
 * and its response comes back to onHandleMessage under the same request code as msg.what. The
 * "tologin" extra, kept in isLogined, selects the mode: password login uses code 150 and closes
 * this screen when the extra is non-null, and otherwise uses code 99 and opens
 * SlideMenuContentAty. Third-party credentials collect in the t* fields and are sent by
 * loginOnThirdPlatform with code 110. A successful response saves the token and user id through
 * PreferenceHelper.
 */
package com.braretec.oa.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONArray;
import com.braretec.oa.R;
import com.braretec.oa.broadcast.JPushManager;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.share.ShareFactory;
import com.braretec.oa.share2.ActivityStack;
import com.braretec.oa.share2.AppManager;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.ThirdPartyLogin;
import com.braretec.oa.share2.UiHelper;
import com.tencent.tauth.Tencent;

public class LoginUserAty extends HttpRequstBaseActivity {
	private EditText edtUserName;
	private EditText edtPassword;
	private Button btnBack;
	private Tencent mTencent;
	private String tUserName;
	/**
	 * Third-party credentials, filled by setLoginData or by the QQ branch of onActivityResult and
	 * read by loginOnThirdPlatform.
	 */
	private String tToken;
	private String tPlatformName;
	private String tOpenId;
	/**
	 * Holds the "tologin" extra and decides the back icon, what the back button and key do, and
	 * where a successful login leads.
	 */
	private String isLogined;
	private JPushManager receiverManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_user_login);
		ShareSDK.initSDK(this.getApplicationContext(), "YOUR_SHARESDK_APP_KEY");
		AppManager.getInstance().saveActivity(this);
		ActivityStack.getInstance().saveActivity(this);

		// This must be read before initViews, which picks the back button background from it.
		isLogined = getIntent().getStringExtra("tologin");
		initViews();
		String token = PreferenceHelper.getToken();
		// A stored token means a session already exists, so the main menu opens and this screen
		// returns at once.
		if (!TextUtils.isEmpty(token)) {
			LoginUserAty.this.startActivity(new Intent(this,
					SlideMenuContentAty.class));
			UiHelper.returnBack(this);
		}

	}

	private void initViews() {
		// After a password login succeeds (codes 99 and 150), this manager sets the push alias and
		// registers the receiver.
		receiverManager = new JPushManager(this);
		btnBack = (Button) findViewById(R.id.btnback);
		if (TextUtils.isEmpty(isLogined)) {
			btnBack.setBackgroundResource(R.drawable.navbar_button_back);
		} else {
			btnBack.setBackgroundResource(R.drawable.navbar_ico_white_off);
		}

		btnBack.setOnClickListener(this);
		findViewById(R.id.btn_register_login).setOnClickListener(this);
		findViewById(R.id.btnlogin).setOnClickListener(this);

		edtUserName = (EditText) findViewById(R.id.edt_user_name);
		edtPassword = (EditText) findViewById(R.id.edt_login_password);
		// The helper gets this activity's handler so its results can reach onHandleMessage.
		ThirdPartyLogin.getInstance().handleThirtLoginMethod(this, mHandler);

	}

	private void loginOnThirdPlatform() {
		// The token and platform name must be non-empty and the network up; the openid is not
		// checked and is appended even when empty.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// tencent登陆认证回调
		if (requestCode == 10100) {
			mTencent = ShareFactory.creatQQLogin().getTencentInstance();
			ShareFactory.creatQQLogin().getTencentInstance()
					.onActivityResult(requestCode, resultCode, data);
			tPlatformName = "txqq";
			tOpenId = mTencent.getOpenId();
			tToken = mTencent.getAccessToken();
			// Posting 888 makes onHandleMessage run loginOnThirdPlatform instead of calling it
			// here.
			mHandler.sendEmptyMessage(888);

		} else {
			// 新浪微博登陆sso认证

			if (ShareFactory.creatSinaWeiboShare().getSsoHandler() != null) {
				// Any other request code goes to the Weibo SSO handler, but only if one has been
				// created.
				ShareFactory
						.creatSinaWeiboShare()
						.getSsoHandler()
						.authorizeCallBack(requestCode, resultCode, data);
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			if (!TextUtils.isEmpty(isLogined)) {
				UiHelper.returnBackKillActivityOut(this);
			} else {
				UiHelper.returnBackKillActivityDown(this);
			}

			break;
		// 普通登陆
		case R.id.btnlogin:
			// This is a null check, while the other checks use TextUtils.isEmpty, so an empty
			// "tologin" extra still takes LoginMethodOnWay here.
			if (isLogined != null) {
				LoginMethodOnWay();
			} else {
				LoginMethod();
			}

			break;
		case R.id.btn_register_login:
			UiHelper.returnToRegisterActivity(this, isLogined);
			break;

		default:
			break;
		}

	}

	/*
	 * 普通登录，登录成功后关闭当前页面
	 */
	private void LoginMethodOnWay() {
		String userName = edtUserName.getText().toString();
		String password = edtPassword.getText().toString();

		// Both fields must be non-empty; they are URL-encoded, and the response arrives as message
		// 150.
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
			get(mHandler, "https://api.videoapp.example/member_login"
					+ "?&name=" + Uri.encode(userName.toString())
					+ "&pwd=" + Uri.encode(password.toString()),
					150);
		} else {

			Toast.makeText(getApplicationContext(), "用户信息不能为空",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Sends the same request as LoginMethodOnWay but with code 99, so case 99 handles the reply
	 * and opens the main screen.
	 */
	private void LoginMethod() {
		String userName = edtUserName.getText().toString();
		String password = edtPassword.getText().toString();

		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
			get(mHandler, "https://api.videoapp.example/member_login"
					+ "?&name=" + Uri.encode(userName.toString())
					+ "&pwd=" + Uri.encode(password.toString()),
					99);
		} else {

			Toast.makeText(getApplicationContext(), "用户信息不能为空",
					Toast.LENGTH_SHORT).show();
		}

	}

	/*
	 * 三方登录回调
	 */
	public void setLoginData(Message msg) {
		// Keys missing from the bundle become "", which loginOnThirdPlatform then rejects for
		// token and platform name.
		Bundle thirdData = msg.getData();
		tToken = thirdData.getString("token", "");
		tPlatformName = thirdData.getString("platformName", "");
		tOpenId = thirdData.getString("openid", "");
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case 110:
			String data110 = msg.getData().getString("json");
			// "-1" or "-3" only shows a toast; "error" or "-2" passes the third-party credentials
			// on to UiHelper.returnToActivity; anything else is parsed as user data.
			if ("-1".equalsIgnoreCase(data110)
					|| "-3".equalsIgnoreCase(data110)) {
				UiHelper.toast("登录失败,请检查网络并重新登录");
			} else if ("error".equalsIgnoreCase(data110)
					|| "-2".equalsIgnoreCase(data110)) {

				UiHelper.returnToActivity(this, isLogined, tUserName, tToken,
						tPlatformName, tOpenId);
			} else {
				JSONArray userArray = JsonParser.jsonParseUserData(data110);
				// In the parsed array, index 1 is the token and index 0 the integer user id.
				PreferenceHelper.saveToken(userArray.getString(1));
				PreferenceHelper.saveUserId(userArray.getIntValue(0));

				if (!TextUtils.isEmpty(isLogined)) {
					UiHelper.returnDown(this);
				} else {
					UiHelper.returnToActivityKillItSelf(this,
							SlideMenuContentAty.class);
				}

			}

			break;
		case 666:
			// Cases 666 and 777 are handled the same way: copy the credentials from the bundle,
			// then request the login.
			setLoginData(msg);
			loginOnThirdPlatform();
			break;
		case 777:
			setLoginData(msg);
			loginOnThirdPlatform();
			break;
		case 888:

			loginOnThirdPlatform();
			break;
		case 99:
			String data99 = msg.getData().getString("json");
			// If isStringDataEmpety returns false, the reply is treated as success; otherwise "-5"
			// shows the wrong-password toast and every other value shows the unknown-user toast.
			if (!CommonUtils.isStringDataEmpety(data99)) {
				CommonUtils.setSoftWareHide(this, edtPassword);
				JSONArray userArray = JsonParser.jsonParseUserData(data99);
				PreferenceHelper.saveToken(userArray.getString(1));
				PreferenceHelper.saveUserId(userArray.getIntValue(0));

				UiHelper.returnToActivity(this, SlideMenuContentAty.class);

				// 推送
				receiverManager.setAlias(PreferenceHelper.getUserId() + "");
				receiverManager.setStyleBasic();
				receiverManager.registerMessageReceiver();

			} else {
				// 密码错误
				if (data99.equalsIgnoreCase("-5")) {
					Toast.makeText(getApplicationContext(), "用户名或密码不正确",
							Toast.LENGTH_SHORT).show();
				} else {
					// 用户名不存在
					Toast.makeText(getApplicationContext(), "用户不存在",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case 150:
			String data150 = msg.getData().getString("json");
			// This check is separate from the one below, so a single reply can show this toast and
			// then one from the else branch.
			if (TextUtils.isEmpty(data150) || "error".equalsIgnoreCase(data150)) {
				Toast.makeText(getApplicationContext(), "登录失败",
						Toast.LENGTH_SHORT).show();
			}
			if (!CommonUtils.isStringDataEmpety(data150)) {
				CommonUtils.setSoftWareHide(this, edtPassword);
				JSONArray userArray = JsonParser.jsonParseUserData(data150);
				PreferenceHelper.saveToken(userArray.getString(1));
				PreferenceHelper.saveUserId(userArray.getIntValue(0));

				// Closes this screen with a downward animation instead of opening another one.
				ActivityStack.getInstance().killTheAcitivy(this);
				LoginUserAty.this.overridePendingTransition(R.anim.down_in,
						R.anim.down_out);

				// 推送
				receiverManager.setAlias(PreferenceHelper.getUserId() + "");
				receiverManager.setStyleBasic();
				receiverManager.registerMessageReceiver();

			} else {
				// 密码错误
				if (data150.equalsIgnoreCase("-5")) {
					Toast.makeText(getApplicationContext(), "用户名或密码不正确",
							Toast.LENGTH_SHORT).show();
				} else if ("-2".equalsIgnoreCase(data150)) {
					// 用户名不存在
					Toast.makeText(getApplicationContext(), "用户不存在",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "登录失败",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is handled, and super still runs afterwards.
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
		// Repeats the SDK initialisation from onCreate when the activity comes back from being
		// stopped.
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
		// The string is the page name sent with the start and end page-view events.
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,
				"LogginUserAty.java");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				"LogginUserAty.java");
	}

}
