/*
 * Animation listener that, as the watched animation starts, plays appear_anim on the controller's
 * trigger view and makes it visible. End and repeat do nothing.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

class FirstMenuShowListener implements Animation.AnimationListener{

	final TwoMenuController menu;
	
	FirstMenuShowListener(TwoMenuController menu){
		this.menu = menu;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Uses the controller's package-private context and trigger fields, so this class must
		// stay in the same package.
		menu.trigger.startAnimation(AnimationUtils.loadAnimation(menu.context,
				R.anim.appear_anim));
		menu.trigger.setVisibility(View.VISIBLE);
	}

}
