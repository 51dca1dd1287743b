/*
 * Passes a comment-button tap on a rich row to the adapter's action listener, with the tapped view
 * and its id tag.
 */
package com.braretec.oa.adapter;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @Description : 动态评论
 * 
 */
class DynamicCommentListener implements OnClickListener {
	final DynamicAdapter adapter;

	DynamicCommentListener(DynamicAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.dynamicListener.onDynamicCommentListener(view);
	}
}
