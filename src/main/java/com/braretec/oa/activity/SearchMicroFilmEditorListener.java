/*
 * Keyboard action handler for the search box. It reacts only to the search action. An empty
 * keyword gets a toast. Otherwise it hides the keyboard, queues the keyword to the activity's
 * handler as message 62, and opens the results screen with it.
 */
package com.braretec.oa.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.UiHelper;

class SearchMicroFilmEditorListener implements OnEditorActionListener {
	final SearchMicroFilmActivity searchActivity;

	SearchMicroFilmEditorListener(SearchMicroFilmActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String key = searchActivity.edtInput.getText().toString();
			// TextUtils.isEmpty treats an empty box as no keyword, so no message is queued and no
			// screen opens.
			if (TextUtils.isEmpty(key)) {
				Toast.makeText(searchActivity.getApplicationContext(),
						"搜索关键字不能为空", Toast.LENGTH_SHORT).show();
			} else {
				CommonUtils.setSoftWareHide(searchActivity,
						searchActivity.edtInput);
				Message message = searchActivity.mHandler.obtainMessage();
				message.obj = key;
				message.what = 62;
				// Because of the 500 ms delay, the handler receives the keyword only after
				// returnToActivity has already been called below.
				searchActivity.mHandler.sendMessageDelayed(message, 500);

				UiHelper.returnToActivity(searchActivity,
						SearchFilmGatherShowAty.class, "history", key);
				return true;
			}
		}
		// Returning false for other actions or an empty keyword leaves the event to the editor's
		// default handling.
		return false;
	}

}
