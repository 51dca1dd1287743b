/*
 * Row click listener for the teaching course filter list. It forwards the tapped view and its
 * position to the activity's handleFilterListView, which decides what the click does.
 */
package com.braretec.oa.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class FilterTeachCourseItemClickListener implements OnItemClickListener {

	final FilterTeachCourseAty filterTeachCourseActivity;

	FilterTeachCourseItemClickListener(
			FilterTeachCourseAty filterTeachCourseActivity) {
		this.filterTeachCourseActivity = filterTeachCourseActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		filterTeachCourseActivity.handleFilterListView(view,
				position);
	}

}
