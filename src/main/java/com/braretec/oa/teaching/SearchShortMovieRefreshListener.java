package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class SearchShortMovieRefreshListener implements PullRefreshListener {

	private final SearchShortMovieTab owner;

	SearchShortMovieRefreshListener(final SearchShortMovieTab paramClassTeachTabsShortMovie) {
		owner = paramClassTeachTabsShortMovie;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView paramPullToRefreshLayout) {
		owner.refreshData();
		owner.updateRefreshLabel();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView paramPullToRefreshLayout) {
		owner.loadMore();
	}

}
