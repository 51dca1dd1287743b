/*
 * Runnable that loads related items for the fragment's movieId, then removes its own pending posts
 * from the fragment's handler.
 */
package com.braretec.oa.teaching;

class RelatedLoadTask implements Runnable {
	
	final MovieDetailFragment detailFragment;
	
	RelatedLoadTask(MovieDetailFragment drama){
		this.detailFragment = drama;
	}
	
	@Override
	public void run() {
		detailFragment.loadRelated(detailFragment.movieId);
		detailFragment.handler.removeCallbacks(this);
	}

}
