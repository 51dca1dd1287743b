/*
 * Update dialog button listener for the system settings screen. When connected, it starts
 * UpdateService with the app name and download URL under the Key_App_Name and Key_Down_Url extras.
 * Offline, it shows a network error toast instead.
 */
package com.braretec.oa.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.braretec.oa.service.UpdateService;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.UiHelper;

class SystemSetterUpdateClickListener implements OnClickListener {

	final SystemSetterAty systemSetterActivity;

	private final String appName;
	private final String downloadUrl;

	SystemSetterUpdateClickListener(SystemSetterAty systemSetterActivity,
			String appName, String downloadUrl) {
		this.systemSetterActivity = systemSetterActivity;
		this.appName = appName;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (CommonUtils.isNetWorkConnected(systemSetterActivity)) {
			Intent intent = new Intent(systemSetterActivity,
					UpdateService.class);
			intent.putExtra("Key_App_Name", appName);
			intent.putExtra("Key_Down_Url", downloadUrl);
			// The download runs in the service, so it can continue after the dialog and this
			// screen close.
			systemSetterActivity.startService(intent);
		} else {
			UiHelper.toast("网络错误，请稍后重试...");
		}
		// The dialog is dismissed in both branches, so a failed connection check still closes it.
		dialog.dismiss();

	}

}
