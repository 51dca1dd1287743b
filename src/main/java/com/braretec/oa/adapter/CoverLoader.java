/*
 * Runs the adapter's entry loading for one row and logs any exception instead of passing it on.
 */
package com.braretec.oa.adapter;

import android.util.Log;

import java.util.LinkedList;

public class CoverLoader {
	final UserTrendsAdapter adapter;

	public CoverLoader(UserTrendsAdapter adapter) {
		this.adapter = adapter;
	}

	public void moreThreadImageLoad(final LinkedList list,
			final DynamicViewHolder2 viewHolder, final int position) {
		// A failed load leaves only the log line; the row stays as the failing call left it.
		try {
			adapter.loadEntryInfo(list, viewHolder, position);
		} catch (Exception e) {
			Log.e("error","there is an error at userTrendsOnUserAdapter.loadImageCover  .");
		}
	}
}
