/*
 * HTTP callback for a message deletion request: on success it shows a toast and makes the adapter
 * redraw from its current items; failure and progress only defer to the base class.
 */
package com.braretec.oa.adapter;

import com.braretec.oa.share2.UiHelper;

import net.tsz.afinal.http.AjaxCallBack;

class DeleteMessageCallBack extends AjaxCallBack {

    DeleteMessageCallBack(MessageAdapter messageadapter) {
        chat = messageadapter;
    }

    final MessageAdapter chat;

    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
    }

    public void onLoading(long l, long l1) {
        super.onLoading(l, l1);
    }

    public void onSuccess(Object obj) {
        onSuccess((String)obj);
    }

    public void onSuccess(String t) {
        super.onSuccess(t);
        UiHelper.toast("删除成功");
        chat.notifyRefresh(chat.items);
    }
}
