/*
 * Handles the cancel button of the trends dialog; it only closes the dialog, and the stored
 * activity is never read.
 */
package com.braretec.oa.activity;

import android.content.DialogInterface;

/**
 * 我的动态
 * 
 *
 */
class MyTrendsDismissListener implements DialogInterface.OnClickListener{

	 final MyElephantMyTrendsAty trendsAty;
	MyTrendsDismissListener(MyElephantMyTrendsAty aty) {
		this.trendsAty=aty;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
