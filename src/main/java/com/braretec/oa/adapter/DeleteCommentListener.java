/*
 * Deletes a comment on click: sends a GET request with the stored token and comment id through the
 * adapter's http client, handing a callback this listener and the row position, then closes the
 * dialog.
 */
package com.braretec.oa.adapter;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.braretec.oa.share2.PreferenceHelper;

class DeleteCommentListener implements  OnClickListener{

	final CommentAdapter2 adapter;
	
	private final int id;
	private final Dialog dialog;
	private final int position;
	
	
	DeleteCommentListener(CommentAdapter2 adapter, int id, Dialog dialog, int position){
		this.adapter = adapter;
		this.id = id;
		this.dialog = dialog;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		String token = PreferenceHelper.getToken();
		
		String url = "https://api2.videoapp.example/comment_delete?token=" + token + "&id=" + id;
		adapter.http.get(url, new DeleteCommentCallback(this, position));
		// The dialog closes as soon as the get call returns, not from the callback.
		dialog.dismiss();
	}

}
