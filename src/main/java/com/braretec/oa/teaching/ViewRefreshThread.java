/*
 * Posts message 2 to the owner's pollHandler every ten seconds while its flag holds.
 */
package com.braretec.oa.teaching;

import android.os.Message;

/**
 * 每隔10秒向pollHandler发送消息2，直到标志位被清除
 */
class ViewRefreshThread extends Thread {

	final OffCacheingFragment owner;
	
	ViewRefreshThread(final OffCacheingFragment f) {
		owner = f;
	}
	
	public void run() {

		while (owner.isFlag()) {
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// The flag is not rechecked after sleeping, so one message can follow the flag being
			// cleared.
			Message msg = owner.pollHandler.obtainMessage();
			msg.what = 2;
			owner.pollHandler.sendMessage(msg);
		}
	}
	
}
