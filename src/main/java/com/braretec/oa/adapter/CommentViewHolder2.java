/*
 * Holds the avatar, nickname, time, content, reply and praise button views of one comment row,
 * together with the CommentAdapter2 it was made with.
 */
package com.braretec.oa.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder2{
	ImageView avatar;
	TextView nickname;
	TextView time;
	TextView content;
	ImageButton replyButton;
	ImageButton praiseButton;
	
	final CommentAdapter2 adapter;
	
	CommentViewHolder2(CommentAdapter2 adapter){
		this.adapter = adapter;
	}
}
