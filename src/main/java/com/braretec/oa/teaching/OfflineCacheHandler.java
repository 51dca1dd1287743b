/*
 * Refreshes the fragment's storage-space info when a message with what == 1 arrives; other message
 * codes do nothing.
 */
package com.braretec.oa.teaching;

import android.os.Handler;
import android.os.Message;

/**
 * 离线缓存：定时刷新存储空间信息
 */
class OfflineCacheHandler extends Handler {
	final OfflineCacheFragment owner;

	OfflineCacheHandler(OfflineCacheFragment offlineCacheFragment) {
		this.owner = offlineCacheFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			owner.updateSpaceInfo();
		}
	}
}
