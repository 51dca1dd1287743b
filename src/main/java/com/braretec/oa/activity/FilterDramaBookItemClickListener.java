/*
 * Row click listener for the screenplay filter list. It passes the tapped view and its position to
 * the activity's onListViewMethod, which does all the handling.
 */
package com.braretec.oa.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class FilterDramaBookItemClickListener implements OnItemClickListener {

	final FilterDramaBookAty filterDramaBookActivity;

	FilterDramaBookItemClickListener(
			FilterDramaBookAty filterDramaBookActivity) {
		this.filterDramaBookActivity = filterDramaBookActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		filterDramaBookActivity.onListViewMethod(view, position);
	}

}
