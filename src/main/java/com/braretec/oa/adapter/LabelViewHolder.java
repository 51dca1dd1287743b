/*
 * Holds a label, a summary and an image view for a row built by UserAdapter.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LabelViewHolder {
	TextView labelText;
	TextView summaryText;
	ImageView imageView;
	final UserAdapter adapter;

	LabelViewHolder(UserAdapter adapter) {
		this.adapter = adapter;
	}
}
