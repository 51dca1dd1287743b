/*
 * Long-press handler for a message row. It builds a MessageActionHelper over the adapter's context
 * and current items, then shows its popup anchored at the pressed view for the message and
 * position captured at bind time.
 */
package com.braretec.oa.adapter;

import android.view.View;

import com.braretec.oa.bean.DialogInfoBean;

class MessageLongClickListener implements View.OnLongClickListener
{
	private final DialogInfoBean message;
	private final int position;

	final MessageAdapter adapter;
	MessageLongClickListener(MessageAdapter messageAdapter, DialogInfoBean bean, int position)
	{
		adapter = messageAdapter;
		message = bean;
		this.position = position;
	}
	@Override
	public boolean onLongClick(View v) 
	{
		MessageActionHelper actionHelper = new MessageActionHelper(adapter, adapter.context, message, adapter.items);
		
		actionHelper.showPopupWindow(v, message, position);
		// Returning true consumes the long press, so no ordinary click fires after it.
		return true;
	}
	
}
