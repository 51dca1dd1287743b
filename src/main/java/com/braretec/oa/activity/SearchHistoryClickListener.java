/*
 * History entry listener for the search screen. Tapping an entry hides the soft keyboard and opens
 * the film search results screen, passing the entry's text under the "history" key. Remove events
 * do nothing.
 */
package com.braretec.oa.activity;

import android.view.View;
import android.widget.TextView;

import com.braretec.oa.adapter.HistoryListener;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.UiHelper;

class SearchHistoryClickListener implements HistoryListener {
	final SearchMicroFilmActivity searchActivity;

	SearchHistoryClickListener(SearchMicroFilmActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onHistoryTextListener(View v) {
		CommonUtils.setSoftWareHide(searchActivity, searchActivity.edtInput);
		// The clicked view must be a TextView; any other view type would throw ClassCastException
		// here.
		String string = ((TextView) v).getText().toString();
		UiHelper.returnToActivity(searchActivity,
				SearchFilmGatherShowAty.class, "history", string);
	}

	@Override
	public void onHistoryRemovieListener(View v) {
	}

}
