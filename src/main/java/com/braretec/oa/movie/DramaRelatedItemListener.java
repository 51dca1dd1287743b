/*
 * Callback the activity implements to play a tapped related drama.
 */
package com.braretec.oa.movie;

import com.braretec.oa.bean.ShortDramaBean;

public interface DramaRelatedItemListener {

	void onPlayRaltedDramaListener(ShortDramaBean sd);
}
