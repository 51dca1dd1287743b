/*
 * Handles like taps on text-only rows: it needs a network connection and a stored login token,
 * then toggles the like state on screen and tells the adapter's listener.
 */
package com.braretec.oa.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.bean.UserMyDynamicBean;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;

/**
 * @Description 		：  登录点赞
 */
class LoginPraiseListener implements OnClickListener {
	final DynamicAdapter adapter;
	private final UserMyDynamicBean entry;

	LoginPraiseListener(DynamicAdapter adapter, UserMyDynamicBean entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	@Override
	public void onClick(View view) {
		if (!CommonUtils.isNetWorkConnected(adapter.context)) {
			UiHelper.toast("网路未连接，请检查网路...");
		} else {
			if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
				// The adapter's context is cast to Activity here, so the adapter must be built
				// with an Activity for this path.
				CommonUtils.toLoginOrRegisterOnWay(((Activity)adapter.context));
			}else {
				// The count TextView is the one getView stored under praise_count_tag on this
				// button.
				TextView tv = (TextView) view.getTag(R.id.praise_count_tag);
				int likeCount = Integer.valueOf(tv.getText().toString());
				// The direction comes from the bean's mypraise, clamped to 0 or 1 in getView. For
				// example, a count of 5 with mypraise 1 shows 4 and reports false; with mypraise 0
				// it shows 6 and reports true.
				if (entry.getMypraise() > 0) {
					// 取消喜欢
					view.setBackgroundResource(R.drawable.uncollection_anim_list);
					tv.setText(Integer.valueOf(tv.getText().toString()) - 1 + "");
					adapter.dynamicListener.onDynamicPraiseListener(view, false);
				} else if (entry.getMypraise() <= 0) {
					// 喜欢
					view.setBackgroundResource(R.drawable.uncollection_anim_list_s);
					tv.setText((++likeCount) + "");
					adapter.dynamicListener.onDynamicPraiseListener(view, true);
				}
			}
		}
	}
}
