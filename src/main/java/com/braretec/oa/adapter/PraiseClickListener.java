/*
 * Handles like taps on rich rows: offline it shows a toast, otherwise it flips the button
 * background and the count by one and reports the new state. Unlike LoginPraiseListener, it does
 * not check for a login token.
 */
package com.braretec.oa.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.bean.UserMyDynamicBean;
import com.braretec.oa.share2.CommonUtils;

/**
 * @Description : 动态点赞
 * 
 */
class PraiseClickListener implements OnClickListener {
	final DynamicAdapter adapter;
	private final UserMyDynamicBean entry;

	PraiseClickListener(DynamicAdapter adapter, UserMyDynamicBean entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	@Override
	public void onClick(View view) {
		if (!CommonUtils.isNetWorkConnected(adapter.context)) {
			Toast.makeText(adapter.context, "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
		} else {
			// Reads the count TextView stored under praise_count_tag in getView; its text must
			// parse as an integer.
			TextView tv = (TextView) view.getTag(R.id.praise_count_tag);
			int likeCount = Integer.valueOf(tv.getText().toString());
			// mypraise above 0 means already liked, so a tap removes the like: a count of 7
			// becomes 6 and the listener gets false.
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
