/*
 * Toggles a row's like display when its like button is clicked and reports the new state to the
 * adapter's listener. The decision uses the mypraise value of the entry captured when the row was
 * bound, and the count TextView is found through the button's tag_like tag. With no network
 * connection it only shows a toast and changes nothing.
 */
package com.braretec.oa.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.bean.UserMyDynamicBean;
import com.braretec.oa.share2.CommonUtils;

class DynamicPraiseClickListener implements View.OnClickListener
{
	private final UserMyDynamicBean dynamicItem;	
	final DynamicAdapter2 adapter;
	
	DynamicPraiseClickListener(DynamicAdapter2 dynamicAdapter2, UserMyDynamicBean userMyDynamicBean)
	{
		adapter = dynamicAdapter2;
		dynamicItem = userMyDynamicBean;
		
	}
	@Override
	public void onClick(View v)
	{
		
		if (!CommonUtils.isNetWorkConnected(adapter.context)) 
		{
			Toast.makeText(adapter.context, "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
		}
		else
		{
			TextView likeCount = (TextView)v.getTag(R.id.tag_like);
			int likeCountNum = Integer.valueOf(likeCount.getText().toString());
			
			// A positive mypraise means already liked: the count drops by one and the listener
			// gets false, e.g. "5" becomes "4". Otherwise the count rises by one and the listener
			// gets true. mypraise itself is not changed here.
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
