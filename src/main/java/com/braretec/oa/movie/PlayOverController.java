/*
 * Binds the comment and replay buttons of the drama play activity: comment opens
 * DramaPlayOverCommentAty with the playing drama's id, and replay restarts playback in the current
 * screen orientation.
 */
package com.braretec.oa.movie;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.braretec.oa.R;
import com.braretec.oa.activity.DramaPlayOverCommentAty;

public class PlayOverController implements View.OnClickListener{

	private DramaOnPlayActivity activity;

	private Button commentButton;
	
	private Button playAgainButton;
	
	public PlayOverController(Context context){
		// The context must be a DramaOnPlayActivity or this cast throws; views are bound at once,
		// so the layout must already be set.
		activity = (DramaOnPlayActivity) context;
		bindViews();
	}
	
	private void bindViews(){
		commentButton = (Button) activity.findViewById(R.id.commentAtyBtn);
		playAgainButton = (Button) activity.findViewById(R.id.replayAtyBtn);
		commentButton.setOnClickListener(this);
		playAgainButton.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commentAtyBtn ://跳转到评论页面
			onComment();
			break;
		case R.id.replayAtyBtn :
			onPlayAgain();
			break;

		default:
			break;
		}
	}
	
	 public void onComment() {
		 activity.startActivity(new Intent(activity, DramaPlayOverCommentAty.class).putExtra("id", activity.dramaPlayingId));
		 // Applies the custom enter animation right after starting the comment screen.
		 activity.overridePendingTransition(R.anim.comment_in,R.anim.keep);
	 }

	 public void onPlayAgain() {
		 activity.onMovieOnPlayAgainMethod(activity.getResources().getConfiguration().orientation);
	 }
}
