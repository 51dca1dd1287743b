/*
 * Dialog button listener that dismisses the clicked dialog, whichever button was pressed.
 */
package com.braretec.oa.down.util;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
