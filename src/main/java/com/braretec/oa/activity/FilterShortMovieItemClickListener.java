/*
 * Row click listener for the short movie filter list. It opens the movie screen for the tapped
 * entry by passing the item at that position in listBeans to UiHelper, with false as the final
 * flag.
 */
package com.braretec.oa.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.share2.UiHelper;

class FilterShortMovieItemClickListener implements OnItemClickListener {

	final FilterShortMovieAty filterShortMovieActivity;

	FilterShortMovieItemClickListener(
			FilterShortMovieAty filterShortMovieActivity) {
		this.filterShortMovieActivity = filterShortMovieActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This assumes list positions match listBeans indexes exactly. An offset row would open
		// the wrong movie or go out of bounds.
		UiHelper.returnToNormalMovieActivity(filterShortMovieActivity, (ShortMoviesBean) filterShortMovieActivity.listBeans.get(position), false);
	}

}
