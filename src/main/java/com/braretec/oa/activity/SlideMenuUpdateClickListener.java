/*
 * Button listener for the update dialog. When the network is connected, it starts UpdateService
 * with the app name and download URL under the Key_App_Name and Key_Down_Url extras. Otherwise it
 * shows a network error toast.
 */
package com.braretec.oa.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.braretec.oa.service.UpdateService;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.UiHelper;

class SlideMenuUpdateClickListener implements OnClickListener {
	final SlideMenuContentAty slideMenuActivity;

	private final String appName;
	private final String downloadUrl;

	SlideMenuUpdateClickListener(SlideMenuContentAty slideMenuActivity,
			String appName, String downloadUrl) {
		this.slideMenuActivity = slideMenuActivity;
		this.appName = appName;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(CommonUtils.isNetWorkConnected(slideMenuActivity)){
			Intent intent = new Intent(slideMenuActivity,UpdateService.class);
			intent.putExtra("Key_App_Name", appName);
			intent.putExtra("Key_Down_Url", downloadUrl);
			slideMenuActivity.startService(intent);
		} else {
			UiHelper.toast("网络错误，请稍后重试...");
		}
		// The dialog is dismissed after either branch, so it closes whether or not the download
		// service started.
		dialog.dismiss();

	}

}
