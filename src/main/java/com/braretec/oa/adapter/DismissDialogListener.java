/*
 * Click handler that only dismisses the dialog it was built with; onClick does not touch the
 * adapter.
 */
package com.braretec.oa.adapter;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogListener implements  OnClickListener {
	
	final CommentAdapter2 adapter;
	
	private final Dialog dialog;
	DismissDialogListener(CommentAdapter2 adapter, Dialog dialog){
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
