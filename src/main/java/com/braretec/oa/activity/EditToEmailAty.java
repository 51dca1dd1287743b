/*
 * Edits the user's email on a profile screen. onCreate fills the field from the "email" extra, and
 * confirming sends the field text back under "result" with result code 15, then closes. The clear
 * button empties the field. The back button closes without setting a result, so the caller gets
 * the default cancelled outcome. Analytics page views open in onResume and close in onPause.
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
 * 个人资料，邮箱编辑
 */
public class EditToEmailAty extends Activity implements View.OnClickListener {

	private EditText edtEmail;

	private String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_email_edit);

		findViewById(R.id.confirm_btn).setOnClickListener(this);//确定
		edtEmail = (EditText) findViewById(R.id.edt_personal_data_edit_email);
		findViewById(R.id.delete_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_toptitle)).setText("邮箱");
		findViewById(R.id.back_btn).setOnClickListener(this);
		// A missing or empty extra leaves the field as the layout defines it.
		email = getIntent().getStringExtra("email");
		if (!TextUtils.isEmpty(email)) {
			edtEmail.setText(email);
			edtEmail.setSelection(email.length());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with pageviewStart in onResume, so each visible period is bracketed; the file
		// name is the page label.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				"EditToEmailAty.java");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,
				"EditToEmailAty.java");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			emailHandleViews();
			break;
		case R.id.delete_btn:
			edtEmail.setText("");
			break;
		case R.id.back_btn:// 返回
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Default key handling still runs, because the method always returns the superclass
			// result.
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void emailHandleViews() {
		String tag = edtEmail.getText().toString();
		Intent intent = new Intent(this, PersonalDataEditAty.class);
		if (TextUtils.isEmpty(tag)) {
			tag = "";
		}
		Bundle bundle = new Bundle();
		bundle.putString("result", tag);
		intent.putExtras(bundle);
		// The result is set before finish() so the caller receives it; an empty field still
		// returns "" under "result".
		setResult(15, intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

}
