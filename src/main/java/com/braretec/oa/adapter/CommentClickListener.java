/*
 * Forwards a click on a comment control to the adapter's listener, passing along the clicked view.
 */
package com.braretec.oa.adapter;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 评论点击事件监听器
 * 
 */
class CommentClickListener implements OnClickListener {
	final UserTrendsAdapter adapter;

	CommentClickListener(UserTrendsAdapter adapter) {
		this.adapter = adapter;
	}


	@Override
	public void onClick(View v) {
		
		// The adapter's listener must be set before any click arrives.
		this.adapter.listener.onDynamicCommentListener(v);
	}
}
