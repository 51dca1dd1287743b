/*
 * Pull-to-refresh callbacks for the filtered teaching course list. Pulling down reloads the data
 * and then records the update time. Pulling up delegates loading the next page to the activity's
 * onFootergetMore.
 */
package com.braretec.oa.activity;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

/**
 * 下拉刷新和上拉加载更多的回调事件
 *
 */

class FilterTeachCourseRefreshListener implements PullRefreshListener {

	final FilterTeachCourseAty filterTeachCourseActivity;

	FilterTeachCourseRefreshListener(
			FilterTeachCourseAty filterTeachCourseActivity) {
		this.filterTeachCourseActivity = filterTeachCourseActivity;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView view) {
		filterTeachCourseActivity.refreshToGetData();
		filterTeachCourseActivity.setLastUpdateTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView view) {
		// 加载更多的回调
		filterTeachCourseActivity.onFootergetMore();
	}

}
