/*
 * Handles the confirm button of a delete dialog: when a network is available, it asks the activity
 * to send a delete request for the trend entry at the stored position, with the reply going to the
 * activity's handler under code 134.
 */
package com.braretec.oa.activity;

import android.content.DialogInterface;

import com.braretec.oa.bean.UserMyDynamicBean;
import com.braretec.oa.share2.CommonUtils;

/**
 * 我的动态删除信息
 * 
 *
 */
class MyTrendsDeleteListener implements DialogInterface.OnClickListener{

	final MyElephantMyTrendsAty trendsAty;
	private final int position;
	MyTrendsDeleteListener(MyElephantMyTrendsAty aty,int positon) {
		this.trendsAty=aty;
		this.position=positon;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (CommonUtils.isNetWorkConnected(trendsAty)) {
			// The entry id is looked up at click time, so listBean must still hold an item at this
			// position.
			trendsAty.get(trendsAty.mHandler,
							"https://api2.appserver.example/trend_delete?"
									+ "token=" + trendsAty.token
									+ "&id="
									+ ((UserMyDynamicBean) trendsAty.listBean.get(
											position)).getId(),
							134);
		}
		// The dialog closes even when offline, in which case no request is sent.
		dialog.dismiss();
	}

}
