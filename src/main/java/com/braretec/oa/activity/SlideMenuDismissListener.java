/*
 * Dialog button listener that dismisses the dialog it is attached to and does nothing else,
 * whichever button was pressed.
 */
package com.braretec.oa.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SlideMenuDismissListener implements OnClickListener {
	final SlideMenuContentAty slideMenuActivity;

	SlideMenuDismissListener(SlideMenuContentAty slideMenuActivity) {
		this.slideMenuActivity = slideMenuActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
