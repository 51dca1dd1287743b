/*
 * Toggles a download row between running and paused on touch. The state for each row lives in the
 * shared Constant.flagsByIndex map, keyed by position, and the owning adapter is told to update
 * the status label and start or stop the transfer.
 */
package com.braretec.oa.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.braretec.oa.down.util.Constant;

class DownloadToggleListener implements View.OnTouchListener {
    final DownloadAdapter adapter;
    private final int position;

    DownloadToggleListener(DownloadAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Only the press acts, so one tap flips the state once.
        if (action == MotionEvent.ACTION_DOWN) {
            boolean flag = Constant.flagsByIndex.get(position);
            if (!flag) { // 继续下载
                Constant.flagsByIndex.put(position, true);
                System.out.println("--------------------------------------------------------------------");
                adapter.setStatusText(position, "下载中");
                adapter.startDownload(position);

            } else if (Constant.flagsByIndex.get(position)) {
                // 暂停
                Constant.flagsByIndex.put(position, false);
                adapter.setStatusText(position, "暂停");
                adapter.stopDownload(position);
            }
        }
        // Returning true consumes every touch event on the view.
        return true;
    }
}
