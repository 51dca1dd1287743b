/*
 * Handler for the version check reply, which arrives as message 1 with the body under "json". It
 * shows a toast for the replies -2, -1 and error. Any other reply is parsed as JSON. When islatest
 * is 1 and VersionComparator.compare of the server version against the installed one returns true,
 * it opens the update dialog. The dialog gets the url field and a title that ends in the new
 * version.
 */
package com.braretec.oa.activity;

import android.os.Handler;
import android.os.Message;

import com.braretec.oa.R;
import com.braretec.oa.share2.AppVersion;
import com.braretec.oa.share2.UiHelper;
import com.braretec.oa.share2.VersionComparator;

import org.json.JSONException;
import org.json.JSONObject;

class SlideMenuUpdateHandler extends Handler {
	final SlideMenuContentAty slideMenuActivity;

	SlideMenuUpdateHandler(SlideMenuContentAty slideMenuActivity) {
		this.slideMenuActivity = slideMenuActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			String json = msg.getData().getString("json");
			// The three special replies are checked before parsing, because none of them is valid
			// JSON.
			if (json.equals("-2")) {
				UiHelper.toast("不存在的版本");
			} else if (json.equals("-1")) {
				UiHelper.toast("无效的应用平台");
			} else if (json.equals("error")) {
				UiHelper.toast("请求出错");
			} else {
				if (json != null) {
					JSONObject mJsonObject;
					try {
						mJsonObject = new JSONObject(json);
						int islatest = mJsonObject.getInt("islatest");
						// Any other islatest value skips the comparison, so no dialog is shown.
						if (islatest == 1) {
							String newVersion = mJsonObject.getString("version");
							new AppVersion(slideMenuActivity);
							String currentVersion = AppVersion.getVersion();
							
							String app_name = mJsonObject.getString("url");
							boolean flag = VersionComparator.compare(newVersion, currentVersion);
							if (flag) {
								// The title is the sys_update_title string followed by the new
								// version. For example, the title text plus "2.1" when the server
								// reports 2.1.
								String title = slideMenuActivity.getString(R.string.sys_update_title) + newVersion;
								slideMenuActivity.createUpdateDialog(app_name,title);
							}

						}

					} catch (JSONException e) {
						// A malformed reply or a missing key is only logged, so the user sees
						// neither a toast nor a dialog.
						e.printStackTrace();
					}
				}

			}
			break;
		}
	}
}
