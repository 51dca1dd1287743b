/*
 * Mirrors HideAnimationListener: at animation start, fades in and shows the toggle view and, with
 * a movie activity attached, passes true to the control listener and pauses the movie; at the end
 * any extra view is hidden.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

class ShowAnimationListener implements Animation.AnimationListener {
	final ShareMenu menu;

	ShowAnimationListener(ShareMenu animationListener) {
		this.menu = animationListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (menu.extraView != null) {
			// The extra view stays visible until the menu has fully appeared.
			menu.extraView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		// animation resource for the toggle view
		menu.toggleView.startAnimation(AnimationUtils.loadAnimation(
				menu.activity, R.anim.alpha_enter));
		menu.toggleView.setVisibility(View.VISIBLE);
		if (menu.moviePlayActivity!=null) {
			menu.controlListener.onConctrlMovieListener(true);
			menu.moviePlayActivity.onMoviePaused();
		}
	}

}
