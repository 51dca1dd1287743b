package com.braretec.oa.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	final CachedDramaAdapter adapter;

	ItemViewHolder(CachedDramaAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView cover;

	TextView title;

	TextView subtitle;

	CheckBox checkBox;
}
