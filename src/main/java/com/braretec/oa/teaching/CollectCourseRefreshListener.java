/*
 * Forwards pull gestures from a pull-refresh view to the fragment passed at construction: pulling
 * down refreshes data and updates the refresh time, and pulling up loads more.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class CollectCourseRefreshListener implements PullRefreshListener{
	/**
	 * Set once in the constructor; both gesture callbacks call into it.
	 */
	final MyCollectCourseFragment fragment;
	CollectCourseRefreshListener(MyCollectCourseFragment frag){
		this.fragment = frag;
	}
	@Override
	public void onPullDownToRefresh(PullRefreshView refreshView) {
		fragment.refreshData();
		fragment.updateRefreshTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView refreshView) {
		fragment.loadMoreData();
	}
	
}
