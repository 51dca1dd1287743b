package com.braretec.oa.share2;

import android.view.View;

/**
 * 点击轮播图
 */
public interface BannerClickCallback {

	/** position：第几张图，即轮播列表中的序号 */
	void onClickViewPagerListener(View view, int position);
}
