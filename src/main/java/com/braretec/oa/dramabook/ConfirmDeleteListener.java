/*
 * Positive button of the delete dialog that TrendsFragment.onItemLongClick builds. It sends a
 * trend delete request for the held DynamicBean's id through the fragment, coded 134, so
 * TrendsFragment.onHandleMessage reports the outcome.
 */
package com.braretec.oa.dramabook;

import android.content.DialogInterface;

import com.braretec.oa.bean.DynamicBean;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener{

	final TrendsFragment owner;
	private final DynamicBean trend;

	ConfirmDeleteListener(TrendsFragment fragment,DynamicBean dynamicsBean){
		this.owner=fragment;
		this.trend=dynamicsBean;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (CommonUtils.isNetWorkConnected(owner.getActivity())){
			owner.get(owner.handler, "https://api.microfilm.example/trend_delete?"
					+ "token=" + PreferenceHelper.getToken() + "&id="
					+ trend.getId(), 134);
		}
		// The dialog closes even when offline, in which case no request is sent.
		dialog.dismiss();
	}
	
}
