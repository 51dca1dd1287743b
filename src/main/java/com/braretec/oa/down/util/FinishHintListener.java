/*
 * On click, finishes the activity that owns the dialog and then dismisses the dialog.
 */
package com.braretec.oa.down.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class FinishHintListener implements DialogInterface.OnClickListener {
	/**
	 * Cast to Activity on click, so any other kind of Context throws ClassCastException.
	 */
	private final Context context;

	FinishHintListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((Activity) context).finish();
		dialog.dismiss();
	}

}
