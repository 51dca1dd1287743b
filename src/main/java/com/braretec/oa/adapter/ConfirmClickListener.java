/*
 * Positive button of the delete confirmation: asks the helper's adapter to delete the message at
 * the stored position from the stored list, then closes both the action popup and the dialog.
 */
package com.braretec.oa.adapter;

import android.content.DialogInterface;

import java.util.List;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    ConfirmClickListener(MessageActionHelper messageactionhelper, int position, List list) {
        menu = messageactionhelper;
        this.position = position;
        this.list = list;
    }

    final MessageActionHelper menu;
    private final int position;
    private final List list;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        menu.chat.deleteMessage(position,list);
        menu.popupWindow.dismiss();
        dialog.dismiss();
    }

}
