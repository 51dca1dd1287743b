/*
 * Handles touches on the comment box of a TeachingInsidePagerInfoAty. On a press, a user with an
 * empty stored token is sent to login or registration. Otherwise the activity's comment frame
 * opens with a hint.
 */
package com.braretec.oa.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class TeachingInsidePagerTouchListener implements OnTouchListener {
	final TeachingInsidePagerInfoAty teachingInsideActivity;

	TeachingInsidePagerTouchListener(
			TeachingInsidePagerInfoAty teachingInsideActivity) {
		this.teachingInsideActivity = teachingInsideActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Moves and releases are consumed without action, so one tap acts once, on the press.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			// 弹出登录对话框
			CommonUtils.toLoginOrRegisterOnWay(teachingInsideActivity);
		} else {
			// 弹出键盘，允许评论
			teachingInsideActivity.edtComment.setInputType(InputType.TYPE_NULL);
			teachingInsideActivity.sendInstance.setEdtMessageHint("我来评论...","写评论");
			teachingInsideActivity.sendInstance
					.popEdtMessageFrame();
		}
		return true;
	}
}
