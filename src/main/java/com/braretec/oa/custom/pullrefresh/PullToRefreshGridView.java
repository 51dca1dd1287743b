/*
 * GridView form of PullRefreshView. The grid is built in createView, load-more is tied to its
 * scroll listener, and a pull starts only when its first item is fully shown.
 */
package com.braretec.oa.custom.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可下拉刷新、滑到底部加载更多的GridView，列数取自布局的android:numColumns（默认两列）
 */
public class PullToRefreshGridView extends PullRefreshView<GridView> {

	public PullToRefreshGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bindScrollLoad(getRefreshableView());
	}

	@Override
	protected GridView createView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context);
		// attrs is null when the view is built in code, which gives 2 columns. Otherwise
		// android:numColumns is read as an int, defaulting to 2.
		gridView.setNumColumns(attrs == null ? 2 : attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "numColumns", 2));
		return gridView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible(getRefreshableView());
	}
}
