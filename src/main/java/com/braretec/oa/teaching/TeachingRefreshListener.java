/*
 * Routes pull-refresh gestures to the course fragment: pulling down reloads data and then stamps
 * the refresh time, and pulling up asks for the next page.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class TeachingRefreshListener implements PullRefreshListener {

	final TeachingCourseFragment teachingFragment;

	TeachingRefreshListener(TeachingCourseFragment teachingFragment) {
		this.teachingFragment = teachingFragment;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView refreshView) {
		teachingFragment.refreshData();
		teachingFragment.updateRefreshTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView refreshView) {
		// Paging state lives in the fragment; this listener only forwards the gesture.
		teachingFragment.loadNextPage();
	}
}
