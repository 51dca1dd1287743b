/*
 * Opens the banner movie screen when a banner page is tapped, building a ShortMoviesBean from the
 * tapped banner's entry in the fragment's bannerList.
 */
package com.braretec.oa.dramabook;

import android.view.View;

import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.share2.BannerClickCallback;
import com.braretec.oa.share2.UiHelper;

class BannerClickHandler implements BannerClickCallback {
    final ShortMovieHomeFragment fragment;

    BannerClickHandler(ShortMovieHomeFragment fragment) {
        this.fragment = fragment;
    }
    public void onClickViewPagerListener(View v, int position)
    {
        BannerFocusBean bannerFoucsBean = (BannerFocusBean)fragment.bannerList.get(position);
        // Only id, title and image carry over from the banner; the remaining fields are filled
        // with 0.0, null and 0.
        ShortMoviesBean bean = new ShortMoviesBean(bannerFoucsBean.getId(), bannerFoucsBean.getTitle(), bannerFoucsBean.getImg(), 0.0, null, 0);
        UiHelper.returnToBannerMovieActivity(fragment.getActivity(), bean, false);
    }
}
