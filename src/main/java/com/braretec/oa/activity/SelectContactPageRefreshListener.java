/*
 * Pull-to-refresh callbacks for the paged contact list on the contact selection screen. Pulling
 * down calls refreshGetData and setLastUpdateTime with 4. Pulling up calls uprefreshGetData with
 * 3. These codes keep this list apart from the one that uses 2 and 1.
 */
package com.braretec.oa.activity;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class SelectContactPageRefreshListener implements PullRefreshListener {
	final SelectContactAty selectContactActivity;

	SelectContactPageRefreshListener(SelectContactAty selectContactActivity) {
		this.selectContactActivity = selectContactActivity;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView view) {
		selectContactActivity.refreshGetData(4);
		selectContactActivity.setLastUpdateTime(4);

	}

	@Override
	public void onPullUpToRefresh(PullRefreshView view) {
		selectContactActivity.uprefreshGetData(3);
	}

}
