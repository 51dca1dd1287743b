/*
 * Handles touches on the drama comment fragment's input field. Every event sets the static reply
 * mode to 2 and clears the field's input type, and every event is consumed. Only a finger-down
 * acts: with no stored token it starts the login flow, otherwise it builds a new comment input
 * popup, keeps it in the fragment's static field and shows it.
 */
package com.braretec.oa.teaching;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.braretec.oa.share2.CommentInputController;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class CommentTouchListener implements View.OnTouchListener {
	final DramaCommentFragment owner;

	CommentTouchListener(DramaCommentFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		DramaCommentFragment.replyMode = 2;
		owner.inputEdit.setInputType(InputType.TYPE_NULL);
		// Events other than ACTION_DOWN are consumed but do nothing, so one tap opens the popup
		// only once.
		if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils.toLoginOrRegisterOnWay(owner.playActivity);
		} else {
			DramaCommentFragment.messageFrame = new CommentInputController();
			DramaCommentFragment.messageFrame.preInitViews(owner.playActivity, owner.handler, null);
			DramaCommentFragment.messageFrame.setEdtMessageText(null, "写评论");
			DramaCommentFragment.messageFrame.setEdtMessageHint("我来评论...", "写评论");
			DramaCommentFragment.messageFrame.popEdtMessageFrame();
		}
		return true;
	}
}
