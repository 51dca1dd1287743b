/*
 * Counts down the requests sent for one pull-to-refresh and ends the refresh when the last one
 * returns, optionally stamping the current time as the last update. The single instance holds one
 * counter shared by all callers.
 */
package com.braretec.oa.share2;

import com.braretec.oa.custom.pullrefresh.PullRefreshView;

/**
 * 下拉刷新的状态：刷新时要发的请求全部返回后，结束下拉刷新。
 */
public class RefreshHelper {

	private static RefreshHelper instance;
	/** 还在等待返回的请求数 */
	private int waitCount;

	private RefreshHelper() {
	}

	public static RefreshHelper getInstance() {
		if (instance == null) {
			instance = new RefreshHelper();
		}
		return instance;
	}

	/**
	 * 开始刷新
	 * 
	 * @param requestCount
	 *            这次要等待返回的请求数
	 */
	public void resetShortVariable(int requestCount) {
		waitCount = requestCount;
	}

	/**
	 * 一个请求返回：全部返回后结束下拉刷新
	 * 
	 * @param updateTime
	 *            是否把最后更新时间设为现在
	 */
	public void CheckRefreshInLoading(PullRefreshView refreshView, boolean updateTime) {
		waitCount--;
		// With a count of 2, the second call reaches 0 and completes. A count that was never set
		// starts at 0, so the first call completes at once.
		if (waitCount <= 0) {
			refreshView.onPullDownRefreshComplete();
			if (updateTime) {
				refreshView.setLastUpdatedLabel(CommonUtils.formatDateTime(System.currentTimeMillis()));
			}
		}
	}
}
