/*
 * Screen where the user rates and comments on a video after playback. The video id comes from the
 * intent and the token from PreferenceHelper. CommentTextWatcher is attached to the text box and
 * DramaPlayOverRatingListener to the rating bar, while submit reads the count label tvDadLine and
 * the progress field. Submitting sends a comment request (55), a view relation request (57) and,
 * if progress is above zero, a score request (51). Only reply 55 is acted on: it closes the screen
 * when it has data and shows a retry toast when it does not.
 */
package com.braretec.oa.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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

/**
 * 评论发表
 */
public class DramaPlayOverCommentAty extends HttpRequstBaseActivity {

	private RatingBar ratingBar;
	private int id;
	private String token;
	private EditText edt;
	TextView tvDadLine;
	/**
	 * Sent unchanged as the type parameter of every comment request.
	 */
	private int type=3;
	/**
	 * Score sent on submit; it starts at 0, which sends no score request.
	 */
	float progress;
	

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dramaplay_over_comment_aty);
		token = PreferenceHelper.getToken();
		// Falls back to -1 when the intent has no id; that value is still sent as is.
		id = getIntent().getIntExtra("id", -1); 
		initViews();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Keeps the keyboard hidden whenever the screen starts.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	private void initViews() {
		ratingBar=(RatingBar)findViewById(R.id.daran_play_over_comment_ratingbar);
		edt=(EditText) findViewById(R.id.daram_play_over_comment_edt);
		((TextView)findViewById(R.id.tv_comment_title)).setText("评价");
		findViewById(R.id.back_btn).setOnClickListener(this);//返回
		findViewById(R.id.comment_submit_btn).setOnClickListener(this);//确定
		tvDadLine = (TextView)findViewById(R.id.daram_play_over_comment_TvDadLine);
		edt.addTextChangedListener(new CommentTextWatcher(this));
		ratingBar.setOnRatingBarChangeListener(new DramaPlayOverRatingListener(this));
		
		
	}
	

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case 55:
			String data=msg.getData().getString("json");
			// Any non-empty reply body counts as success.
			if(!CommonUtils.isStringDataEmpety(data)){
				UiHelper.returnDown(this);
				Toast.makeText(DramaPlayOverCommentAty.this, "评论成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(DramaPlayOverCommentAty.this, "评价失败请重试", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn://返回
			UiHelper.returnDown(this);
			break;
		case R.id.comment_submit_btn://发表
			// The label must hold a plain integer, because Integer.valueOf throws otherwise.
			String willTextCount = tvDadLine.getText().toString();
			String data = edt.getText().toString();
			// Without a network or a token, pressing submit does nothing and shows no message.
			if(CommonUtils.isNetWorkConnected(this)&& !TextUtils.isEmpty(token)){
				// Submits only when the count is between 0 and 140 and the text is not empty; e.g.
				// a count of 141 shows the over-limit toast instead.
				if(Integer.valueOf(willTextCount) >=0 && !TextUtils.isEmpty(data) && Integer.valueOf(willTextCount) <= 140){
					get(mHandler, "https://api2.videoapp.example/comment_add?token="+ token + "&id=" + id + "&type=" + type + "&content=" + Uri.encode(data), 55);
					get(mHandler, "https://api2.videoapp.example/member_relation?token="+token+"&class=video&action=view&id="+id, 57);
					// Only a rating above 0 is sent, so leaving the rating untouched sends no
					// score.
					if(progress>0){
						get(mHandler, "https://api2.videoapp.example/video_score?token="+token+"&id="+id+"&score="+progress, 51);
					}
				}else if(TextUtils.isEmpty(data)){
					Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				}else if(Integer.valueOf(willTextCount) > 140){
					Toast.makeText(this, "评论内容超过允许评论上限", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down press closes the screen; held-key repeats are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0 && event.getAction()==KeyEvent.ACTION_DOWN) {
			UiHelper.returnDown(this);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		 // Pairs with pageviewStart in onResume to time each visit under the same page name.
		 AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,"DramaPlayOverComments.java");
	}


	@Override
	protected void onResume() {
		super.onResume();
		 AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,"DramaPlayOverComments.java");
	}

}
