/*
 * Handles touches on the comments screen's edit box: it keeps the keyboard from opening and, on
 * press, sends a user without a stored token to login or registration, or else sets comment mode
 * and pops up the message frame.
 */
package com.braretec.oa.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class CheckCommentsTouchListener implements View.OnTouchListener{

	final CheckCommentsAty checkCommentsAty;
	CheckCommentsTouchListener(CheckCommentsAty aty){
		this.checkCommentsAty=aty;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		checkCommentsAty.edt.setInputType(InputType.TYPE_NULL);
		// Events other than the press are consumed, so only the press acts.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils
			.toLoginOrRegisterOnWay(checkCommentsAty);
		} else {
			checkCommentsAty.reply=2;
			checkCommentsAty.sendInstance
			.setEdtMessageHint("我来评论...",
					"写评论");
			checkCommentsAty.sendInstance
			.popEdtMessageFrame();
		}
		return true;
	}

}
