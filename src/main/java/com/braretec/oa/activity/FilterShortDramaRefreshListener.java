/*
 * Pull-to-refresh callbacks for the filtered short drama list. Pulling down reloads the data and
 * then stamps the last update time. Pulling up hands loading more items to the activity's
 * onFootergetMore.
 */
package com.braretec.oa.activity;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

/**
 * 下拉刷新和上拉加载更多的回调事件
 *
 */

class FilterShortDramaRefreshListener implements PullRefreshListener {

	final FilterShortDramaAty filterShortDramaActivity;

	FilterShortDramaRefreshListener(
			FilterShortDramaAty filterShortDramaActivity) {
		this.filterShortDramaActivity = filterShortDramaActivity;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView view) {
		filterShortDramaActivity.refreshToGetData();
		filterShortDramaActivity.setLastUpdateTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView view) {
		// 加载更多的回调
		filterShortDramaActivity.onFootergetMore();
	}

}
