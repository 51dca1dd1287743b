/*
 * Turns pull-refresh gestures into calls on a MyPublishDramaBookTab: pulling down reloads the data
 * and then updates the refresh time, and pulling up loads more.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class MyPublishRefreshListener implements PullRefreshListener {
	/**
	 * Every gesture goes to this tab; the refreshView argument is never read.
	 */
	final MyPublishDramaBookTab tab;

	MyPublishRefreshListener(MyPublishDramaBookTab tab) {
		this.tab = tab;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView refreshView) {
		tab.refreshData();
		tab.updateRefreshTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView refreshView) {
		tab.loadMore();

	}
}
