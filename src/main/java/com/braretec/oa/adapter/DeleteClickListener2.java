/*
 * Handles a tap on a comment's delete button. It closes the confirmation dialog and sends a GET
 * request that deletes the comment by id with the adapter's token, handing the row position to
 * DeleteCallback for the result.
 */
package com.braretec.oa.adapter;

import android.app.Dialog;
import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {

    final CommentAdapter3 adapter;

    private final Dialog dialog;

    private final int commentId;

    private final int position;

    DeleteClickListener2(CommentAdapter3 adapter, Dialog dialog, int commentId, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.commentId = commentId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        adapter.http.get("https://api2.videoapp.example/comment_delete?token=" + adapter.token + "&id="
                + commentId, new DeleteCallback(this, position));// 欲访问的地址

        dialog.dismiss();
    }
}
