/*
 * Shared Handler that turns a rotation angle carried in arg1 of message 888 into a requested
 * screen orientation on the most recently supplied activity.
 */
package com.braretec.oa.movie;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

public class ScreenOrientationHandler extends Handler {

	private static ScreenOrientationHandler instance;
	
	private static Activity activity;
	
	public static ScreenOrientationHandler getInstance(Activity activity){
		
		if(instance == null){
			instance = new ScreenOrientationHandler();
		}
		// The activity field is static and replaced on each getInstance call, so messages act on
		// the latest caller.
		instance.activity = activity;
		return instance;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 888){
			// arg1 is the device rotation in degrees
			int value = msg.arg1;
			// E.g. 45 gives portrait, 46 reverse landscape, 180 reverse portrait, 270 landscape;
			// values below 0 or above 360 change nothing.
			if(value > 45 && value <= 135){
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}else if (value > 135 && value <= 225) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			} else if (value > 225 && value <= 315) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else if (value > 315 && value <= 360 || (value >= 0 && value <= 45)) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		
		super.handleMessage(msg);
	}
}
