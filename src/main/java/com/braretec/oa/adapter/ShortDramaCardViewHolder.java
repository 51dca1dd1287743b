/*
 * Caches the title, episode and cover views of one drama card; owner records the adapter that
 * created it.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShortDramaCardViewHolder {
    final ShortDramaCardAdapter owner;

    ShortDramaCardViewHolder(ShortDramaCardAdapter shortdramacardadapter) {
        owner = shortdramacardadapter;
    }

    TextView titleView;
    TextView episodeView;
    ImageView cover;
}
