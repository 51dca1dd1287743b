/*
 * Reacts to a pull-down gesture on the home fragment's refresh view by reloading its data and
 * updating the shown refresh time.
 */
package com.braretec.oa.dramabook;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class PullDownRefreshListener implements PullRefreshListener {
       final ShortDramaHomeFragment fragment;
       PullDownRefreshListener(ShortDramaHomeFragment fragment){
        	this.fragment=fragment;
        }
	@Override public void onPullDownToRefresh(PullRefreshView refreshView) {
		fragment.refreshData();
		fragment.updateRefreshTime();
	 }
	/**
	 * Pull-up is ignored, so this listener handles only pull-down refresh.
	 */
	@Override public void onPullUpToRefresh(PullRefreshView refreshView) {}
   }
