/*
 * Callbacks for comment rows: an avatar tap carries its comment, and a praise tap carries the new
 * praise state.
 */
package com.braretec.oa.adapter;

import android.view.View;

import com.braretec.oa.bean.CommentsBean;

public interface CommentActionListener {
	
	/**
	 * 头像点击事件
	 */
	void onFaceOnclickListener(View v, CommentsBean c);
	
	/**
	 * 点赞事件
	 * @param b 点赞
	 */
	void onPraiseOnclickListener(View v, boolean b);
	
	
	
}
