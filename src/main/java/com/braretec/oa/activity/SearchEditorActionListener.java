/*
 * Handles the search key or Enter on the search box: it hides the keyboard, rejects an empty query
 * with a toast, and otherwise stores the query as the history and sends it to the fragment that
 * matches the current tab index, 0 to 3.
 */
package com.braretec.oa.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.share2.CommonUtils;

/**编辑框搜索事件*/
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	 final SearchFilmGatherShowAty searchFilmAty;
	 SearchEditorActionListener(SearchFilmGatherShowAty aty){
		this.searchFilmAty=aty;
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {

		// The keyboard is hidden for every editor action, even ones that are not handled below.
		CommonUtils.setSoftWareHide(searchFilmAty,
				searchFilmAty.edtInput);
		// 判断是否是“搜索”键或回车键
		if (arg1 == EditorInfo.IME_ACTION_SEARCH
				|| (arg2 != null && arg2.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

			// /点击搜索按钮
			if (TextUtils.isEmpty(searchFilmAty.edtInput.getText())) {
				Toast.makeText(
						searchFilmAty.getApplicationContext(),
						"搜索关键字不能为空", Toast.LENGTH_SHORT).show();
			} else {
				searchFilmAty.history = searchFilmAty.edtInput
						.getText().toString();

				// For example, if currentIndex is 2, the query goes to dramabookf and the event
				// counts as handled.
				if (searchFilmAty.currentIndex == 0) {
					searchFilmAty.movief.toGetServiceMessage(
							searchFilmAty,
							searchFilmAty.history);
					
					
					return true;
				} else if (1 == searchFilmAty.currentIndex) {
					searchFilmAty.dramaf.toGetServiceMessage(
							searchFilmAty,
							searchFilmAty.history);
					
					return true;
				} else if (2 == searchFilmAty.currentIndex) {
					searchFilmAty.dramabookf
							.toGetServiceMessage(
									searchFilmAty,
									searchFilmAty.history);
					
					return true;
				} else if (3 == searchFilmAty.currentIndex) {
					
					searchFilmAty.coursef.toGetServiceMessage(
							searchFilmAty,
							searchFilmAty.history);
					return true;
				}
				

			}
		}

		// This is reached for other actions, for an empty query, or for an index outside 0 to 3,
		// and it leaves the event to default handling.
		return false;
	}

}
