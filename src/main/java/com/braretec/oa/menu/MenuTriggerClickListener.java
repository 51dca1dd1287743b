/*
 * Click handler for the floating menu trigger that always asks its controller to hide the menu.
 */
package com.braretec.oa.menu;

import android.view.View;

class MenuTriggerClickListener implements View.OnClickListener{

	final FloatMenuController menu;
	
	MenuTriggerClickListener(FloatMenuController menu){
		this.menu = menu;
	}
	
	@Override
	public void onClick(View view) {
		menu.hideMenuMethod();
	}

}
