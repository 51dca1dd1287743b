/*
 * Click handler for the drama selections trigger; each click asks the DramaSelectionsController to
 * hide the selections panel.
 */
package com.braretec.oa.menu;

import android.view.View;

class SelectionsClickListener implements View.OnClickListener{

	final DramaSelectionsController selection;
	
	SelectionsClickListener(DramaSelectionsController selection){
		this.selection = selection;
	}
	
	@Override
	public void onClick(View view) {
		selection.hideSelectionsMethod();
	}

}
