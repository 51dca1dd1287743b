/*
 * Pull-to-refresh callbacks for the filtered screenplay list. Pulling down reloads the data and
 * then records the update time. Pulling up leaves paging entirely to the activity's
 * onFootergetMore.
 */
package com.braretec.oa.activity;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

/**
 * 下拉刷新和上拉加载更多的回调事件
 *
 */

class FilterDramaBookRefreshListener implements PullRefreshListener {

	final FilterDramaBookAty filterDramaBookActivity;

	FilterDramaBookRefreshListener(FilterDramaBookAty filterDramaBookActivity) {
		this.filterDramaBookActivity = filterDramaBookActivity;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView view) {
		filterDramaBookActivity.refreshToGetData();
		filterDramaBookActivity.setLastUpdateTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView view) {
		// 加载更多的回调
		filterDramaBookActivity.onFootergetMore();

	}

}
