/*
 * Handles touches on the comment placeholder field. On a press, a user with no stored token is
 * sent to log in. Otherwise a new input frame is wired to the fragment's handler, replyMode is set
 * to 2 for a movie comment, and the frame is shown.
 */
package com.braretec.oa.teaching;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.braretec.oa.share2.CommentInputController2;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class CommentInputTouchListener implements View.OnTouchListener {
	
	final CommentFragment commentFragment;

	CommentInputTouchListener(CommentFragment commeFragment){
		this.commentFragment = commeFragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event is consumed, including non-press ones, so the field itself never takes
		// focus.
		if(event.getAction() != MotionEvent.ACTION_DOWN){
			return true;
		}
		if(TextUtils.isEmpty(PreferenceHelper.getToken())){
			CommonUtils.toLoginOrRegisterOnWay(commentFragment.playActivity);
		}else { // 直接出现评论输入框
			
			// A new controller replaces the shared static one on every press. It gets the
			// fragment's handler, which receives its submit.
			CommentFragment.commentInputFrame = new CommentInputController2(); // 获取实例
			CommentFragment.commentInputFrame.preInitViews(commentFragment.playActivity, commentFragment.handler, null);
			
			CommentFragment.replyMode = 2; // 2-给影片写评论
			CommentFragment.commentInputFrame.setEdtMessageText(null, "写评论");
			CommentFragment.commentInputFrame.setEdtMessageHint("我来评论...","写评论");
			CommentFragment.commentInputFrame.popEdtMessageFrame(); // 触屏弹出输入评论区域
			
		}
		return true;
	}

}
