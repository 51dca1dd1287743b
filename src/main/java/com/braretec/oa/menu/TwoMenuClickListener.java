/*
 * Trigger click handler that hides whichever of the two menus was last shown, using the
 * controller's firstMenuVisible flag to choose.
 */
package com.braretec.oa.menu;

import android.view.View;

class TwoMenuClickListener implements View.OnClickListener{

	final TwoMenuController menu;
	
	TwoMenuClickListener(TwoMenuController menu){
		this.menu = menu;
	}
	
	@Override
	public void onClick(View view) {
		if (menu.firstMenuVisible) {
			menu.hideMenuMethod();
		} else {
			menu.hideTwoMenuMethod();
		}
	}

}
