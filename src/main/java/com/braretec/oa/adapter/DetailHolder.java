/*
 * View holder caching the avatar, title and content views of one message row, tied to its adapter.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DetailHolder
{

    DetailHolder(MessageAdapter messageadapter)
    {
        chat = messageadapter;
    }

    final MessageAdapter chat;
    ImageView avatarView;
    TextView titleView;
    TextView contentView;
}
