/*
 * Caches the title, cover, type and price views of one book row; owner records the adapter that
 * created it.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DramaBookViewHolder {
    final DramaBookAdapter owner;

    DramaBookViewHolder(DramaBookAdapter owner) {
        this.owner = owner;
    }

    TextView titleView;
    ImageView cover;
    TextView typeView;
    TextView priceView;
}
