/*
 * Handles pull gestures on the teaching-comments screen by calling back into the owning
 * CheckCommentsOnTeachingAty. Pull-down reloads and records the update time. Pull-up runs only
 * while the network is connected, and asks for the next 15 comments for itemId through the
 * activity's get with mHandler.
 */
package com.braretec.oa.activity;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

/**
 * 下拉刷新和上拉加载更多的回调事件
 *
 */

class CheckCommentsOnTeachingRefreshListener implements PullRefreshListener {

	final CheckCommentsOnTeachingAty checkCommentsOnTeachingActivity;

	CheckCommentsOnTeachingRefreshListener(
			CheckCommentsOnTeachingAty checkCommentsOnTeachingActivity) {
		this.checkCommentsOnTeachingActivity = checkCommentsOnTeachingActivity;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView view) {
		checkCommentsOnTeachingActivity.refreshToGetData();
		checkCommentsOnTeachingActivity.setLastUpdateTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView view) {
		/**
		 * 此处刷新为访问API，offset为当前数据个数，获得15条新数据
		 */
		if (CommonUtils
				.isNetWorkConnected(checkCommentsOnTeachingActivity)) {
			// The offset is the number of items already loaded, so with 30 in listBean the next
			// page starts at 30. The type is fixed at 5, and the token is read from
			// PreferenceHelper on every pull.
			checkCommentsOnTeachingActivity
					.get(checkCommentsOnTeachingActivity.mHandler,
							"https://api.filmhub.example/comment_list?count=15&token="
									+ PreferenceHelper
											.getToken()
									+ "&type="
									+ "5" + "&id="
									+ checkCommentsOnTeachingActivity.itemId
									+ "&offset="
									+ checkCommentsOnTeachingActivity.listBean.size(),
							130);

		}
	}
}
