/*
 * Listener for hiding a TwoMenuController's first menu. On start it resets firstButton's
 * background and fades out and hides the trigger; on end it sets firstMenu GONE, so the menu stays
 * drawn while it animates.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

class FirstMenuHideListener implements Animation.AnimationListener{

	final TwoMenuController menu;
	
	FirstMenuHideListener(TwoMenuController menu){
		this.menu = menu;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		menu.firstMenu.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		menu.firstButton.setBackgroundResource(R.drawable.drama_share_button_move_selector);
		menu.trigger.startAnimation(AnimationUtils.loadAnimation(menu.context,
				R.anim.alpha_exit));
		menu.trigger.setVisibility(View.GONE);
	}

}
