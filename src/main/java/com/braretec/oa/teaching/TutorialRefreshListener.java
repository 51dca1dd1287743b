/*
 * Relays pull gestures on the tutorial list to the owning TutorialListFragment: a pull down
 * refetches the first page and stamps the refresh time, and a pull up, when online, requests the
 * next page under code 82, which the owner appends.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;
import com.braretec.oa.share2.CommonUtils;

class TutorialRefreshListener implements PullRefreshListener {
	final TutorialListFragment mOwner;
	
	TutorialRefreshListener(TutorialListFragment owner){
		mOwner = owner;
	}
	 @Override
	 public void onPullDownToRefresh(PullRefreshView refreshView) {
	    	mOwner.refreshData();
	        mOwner.updateRefreshTime();
	    }

	    @Override
	    public void onPullUpToRefresh(PullRefreshView refreshView) {
	    	if(CommonUtils.isNetWorkConnected(TutorialListFragment.mActivity)) {
	        	// The offset equals the items already held, e.g. 30 after two pages, so the
	        	// request asks for what follows them.
	        	mOwner.get(mOwner.handler,
	                    "https://api.videoapp.example/search_list?model=tutorials"
	                            + "&attr=2" + "&direction=1" + "&count=15"
	                            + "&type=16" + "&offset=" + mOwner.mDataList.size(),
	                    82);
	    	}
	    }
}
