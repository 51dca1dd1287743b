/*
 * View holder for a cached drama row, caching its cover image, title, subtitle and selection
 * checkbox views.
 */
package com.braretec.oa.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder
{

    ItemViewHolder(CachedDramaAdapter cacheddramaadapter)
    {
        adapter = cacheddramaadapter;
    }

    final CachedDramaAdapter adapter;
    ImageView cover;
    TextView subtitle;
    TextView title;
    CheckBox checkBox;
}
