/*
 * Routes the tab's pull gestures: pulling down reloads the first page and stamps the update time,
 * while pulling up, when online, requests the next 15 tutorials under message 89, offset by the
 * count of items already loaded.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;
import com.braretec.oa.share2.CommonUtils;

class SearchTeachingRefreshListener implements PullRefreshListener {

	private final SearchTeachingTab owner;

	SearchTeachingRefreshListener(final SearchTeachingTab tab) {
	
		owner = tab;
	
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView refreshView) {
		
		owner.refreshData();
		owner.updateRefreshLabel();
	
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView refreshView) {

		if (CommonUtils.isNetWorkConnected(SearchTeachingTab.activity)) {
			
			owner.get(owner.handler, "https://api2.filmhub.example/search_list?model=tutorials" + "&attr=2" + "&direction=1" + "&count=15" + "&type=17" + "&offset=" + owner.items.size(),89);
			
		}
		
	}

}
