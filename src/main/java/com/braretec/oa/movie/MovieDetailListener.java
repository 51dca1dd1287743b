/*
 * Callbacks delivering movie details with the current episode, for first and next loads.
 */
package com.braretec.oa.movie;

import com.braretec.oa.bean.MovieDetailsBean;

public interface MovieDetailListener {

	void onMovieDetailListener(MovieDetailsBean md, int currentEpisode);
	
	void onMovieDetailNextListener(MovieDetailsBean md, int currentEpisode);
}
