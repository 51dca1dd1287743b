/*
 * Callbacks to load related dramas by id, then later pages.
 */
package com.braretec.oa.movie;

public interface DramaRelatedListener {

	void onDramaRelatedListener(int dramaId);
	
	void onDramaRelatedNextListener(int page);
}
