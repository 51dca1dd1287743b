/*
 * Listener for hiding the input frame. On start it fades out and hides the trigger, reveals the
 * overlay if there is one, and resumes the movie or drama activity that is set. inputLayout is set
 * GONE only when the animation ends.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

class InputFrameHideListener implements Animation.AnimationListener{

	final InputFrameController input;
	
	InputFrameHideListener(InputFrameController input){
		this.input = input;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		input.inputLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		input.trigger.startAnimation(AnimationUtils.loadAnimation(input.context,
				R.anim.alpha_exit));
		input.trigger.setVisibility(View.GONE);
		if (input.overlay != null) {
			input.overlay.setVisibility(View.VISIBLE);
		}
		// Here the start hook runs before the input-frame control listener is passed false.
		// movieControl and dramaControl are used unchecked, so each must be set whenever its
		// activity is.
		if (input.movieActivity != null) {
			input.movieActivity.onMovieStart();
			input.movieControl.onConctrlMovieInputFrameListener(false);
		}
		if (input.dramaActivity != null) {
			input.dramaActivity.onDramaStart();
			input.dramaControl.onConctrlDramaInputFrameListener(false);
		}
	}

}
