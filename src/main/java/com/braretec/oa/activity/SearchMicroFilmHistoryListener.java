/*
 * Handles the search history list on the micro film search screen: removing an entry, or tapping
 * one to search for it.
 */
package com.braretec.oa.activity;

import android.view.View;
import android.widget.TextView;

import com.braretec.oa.adapter.HistoryListener;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.SearchHistoryHelper;
import com.braretec.oa.share2.UiHelper;

class SearchMicroFilmHistoryListener implements HistoryListener{

	final SearchMicroFilmActivity searchMicroFilmAty;
	SearchMicroFilmHistoryListener(SearchMicroFilmActivity activity) {
		this.searchMicroFilmAty=activity;
	}
	@Override
	public void onHistoryRemovieListener(View view) {
		// The view's tag holds the Integer index to remove. The helper returns the updated list,
		// which replaces historyList, and it is also given tvHistory.
		searchMicroFilmAty.historyList = SearchHistoryHelper.getInstance().removeSeachHistory(searchMicroFilmAty.historyList, (Integer) view.getTag(), searchMicroFilmAty.tvHistory);
		
	}

	@Override
	public void onHistoryTextListener(View view) {
		// The keyboard is hidden before leaving. SearchFilmGatherShowAty is then opened with the
		// tapped text under the key "history".
		CommonUtils.setSoftWareHide(searchMicroFilmAty, searchMicroFilmAty.edtInput);
		String str=((TextView)view).getText().toString();
		UiHelper.returnToActivity(searchMicroFilmAty, SearchFilmGatherShowAty.class,
				"history",str);
	}

}
