/*
 * Pull-to-refresh callbacks for a contact list on the selection screen. Pulling down passes code 2
 * to refreshGetData and setLastUpdateTime. Pulling up passes code 1 to uprefreshGetData. These
 * codes differ from the 4 and 3 used by the paged list.
 */
package com.braretec.oa.activity;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class SelectContactRefreshListener implements PullRefreshListener {
	final SelectContactAty selectContactActivity;

	SelectContactRefreshListener(SelectContactAty selectContactActivity) {
		this.selectContactActivity = selectContactActivity;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView view) {
		selectContactActivity.refreshGetData(2);
		selectContactActivity.setLastUpdateTime(2);

	}

	@Override
	public void onPullUpToRefresh(PullRefreshView view) {
		selectContactActivity.uprefreshGetData(1);
	}

}
