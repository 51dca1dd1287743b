package com.braretec.oa.custom.pullrefresh;

/**
 * 下拉刷新和上拉加载更多的回调
 */
public interface PullRefreshListener {

	/** 下拉松开后刷新 */
	void onPullDownToRefresh(PullRefreshView refreshView);

	/** 到达底部后加载更多 */
	void onPullUpToRefresh(PullRefreshView refreshView);
}
