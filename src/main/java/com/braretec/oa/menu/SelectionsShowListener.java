/*
 * At the start of the selections show animation, fades in the trigger view and, when a drama
 * activity is linked, reports a pause through its control callback and pauses playback; end and
 * repeat do nothing.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

class SelectionsShowListener implements Animation.AnimationListener{

	final DramaSelectionsController selection;
	
	SelectionsShowListener(DramaSelectionsController selection){
		this.selection = selection;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The fade-in animation is loaded with the drama activity as its context.
		selection.trigger.startAnimation(AnimationUtils.loadAnimation(selection.dramaActivity,
				R.anim.appear_anim));
		selection.trigger.setVisibility(View.VISIBLE);
		if (selection.dramaActivity != null) {
			selection.dramaActivity.onConctrlDramaListener(true);
			selection.dramaActivity.onDramaPaused();
		}
	}

}
