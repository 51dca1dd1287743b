package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class SearchShortDramaRefreshListener implements PullRefreshListener {
	private final SearchShortDramaTab owner;

	SearchShortDramaRefreshListener(SearchShortDramaTab paramClassTeachTabsShortDrama) {
		
		owner = paramClassTeachTabsShortDrama;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView paramPullToRefreshLayout) {
	
		owner.refreshData();
		owner.updateRefreshLabel();
	
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView paramPullToRefreshLayout) {
	
		owner.loadMore();
	
	}
	
	
}
