/*
 * Records one row's checkbox state in the adapter's isCheckMap, keyed by the row position fixed at
 * construction. Each row therefore needs its own listener instance carrying its own position.
 */
package com.braretec.oa.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class CacheCheckChangeListener implements OnCheckedChangeListener {

	final CachedDramaAdapter adapter;
	private final int position;

	CacheCheckChangeListener(CachedDramaAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.getIsCheckMap().put(position, isChecked);
	}
}
