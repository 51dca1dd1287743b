/*
 * Lets the user enter an email address and asks the server to send a verification mail to it. The
 * field is pre-filled from the intent's "email" extra or the stored user record. On confirm the
 * address is checked locally against a pattern, then sent as message code 402, and the numeric
 * code the server returns picks the toast shown. The intent's "onWay" extra decides where the back
 * button leads.
 */
package com.braretec.oa.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 填写邮箱进而发送验证邮件，用户进入邮箱确认
 * */

public class CheckEmailAty extends HttpRequstBaseActivity {
	private EditText edtEmail;//邮箱输入
	private RelativeLayout checkLoad;//界面
	private ImageView imgClean;//清除键
	private Button btn;
	/**
	 * Set from the result of message code 401, true only when the response is exactly "1".
	 */
	private boolean isCheck;//检验代表验证结果是否正确的标志
	/**
	 * Back-button route from the intent: 1 just finishes, 2 finishes and returns to
	 * SlideMenuContentAty, and anything else, including the default 0, uses returnDown.
	 */
	private int onWay = 0;
	private String tag;

	/*
	 * 对输入文本进行匹配
	 */
	public boolean isEmail(String email) {
		Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher m = p.matcher(email);
		return m.matches();
	}
	//检验邮箱方法
	private void checkEmail() {
		if (CommonUtils.isNetWorkConnected(this)) {
			checkLoad.setVisibility(View.VISIBLE);
			get(mHandler,
					"https://api.app.example/member_checkemail?token="
							+ PreferenceHelper.getToken() + "&email="
							+ Uri.encode(edtEmail.getText().toString().trim()),
					402);
		} else {
			UiHelper.toast("当前网络不可用，请设置网络");
		}
	}
	//初始化相关控件
	private void initViews() {
		// Defaults to 0 when the extra is missing, which selects the returnDown route on back.
		onWay = getIntent().getIntExtra("onWay", 0);
		String email = getIntent().getStringExtra("email");//邮箱相关的设置
		edtEmail = (EditText) findViewById(R.id.edt_username);//邮箱输入框

		// An email passed in the intent takes priority; otherwise the address stored for the
		// current user is shown.
		if (email != null) {
			edtEmail.setText(email);
		} else {

			edtEmail.setText(CommonUtils.getUserSQlite(this).getEmail());
		}

		Editable etext = edtEmail.getText();
		// Moves the cursor to the end of the pre-filled text so the user can edit from the end.
		if (etext instanceof Spannable) {
			Spannable spanText = (Spannable) etext;
			Selection.setSelection(spanText, etext.length());

		}

		imgClean = (ImageView) findViewById(R.id.btn_username_clean);//邮件清除
		checkLoad = (RelativeLayout) findViewById(R.id.rl_check_loading);//背景界面
		checkLoad.setVisibility(View.GONE);

		((TextView) findViewById(R.id.tv_title)).setText("验证邮箱");
		imgClean.setOnClickListener(this);
		btn = (Button) findViewById(R.id.btn_back);
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		findViewById(R.id.btn_back).setOnClickListener(this);//返回键
		findViewById(R.id.btn_sign).setOnClickListener(this);//确认键


	}
	/*
	 * 隐藏输入键盘
	 */
	private void hideSoftInput(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager)this. getSystemService(Context.INPUT_METHOD_SERVICE);
		  // Any view in this window can supply the token; the back button is used by the confirm
		  // handler.
		  if (inputMethodManager.isActive()) {
		   inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		  }
		 }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkemail);
		initViews();
	}
	protected void onResume() {
		super.onResume();

		AnalyticsUtil.createJxUserAnialysis().pageviewStart(
				CheckEmailAty.this, "checkemail.java");
	}
	protected void onRestart() {
		super.onRestart();
		// ShareSDK is initialised again each time the activity restarts from the stopped state.
		ShareSDK.initSDK(getApplicationContext(), "YOUR_SHARESDK_APP_KEY");
	}
	protected void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(
				CheckEmailAty.this, "checkemail.java");
	}
	//点击监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_username_clean:
			edtEmail.setText("");
			break;
		case R.id.btn_sign:
			// An empty field gets a prompt, a malformed address gets a format message, and only a
			// matching address is sent.
			if (!edtEmail.getText().toString().equals("")
					&& edtEmail.getText() != null) {
				if(isEmail(edtEmail.getText().toString()))
				{
					checkEmail();
					// The keyboard is closed after the request starts so the loading overlay is
					// not covered.
					hideSoftInput(btn);
				}
				else{
					UiHelper.toast("输入的邮箱格式不正确");
				}
			} else {
				UiHelper.toast("请填写验证邮箱");
			}
			break;
		case R.id.btn_back:
			if (onWay == 1) {
				finish();
			} else if(onWay == 2){
				finish();
				UiHelper.returnToActivity(CheckEmailAty.this,SlideMenuContentAty.class);
			} else{

				UiHelper.returnDown(this);
			}
			break;
		default:
			break;
		}

	}
	//处理请求返回的消息
	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {

		case 402:
			String CheckCode = msg.getData().getString("json");//获取返回码
			if (CheckCode != null) {
				checkLoad.setVisibility(View.GONE);

				// The body must be a plain integer: 0 means the mail was sent and the screen
				// closes, -2 means the address is already registered, and -3 means the server is
				// busy. Any other code closes the overlay without a message.
				int genter = Integer.parseInt(CheckCode);
				if (genter == 0) {
					UiHelper.toast("发送邮件成功,请登陆您的邮箱确认");
					UiHelper.returnDown(this);
				} else if (genter == -2) {
					UiHelper.toast("该邮箱已被注册");
				} else if (genter == -3) {
					UiHelper.toast("服务器繁忙,请重试");
				}
			}
			break;

		case 401:
			// Compares with equals on the response string, so a missing "json" value would throw
			// here.
			isCheck = msg.getData().getString("json")
			.equals("1") ? true : false;
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& keyEvent.getRepeatCount() == 0
				&& keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			UiHelper.returnDown(this);
		}
		return super.onKeyDown(keyCode, keyEvent);
	}
}
