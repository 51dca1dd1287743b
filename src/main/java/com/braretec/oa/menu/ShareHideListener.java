/*
 * Listener for hiding the share menu: on start it fades out and hides shareTrigger, and on end it
 * sets shareMenu GONE so the menu stays drawn while animating.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

class ShareHideListener implements Animation.AnimationListener{

	final ShareMenuController share;
	
	ShareHideListener(ShareMenuController share){
		this.share = share;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		share.shareMenu.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		share.shareTrigger.startAnimation(AnimationUtils.loadAnimation(share.context,
				R.anim.alpha_exit));
		share.shareTrigger.setVisibility(View.GONE);
	} 

}
