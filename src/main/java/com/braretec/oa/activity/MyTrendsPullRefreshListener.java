/*
 * Pull-to-refresh callbacks for the trends list: pulling down hands off to the activity's full
 * reload and stamps the update time, while pulling up requests the next page.
 */
package com.braretec.oa.activity;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;
import com.braretec.oa.share2.CommonUtils;

/**上下刷新监听事件*/
class MyTrendsPullRefreshListener implements PullRefreshListener{

	final MyElephantMyTrendsAty trendsAty;
	MyTrendsPullRefreshListener(MyElephantMyTrendsAty aty){
		this.trendsAty=aty;
	}
	@Override
	public void onPullDownToRefresh(PullRefreshView view) {
		trendsAty.refreshToGetData();
		trendsAty.setLastUpdateTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView view) {
		if (CommonUtils.isNetWorkConnected(trendsAty)) {
			// The offset is the count already loaded, so with 30 entries shown the request asks
			// for 15 more from offset 30; the reply arrives as message 125.
			trendsAty.get(trendsAty.mHandler,
							"https://api2.appserver.example/my_trend?"
									+ "token=" + trendsAty.token
									+ "&count=15&offset="
									+ trendsAty.listBean.size(),
							125);
		}
	}

}
