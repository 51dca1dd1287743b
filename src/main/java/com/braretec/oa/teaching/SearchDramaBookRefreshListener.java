/*
 * Routes pull gestures to the owning fragment: pulling down calls refresh() and then
 * updateRefreshTime(), while pulling up only calls loadMore().
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class SearchDramaBookRefreshListener implements PullRefreshListener {
	
	final SearchDramaBookFragment owner;

	SearchDramaBookRefreshListener(SearchDramaBookFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView refreshView) {
		owner.refresh();
		// Runs after refresh() returns; a pull-up never updates the refresh time.
		owner.updateRefreshTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView refreshView) {
		owner.loadMore();
	}
}
