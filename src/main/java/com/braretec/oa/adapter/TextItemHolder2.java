/*
 * View holder for a text-only feed row, caching the avatar, text fields and like/comment buttons
 * for the owning adapter.
 */
package com.braretec.oa.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class TextItemHolder2
{
	ImageView avatar;
	TextView nick, content, likeCount, commentCount, time;
	ImageButton likeButton, commentButton;
	final DynamicAdapter2 adapter;
	public TextItemHolder2(DynamicAdapter2 dynamicAdapter2)
	{
		adapter = dynamicAdapter2;
	}
}
