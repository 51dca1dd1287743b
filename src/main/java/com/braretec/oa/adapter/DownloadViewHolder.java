/*
 * Looks up the title, cover, progress bar, size label and status label of one inflated download
 * row once, so the adapter can reuse them when the row is recycled.
 */
package com.braretec.oa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braretec.oa.R;

class DownloadViewHolder {
    final DownloadAdapter adapter;
    public ProgressBar progress;
    public TextView sizeText;
    public TextView statusText;
    public TextView title;
    public ImageView cover;

    /**
     * convertView must be inflated from a layout that holds all five ids, or the matching field is
     * null.
     */
    public DownloadViewHolder(DownloadAdapter adapter, View convertView) {
        super();
        this.adapter = adapter;
        title = (TextView) convertView.findViewById(R.id.download_title);
        progress = (ProgressBar) convertView.findViewById(R.id.download_progress);
        sizeText = (TextView) convertView.findViewById(R.id.download_size_text);
        cover = (ImageView) convertView.findViewById(R.id.download_cover_img);
        statusText = (TextView) convertView.findViewById(R.id.download_status_text);
    }
}
