/*
 * Passes pull gestures to the tutorial search fragment: pulling down reloads through refresh() and
 * then updates the refresh time, while pulling up calls loadMore().
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class SearchTutorialRefreshListener implements PullRefreshListener {
	/**
	 * Every callback delegates to this fragment and ignores the refreshView argument.
	 */
	final SearchTutorialFragment owner;

	SearchTutorialRefreshListener(SearchTutorialFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView refreshView) {
		owner.refresh();
		owner.updateRefreshTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView refreshView) {
		owner.loadMore();
	}
}
