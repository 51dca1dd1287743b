/*
 * At animation start, fades out and hides the toggle view, shows any extra view and, with a movie
 * activity attached, passes false to the control listener and resumes the movie; at the end the
 * menu layout goes away.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

class HideAnimationListener implements Animation.AnimationListener {
	final ShareMenu menu;

	HideAnimationListener(ShareMenu animationListener) {
		this.menu = animationListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Waits for the end so the layout stays visible while it animates.
		menu.menuLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		// animation resource for the toggle view
		menu.toggleView.startAnimation(AnimationUtils.loadAnimation(
				menu.activity, R.anim.alpha_exit));
		menu.toggleView.setVisibility(View.GONE);
		if (menu.extraView != null) {
			menu.extraView.setVisibility(View.VISIBLE);
		}
		 if (menu.moviePlayActivity!=null) {
		 menu.controlListener.onConctrlMovieListener(false);
		 menu.moviePlayActivity.onMovieStart();
		 }
	}

}
