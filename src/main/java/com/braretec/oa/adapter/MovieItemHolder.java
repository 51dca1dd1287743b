/*
 * Caches one movie row's cover, title and subtitle views so MovieListAdapter can reuse them.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description 		：  我的微电影蓉含器
 */
public class MovieItemHolder {
	ImageView cover;
	TextView titleText;
	TextView subtitleText;
	final MovieListAdapter adapter;
	
	public MovieItemHolder(MovieListAdapter adapter) {
		this.adapter = adapter;
	}
}
