/*
 * Callback for taps on comment rows: praise taps pass the tapped view and a praise flag, and face
 * taps pass the view and the row's CommentsCountBean.
 */
package com.braretec.oa.adapter;

import android.view.View;

import com.braretec.oa.bean.CommentsCountBean;

public interface OnCommentActionListener {
    public void onPraiseOnclickListener(View praiseView, boolean isPraise);

    public void onFaceOnclickListener(View faceView, CommentsCountBean commentsCountBean);
}
