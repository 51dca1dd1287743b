/*
 * Forwards the short-movie grid's pull gestures to its tab: pulling down reloads the first page
 * and stamps the update time, and pulling up asks for the next page.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class SearchShortMovieRefreshListener implements PullRefreshListener {

	private final SearchShortMovieTab owner;

	SearchShortMovieRefreshListener(final SearchShortMovieTab tab) {
		owner = tab;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView refreshView) {
		owner.refreshData();
		owner.updateRefreshLabel();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView refreshView) {
		owner.loadMore();
	}

}
