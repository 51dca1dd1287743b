/*
 * Click handler that forwards the tapped comment button to the adapter's listener, passing the
 * view itself so the host can read its tags.
 */
package com.braretec.oa.adapter;

import android.view.View;

class DynamicCommentButtonListener implements View.OnClickListener
{
	
	final DynamicAdapter2 adapter;
	DynamicCommentButtonListener(DynamicAdapter2 dynamicAdapter2)
	{
		adapter = dynamicAdapter2;
		
	}
	@Override
	public void onClick(View v) 
	{
		adapter.listener.onDynamicCommentListener(v);
	}

	
	
}
