/*
 * Delete button of the message action popup: opens the helper's confirmation dialog and hides the
 * popup, so deletion waits for the user to confirm.
 */
package com.braretec.oa.adapter;

import android.view.View;

import com.braretec.oa.bean.DialogInfoBean;

import java.util.List;

class DeleteClickListener implements View.OnClickListener {

    DeleteClickListener(MessageActionHelper messageactionhelper, DialogInfoBean dialogInfoBean, List list) {
        menu = messageactionhelper;
        item = dialogInfoBean;
        this.list = list;
    }

    final MessageActionHelper menu;
    private final DialogInfoBean item;
    private final List list;
    @Override
    public void onClick(View v) {
        // The item's id, not a list index, is what reaches deleteMessage as its position argument.
        menu.createDeleteDialog(item.getId(),list).show();
        menu.popupWindow.dismiss();

    }



}
