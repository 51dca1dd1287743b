/*
 * Records a checkbox's checked state in the adapter's check map, keyed by the list position fixed
 * when the listener is created.
 */
package com.braretec.oa.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class CheckStateListener implements OnCheckedChangeListener{

	final CheckableVideoAdapter adapter;
	private final int position;

	CheckStateListener(CheckableVideoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each change overwrites the entry, so the map keeps the latest state for that position.
		if (isChecked) {
			adapter.getIsCheckMap().put(position, true);
		} else {
			adapter.getIsCheckMap().put(position, false);
		}

	}
}
