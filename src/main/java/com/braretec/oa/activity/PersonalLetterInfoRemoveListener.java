/*
 * Handles the confirm button of the letter detail delete dialog: it calls removePersionalLetter
 * and, unlike the cancel listener, does not dismiss the dialog itself.
 */
package com.braretec.oa.activity;

import android.content.DialogInterface;

/**删除数据，私信数据*/
class PersonalLetterInfoRemoveListener implements DialogInterface.OnClickListener{

	final PersionalLetterInfoMessageAty personalLetterInfoAty;
	PersonalLetterInfoRemoveListener(
			PersionalLetterInfoMessageAty aty) {
		this.personalLetterInfoAty=aty;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		personalLetterInfoAty.removePersionalLetter();
	}

}
