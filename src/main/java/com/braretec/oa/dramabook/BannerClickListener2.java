/*
 * Turns a tapped banner page of the home fragment into a drama bean and opens the drama screen
 * through UiHelper.
 */
package com.braretec.oa.dramabook;

import android.view.View;

import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.share2.BannerClickCallback;
import com.braretec.oa.share2.UiHelper;

class BannerClickListener2 implements BannerClickCallback {
        final ShortDramaHomeFragment fragment;
        BannerClickListener2(ShortDramaHomeFragment fragment){
        	this.fragment=fragment;
        }
		@Override public void onClickViewPagerListener(View v, int position) {
			// The tapped position indexes the fragment's bannerList, and that entry is cast to
			// BannerFocusBean.
			BannerFocusBean focus=(BannerFocusBean) fragment.bannerList.get(position);
			// Only the id, title and image come from the banner; the other fields are set to zero
			// or null.
			ShortDramaBean bean=new ShortDramaBean(focus.getId(), focus.getTitle(), focus.getImg(),0.0 ,null , 0, 0, 0);
			UiHelper.returnToBnnerDramaActivity(fragment.getActivity(), bean, false);
		}
	}
