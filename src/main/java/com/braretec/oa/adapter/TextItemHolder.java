package com.braretec.oa.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description 		：  文字动态
 */
public class TextItemHolder {
	final DynamicAdapter adapter;
	//用户头像
	ImageView avatar;
	//呢称
	TextView nameText;
	//动态内容
	TextView contentText;
	//点赞数
	TextView likeCount;
	//评论数
	TextView commentCount;
	//时间
	TextView timeText;
	//点赞
	ImageButton likeButton;
	//评论
	ImageButton commentButton;

	public TextItemHolder(DynamicAdapter adapter) {
		this.adapter = adapter;
	}
}
