/*
 * Reacts to a show animation run for the shared DramaShareMenu: when it starts, the toggle view
 * fades in and each player activity that is set is told playback is paused; when it ends, the
 * extra view is hidden if it exists.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

class ControlBarShowListener implements Animation.AnimationListener{

	final DramaShareMenu share;
	
	ControlBarShowListener(DramaShareMenu share){
		this.share = share;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if (share.extraView != null) {
			share.extraView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		share.toggleView.startAnimation(AnimationUtils.loadAnimation(share.activity,
				R.anim.appear_anim));
		share.toggleView.setVisibility(View.VISIBLE);
		// The movie and drama checks are independent, so if both activities are set, both get
		// notified and paused, each getting the callback with true before the pause call.
		if (share.moviePlayActivity != null) {
			share.movieControlListener.onConctrlMovieListener(true);
			share.moviePlayActivity.onMoviePaused();
		}
		if (share.dramaPlayActivity != null) {
			share.dramaControlListener.onConctrlDramaListener(true);
			share.dramaPlayActivity.onDramaPaused();
		}
	}

}
