/*
 * Pull-to-refresh callbacks for the second teaching tab, bound to the fragment given at
 * construction. Pull-down reloads the first page and stamps the refresh time, while pull-up, when
 * online, asks for the next page.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class SecondTabRefreshListener implements PullRefreshListener {
final TeachingSecondTabFragment fragment;

SecondTabRefreshListener(
        TeachingSecondTabFragment teachingSecondTabFragment) {
    fragment = teachingSecondTabFragment;
}

@Override
public void onPullDownToRefresh(PullRefreshView pullRefreshView) {
    fragment.requestRefreshData();
    fragment.updateLastRefreshLabel();
}

@Override
public void onPullUpToRefresh(PullRefreshView pullRefreshView) {
	if (CommonUtils.isNetWorkConnected(TeachingSecondTabFragment.hostActivity))
	{
			// The offset is the number of items already shown, so with 15 loaded the next page
			// starts at 15; request code 78 makes the fragment append the reply.
			String loadMoreUrl = "https://api.videoservice.example/search_list?model=tutorials&attr=2&direction=1&count=15&token="
					+PreferenceHelper.getToken()+"&type=14"+"&offset="+fragment.dataList.size();
			fragment.get( fragment.handler ,loadMoreUrl,78);
	}
}
}
