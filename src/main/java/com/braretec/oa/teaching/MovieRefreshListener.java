/*
 * Pull-to-refresh callbacks for the movie list: pulling down reloads the movies and then updates
 * the last-refresh time, and pulling up loads more movies.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.custom.pullrefresh.PullRefreshListener;
import com.braretec.oa.custom.pullrefresh.PullRefreshView;

class MovieRefreshListener implements PullRefreshListener {
	final PersonalMovieFragment outer;

	MovieRefreshListener(PersonalMovieFragment fragment) {
		this.outer = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullRefreshView refreshView) {
		outer.refreshMovies();
		// Stamped after the reload call, not after it finishes.
		outer.updateLastRefreshTime();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView refreshView) {
		outer.loadMoreMovies();
	}
}
