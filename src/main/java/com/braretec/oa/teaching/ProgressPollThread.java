/*
 * While the owning fragment's flag is set, wakes every ten seconds and posts message 1 to its
 * pollHandler.
 */
package com.braretec.oa.teaching;

import android.os.Message;

/**
 * 每隔10秒向pollHandler发送消息1，直到标志位被清除
 */
class ProgressPollThread extends Thread {

	final OffCacheingFragment owner;
	
	ProgressPollThread(final OffCacheingFragment f) {
		owner = f;
	}
	
	public void run() {

		while (owner.isFlag()) {
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Rechecks after sleeping so no message is posted once polling stops.
			if (!owner.isFlag()) {
				break;
			}
			Message msg = owner.pollHandler.obtainMessage();
			msg.what = 1;
			owner.pollHandler.sendMessage(msg);
		}
	}
	
}
