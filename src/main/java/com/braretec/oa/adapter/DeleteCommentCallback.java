/*
 * Handles the reply to a comment-delete request. A non-empty response counts as success: it
 * toasts, removes the row at the stored position from the adapter's comments and refreshes the
 * list. An empty response only toasts failure.
 */
package com.braretec.oa.adapter;

import android.widget.Toast;

import com.braretec.oa.share2.CommonUtils;

import net.tsz.afinal.http.AjaxCallBack;

class DeleteCommentCallback extends AjaxCallBack<String>{

	private final int position;
	
	final DeleteCommentListener listener;
	
	DeleteCommentCallback(DeleteCommentListener listener, int position){
		this.listener = listener;
		this.position = position;
	}
	
	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
	}
	
	
	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		
		if(!CommonUtils.isStringDataEmpety(t)){
			Toast.makeText(listener.adapter.activity, "删除成功", Toast.LENGTH_SHORT).show();
			// Removes by the index captured when the delete was requested, so the list must not
			// have shifted since then.
			listener.adapter.comments.remove(position);
			listener.adapter.notifyDataSetChanged();
		}else{
			Toast.makeText(listener.adapter.activity, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}

}
