/*
 * View holder for a feed row with linked media, caching the avatar, covers, text fields and
 * like/comment buttons so binding code can fill them directly.
 */
package com.braretec.oa.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class DynamicItemHolder
{
	ImageView avatar, dramaCover, videoCover;
	TextView title, nick, content, likeCount, commentCount, time, name, summary;
	ImageButton likeButton, commentButton;

	
	/**
	 * Section that DynamicInfoCallBack hides when the server returns no linked info.
	 */
	View infoLayout;
	final DynamicAdapter2 adapter;
	
	public DynamicItemHolder(DynamicAdapter2 dynamicAdapter2)
	{
		adapter = dynamicAdapter2;
	}
}
