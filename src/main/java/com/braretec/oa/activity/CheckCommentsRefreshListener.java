/*
 * Handles the same pull gestures for CheckCommentsAty. Pull-down reloads and records the update
 * time, and pull-up fetches 15 more comments starting at offset listBean.size(). Unlike the
 * teaching variant, token and type come from the activity's own fields rather than being fixed.
 */
package com.braretec.oa.activity;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;
import com.braretec.oa.share2.CommonUtils;

/**
 * 下拉刷新和上拉加载更多的回调事件
 *
 */

class CheckCommentsRefreshListener implements PullRefreshListener {

	final CheckCommentsAty checkCommentsActivity;

	CheckCommentsRefreshListener(CheckCommentsAty checkCommentsActivity) {
		this.checkCommentsActivity = checkCommentsActivity;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView view) {
		checkCommentsActivity.refreshToGetData();
		checkCommentsActivity.setLastUpdateTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView view) {
		/**
		 * 此处刷新为访问API，offset为当前数据个数，获得15条新数据
		 */
		if (CommonUtils.isNetWorkConnected(checkCommentsActivity)) {
			// With 15 items loaded, offset=15 asks for the page after them. When offline, no
			// request is sent and the pull does nothing.
			checkCommentsActivity
					.get(checkCommentsActivity.mHandler,
							"https://api.filmhub.example/comment_list?count=15&token="
									+ checkCommentsActivity.token
									+ "&type="
									+ checkCommentsActivity.type
									+ "&id="
									+ checkCommentsActivity.itemId
									+ "&offset="
									+ checkCommentsActivity.listBean.size(),
							130);

		}
	}
}
