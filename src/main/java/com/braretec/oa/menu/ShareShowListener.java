/*
 * Animation listener that, as the watched animation starts, plays appear_anim on the share
 * controller's shareTrigger and makes it visible. End and repeat do nothing.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

class ShareShowListener implements Animation.AnimationListener{

	final ShareMenuController share;
	
	ShareShowListener(ShareMenuController share){
		this.share = share;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Reads shareTrigger and context directly from ShareMenuController, which requires this
		// class to stay in that package.
		share.shareTrigger.startAnimation(AnimationUtils.loadAnimation(share.context,
				R.anim.appear_anim));
		share.shareTrigger.setVisibility(View.VISIBLE);
	} 

}
