/*
 * View holder for a user row, caching avatar, check mark, name and content views.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder
{

    UserViewHolder(UserListAdapter userlistadapter)
    {
        adapter = userlistadapter;
    }

    final UserListAdapter adapter;
    ImageView avatarView;
    ImageView checkView;
    TextView contentView;
    TextView nameView;
}
