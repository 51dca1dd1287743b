/*
 * Holds the title, subtitle, type and cover views of one recommendation row, plus its
 * RecommendAdapter.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendViewHolder{
	/**
	 * These view fields start null until assigned.
	 */
	TextView title;
	TextView subtitle;
	TextView type;
	ImageView cover;
	
	final RecommendAdapter adapter;
	
	RecommendViewHolder(RecommendAdapter adapter){
		this.adapter = adapter;
	}
	
}
