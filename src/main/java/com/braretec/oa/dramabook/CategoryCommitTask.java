/*
 * Runnable that waits 300 ms and then commits the fragment transaction it captured from the click
 * listener's owner when it was built; an interruption only prints the stack trace.
 */
package com.braretec.oa.dramabook;

import android.support.v4.app.FragmentTransaction;

class CategoryCommitTask implements Runnable {

	final CategoryItemClickListener owner;
	private final FragmentTransaction transaction;

	CategoryCommitTask(CategoryItemClickListener clickListener) {
		this.owner=clickListener;
		this.transaction=clickListener.owner.fragmentTransaction;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(300);
			transaction.commit();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
