/*
 * Hides the share menu's toggle view with a fade as soon as the animation starts, shows extraView
 * if there is one, and tells whichever play activity is set that playback resumes. menuLayout is
 * set GONE only when the animation ends.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

class ControlBarHideListener implements Animation.AnimationListener{

	final DramaShareMenu share;
	
	ControlBarHideListener(DramaShareMenu share){
		this.share = share;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Hiding the layout at the end, not the start, keeps it drawn while it animates, since a
		// GONE view is not drawn.
		share.menuLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		share.toggleView.startAnimation(AnimationUtils.loadAnimation(share.activity,
				R.anim.alpha_exit));
		share.toggleView.setVisibility(View.GONE);
		if (share.extraView != null) {
			share.extraView.setVisibility(View.VISIBLE);
		}
		// Movie and drama branches are checked separately. Each passes false to its control
		// listener before calling the start hook, and that listener is used without a null check.
		if (share.moviePlayActivity != null) {
			share.movieControlListener.onConctrlMovieListener(false);
			share.moviePlayActivity.onMovieStart();
		}
		if (share.dramaPlayActivity != null) {
			share.dramaControlListener.onConctrlDramaListener(false);
			share.dramaPlayActivity.onDramaStart();
		}
	}

}
