/*
 * Adapts a view click into popEdtMessageFrame on the owning CommentInputController2, opening its
 * comment frame.
 */
package com.braretec.oa.share2;

import android.view.View;

class CommentPopClickListener implements View.OnClickListener{
	
	final CommentInputController2 owner;

	CommentPopClickListener(CommentInputController2 owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.popEdtMessageFrame();
	}
	
}
