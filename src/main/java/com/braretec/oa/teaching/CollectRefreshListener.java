/*
 * Forwards pull-to-refresh gestures to MyCollectFragment: pulling down reloads the data and then
 * updates the last-updated marker, while pulling up loads the next page.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class CollectRefreshListener implements PullRefreshListener{

	final MyCollectFragment fragment;
	
	CollectRefreshListener(MyCollectFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView refreshView) {
		fragment.refreshData();
		fragment.updateLastUpdated();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView refreshView) {
		fragment.loadNextPage();
	}
	
}
