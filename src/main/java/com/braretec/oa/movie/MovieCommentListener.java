/*
 * Callbacks to load a movie's comments by id, then later pages.
 */
package com.braretec.oa.movie;

public interface MovieCommentListener {

	void onMovieCommentlListener(int movieId);
	
	void onMovieCommentlNextListener(int page);
}
