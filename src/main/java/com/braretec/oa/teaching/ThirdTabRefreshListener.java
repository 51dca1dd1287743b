/*
 * Pull-to-refresh callbacks for the third teaching tab, bound to the fragment passed in. Pull-down
 * reloads and stamps the refresh time. Pull-up, when online, requests the next page of type 15
 * items at an offset equal to the list's current size, tagged with request code 80.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;
import com.braretec.oa.share2.CommonUtils;

class ThirdTabRefreshListener implements PullRefreshListener {
final TeachingThirdTabFragment fragment;

ThirdTabRefreshListener(TeachingThirdTabFragment dramaFragment) {
    fragment = dramaFragment;
}

@Override
public void onPullDownToRefresh(PullRefreshView pullRefreshView) {
    fragment.requestRefreshData();
    fragment.updateLastRefreshLabel();
}

@Override
public void onPullUpToRefresh(PullRefreshView pullRefreshView) {
	if (CommonUtils.isNetWorkConnected(TeachingThirdTabFragment.hostActivity))
	{
		String loadMoreUrl = "https://api.videoservice.example/search_list?model=tutorials&attr=2&direction=1&count=15&type=15"+"&offset="+fragment.dataList.size();
		fragment.get(fragment.handler, loadMoreUrl,80);
	}
}
}
