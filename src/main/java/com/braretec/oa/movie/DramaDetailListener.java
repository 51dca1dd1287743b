/*
 * Callbacks delivering drama details with the current episode, for first and next loads.
 */
package com.braretec.oa.movie;

import com.braretec.oa.bean.DramaDetailsBean;

public interface DramaDetailListener {

	void onDramaDetailListener(DramaDetailsBean dd, int currentEpisode);
	
	void onDramaDetailNextListener(DramaDetailsBean dd, int currentEpisode);
}
