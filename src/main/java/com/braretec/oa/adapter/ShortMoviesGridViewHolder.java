/*
 * Caches the title, description and cover views of one movie grid cell; owner records the adapter
 * that created it.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ShortMoviesGridViewHolder {
	final ShortMoviesGridAdapter owner;

	public ShortMoviesGridViewHolder(ShortMoviesGridAdapter shortmoviesadapter) {
		owner = shortmoviesadapter;
	}

	TextView titleView;
	TextView descriptionView;
	ImageView cover;
}
