/*
 * Sends a feedback text from the user. The confirm button checks the field, and feedBack sends it
 * with the stored token, user id and device info as a GET request tagged 600. onHandleMessage
 * turns the reply for that tag into a toast.
 */
package com.braretec.oa.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;

/**
 * 意见建议
 */
public class FeedBackAty extends HttpRequstBaseActivity {
	private EditText edt_content;
	private String token, content, info;
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aty_feedback);

		edt_content = (EditText) findViewById(R.id.edt_feed_content);

		((TextView) findViewById(R.id.tv_edit_title))
				.setText(R.string.feedback);

		findViewById(R.id.tv_edit_quxiao).setOnClickListener(this);
		findViewById(R.id.tv_edit_queding).setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on each resume, so a later request uses the values stored at that time.
		token = PreferenceHelper.getToken();
		id = PreferenceHelper.getUserId();
		info = CommonUtils.getIMEI(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		// Code 600 matches the one feedBack passes to get.
		case 600:
			Bundle data = msg.getData();
			String json = data.getString("json");

			System.out.println("参会参数：" + json);

			if (CommonUtils.isStringDataEmpety(json)) {
				// When the helper returns true, the reply is read as an error code: -1, -2 and -3
				// each show a message, and any other value shows nothing.
				if (json.equals("-1")) {
					UiHelper.toast("参数错误");
				}
				if (json.equals("-2")) {
					UiHelper.toast("会员验证失败");
				}
				if (json.equals("-3")) {
					UiHelper.toast("发送失败");
				}
			} else if (Integer.parseInt(json) > 0) {
				UiHelper.toast("反馈成功");
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 反馈
	 */
	private void feedBack() {
		// Without a network, nothing is sent and a toast is shown. Only content is URL-encoded in
		// the query.
		if (CommonUtils.isNetWorkConnected(this)) {
			get(mHandler, "https://api2.videoapp.example/feedback" + "?token=" + token + "&id=" + id
					+ "&content=" + Uri.encode(content) + "&info=" + info,
					600);
		} else {
			UiHelper.toast("网路未连接，请检查网路...");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit_quxiao:
			UiHelper.returnBack(this);
			break;
		case R.id.tv_edit_queding:
			// The text goes into content only when it is non-empty, because feedBack reads it from
			// that field.
			if (edt_content.getText() != null
					&& !edt_content.getText().toString().equals("")) {
				content = edt_content.getText().toString();

				feedBack();
			} else {
				UiHelper.toast("请输入反馈内容");
			}

			break;
		}
	}

}
