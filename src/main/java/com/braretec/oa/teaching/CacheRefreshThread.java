/*
 * Background loop that posts message code 1 to the fragment's handler2 every ten seconds while its
 * flag stays set.
 */
package com.braretec.oa.teaching;

import android.os.Message;

class CacheRefreshThread extends Thread {
	final OfflineCacheFragment owner;

	CacheRefreshThread(OfflineCacheFragment offlineCacheFragment) {
		this.owner = offlineCacheFragment;
	}

	@Override
	public void run() {
		// 每隔10秒通知刷新，直到标志被关闭
		while (owner.isFlag()) {
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The flag is checked before the sleep, so one more message can follow its clearing.
			Message msg = owner.handler2.obtainMessage();
			msg.what = 1;
			owner.handler2.sendMessage(msg);
		}
	}
}
