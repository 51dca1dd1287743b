/*
 * Links the pull-to-refresh list to TrendsFragment. A pull down repeats the first-page request and
 * stamps the time. A pull up asks for 15 more trends starting after the items already held, with
 * replies coded 125.
 */
package com.braretec.oa.dramabook;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class TrendsRefreshListener implements PullRefreshListener {
	final TrendsFragment owner;
	TrendsRefreshListener(TrendsFragment fragment) {
		this.owner=fragment;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView refreshView) {
		owner.refreshTrends();
		// 刷新时间
		owner.updateLastUpdatedLabel();

	}

	@Override
	public void onPullUpToRefresh(PullRefreshView refreshView) {
		if (!CommonUtils.isNetWorkConnected(owner.getActivity())) {
			return;
		}
		// The offset is the current list size, so with 30 items loaded the request starts at 30.
		// Offline nothing is sent.
		String userToken = PreferenceHelper.getToken();
		owner.get(
				owner.handler,
				"https://api.microfilm.example/trend_list?"
						+ "count=15&token=" + userToken + "&offset=" + owner.dynamicList.size(),
				125);

	}
}
