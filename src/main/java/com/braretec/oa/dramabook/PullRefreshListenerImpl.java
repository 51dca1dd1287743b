/*
 * Forwards pull-to-refresh gestures to the home fragment: pulling down reloads all content and
 * then updates the shown refresh time, while pulling up does nothing.
 */
package com.braretec.oa.dramabook;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class PullRefreshListenerImpl implements PullRefreshListener {

    final ShortMovieHomeFragment fragment;

   PullRefreshListenerImpl(ShortMovieHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onPullDownToRefresh(PullRefreshView refreshView) {
        fragment.refreshAll();
        fragment.updateRefreshTime();
    }

    public void onPullUpToRefresh(PullRefreshView refreshview) {
    }
}
