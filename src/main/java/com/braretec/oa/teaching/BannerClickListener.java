/*
 * Opens the banner detail screen for a clicked banner, looked up in the owning recommend
 * fragment's banner list.
 */
package com.braretec.oa.teaching;

import android.view.View;

import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.share2.BannerClickCallback;
import com.braretec.oa.share2.UiHelper;

class BannerClickListener implements BannerClickCallback {
	final TeachingRecommendFragment mOwner;
		    
	BannerClickListener(TeachingRecommendFragment owner){
		mOwner = owner;
	}
	
	@Override
	public void onClickViewPagerListener(View view, int id) {
		// The id is used directly as the index into mBannerList.
		UiHelper.returnToBannerTeachActivtiy(TeachingRecommendFragment.mActivity, (BannerFocusBean) mOwner.mBannerList.get(id));
	}
}
