/*
 * Dismisses the dialog on click and does nothing else; the TrendsFragment passed in is stored but
 * not read here.
 */
package com.braretec.oa.dramabook;

import android.content.DialogInterface;

class CancelDeleteListener implements android.content.DialogInterface.OnClickListener {
	final TrendsFragment owner;
	CancelDeleteListener(TrendsFragment fragment) {
		this.owner=fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
	
}
