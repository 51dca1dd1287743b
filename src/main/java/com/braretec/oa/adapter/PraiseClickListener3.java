/*
 * Handles taps on the praise button of a row that carries a linked resource, with the same steps
 * as the compact variant. It checks the network, sends users without a token to login, then
 * toggles the heart background and the like count shown in the TextView stored under
 * tag_praise_number. Finally it reports praise or unpraise to the adapter's listener.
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
 * 喜欢点击事件监听器
 * 
 */
class PraiseClickListener3 implements OnClickListener {

	final UserTrendsAdapter adapter;
	private final DynamicBean d;

	PraiseClickListener3(UserTrendsAdapter adapter, DynamicBean d) {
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
			TextView tag = (TextView) v.getTag(R.id.tag_praise_number);
			String string = tag.getText().toString();
			likeCount = Integer.valueOf(string);
			// 喜欢
			if (d.getMypraise() > 0) {
				v.setBackgroundResource(R.drawable.icon_praise_button_none);
				tag.setText((Integer.valueOf(tag.getText().toString()) - 1) + "");
				adapter.listener.onDynamicPraiseListener(v, false);
			} else {
				if (d.getMypraise() <= 0) {
					v.setBackgroundResource(R.drawable.icon_praise_heart);
					tag.setText((++likeCount) + "");
					adapter.listener.onDynamicPraiseListener(v, true);
				}
			}
		}
	}
}
