/*
 * Opens a popup of message actions when a message row is long-pressed, passing the adapter, its
 * context and item list to MessageActionHelper along with this row's item and position.
 */
package com.braretec.oa.adapter;

import android.view.View;

import com.braretec.oa.bean.DialogInfoBean;

class PopupLongClickListener implements View.OnLongClickListener {

    PopupLongClickListener(MessageAdapter messageadapter, DialogInfoBean dialogInfoBean, int position) {
        chat = messageadapter;
        item = dialogInfoBean;
        this.position = position;
    }

    final MessageAdapter chat;
    private final DialogInfoBean item;
    private final int position;
    @Override
    public boolean onLongClick(View v) {
        MessageActionHelper helper = new MessageActionHelper(chat,chat.context, item, chat.items);
        helper.showPopupWindow(v , item ,position);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }

}
