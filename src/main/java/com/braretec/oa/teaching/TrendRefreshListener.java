/*
 * Pull-to-refresh callbacks for the trend list: pulling down reloads the trends and then updates
 * the last-refresh time, and pulling up loads more trends.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class TrendRefreshListener implements PullRefreshListener {
	final PersonalTrendsFragment outer;

	TrendRefreshListener(PersonalTrendsFragment fragment) {
		this.outer = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullRefreshView refreshView) {
		outer.refreshTrends();
		// Stamped after the reload call, not after it finishes.
		outer.updateLastRefreshTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView refreshView) {
		outer.loadMoreTrends();
	}
}
