/*
 * Cached text view and delete icon for one history row.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder {
	
	public TextView text;
	public ImageView deleteButton;
	
}
