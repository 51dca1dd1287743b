/*
 * Listener for hiding a FloatMenuController menu. On start it resets toggleButton's background and
 * fades out and hides the trigger; on end it sets menuLayout GONE, so the menu stays drawn while
 * it animates.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

class MenuHideListener implements Animation.AnimationListener{

	final FloatMenuController menu;
	
	MenuHideListener(FloatMenuController menu){
		this.menu = menu;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		menu.menuLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		menu.toggleButton.setBackgroundResource(R.drawable.drama_share_button_move_selector);
		menu.trigger.startAnimation(AnimationUtils.loadAnimation(menu.context,
				R.anim.alpha_exit));
		menu.trigger.setVisibility(View.GONE);
	}

}
