/*
 * Listener for hiding the drama selections panel. On start it fades out and hides the trigger and
 * resumes the drama; on end it sets selectionsView GONE, so the panel stays drawn while it slides
 * out.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

class SelectionsHideListener implements Animation.AnimationListener{

	final DramaSelectionsController selection;
	
	SelectionsHideListener(DramaSelectionsController selection){
		this.selection = selection;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		selection.selectionsView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		selection.trigger.startAnimation(AnimationUtils.loadAnimation(selection.dramaActivity,
				R.anim.alpha_exit));
		selection.trigger.setVisibility(View.GONE);
		if (selection.dramaActivity != null) {
			// The drama activity itself acts as the control listener here, receiving false before
			// its start hook runs.
			selection.dramaActivity.onConctrlDramaListener(false);
			selection.dramaActivity.onDramaStart();
		}
	}

}
