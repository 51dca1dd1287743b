/*
 * Switches the content area when a menu item is tapped. It refreshes the menu list, closes the
 * sliding menu, builds a transaction that hides the current fragment and shows or adds the chosen
 * one, then hands the commit to the owner's executor.
 */
package com.braretec.oa.dramabook;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.braretec.oa.R;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	private final Fragment[] fragments;
	final CategoryMenuFragment owner;

	CategoryItemClickListener(CategoryMenuFragment menuFragment,Fragment[] fragments) {
		this.owner=menuFragment;
		this.fragments=fragments;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.fragmentTransaction = null;
		owner.tabAdapter.notifyDataSetChanged();// 更新状态
		owner.activity.getSlidingMenu().showContent();
		owner.fragmentTransaction = owner.activity
				.getSupportFragmentManager().beginTransaction();
		// A fragment that is already added is shown again rather than added a second time to
		// content_frame.
		if (fragments[position].isAdded()) {
			owner.fragmentTransaction
					.hide(fragments[CategoryMenuFragment.selectedIndex]).show(
							fragments[position]);
		} else {
			owner.fragmentTransaction
					.hide(fragments[CategoryMenuFragment.selectedIndex]).add(
							R.id.content_frame,
							fragments[position]);
		}
		// Updated only after hide() has used the old index; going from 0 to 2 hides fragments[0]
		// and then stores 2.
		CategoryMenuFragment.selectedIndex = position;

		owner.executor.execute(new CategoryCommitTask(this));

	}
}
