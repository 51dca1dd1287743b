/*
 * Handles touches on the comment box of a CheckCommentsOnTeachingAty. On a press, a user with no
 * stored token is sent to login or registration. Otherwise it sets the activity's reply field to 2
 * and opens the activity's comment frame with a hint.
 */
package com.braretec.oa.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class CheckCommentsOnTeachingTouchListener implements OnTouchListener {

	final CheckCommentsOnTeachingAty checkCommentsOnTeachingActivity;

	CheckCommentsOnTeachingTouchListener(
			CheckCommentsOnTeachingAty checkCommentsOnTeachingActivity) {
		this.checkCommentsOnTeachingActivity = checkCommentsOnTeachingActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event is consumed, so the view's own touch handling never runs, and only
		// ACTION_DOWN acts.
		if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils
					.toLoginOrRegisterOnWay(checkCommentsOnTeachingActivity);
		} else {
			// With TYPE_NULL the inline box takes no keyboard text; typing goes through the frame
			// opened below.
			checkCommentsOnTeachingActivity.edt.setInputType(InputType.TYPE_NULL);
			checkCommentsOnTeachingActivity.reply = 2;
			checkCommentsOnTeachingActivity.sendInstance.setEdtMessageHint("我来评论...", "写评论");
			checkCommentsOnTeachingActivity.sendInstance
					.popEdtMessageFrame();
		}
		return true;
	}

}
