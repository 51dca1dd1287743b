/*
 * Connects a pull-refresh view to a comment fragment: pulling down reloads the comments and then
 * updates the refresh time, and pulling up asks the fragment for more comments.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class CommentRefreshListener implements PullRefreshListener{

	final CommentFragment commentFragment;
	
	CommentRefreshListener(CommentFragment commentFragment){
		this.commentFragment = commentFragment;
	}
	
	@Override
	public void onPullDownToRefresh(
			PullRefreshView refreshView) {
		
		commentFragment.refreshComments(); // 刷新
		// Called after the refresh call, so the time is stamped once a reload has been requested.
		commentFragment.updateRefreshTime();// 更新refresh时间
	}

	
	@Override
	public void onPullUpToRefresh(
			PullRefreshView refreshView) {
		
		commentFragment.loadMoreComments();  // 加载更多
		
	}

}
