/*
 * Holds the views of one compact trend row along with its adapter; the view fields are
 * package-private and are set from outside.
 */
package com.braretec.oa.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class CompactViewHolder {
	final UserTrendsAdapter adapter;

	public CompactViewHolder(UserTrendsAdapter adapter) {
		this.adapter = adapter;
	}

	 ImageView avatar;
	 TextView nickname;
	 TextView content;
	 TextView likeCount;
	 TextView commentCount;
	 TextView time;
	 ImageButton praiseButton;
	 ImageButton commentButton;

}
