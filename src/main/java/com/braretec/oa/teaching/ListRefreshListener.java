/*
 * Routes pull gestures on the drama comment list to its fragment: pulling down reloads comments
 * and updates the refresh time, pulling up loads more, and both first cancel pending requests.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

/**
 * listview pull to refresh listener
 */
class ListRefreshListener implements PullRefreshListener {
final DramaCommentFragment fragment;

ListRefreshListener(DramaCommentFragment dramaCommentFragment) {
    fragment = dramaCommentFragment;
}

@Override
public void onPullDownToRefresh(PullRefreshView pullRefreshView) {
    // Cancelled first so requests still in flight do not overlap the new load.
    fragment.cancelPendingRequests();
    fragment.refreshComments();
    fragment.updateRefreshTime();
}

@Override
public void onPullUpToRefresh(PullRefreshView pullRefreshView) {
    fragment.cancelPendingRequests();
    fragment.loadMoreComments();
}
}
