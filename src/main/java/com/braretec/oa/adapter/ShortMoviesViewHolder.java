/*
 * Caches the title, description and cover views of one linear movie row; owner records the adapter
 * that created it.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ShortMoviesViewHolder {
    final ShortMoviesAdapter owner;

    public ShortMoviesViewHolder(ShortMoviesAdapter shortmoviesadapter) {
        owner = shortmoviesadapter;
    }

    TextView titleView;
    TextView descriptionView;
    ImageView cover;
}
