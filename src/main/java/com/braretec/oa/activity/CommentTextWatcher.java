/*
 * Reuses ShareTextWatcher for both comment activities, passing each activity's tvDadLine to the
 * parent constructor.
 */
package com.braretec.oa.activity;

import com.braretec.oa.share2.ShareTextWatcher;

/**
 * 评价输入监听，显示剩余可输入字数
 */
class CommentTextWatcher extends ShareTextWatcher {

	CommentTextWatcher(MoviePlayOverCommentAty aty) {
		super(aty.tvDadLine);
	}

	CommentTextWatcher(DramaPlayOverCommentAty aty) {
		super(aty.tvDadLine);
	}
}
