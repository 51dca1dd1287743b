package com.braretec.oa.custom.pullrefresh;

/**
 * 下拉刷新的状态
 */
public enum RefreshState {
	/** 未拉动 */
	NORMAL,
	/** 下拉中，松开不刷新 */
	PULL_TO_REFRESH,
	/** 下拉超过头部，松开刷新 */
	RELEASE_TO_REFRESH,
	/** 刷新中 */
	REFRESHING
}
