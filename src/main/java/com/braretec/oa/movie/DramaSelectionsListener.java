/*
 * Callbacks after episode data loads: deliver it, style the current episode button, and recolour
 * next-batch buttons.
 */
package com.braretec.oa.movie;

import com.braretec.oa.bean.DramaDetailsBean;

public interface DramaSelectionsListener {

	//获取剧集信息成功
	void onDramaSelectionsListener(DramaDetailsBean dd);
	
	//获取剧集信息后设置当前集数的样式
	void onDramaSelectionsSetCurrentButtonColorListener(DramaDetailsBean dd);
	
	//点击下一批次按钮变色
	void onDramaSelectionsChangeNextButtonColor(int[] arrays);
}
