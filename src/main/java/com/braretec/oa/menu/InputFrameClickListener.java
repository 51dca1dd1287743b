/*
 * Click handler for the input frame's trigger view that asks its controller to hide the input
 * frame.
 */
package com.braretec.oa.menu;

import android.view.View;

class InputFrameClickListener implements View.OnClickListener{

	final InputFrameController input;
	
	InputFrameClickListener(InputFrameController input){
		this.input = input;
	}
	
	@Override
	public void onClick(View view) {
		input.hideInputframeMethod();
	}

}
