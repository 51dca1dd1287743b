/*
 * Toggles the collect state of a screenplay when one is long-pressed in FilterDramaBookAty's list.
 * Without a stored token, the user is sent to login or register instead. Otherwise the pressed
 * item becomes the activity's bookBean, and its mycollect value picks one of two requests for its
 * id. These two requests differ in type (1 or 0) and in the final code passed to get (96 or 97).
 */
package com.braretec.oa.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.braretec.oa.bean.DramaBookBean;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class FilterDramaBookItemLongClickListener implements OnItemLongClickListener {

	final FilterDramaBookAty filterDramaBookActivity;

	FilterDramaBookItemLongClickListener(
			FilterDramaBookAty filterDramaBookActivity) {
		this.filterDramaBookActivity = filterDramaBookActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			// 弹出登录对话框
			CommonUtils
					.toLoginOrRegisterOnWay(filterDramaBookActivity);
		} else {
			// The pressed item is kept on the activity as bookBean. Position indexes
			// listDramaBookBean directly, so that list must follow the adapter's order.
			filterDramaBookActivity.bookBean = (DramaBookBean) filterDramaBookActivity.listDramaBookBean
					.get(position);
			// 获取收藏属性
			int mycollect = filterDramaBookActivity.bookBean
					.getMycollect();
			// 获取 id
			int cid = filterDramaBookActivity.bookBean.getId();
			// A mycollect of 0 or below takes the type 1 branch with code 96, and any positive
			// value takes the type 0 branch with code 97. When offline, neither branch sends
			// anything.
			if (mycollect <= 0
					&& CommonUtils
							.isNetWorkConnected(filterDramaBookActivity)) {
				filterDramaBookActivity.get(
						filterDramaBookActivity.mHandler,
						"https://api.filmhub.example/member_relation?action=collect&type="
								+ 1
								+ "&class="
								+ "screenplay"
								+ "&id="
								+ cid
								+ "&token="
								+ PreferenceHelper
										.getToken(),
						96);
			} else if (mycollect > 0
					&& CommonUtils
							.isNetWorkConnected(filterDramaBookActivity)) {
				filterDramaBookActivity.get(
						filterDramaBookActivity.mHandler,
						"https://api.filmhub.example/member_relation?action=collect&type="
								+ 0
								+ "&class="
								+ "screenplay"
								+ "&id="
								+ cid
								+ "&token="
								+ PreferenceHelper
										.getToken(),
						97);
			}
		}
		// Returning true consumes the long press, so no ordinary item click follows it, whichever
		// branch ran.
		return true;
	}
}
