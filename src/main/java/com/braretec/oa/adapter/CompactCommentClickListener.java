/*
 * Forwards clicks on a compact row's comment control to the adapter's listener, through the same
 * callback that CommentClickListener calls.
 */
package com.braretec.oa.adapter;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 紧凑动态评论点击事件监听器
 * 
 */
class CompactCommentClickListener implements OnClickListener {
	final UserTrendsAdapter adapter;
	CompactCommentClickListener(UserTrendsAdapter adapter) {
		this.adapter = adapter;
	}


	@Override
	public void onClick(View v) {
		this.adapter.listener.onDynamicCommentListener(v);
	}
}
