/*
 * Edits the personal introduction on a profile screen. The text arrives as the "introduce" extra
 * and is placed in the field with the cursor at its end. Confirming returns the edited text under
 * "result" with result code 17, then closes with a slide-out animation. Back closes without
 * setting a result. Unlike the email and nickname editors, there is no clear button. Page-view
 * analytics are bracketed by onResume and onPause.
 */
package com.braretec.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.share2.UiHelper;

/**
 * 个人资料，个人简介编辑
 * 
 */
public class EditToIntroduceAty extends Activity implements View.OnClickListener {

	private EditText edtPersonalIntroduce;

	private String introduce;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_personal_information);

		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.confirm_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_toptitle)).setText("个人简介");
		edtPersonalIntroduce = (EditText) findViewById(R.id.edt_personal_data_personalIntroduce);
		introduce = getIntent().getStringExtra("introduce");
		// When the extra is absent or empty, the field keeps its layout default and no selection
		// is set.
		if (!TextUtils.isEmpty(introduce)) {
			edtPersonalIntroduce.setText(introduce);
			edtPersonalIntroduce.setSelection(introduce.length());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				"EditToIntroduceAty.java");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Started here and ended in onPause, so time off screen is not counted for this page.
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,
				"EditToIntroduceAty.java");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			introduceHandleViews();
			break;
		case R.id.back_btn:
			finish();
			// Called after finish() so that this exit uses the slide animation instead of the
			// default transition.
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiHelper.returnBack(this);
		}
		// UiHelper.returnBack runs first, and the key is then handed on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	private void introduceHandleViews() {
		String tag = edtPersonalIntroduce.getText().toString();
		Intent intent = new Intent(this, PersonalDataEditAty.class);
		if (TextUtils.isEmpty(tag)) {
			tag = "";
		}
		Bundle bundle = new Bundle();
		bundle.putString("result", tag);
		intent.putExtras(bundle);
		// Code 17 goes to the activity that started this one for a result; the extras carry the
		// text even when it is empty.
		setResult(17, intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}
}
