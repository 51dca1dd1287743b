/*
 * Handles taps on a compact feed row's praise button. Without a network connection it shows a
 * toast, and without a stored token it opens login through the adapter's context, which must be an
 * Activity. Otherwise it flips the button background and the like-count TextView that getView
 * stored under tag_praise_number, then reports the new state to the adapter's listener. The bean's
 * mypraise flag is read here but not changed.
 */
package com.braretec.oa.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.bean.DynamicBean;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;

/**
 * 紧凑动态评论喜欢点击事件监听器
 * 
 */
class CompactPraiseClickListener implements OnClickListener {

	final UserTrendsAdapter adapter;
	private final DynamicBean d;

	CompactPraiseClickListener(UserTrendsAdapter adapter, DynamicBean d) {
		this.adapter = adapter;
		this.d = d;
	}

	@Override
	public void onClick(View v) {

		if (!CommonUtils.isNetWorkConnected(adapter.context)) {
			UiHelper.toast("网路未连接，请检查网路...");
			return;
		}
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils.toLoginOrRegisterOnWay((Activity)adapter.context);
		} else {
			int likeCount;
			TextView t = (TextView) v.getTag(R.id.tag_praise_number);
			String string = t.getText().toString();
			// The count text must parse as an integer; e.g. "5" becomes 4 when already praised and
			// 6 otherwise.
			likeCount = Integer.valueOf(string);
			// 如果我自己已经喜欢了
			if (d.getMypraise() > 0) {
				v.setBackgroundResource(R.drawable.icon_praise_button_none);
				t.setText((Integer.valueOf(t.getText().toString()) - 1) + "");
				adapter.listener.onDynamicPraiseListener(v, false);
			} else {
				if (d.getMypraise() <= 0) {
					v.setBackgroundResource(R.drawable.icon_praise_heart);
					t.setText((++likeCount) + "");
					adapter.listener.onDynamicPraiseListener(v, true);
				}
			}
		}
	}
}
