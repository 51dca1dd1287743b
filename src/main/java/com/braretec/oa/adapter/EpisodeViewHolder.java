/*
 * Holds the number label and status icon of one episode cell; owner is the adapter that created
 * it.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EpisodeViewHolder {
    final EpisodeAdapter owner;

    EpisodeViewHolder(EpisodeAdapter episodeadapter) {
        owner = episodeadapter;
    }

    TextView numberView;
    ImageView statusIcon;
}
