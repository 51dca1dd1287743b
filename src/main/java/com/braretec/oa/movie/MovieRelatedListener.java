/*
 * Callbacks to load related movies by episode, then later pages.
 */
package com.braretec.oa.movie;

public interface MovieRelatedListener {

	void onMovieRelatedListener(int currentEpisode);
	
	void onMovieRelatedNextListener(int page);
}
