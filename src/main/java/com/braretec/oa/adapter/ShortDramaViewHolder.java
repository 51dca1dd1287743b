/*
 * Caches the title, episode and cover views of one linear drama row; owner is its adapter.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShortDramaViewHolder {
    final ShortDramaAdapter owner;

    ShortDramaViewHolder(ShortDramaAdapter shortdramaadapter) {
        owner = shortdramaadapter;
    }

    TextView titleView;
    TextView episodeView;
    ImageView cover;
}
