/*
 * Handles the response of the entry-info request sent by loadEntryInfo for one rich row. On a
 * non-empty body it parses the info onto the bean and copies the image and title into holder tags;
 * it then calls bindDynamicInfo, which compares those tags before drawing. An empty body blanks
 * the label and hides the action row.
 */
package com.braretec.oa.adapter;

import android.view.View;

import java.util.LinkedList;

import com.braretec.oa.bean.UserMyDynamicBean;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * @Description : 判断实体目标类型
 * 
 */
class EntryInfoCallback extends AjaxCallBack<String> {
	private final LinkedList items;
	private final int position;
	private final DynamicViewHolder holder;
	final DynamicAdapter adapter;

	EntryInfoCallback(DynamicAdapter adapter, LinkedList items, int position, DynamicViewHolder holder) {
		this.adapter = adapter;
		this.items = items;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onFailure(Throwable t, int strMsg, String responseString) {
		super.onFailure(t, strMsg, responseString);
	}

	@Override
	public void onSuccess(String responseString) {
		super.onSuccess(responseString);
		// The list and position were captured when the request was sent, so the bean is looked up
		// in that list, not in any list swapped in since.
		UserMyDynamicBean bean = (UserMyDynamicBean) items.get(position);
		if (!CommonUtils.isStringDataEmpety(responseString)) {
			bean.setInfoBean(JsonParser.jsonParseUserDynamicInfo(responseString));
			// The tags must be set before bindDynamicInfo runs, because it draws only when they
			// match the image and title.
			holder.newsCover.setTag(((UserMyDynamicBean) items.get(position)).getInfoBean().getImg());
			holder.videoCover.setTag(((UserMyDynamicBean) items.get(position)).getInfoBean().getImg());
			holder.actionLabel.setTag(((UserMyDynamicBean) items.get(position)).getInfoBean().getTitle());
			adapter.bindDynamicInfo(items, holder, position);
		}else {
			holder.actionLabel.setText("");
			holder.actionRow.setVisibility(View.GONE);
		}
	}
}
