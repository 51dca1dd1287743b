/*
 * Passes a comment-button tap on a text-only row to the adapter's action listener, with the view
 * carrying the entry id tag.
 */
package com.braretec.oa.adapter;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @Description 		：  文字动态点击
 */
class TextCommentListener implements OnClickListener {
	final DynamicAdapter adapter;

	TextCommentListener(DynamicAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.dynamicListener.onDynamicCommentListener(view);
	}
}
