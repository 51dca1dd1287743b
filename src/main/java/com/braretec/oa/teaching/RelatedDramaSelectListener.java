/*
 * Declares one callback method that passes a ShortDramaBean to whatever implements it.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.bean.ShortDramaBean;

public interface RelatedDramaSelectListener {
	public void onDramaTabRelatedListener(ShortDramaBean bean);
}
