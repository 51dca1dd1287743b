/*
 * Holds the title, subtitle, author and cover views of one essay row, plus its EssayAdapter.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EssayViewHolder{
	/**
	 * These view fields start null until assigned.
	 */
	TextView title;
	TextView subtitle;
	TextView author;
	ImageView cover;
	
	final EssayAdapter adapter;
	
	EssayViewHolder(EssayAdapter adapter){
		this.adapter = adapter;
	}
}
