/*
 * Handles the input frame's show animation: at its start the trigger fades in and any linked movie
 * or drama activity is paused and then notified with true through its input-frame callback; at its
 * end the overlay, if present, is hidden.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

class InputFrameShowListener implements Animation.AnimationListener{

	final InputFrameController input;
	
	InputFrameShowListener(InputFrameController input){
		this.input = input;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if (input.overlay != null) {
			input.overlay.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		input.trigger.startAnimation(AnimationUtils.loadAnimation(input.context,
				R.anim.appear_anim));
		input.trigger.setVisibility(View.VISIBLE);
		if (input.movieActivity != null) {
			input.movieActivity.onMoviePaused();
			input.movieControl.onConctrlMovieInputFrameListener(true);
		}
		// Checked separately from the movie case; a controller built from one activity leaves the
		// other null.
		if (input.dramaActivity != null) {
			input.dramaActivity.onDramaPaused();
			input.dramaControl.onConctrlDramaInputFrameListener(true);
		}
	}

}
