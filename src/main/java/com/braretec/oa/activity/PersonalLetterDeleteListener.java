/*
 * Handles the confirm button of the private letter delete dialog. It passes the PersonalBean at
 * the stored position in getUserBeans() to deleteFriend, then closes the dialog.
 */
package com.braretec.oa.activity;

import android.content.DialogInterface;

import com.braretec.oa.bean.PersonalBean;

/**个人私信对应的item删除点击事件*/
class PersonalLetterDeleteListener implements DialogInterface.OnClickListener {
	final MyElephantPersonalLetterkAty personalLetterAty;
	private final int position;
	PersonalLetterDeleteListener(MyElephantPersonalLetterkAty aty,
			int postion) {
		this.personalLetterAty=aty;
		this.position = postion;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The position is fixed when the listener is built, so it points at the intended bean only
		// while the list is unchanged.
		personalLetterAty.deleteFriend((PersonalBean) personalLetterAty.
				getUserBeans().get(position));
		dialog.dismiss();
	}

}
