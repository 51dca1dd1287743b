/*
 * Handles the server reply to a comment delete request. A non-empty body counts as success: the
 * comment at the captured position is removed from the adapter list and the list is redrawn. An
 * empty body only shows a failure toast.
 */
package com.braretec.oa.adapter;

import android.widget.Toast;

import com.braretec.oa.share2.CommonUtils;

import net.tsz.afinal.http.AjaxCallBack;

class DeleteCallback extends AjaxCallBack<String> {

    final DeleteClickListener2 clickListener;

    private final int position;

    DeleteCallback(DeleteClickListener2 clickListener, int position) {

        this.clickListener = clickListener;
        this.position = position;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // Failures are passed to the base class only, with no toast and no change to the list.
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        if (!CommonUtils.isStringDataEmpety(s)) {
            Toast.makeText(clickListener.adapter.context, "删除成功", Toast.LENGTH_SHORT).show();
            clickListener.adapter.comments.remove(position);
            clickListener.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(clickListener.adapter.context, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

}
