/*
 * Receives JPush alias results and logs success; on timeout code 6002 it retries the same alias
 * after 60 seconds when the network is connected, and every outcome ends with a toast.
 */
package com.braretec.oa.broadcast;

import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasResultCallback implements TagAliasCallback {
	
	final JPushManager owner;

	AliasResultCallback(JPushManager owner) {
		this.owner = owner;
	}

	@Override
	public void gotResult(int codes, String alias, Set tags) {
		String logs = null;
		switch (codes) {
		case 0:
			logs = "Set tag and alias success";
			Log.i("JPush", "Set tag and alias success");
			break;

		case 6002:
			logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
			Log.i("JPush", "Failed to set alias and tags due to timeout. Try again after 60s.");
			// Without a network no retry is scheduled.
			if (!JPushManager.isConnected(owner.context.getApplicationContext())) {
				Log.i("JPush", "No network");
				break;
			}
			// Requeues message 1000 on AliasHandler, so each further timeout schedules another
			// retry.
			owner.handler.sendMessageDelayed(owner.handler.obtainMessage(1000, alias), 1000 * 60);
			break;

		default:
		}
		Toast.makeText(owner.context, logs, 100).show();
	}
}
