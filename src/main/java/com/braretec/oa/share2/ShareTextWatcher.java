/*
 * After each edit, shows in a counter view how many characters remain of a 140-character
 * allowance. The constructors only pick which view of a controller or panel serves as that
 * counter.
 */
package com.braretec.oa.share2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 分享（及评价）输入框监听，显示剩余可输入字数
 */
public class ShareTextWatcher implements TextWatcher {

	final TextView countView;

	protected ShareTextWatcher(TextView countView) {
		this.countView = countView;
	}

	ShareTextWatcher(ShareController controller) {
		this.countView = controller.countView;
	}

	ShareTextWatcher(ShareController2 controller) {
		this.countView = controller.tipView;
	}

	ShareTextWatcher(DramaSharePanel panel) {
		this.countView = panel.hintText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The count goes negative past 140; for example, 150 characters shows -10.
		countView.setText(String.valueOf(140 - s.length()));
	}

}
