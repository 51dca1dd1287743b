/*
 * Holds the views of one full trend row: author, text, counts, time, resource title and summary,
 * two cover images, a tag layout and action buttons.
 */
package com.braretec.oa.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

    public class DynamicViewHolder2 {

    	/**
    	 * The owning adapter is fixed at construction.
    	 */
    	final UserTrendsAdapter adapter;

		public DynamicViewHolder2(UserTrendsAdapter adapter) {
			this.adapter = adapter;
		}

		//头像
   	 ImageView avatar;
   	 //用户昵称
   	 TextView nickname;
   	 //动态内容
   	 TextView content;
   	 TextView likeCount;
   	 TextView commentCount;
   	 //动态标签 如：发布微电影《标题》
   	 TextView targetTitle;
   	 TextView time;
   	 //资源标题
   	 TextView title;
   	 //标签简介，摘要：
   	 TextView summary;
   	 //视频封面
   	 ImageView videoCover;
   	 //新闻剧本教程封面
   	 ImageView newsCover;
   	 //标签布局容器
   	 RelativeLayout actionLayout;
   	 /**
   	  * These are the same praise and comment buttons as in CompactViewHolder.
   	  */
   	 ImageButton praiseButton;
   	 ImageButton commentButton;
   }
