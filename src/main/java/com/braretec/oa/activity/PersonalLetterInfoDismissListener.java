/*
 * Handles the cancel button of the delete dialog on the letter detail screen; it only closes the
 * dialog and never touches the stored activity.
 */
package com.braretec.oa.activity;

import android.content.DialogInterface;

/**删除对话框的取消删除*/
class PersonalLetterInfoDismissListener implements DialogInterface.OnClickListener {

	final PersionalLetterInfoMessageAty personalLetterInfoAty;
	PersonalLetterInfoDismissListener(PersionalLetterInfoMessageAty aty) {
		this.personalLetterInfoAty=aty;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
