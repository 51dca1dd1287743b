/*
 * Opens the script banner detail screen for a tapped banner by taking the entry at that position
 * from the fragment's bannerList and handing it to UiHelper.
 */
package com.braretec.oa.dramabook;

import android.view.View;

import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.share2.BannerClickCallback;
import com.braretec.oa.share2.UiHelper;

class BannerClickListener
  implements BannerClickCallback
{
  final DramaBookHomeFragment fragment;

  BannerClickListener(DramaBookHomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClickViewPagerListener(View view, int position)
  {
    UiHelper.returnToDramabookBannerInsideActivity(this.fragment.getActivity(), (BannerFocusBean)this.fragment.bannerList.get(position));
  }
}
