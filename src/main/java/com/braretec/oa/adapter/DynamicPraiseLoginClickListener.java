/*
 * Like-button click handler for one feed item. It first checks the network and sends a user with
 * no stored token to login or register. Otherwise it flips the button image and the shown count,
 * then reports the new like state through the adapter's listener.
 */
package com.braretec.oa.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.bean.UserMyDynamicBean;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;

class DynamicPraiseLoginClickListener implements View.OnClickListener
{
	private final UserMyDynamicBean dynamicItem;	
	final DynamicAdapter2 adapter;
			
	DynamicPraiseLoginClickListener(DynamicAdapter2 dynamicAdapter2, UserMyDynamicBean useMyDynamicBean)
	{
		adapter = dynamicAdapter2;
		dynamicItem = useMyDynamicBean;;
		
	}
	@Override
	public void onClick(View v)
	{
		if (!CommonUtils.isNetWorkConnected(adapter.context)) 
		{
			UiHelper.toast("网路未连接，请检查网路...");
		}
		else
		{
			if(TextUtils.isEmpty(PreferenceHelper.getToken()))
			{
				CommonUtils.toLoginOrRegisterOnWay((Activity)adapter.context);
			}
			else
			{
				// The count TextView must be attached to the button under tag_like, and its text
				// must parse as an integer or valueOf throws.
				TextView likeCount = (TextView)v.getTag(R.id.tag_like);
				int likeCountNum = Integer.valueOf(likeCount.getText().toString());
				
				// The direction comes from the bean's mypraise value: for example, a shown count
				// of 5 with mypraise 1 becomes 4 and reports false, while mypraise 0 makes it 6
				// and reports true.
				if(dynamicItem.getMypraise() > 0)
				{
					v.setBackgroundResource(R.drawable.ic_item_like);
					
					likeCount.setText((Integer.valueOf(likeCount.getText().toString()) - 1) + "");
					
					adapter.listener.onDynamicPraiseListener(v, false);
				}
				else if(dynamicItem.getMypraise() <= 0)
				{
					v.setBackgroundResource(R.drawable.ic_item_like_press);
					likeCount.setText((++likeCountNum) + "");
					
					adapter.listener.onDynamicPraiseListener(v, true);
				}
			}
			
		}
	}
}
