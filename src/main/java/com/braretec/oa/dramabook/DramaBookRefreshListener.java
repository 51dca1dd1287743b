/*
 * Routes pull gestures on the list to the fragment. A pull-down calls refreshData and stamps the
 * refresh time; a pull-up requests the next page, whose reply reaches the fragment's handler as
 * message 64.
 */
package com.braretec.oa.dramabook;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class DramaBookRefreshListener
  implements PullRefreshListener
{
  final DramaBookHomeFragment fragment;

  DramaBookRefreshListener(DramaBookHomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onPullDownToRefresh(PullRefreshView refreshView)
  {
    this.fragment.refreshData();
    this.fragment.updateRefreshTime();
  }

  /**
   * The list size is used as the offset: with 15 rows loaded, offset=15 asks for the next page.
   * Nothing is sent when offline.
   */
  public void onPullUpToRefresh(PullRefreshView refreshView)
  {
    if (CommonUtils.isNetWorkConnected(this.fragment.getActivity()))
      this.fragment.get(this.fragment.handler, "https://api2.videosite.example/search_list?model=screenplay&attr=2&count=15&token=" + PreferenceHelper.getToken() + "&offset=" + this.fragment.dramaBookList.size(), 64);
  }
}
