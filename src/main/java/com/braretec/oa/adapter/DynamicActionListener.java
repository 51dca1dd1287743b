package com.braretec.oa.adapter;

import android.view.View;

import com.braretec.oa.bean.UserMyDynamicBean;

/**
 * @Description 		：  动态事件监听
 */
public interface DynamicActionListener {
	
	// 喜欢点击
	public void onDynamicPraiseListener(View praisePoint, boolean isLike);
		
	//点击评论
	public void onDynamicCommentListener(View commentPoint);

	//点击头像
	public void onFaceOnclickListener(View window, UserMyDynamicBean bean);
}
