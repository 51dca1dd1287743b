/*
 * Relays pull gestures on the recommended-tutorials list to the owning TeachingRecommendFragment,
 * using its handler, data list and static activity directly; each reply arrives in the owner's
 * onHandleMessage.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class RecommendRefreshListener implements PullRefreshListener {
	final TeachingRecommendFragment mOwner;
	
	RecommendRefreshListener(TeachingRecommendFragment owner){
		mOwner = owner;
	}
	
    @Override
    public void onPullDownToRefresh(PullRefreshView refreshView) {
    	// refreshData sends nothing when offline, but the last-updated label is stamped either
    	// way.
    	mOwner.refreshData();
    	mOwner.updateRefreshTime();
    }

    @Override
    public void onPullUpToRefresh(PullRefreshView refreshView) {
        // The offset is the current item count, so with 15 items shown the request asks for what
        // follows them; code 73 makes the owner append the reply.
        if (CommonUtils.isNetWorkConnected(TeachingRecommendFragment.mActivity))
        	mOwner.get(mOwner.handler,
                    "https://api.videoapp.example/search_list?model=tutorials"
                            + "&attr=2" + "&direction=1" + "&count=15"
                            + "&token=" + PreferenceHelper.getToken() + "&offset=" + mOwner.mDataList.size(),
                    73);
    }

}
