/*
 * Caches the five child views of one comment row so findViewById runs only once per inflated row;
 * owner records the adapter that created it.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommentViewHolder {
    final CommentAdapter owner;

    CommentViewHolder(CommentAdapter commentadapter) {
        owner = commentadapter;
    }

    TextView nameView;
    TextView countView;
    TextView contentView;
    ImageView avatar;
    RelativeLayout badgeLayout;
}
