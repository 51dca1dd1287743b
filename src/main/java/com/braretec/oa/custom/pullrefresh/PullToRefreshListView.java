/*
 * ListView form of PullRefreshView. A pull is allowed only when the first item is fully shown.
 */
package com.braretec.oa.custom.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、滑到底部加载更多的ListView
 */
public class PullToRefreshListView extends PullRefreshView<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Ties load-more to the list's scroll listener after the base constructor has built the
		// list.
		bindScrollLoad(getRefreshableView());
	}

	@Override
	protected ListView createView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible(getRefreshableView());
	}
}
