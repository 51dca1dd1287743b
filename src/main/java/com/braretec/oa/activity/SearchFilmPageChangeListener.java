/*
 * Page listener of the search results screen. On each selection it clears all tab colors, records
 * currentIndex, highlights the chosen tab, and has the matching fragment query the server again
 * with the current history text.
 */
package com.braretec.oa.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**搜索电影页面*/
class SearchFilmPageChangeListener implements ViewPager.OnPageChangeListener {

	 final SearchFilmGatherShowAty searchFilmAty;
	 SearchFilmPageChangeListener(SearchFilmGatherShowAty aty){
		this.searchFilmAty=aty;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		searchFilmAty.resetTextViewColor();
		// Page 0 goes to movief, 1 to dramaf, 2 to dramabookf and 3 to coursef. The query is
		// reissued on every selection, so returning to a page fetches again. Any other index only
		// resets the labels and leaves currentIndex as it was.
		switch (arg0) {
		// 动态
		case 0:
			searchFilmAty.currentIndex = 0;
			searchFilmAty.tvDynamic.setTextColor(Color
					.parseColor("#f39c12"));
			searchFilmAty.movief.toGetServiceMessage(
					searchFilmAty, searchFilmAty.history);
			break;
		// 短片
		case 1:
			searchFilmAty.currentIndex = 1;
			searchFilmAty.tvShorMovie.setTextColor(Color
					.parseColor("#f39c12"));

			searchFilmAty.dramaf.toGetServiceMessage(
					searchFilmAty, searchFilmAty.history);
			break;

		// 话剧
		case 2:
			searchFilmAty.currentIndex = 2;
			searchFilmAty.tvDramaBook.setTextColor(Color
					.parseColor("#f39c12"));

			searchFilmAty.dramabookf
					.toGetServiceMessage(searchFilmAty,
							searchFilmAty.history);
			break;
		// 课程
		case 3:
			searchFilmAty.currentIndex = 3;
			searchFilmAty.tvCourse.setTextColor(Color
					.parseColor("#f39c12"));

			searchFilmAty.coursef.toGetServiceMessage(
					searchFilmAty, searchFilmAty.history);
			break;
			default:
				break;
		}

	}

}
