/*
 * Handles the confirm button of the delete-trend dialog. When the network is up, it asks the
 * server to delete the trend at the captured list position, and the reply reaches the fragment's
 * handler as code 134. Offline, the tap only closes the dialog.
 */
package com.braretec.oa.teaching;

import android.content.DialogInterface;

import com.braretec.oa.bean.UserMyDynamicBean;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final PersonalTrendsFragment outer;
	private final int position;

	ConfirmDeleteListener(PersonalTrendsFragment fragment,
			int position) {
		this.outer = fragment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (CommonUtils.isNetWorkConnected(outer.getActivity())) {
			outer.get(
					outer.handler,
					"https://api2.shortvideo.example/trend_delete?token="
							+ PreferenceHelper.getToken()
							+ "&id="
							+ ((UserMyDynamicBean) outer.trends
									.get(position)).getId(),
					134);
		}
		dialog.dismiss();
	}
}
