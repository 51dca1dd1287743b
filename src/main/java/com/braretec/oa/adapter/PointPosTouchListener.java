/*
 * Stores the press position on the adapter at ACTION_DOWN; MessageActionHelper centers its popup
 * on the stored x.
 */
package com.braretec.oa.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 获取按下时的x、y坐标
 */
class PointPosTouchListener implements View.OnTouchListener {
    PointPosTouchListener(MessageAdapter messagelistadapter) {
        chat = messagelistadapter;
    }

    final MessageAdapter chat;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            chat.setPointy((int)event.getY());
            chat.setPointx((int)event.getX());
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-press
        // handling still runs.
        return false;
    }

}
