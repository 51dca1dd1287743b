/*
 * Holds the title, cover and storage views of one video row so recycled rows skip view lookups.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VideoMapHolder {
    final VideoMapAdapter adapter;
    TextView title;
    ImageView cover;
    TextView storage;

    VideoMapHolder(VideoMapAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
