/*
 * Callbacks for deleting a history entry and for tapping one.
 */
package com.braretec.oa.adapter;

import android.view.View;

public interface HistoryListener {
	/**
	 * 删除一条历史记录
	 */
	void onHistoryRemovieListener(View v);
	
	/**
	 * 点击一条历史搜索记录
	 */
	void onHistoryTextListener(View v);
	
}
