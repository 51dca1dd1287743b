/*
 * Forwards pull-refresh gestures to the drama book fragment: pulling down reloads its data and
 * stamps the refresh time, and pulling up asks it to load more.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class DramaBookRefreshListener implements PullRefreshListener {
	final PersonalDramaBookFragment fragment;

	DramaBookRefreshListener(PersonalDramaBookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView refreshView) {
		fragment.refreshData();
		// Runs right after refreshData starts, so the shown time marks this pull.
		fragment.updateLastRefreshTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView refreshView) {
		fragment.loadMore();

	}
}
