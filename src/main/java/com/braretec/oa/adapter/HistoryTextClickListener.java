/*
 * Forwards a tap on a history row's text to the adapter's listener, leaving the list itself
 * untouched.
 */
package com.braretec.oa.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class HistoryTextClickListener implements  OnClickListener {
	
	final HistoryAdapter adapter;
	
	HistoryTextClickListener(HistoryAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onHistoryTextListener(v);
	}

}
