/*
 * Handles the HTTP response for one feed item's linked info, using the list, position and row
 * holder captured when the request was made. An empty body clears the title and hides the info
 * section. Otherwise the JSON is parsed into a UserDynamicInfoBean and attached to the item bean.
 * Its image and title are then stored as tags on the cover and title views before the adapter
 * re-binds the row through bindContent.
 */
package com.braretec.oa.adapter;

import android.view.View;

import java.util.LinkedList;

import net.tsz.afinal.http.AjaxCallBack;

import com.braretec.oa.bean.UserDynamicInfoBean;
import com.braretec.oa.bean.UserMyDynamicBean;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;

class DynamicInfoCallBack extends AjaxCallBack<String>
{
	private final LinkedList items ;
	private final int position;
	private final DynamicItemHolder holder;

	final DynamicAdapter2 adapter;
	
	DynamicInfoCallBack(DynamicAdapter2 dynamicAdapter2, LinkedList items, int position, DynamicItemHolder holder)
	{
		adapter = dynamicAdapter2;
		this.items = items;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) 
	{	
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(String arg0) 
	{	
		super.onSuccess(arg0);
		
		// The cast requires the list entry at this position to be a UserMyDynamicBean.
		UserMyDynamicBean userMyDynamicBean = (UserMyDynamicBean)items.get(position);
		if(CommonUtils.isStringDataEmpety(arg0))
		{
			holder.title.setText("");
			
			holder.infoLayout.setVisibility(View.GONE);	
		}
		else
		{
			UserDynamicInfoBean dynamicInfoBean= JsonParser.jsonParseUserDynamicInfo(arg0);
			userMyDynamicBean.setInfoBean(dynamicInfoBean);
			
			// These tags are set from the bean that was just parsed, so bindContent runs with the
			// views already tagged.
			holder.dramaCover.setTag(((UserMyDynamicBean)items.get(position)).getInfoBean().getImg());
			holder.videoCover.setTag(((UserMyDynamicBean)items.get(position)).getInfoBean().getImg());
			holder.title.setTag(((UserMyDynamicBean)items.get(position)).getInfoBean().getTitle());
			
			adapter.bindContent(items, holder, position);
		}
	}
}
