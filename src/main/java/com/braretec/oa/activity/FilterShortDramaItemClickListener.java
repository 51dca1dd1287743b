/*
 * Row click listener for the short drama filter list. It opens the drama screen for the tapped
 * entry by passing the matching item from listBeans to UiHelper, with false as the last flag.
 */
package com.braretec.oa.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.share2.UiHelper;

class FilterShortDramaItemClickListener implements OnItemClickListener {

	final FilterShortDramaAty filterShortDramaActivity;

	FilterShortDramaItemClickListener(
			FilterShortDramaAty filterShortDramaActivity) {
		this.filterShortDramaActivity = filterShortDramaActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position is used as an index into listBeans, so the list rows must line up one-to-one
		// with that list, or the cast or index will fail.
		UiHelper.returnToNormalDramaActivity(filterShortDramaActivity, (ShortDramaBean) filterShortDramaActivity.listBeans.get(position), false);
	}

}
