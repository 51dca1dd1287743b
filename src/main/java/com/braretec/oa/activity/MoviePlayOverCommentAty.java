/*
 * Lets the user write a comment and rate a video whose id comes from the "id" extra. Submitting
 * sends a comment request, a "view" relation request and, if the rating is above zero, a score
 * request, all carrying the token stored at creation. Only the comment response (code 55) is
 * handled: on success the screen closes, and on failure a toast asks the user to retry.
 */
package com.braretec.oa.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;

public class MoviePlayOverCommentAty extends HttpRequstBaseActivity {
	/**
	 * Its text is parsed as an integer on submit and must lie between 0 and 140 for the comment to
	 * be sent.
	 */
	TextView tvDadLine;
	/**
	 * The rating sent as the score; a score request goes out only when it is above 0.
	 */
	float progress;
	private RatingBar ratingBar;
	private EditText edt;
	private String token;
	private int id;
	/**
	 * Sent as the "type" parameter of the comment request.
	 */
	private int type = 2;

	private void initViews() {
		ratingBar = (RatingBar) findViewById(R.id.rate);
		edt = (EditText) findViewById(R.id.et_content);
		((TextView) findViewById(R.id.tv_title)).setText("评价");
		findViewById(R.id.btnleft).setOnClickListener(this);
		findViewById(R.id.btnright).setOnClickListener(this);

		tvDadLine = (TextView) findViewById(R.id.tv_wordsize);

		// Both listeners receive this activity, which owns the fields they work with.
		edt.addTextChangedListener(new CommentTextWatcher(this));
		ratingBar
				.setOnRatingBarChangeListener(new MoviePlayRatingListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnleft:
			UiHelper.returnDown(this);
			break;
		case R.id.btnright:
			String sizeCount = tvDadLine.getText().toString();
			String content = edt.getText().toString();
			// With no network the click does nothing and shows no message.
			if (CommonUtils.isNetWorkConnected(this)) {
				// Valid means a count from 0 to 140 and non-empty content; a count of 141 gives
				// the over-limit toast.
				if (Integer.valueOf(sizeCount) >= 0
						&& !TextUtils.isEmpty(content)
						&& Integer.valueOf(sizeCount) <= 140) {
					{
						// 提交评论
						get(mHandler, "https://api.videoapp.example/comment_add"
								+ "?token=" + token + "&id=" + id
								+ "&type=" + type
								+ "&content=" + Uri.encode(content),
								55);
						get(mHandler, "https://api.videoapp.example/member_relation"
								+ "?token=" + token
								+ "&class=video&action=view&id=" + id,
								57);
						// The float is appended as it is, so a rating of 3.5 sends "score=3.5".
						if (progress > 0) {
							// 有评分时提交评分
							get(mHandler, "https://api.videoapp.example/video_score"
									+ "?token=" + token + "&id=" + id + "&score="
									+ progress, 51);
						}

					}

				} else {
					if (TextUtils.isEmpty(content)) {
						Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT)
								.show();
					} else if (Integer.valueOf(sizeCount) > 140) {
						Toast.makeText(this, "评论内容超过允许评论上限",
								Toast.LENGTH_SHORT).show();
					}

				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_detail_comment_movie);
		token = PreferenceHelper.getToken();
		// Becomes -1 when the intent carries no id.
		id = getIntent().getIntExtra("id", -1);
		initViews();
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case 55:
			String data = msg.getData().getString("json");
			// Success closes the screen first and then shows the toast.
			if (!CommonUtils.isStringDataEmpety(data)) {
				UiHelper.returnDown(this);
				Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(this, "评价失败请重试", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowId) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			UiHelper.returnDown(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 重写以下两个方法是为了添加页面的统计功能
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,
				"MoviePlayOverComments.java");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				"MoviePlayOverComments.java");
	}

}
