/*
 * Handles the cancel button of the private letter delete dialog; it only closes the dialog, and
 * the stored activity is never used.
 */
package com.braretec.oa.activity;

import android.content.DialogInterface;

/**个人资料对话框取消删除好友*/
class PersonalLetterDismissListener implements DialogInterface.OnClickListener {

	final MyElephantPersonalLetterkAty personalLetterAty;
	PersonalLetterDismissListener(MyElephantPersonalLetterkAty aty){
		personalLetterAty=aty;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
