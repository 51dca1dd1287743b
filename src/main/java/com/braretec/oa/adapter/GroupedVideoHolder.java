/*
 * Holds the title, cover and storage views of one grouped-video row for reuse across recycled
 * rows.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupedVideoHolder {
    final GroupedVideoAdapter adapter;
    TextView title;
    ImageView cover;
    TextView storage;

    GroupedVideoHolder(GroupedVideoAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
