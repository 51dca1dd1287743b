/*
 * Closes the delete confirmation dialog on its negative button, leaving the message list and the
 * action popup untouched.
 */
package com.braretec.oa.adapter;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {

    CancelClickListener(MessageActionHelper messageactionhelper) {
        menu = messageactionhelper;
    }

    final MessageActionHelper menu;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
