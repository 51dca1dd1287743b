/*
 * Runnable that loads comments for the fragment's movieId, then removes any still-pending posts of
 * itself from the fragment's handler.
 */
package com.braretec.oa.teaching;

class CommentReloadTask implements Runnable{
	
	final CommentFragment commentFragment;
	
	CommentReloadTask(CommentFragment commentFragment){
		this.commentFragment = commentFragment;
	}
	
	@Override
	public void run(){
		commentFragment.loadComments(commentFragment.movieId);
		commentFragment.handler.removeCallbacks(this);
	}
}
