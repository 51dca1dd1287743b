/*
 * Handler that finishes the main activity when it receives message 1 and ignores every other
 * message code.
 */
package com.braretec.oa.activity;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {
	final MainActivity mainActivity;

	MainActivityHandler(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			mainActivity.finish();
			break;
		}
	}

};
