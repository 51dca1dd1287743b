/*
 * Caches the single number label of one grid cell, with owner pointing at its adapter.
 */
package com.braretec.oa.adapter;

import android.widget.TextView;

class NumberViewHolder {
	final NumberGridAdapter owner;

	NumberViewHolder(NumberGridAdapter numbergridadapter) {
		owner = numbergridadapter;
	}

	TextView numberView;
}
