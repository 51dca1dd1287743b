/*
 * Pull-to-refresh callbacks for the filtered short movie list. Pulling down reloads the data and
 * then records the update time. Pulling up delegates paging to the activity's onFootergetMore.
 */
package com.braretec.oa.activity;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

/**
 * 下拉刷新和上拉加载更多的回调事件
 *
 */

class FilterShortMovieRefreshListener implements PullRefreshListener {

	final FilterShortMovieAty filterShortMovieActivity;

	FilterShortMovieRefreshListener(
			FilterShortMovieAty filterShortMovieActivity) {
		this.filterShortMovieActivity = filterShortMovieActivity;
	}
	@Override
	public void onPullDownToRefresh(PullRefreshView view) {
		filterShortMovieActivity.refreshToGetData();
		filterShortMovieActivity.setLastUpdateTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView view) {
		// 加载更多的回调
		filterShortMovieActivity.onFootergetMore();
	}

}
