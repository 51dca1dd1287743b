/*
 * Dialog button listener for the system settings screen. It dismisses the dialog and does nothing
 * else, whichever button was pressed.
 */
package com.braretec.oa.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SystemSetterDismissListener implements OnClickListener {
	final SystemSetterAty systemSetterActivity;

	SystemSetterDismissListener(SystemSetterAty systemSetterActivity) {
		this.systemSetterActivity = systemSetterActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
