/*
 * Cancel button of the comment delete dialog; it only dismisses the dialog, leaving the list and
 * server untouched.
 */
package com.braretec.oa.adapter;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final CommentAdapter3 adapter;

    private final Dialog dialog;

    DialogDismissListener(CommentAdapter3 commentAdapter, Dialog dialog) {
        this.adapter = commentAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
