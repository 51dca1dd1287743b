/*
 * Edits the user's nickname. The starting value comes from the "nick" extra, and the field can be
 * cleared with delete_nick_btn. Confirming returns the field text under "result" with result code
 * 14. Back finishes with no result. This layout gets no title from code, unlike the other two
 * editors, which set tv_toptitle. Analytics page views are bracketed by onResume and onPause.
 */
package com.braretec.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.share2.UiHelper;

/**
 * 个人资料,昵称编辑
 * 
 */
public class EditToNickNameAty extends Activity implements View.OnClickListener {

	private EditText edtNickName;

	private String nick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_nick_edit);

		findViewById(R.id.back_btn).setOnClickListener(this);
		edtNickName = (EditText) findViewById(R.id.edt_personal_data_edit_nickname);
		findViewById(R.id.delete_nick_btn).setOnClickListener(this);
		findViewById(R.id.confirm_btn).setOnClickListener(this);
		nick = getIntent().getStringExtra("nick");
		// Only a non-empty nickname is copied in; otherwise the field starts as defined in
		// user_nick_edit.
		if (!TextUtils.isEmpty(nick)) {
			edtNickName.setText(nick);
			// The selection index equals the text length, so "Tom" puts the cursor at 3, after the
			// final character.
			edtNickName.setSelection(nick.length());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				"EditToNickNameAty.java");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,
				"EditToNickNameAty.java");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.confirm_btn:
			//完成按钮
			nickNameHandleViews();
			break;
		case R.id.delete_nick_btn:
			// Clears only the field; nothing is returned until the confirm button is pressed.
			edtNickName.setText("");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Invoked for the back key before the superclass handles it as usual.
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void nickNameHandleViews() {
		String tag = edtNickName.getText().toString();
		Intent intent = new Intent(this, PersonalDataEditAty.class);
		if (TextUtils.isEmpty(tag)) {
			tag = "";
		}
		Bundle bundle = new Bundle();
		bundle.putString("result", tag);
		intent.putExtras(bundle);
		// setResult must come before finish() or the caller would not see code 14; an empty field
		// returns "" rather than omitting the extra.
		setResult(14, intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}
}
