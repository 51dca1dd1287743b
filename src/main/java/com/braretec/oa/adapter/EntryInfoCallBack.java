/*
 * Receives the entry-info response that UserTrendsAdapter.loadEntryInfo requested for one row. A
 * non-empty body is parsed from JSON into an info bean and stored on that row's DynamicBean. The
 * cover views are then tagged with its image and the title view with its title, and bindInfo is
 * called; bindInfo's tag comparisons only pass once these tags are set. An empty body blanks the
 * title and hides the resource block, and a failure is only passed on to the base class.
 */
package com.braretec.oa.adapter;

import android.view.View;

import java.util.LinkedList;

import net.tsz.afinal.http.AjaxCallBack;

import com.braretec.oa.bean.DynamicBean;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;

class EntryInfoCallBack extends AjaxCallBack<String> {
	final UserTrendsAdapter adapter;
	private final LinkedList list;
	private final int position;
	private final DynamicViewHolder2 holder;

	EntryInfoCallBack(UserTrendsAdapter adapter, LinkedList list, int position,
			DynamicViewHolder2 holder) {
		this.adapter = adapter;
		this.list = list;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		DynamicBean entryInfo = (DynamicBean) list.get(position);
		if (!CommonUtils.isStringDataEmpety(t)) {
			entryInfo.setInfoBean(JsonParser.jsonParseUserDynamicInfo(t));
			// Without an info bean or image nothing is bound, and the row keeps the blank title
			// and null tag that loadEntryInfo left.
			if (((DynamicBean) list.get(position)).getInfoBean() != null && ((DynamicBean) list.get(position)).getInfoBean().getImg() != null) {
				holder.newsCover.setTag(((DynamicBean) list.get(position)).getInfoBean().getImg());
				holder.videoCover.setTag(((DynamicBean) list.get(position)).getInfoBean().getImg());
				holder.targetTitle.setTag(((DynamicBean) list.get(position)).getInfoBean().getTitle());
				adapter.bindInfo(list, holder, position);
			}
		} else {
			holder.targetTitle.setText("");
			holder.actionLayout.setVisibility(View.GONE);
		}
	}
}
