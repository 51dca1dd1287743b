/*
 * Holds one video row's cover, title, subtitle and checkbox, plus the CheckableVideoAdapter that
 * owns it.
 */
package com.braretec.oa.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {

	final CheckableVideoAdapter adapter;

	VideoViewHolder(CheckableVideoAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView cover;

	TextView title;

	TextView subtitle;

	CheckBox checkBox;
}
