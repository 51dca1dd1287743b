/*
 * Forwards a delete-icon tap to the adapter's listener, then refreshes the list so that any change
 * the listener made is shown.
 */
package com.braretec.oa.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class HistoryRemoveClickListener implements OnClickListener {

	final HistoryAdapter adapter;
	
	HistoryRemoveClickListener(HistoryAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.listener.onHistoryRemovieListener(v);
		adapter.notifyDataSetChanged();
	}

}
