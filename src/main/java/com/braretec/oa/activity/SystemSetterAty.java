/*
 * Shows the settings screen and handles its actions: logout, opening account binding and feedback,
 * clearing the external cache, and a version check. Clicks are dispatched by view id in onClick.
 * The version check is an asynchronous get whose reply comes back through onHandleMessage under
 * code 700, which may open the update dialog. Logged-in state is read from the stored token:
 * initViews shows the logout controls only when it is non-empty, and logout empties it along with
 * the user id, sign and cached user info. Page-view analytics start on resume and end on pause.
 */
package com.braretec.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.broadcast.JPushManager;
import com.braretec.oa.database.DatabaseManager;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.share2.AppVersion;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.ConfirmDialogBuilder;
import com.braretec.oa.share2.FileUtils;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;
import com.braretec.oa.share2.VersionComparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统设置类
 * 
 */
public class SystemSetterAty extends HttpRequstBaseActivity implements
		View.OnClickListener {
	/** Button按钮 */
	private Button btnBack, btnExit;
	/** TextView按钮 */
	private TextView vertionName, cacheNum,btnExitLine,btnExitLine2;
	/** 确认按钮 */
	private Button btnOk;
	/** 应用版本更新类 */
	private AppVersion app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_setter_activity);
		initViews();
	}

	/** 更新提示框 */
	private void createUpdateDialog(final String url, final String msg) {
		/** 设置监听  */
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
		// The dialog body text is fixed; msg and url are passed only to the positive-button
		// listener.
		builder.setTitle("更新提示");
		builder.setMessage("   检测到新版本，是否立即更新？");
		builder.setNegativeButton("否",
				new SystemSetterDismissListener(SystemSetterAty.this));
		builder.setPositiveButton("是",
				new SystemSetterUpdateClickListener(SystemSetterAty.this,msg,url));
		
		builder.create().show();
	}

	/** 初始化 */
	private void initViews() {
		app = new AppVersion(this);
		/**显示确认*/
		btnOk = (Button) findViewById(R.id.btn_ok);
		// The shared title bar's confirm button has no use on this screen, so it is hidden.
		btnOk.setVisibility(View.GONE);
		/**返回*/
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setBackgroundResource(R.drawable.sys_setter_return_bk);
		btnBack.setOnClickListener(this);
		/** 标题 */
		((TextView) findViewById(R.id.tv_content)).setText("系统设置");
		findViewById(R.id.sys_setter_account_bind).setOnClickListener(this);
		findViewById(R.id.sys_setter_feedviews).setOnClickListener(this);
		btnExit = (Button) findViewById(R.id.sys_setter_btn_out);
		btnExit.setOnClickListener(this);
		btnExitLine=(TextView)findViewById(R.id.sys_setter_btn_out_line);
		btnExitLine2=(TextView)findViewById(R.id.sys_setter_btn_out_line2);
		cacheNum = (TextView) findViewById(R.id.sys_setter_cache_nums);
		// If the cache size cannot be read, the exception is caught and the label keeps its layout
		// text.
		try {
			cacheNum.setText(FileUtils.getCacheSize(getExternalCacheDir()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		findViewById(R.id.sys_setter_cache).setOnClickListener(this);
		findViewById(R.id.sys_setter_update).setOnClickListener(this);
		vertionName = (TextView) findViewById(R.id.sys_setter_vertion_name);
		vertionName.setText("V" + AppVersion.getVersion());
		// An empty stored token means no user is logged in, so the logout button and both of its
		// divider lines are hidden.
		if(TextUtils.isEmpty(PreferenceHelper.getToken())){
			btnExit.setVisibility(View.GONE);
			btnExitLine.setVisibility(View.GONE);
			btnExitLine2.setVisibility(View.GONE);
		}else{
			btnExit.setVisibility(View.VISIBLE);
			btnExitLine.setVisibility(View.VISIBLE);
			btnExitLine2.setVisibility(View.VISIBLE);
		}
	}

	/** 按钮点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		/**退出登陆*/
		case R.id.sys_setter_btn_out:
			// Logout runs only while a token is stored.
			if(!TextUtils.isEmpty(PreferenceHelper.getToken())){
				// Any failure while switching the slide menu to its content is ignored so that
				// logout still goes ahead.
				try {
					SlideMenuContentAty.getSlidingMenuMethod().showContent();
				} catch (Exception e) {
				}
				// Emptying the token is what initViews later checks to hide the logout controls.
				PreferenceHelper.saveToken("");
				PreferenceHelper.saveUserId(0);
				PreferenceHelper.saveUserSign("");
				DatabaseManager.getInstance(SystemSetterAty.this).clearUserInfo("USER_INFO");
				JPushManager manager=new JPushManager(this);
				manager.setAlias(" ");
				finish();
				overridePendingTransition(R.anim.aty_none,R.anim.aty_push_in_to_right);
				// The toast uses the application context, so it stays valid after finish() closes
				// this activity.
				Toast.makeText(getApplicationContext(), "退出成功！", Toast.LENGTH_SHORT).show();
			}
			break;
		/** 返回键 */
		case R.id.btn_back:
			finish();
			 overridePendingTransition(R.anim.aty_none,R.anim.aty_push_in_to_right);
			break;
		/** 帐号绑定 */
		case R.id.sys_setter_account_bind:
			startActivity(new Intent(SystemSetterAty.this,AcountBindAty.class));
			overridePendingTransition(R.anim.aty_push_in_to_left,R.anim.aty_push_out_to_left);
			break;
		/** 意见反馈 */
		case R.id.sys_setter_feedviews:
			startActivity(new Intent(SystemSetterAty.this,FeedBackAty.class));
			overridePendingTransition(R.anim.aty_push_in_to_left,R.anim.aty_push_out_to_left);
			break;
		/** 清理缓存 */
		case R.id.sys_setter_cache:
			try {
				// Any exception here, including one from an unavailable external cache directory,
				// is caught and leaves the label unchanged.
				FileUtils.deleteFolderFile(getExternalCacheDir().toString(),
						true);
				// The success toast appears only if the recomputed size reads exactly "0.0KB",
				// ignoring case; the label is refreshed either way.
				if (FileUtils.getCacheSize(getExternalCacheDir())
						.equalsIgnoreCase("0.0KB")) {
					UiHelper.toast("缓存清理成功！");
				}
				cacheNum.setText(FileUtils.getCacheSize(getExternalCacheDir()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		/** 检查更新 */
		case R.id.sys_setter_update:
			// When offline, nothing is sent and no message arrives.
			if (CommonUtils.isNetWorkConnected(this)) {
				get(mHandler, "https://api2.appserver.example/android/app_version?", 700);
			}
			break;
		default:
			break;
		}

	}

	/** ListView的点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case 700:
			// The reply body is carried in the message bundle under the key "json".
			String json = msg.getData().getString("json");
			if (json.equals("-2")) {
				UiHelper.toast("不存在的版本");
			} else if (json.equals("-1")) {
				UiHelper.toast("无效的应用平台");
			} else if (json.equals("error")) {
				UiHelper.toast("请求出错");
			} else if (json != null) {
				try {
					JSONObject job = new JSONObject(json);
					int flag = job.getInt("islatest");
					// The version comparison runs only when islatest is 1; any other value gives
					// no feedback.
					if (flag == 1) {
						String version = job.getString("version");
						String vt = AppVersion.getVersion();
						String url = job.getString("url");
						// When compare returns true, the update dialog opens with the server's url
						// and a message ending in the server version; otherwise the user is told
						// they already have the latest version.
						if (VersionComparator.compare(version, vt)) {
							String msg1 = getString(R.string.update_dialog_msg)
									+ version;
							createUpdateDialog(url, msg1);
						} else {
							UiHelper.toast("已是最新版本");
						}
					}
				} catch (JSONException e) {
					// Malformed JSON or a missing key only prints a stack trace and shows no
					// toast.
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After UiHelper.returnBack runs, the key event is still passed on to the superclass.
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}
	/*
	* (non-Javadoc)
	* 
	* @see android.app.Activity#onResume()
	*/
	@Override
	protected void onResume() {
	super.onResume();
	// The page name matches the one in onPause so that each start is paired with an end.
	AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,"SystemSetterAty.java");
	}
	
	/*
	* (non-Javadoc)
	* 
	* @see android.app.Activity#onPause()
	*/
	@Override
	protected void onPause() {
	super.onPause();
	AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this, "SystemSetterAty.java");
	}
}
