/*
 * Dialog button handler for the cancel choice: it closes the dialog and sends no request, so
 * nothing is deleted.
 */
package com.braretec.oa.teaching;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final PersonalTrendsFragment outer;

	CancelDeleteListener(PersonalTrendsFragment fragment) {
		this.outer = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
