/*
 * Click handler for the share trigger; any click asks the ShareMenuController to hide its menu.
 */
package com.braretec.oa.menu;

import android.view.View;

class ShareTriggerClickListener implements View.OnClickListener{

	final ShareMenuController share;
	
	ShareTriggerClickListener(ShareMenuController share){
		this.share = share;
	}
	
	@Override
	public void onClick(View view) {
		share.hideShareMenuMethod();
	}

}
