/*
 * Stores only the press x on the adapter, the value used to center the message popup; returning
 * false lets the view handle the event too.
 */
package com.braretec.oa.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 获取x坐标（宽度）
 */
class PointXTouchListener implements View.OnTouchListener {
    PointXTouchListener(MessageAdapter messagelistadapter) {
        chat = messagelistadapter;
    }

    final MessageAdapter chat;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            chat.setPointx((int)event.getX());
        }
        return false;
    }

}
