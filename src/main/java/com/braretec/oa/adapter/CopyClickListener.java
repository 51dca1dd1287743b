/*
 * Copy button of the message action popup: puts the bound message's text on the clipboard held by
 * the helper, then hides the popup.
 */
package com.braretec.oa.adapter;

import android.view.View;

import com.braretec.oa.bean.DialogInfoBean;

class CopyClickListener implements View.OnClickListener {
    final MessageActionHelper menu;

    CopyClickListener(MessageActionHelper messageactionhelper, DialogInfoBean dialogInfoBean) {
        menu = messageactionhelper;
        item = dialogInfoBean;
    }

    private final DialogInfoBean item;

    @Override
    public void onClick(View v) {
        menu.clipboard.setText(item.getContent());
        menu.popupWindow.dismiss();

    }

}
