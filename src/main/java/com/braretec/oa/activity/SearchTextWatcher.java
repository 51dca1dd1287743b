/*
 * Shows or hides the contact search box's clear icon. After each edit, iv_cancel is shown when the
 * text is non-empty and set INVISIBLE when it is empty, so it keeps its space in the layout. The
 * other two callbacks do nothing.
 */
package com.braretec.oa.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.braretec.oa.R;

/**
 * 联系人搜索框输入监听：有输入时显示清除按钮
 */
class SearchTextWatcher implements TextWatcher {

	final SelectContactAty selectContactActivity;

	SearchTextWatcher(SelectContactAty selectContactActivity) {
		this.selectContactActivity = selectContactActivity;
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
		// The icon is looked up with findViewById on every edit rather than held in a field.
		if (s.length() > 0) {
			selectContactActivity.findViewById(R.id.iv_cancel).setVisibility(
					View.VISIBLE);
		} else {
			selectContactActivity.findViewById(R.id.iv_cancel).setVisibility(
					View.INVISIBLE);
		}
	}

}
