/*
 * Commits the owner's pending fragment transaction on the executor's thread after a 300 ms pause;
 * an interrupt during the pause skips the commit.
 */
package com.braretec.oa.dramabook;

class CategoryCommitTask implements Runnable {

	final CategoryItemClickListener owner;

	CategoryCommitTask(CategoryItemClickListener clickListener) {
		this.owner=clickListener;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(300);
			owner.owner.fragmentTransaction.commit();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
