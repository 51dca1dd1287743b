/*
 * Click handler that asks the DramaShareMenu to hide the share menu on every click.
 */
package com.braretec.oa.menu;

import android.view.View;

class ShareMenuClickListener implements View.OnClickListener{

	final DramaShareMenu share;
	
	ShareMenuClickListener(DramaShareMenu share){
		this.share = share;
	}
	
	@Override
	public void onClick(View view) {
		share.hideShareMenuMethod();
	}

}
