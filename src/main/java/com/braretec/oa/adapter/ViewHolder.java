/*
 * Caches the views of one download list row. They are looked up once by id from the row layout, so
 * the adapter can rebind title, size, status, progress bar, checkbox and cover image without
 * searching the view tree again.
 */
package com.braretec.oa.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braretec.oa.R;

class ViewHolder {

    final DownloadAdapter2 adapter;
    public TextView sizeView;
    public TextView titleView;
    public TextView statusView;
    public ProgressBar progressBar;

    public CheckBox checkBox;

    public ImageView coverImage;

    public ViewHolder(DownloadAdapter2 adapter, View view){
        this.adapter = adapter;
        titleView=(TextView)view.findViewById(R.id.download_item_title);
        progressBar=(ProgressBar)view.findViewById(R.id.download_progress_bar);
        sizeView=(TextView)view.findViewById(R.id.download_item_size);
        checkBox=(CheckBox)view.findViewById(R.id.checkbox);
        coverImage = (ImageView) view.findViewById(R.id.iv_cover);
        statusView = (TextView)view.findViewById(R.id.tv_status);
    }
}
