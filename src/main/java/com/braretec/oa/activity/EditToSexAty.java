/*
 * Lets the user pick a sex and hands the choice back to the calling screen. The incoming "sex"
 * extra pre-checks one row. Tapping a row moves the checkmark, returns "man" or "woman" under
 * "result" and closes. On pause, the checkmarks are reset from the stored user record, and
 * page-view timing is bracketed by onResume and onPause.
 */
package com.braretec.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.UserBean;
import com.braretec.oa.database.DatabaseManager;
import com.braretec.oa.share2.UiHelper;

/**
 * 修改用户性别页面
 */
public class EditToSexAty extends Activity implements View.OnClickListener {
	private RelativeLayout rSexMan, rSexWoman;
	private ImageView imgManOk, imgWomanOk;
	private String sex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_editniodname);
		
		// The cancel and confirm buttons are hidden because tapping a row returns the choice at
		// once.
		findViewById(R.id.tv_edit_quxiao).setVisibility(View.GONE);
		findViewById(R.id.tv_edit_queding).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_edit_title)).setText("性别");
		rSexMan = (RelativeLayout) findViewById(R.id.r_sex_man);
		rSexMan.setOnClickListener(this);
		rSexWoman = (RelativeLayout) findViewById(R.id.r_sex_woman);
		rSexWoman.setOnClickListener(this);
		imgManOk = (ImageView) findViewById(R.id.img_man_ok);
		imgWomanOk = (ImageView) findViewById(R.id.img_woman_ok);
		// The extra is compared with the male and female labels; an empty or other value leaves
		// both checkmarks as the layout defines them.
		sex = getIntent().getStringExtra("sex");
		if (!TextUtils.isEmpty(sex)) {
			if ("男".equalsIgnoreCase(sex)) {
				imgManOk.setVisibility(View.VISIBLE);
				imgWomanOk.setVisibility(View.GONE);
			} else if ("女".equalsIgnoreCase(sex)) {
				imgManOk.setVisibility(View.GONE);
				imgWomanOk.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void setResultforAty(String resultStr, int requestCode) {
		Intent data = new Intent(this, PersonalDataEditAty.class);
		Bundle bundle = new Bundle();
		bundle.putString("result", resultStr);
		data.putExtras(bundle);
		// Setting the result before finish means the caller receives it, with 18 as the result
		// code that onActivityResult must check.
		setResult(requestCode, data);
		this.finish();

		overridePendingTransition(R.anim.trans_current_in,
				R.anim.trans_forward_out);
	}
	
	/**
	 * Only "man" or "woman" returns anything; any other string does nothing.
	 */
	private void sexHandleViews(String sex) {
		if ("woman".equals(sex)) {
			setResultforAty("woman", 18);
		} else if ("man".equals(sex)) {
			setResultforAty("man", 18);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.r_sex_man:
			imgManOk.setVisibility(View.VISIBLE);
			imgWomanOk.setVisibility(View.GONE);

			sexHandleViews("man");
			break;

		case R.id.r_sex_woman:
			imgManOk.setVisibility(View.GONE);
			imgWomanOk.setVisibility(View.VISIBLE);
			sexHandleViews("woman");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key still reaches super after UiHelper.returnBack.
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UserBean users = DatabaseManager.getInstance(this).getUserInfo("USER_INFO");
		// A stored sex of 1 checks man and 2 checks woman; other values leave the checkmarks
		// unchanged.
		if (users.getSex() == 1) {
			imgManOk.setVisibility(View.VISIBLE);
			imgWomanOk.setVisibility(View.GONE);
		} else if (users.getSex() == 2) {
			imgManOk.setVisibility(View.GONE);
			imgWomanOk.setVisibility(View.VISIBLE);
		}
		// This pairs with pageviewStart in onResume under the same page name.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this, "EditToSexAty.java");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this, "EditToSexAty.java");
	}

}
