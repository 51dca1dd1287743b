/*
 * Handler task that loads comments for the fragment's drama id, then removes any further posts of
 * itself from the handler.
 */
package com.braretec.oa.teaching;

//  加载评论后移除自身回调
class RemoveRefreshCallback implements Runnable {
final DramaCommentFragment fragment;

RemoveRefreshCallback(DramaCommentFragment dramaCommentFragment) {
    fragment = dramaCommentFragment;
}

@Override
public void run() {
    fragment.loadComments(fragment.dramaId);
    fragment.handler.removeCallbacks(this);
}
}
