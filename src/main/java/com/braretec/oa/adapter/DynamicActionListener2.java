/*
 * Callback contract a feed adapter uses to report comment taps and like toggles to its host.
 */
package com.braretec.oa.adapter;

import android.view.View;

public interface DynamicActionListener2
{
	//发表评论或回复
	public void onDynamicCommentListener(View tagView);
	//做赞功能
	public void onDynamicPraiseListener(View tagView, boolean isPraise);
	
}
