/*
 * Singleton cache of recently saved drama info beans, newest first and capped at 20. saveDramaIds
 * puts each bean at index 0 and, once 20 are held, first drops the oldest from the end. Readers
 * address entries by position, where 0 is the most recent.
 */
package com.braretec.oa.share2;

import java.util.LinkedList;

import com.braretec.oa.bean.DramaBookInfoBean;

public class DramaIdCache {

	private static DramaIdCache instance = null;

	private static LinkedList dramaIds;

	private DramaIdCache() {

	}

	private void insertAtFront(LinkedList l, DramaBookInfoBean dramaId) {
		// Removing the last element before inserting at index 0 keeps the size at exactly 20.
		l.remove(l.size() - 1);

		l.add(0, dramaId);

	}

	public static DramaIdCache getInstance() {

		if (instance == null)
			instance = new DramaIdCache();

		// Also recreates the list if clearDramaIds has set it to null, so callers should fetch the
		// instance again after clearing.
		if (dramaIds == null)
			dramaIds = new LinkedList();

		return instance;

	}

	public void clearDramaIds() {
		if (dramaIds != null && dramaIds.size() > 0) {
			dramaIds.clear();
			dramaIds = null;

		}

	}

	public DramaBookInfoBean getDramaIdsPrevious(int position) {
		if (dramaIds == null || dramaIds.size() < 0 || position < 0
				|| position >= dramaIds.size()) {
			return null;
		}
		return (DramaBookInfoBean) dramaIds.get(position);
	}

	
	public int getLinkedListSize()
	{
		return dramaIds.size();
	}
	
	/**
	 * True when an older entry exists after position: with size 3, position 1 gives true and
	 * position 2 gives false.
	 */
	public boolean getLinkedPreviousRemainder(int position) {

		if (dramaIds != null && dramaIds.size() > 0 && position + 1 < dramaIds.size()
				&& position >= 0)
			return true;

		return false;
	}

	public void saveDramaIds(DramaBookInfoBean DramaInfo) {

		if (DramaInfo != null ) {
			if (dramaIds.size() < 20) {

				dramaIds.add(0, DramaInfo);

			} else {

				insertAtFront(dramaIds, DramaInfo);

			}

		}

	}
}
