/*
 * Callbacks to load a drama's comments by id, then later pages.
 */
package com.braretec.oa.movie;

public interface DramaCommentListener {
	
	void onDramaCommentlListener(int dramaId);
	
	void onDramaCommentlNextListener(int page);
}
