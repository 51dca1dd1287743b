/*
 * Callback the activity implements to play a tapped related movie.
 */
package com.braretec.oa.movie;

import com.braretec.oa.bean.ShortMoviesBean;

public interface MovieRelatedItemListener {
	
	void onPlayRaltedMovieListener(ShortMoviesBean sm);
}
