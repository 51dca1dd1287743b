/*
 * Toggles the collect state of a teaching course when one is long-pressed in
 * FilterTeachCourseAty's list. This mirrors the screenplay listener but sends class "text". With
 * no token, the login or register flow is shown. Otherwise the pressed entry from linkBeans
 * becomes teachBean, and its mycollect and id build one of two requests sent through get with
 * mHandler.
 */
package com.braretec.oa.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.braretec.oa.bean.TeachingIndecatorRecommentListViewBean;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class FilterTeachCourseItemLongClickListener implements OnItemLongClickListener {

	final FilterTeachCourseAty filterTeachCourseActivity;

	FilterTeachCourseItemLongClickListener(
			FilterTeachCourseAty filterTeachCourseActivity) {
		this.filterTeachCourseActivity = filterTeachCourseActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			// 弹出登录对话框
			CommonUtils
					.toLoginOrRegisterOnWay(filterTeachCourseActivity);
		} else {
			// The pressed entry is kept on the activity as teachBean. Position must index
			// linkBeans in the same order the adapter shows.
			filterTeachCourseActivity.teachBean = (TeachingIndecatorRecommentListViewBean) filterTeachCourseActivity.linkBeans
					.get(position);
			// 获取收藏属性
			int mycollect = filterTeachCourseActivity.teachBean
					.getMycollect();
			// 获取 id
			int cid = filterTeachCourseActivity.teachBean.getId();
			// For example, mycollect 0 sends type=1 with code 96, while mycollect 1 sends type=0
			// with code 97. Without a network connection, no request goes out in either case.
			if (mycollect <= 0
					&& CommonUtils
							.isNetWorkConnected(filterTeachCourseActivity)) {
				filterTeachCourseActivity.get(
						filterTeachCourseActivity.mHandler,
						"https://api.filmhub.example/member_relation?action=collect&type="
								+ 1
								+ "&class="
								+ "text"
								+ "&id="
								+ cid
								+ "&token="
								+ PreferenceHelper
										.getToken(),
						96);
			} else if (mycollect > 0
					&& CommonUtils
							.isNetWorkConnected(filterTeachCourseActivity)) {
				filterTeachCourseActivity.get(
						filterTeachCourseActivity.mHandler,
						"https://api.filmhub.example/member_relation?action=collect&type="
								+ 0
								+ "&class="
								+ "text"
								+ "&id="
								+ cid
								+ "&token="
								+ PreferenceHelper
										.getToken(),
						97);
			}
		}
		// Returning true marks the long press as handled, so Android does not also deliver a
		// normal item click.
		return true;
	}
}
