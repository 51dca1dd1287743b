/*
 * Caches the label TextView of one menu row so getView can skip findViewById.
 */
package com.braretec.oa.dramabook;

import android.widget.TextView;

class CategoryViewHolder {
	TextView label;
	final CategoryAdapter owner;

	CategoryViewHolder(CategoryAdapter adapter) {
		this.owner = adapter;
	}
};
