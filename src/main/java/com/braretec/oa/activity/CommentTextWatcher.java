package com.braretec.oa.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 评价输入监听，显示剩余可输入字数
 */
class CommentTextWatcher implements TextWatcher {

	final TextView countView;

	CommentTextWatcher(MoviePlayOverCommentAty aty) {
		this.countView = aty.tvDadLine;
	}

	CommentTextWatcher(DramaPlayOverCommentAty aty) {
		this.countView = aty.tvDadLine;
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
		countView.setText(String.valueOf(140 - s.length()));
	}

}
