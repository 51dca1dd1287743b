/*
 * Caches the name, content, time, avatar, praise and face views of one feed row; owner records the
 * CommentAdapter3 that created it.
 */
package com.braretec.oa.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class FeedViewHolder {
    final CommentAdapter3 owner;

    FeedViewHolder(CommentAdapter3 owner) {
        this.owner = owner;
    }

    TextView nameView;
    TextView contentView;
    ImageButton praiseButton;
    ImageButton faceButton;
    ImageView avatar;
    TextView timeView;
}
