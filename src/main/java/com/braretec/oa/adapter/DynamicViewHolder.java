package com.braretec.oa.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description 		：  动态容器
 */
public class DynamicViewHolder {
	final DynamicAdapter adapter;
	//用户头像
	ImageView avatar;
	//呢称
	TextView nameText;
	//动态内容
	TextView contentText;
	//对应实体标签
	TextView actionLabel;
	//点赞数
	TextView likeCount;
	//评论数
	TextView commentCount;
	//时间
	TextView timeText;
	//相关实体标题
	TextView titleText;
	//相关实体摘要
	TextView summaryText;
	//微电影封面
	ImageView videoCover;
	//轻资讯封面
	ImageView newsCover;
	//相关实体
	View actionRow;
	//点赞
	ImageButton likeButton;
	//评论
	ImageButton commentButton;
	
	public DynamicViewHolder(DynamicAdapter adapter) {
		this.adapter = adapter;
	}
}
