/*
 * Click handler holding one ShareMenu; every click starts that menu's slide-out animation.
 */
package com.braretec.oa.menu;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final ShareMenu menu;

	ToggleClickListener(ShareMenu animationListener) {
		this.menu = animationListener;
	}

	@Override
	public void onClick(View v) {
		this.menu.hideShareMenuMethod();
	}
}
