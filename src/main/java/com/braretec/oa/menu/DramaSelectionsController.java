/*
 * Slides a selections panel in and out of the drama play screen. The constructor attaches a
 * SelectionsClickListener to the trigger. showSelectionsMethod makes the panel visible, then
 * animates it in. hideSelectionsMethod animates it out, and SelectionsHideListener sets it GONE at
 * the end. The listeners read the package-private fields directly.
 */
package com.braretec.oa.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;
import com.braretec.oa.movie.DramaOnPlayActivity;

public class DramaSelectionsController {

	DramaOnPlayActivity dramaActivity;
	View selectionsView;
	View trigger;

	private Animation showAnimation;
	private Animation hideAnimation;

	public DramaSelectionsController(DramaOnPlayActivity dramaActivity,
			View selectionsView, View trigger) {
		this.dramaActivity = dramaActivity;
		this.selectionsView = selectionsView;
		this.trigger = trigger;

		bindClick(trigger);
	}

	private void bindClick(View trigger) {
		trigger.setOnClickListener(new SelectionsClickListener(this));
	}

	/**
	 * Each call loads a new Animation and overwrites the field, so only the latest hide animation
	 * stays referenced.
	 */
	public void hideSelectionsMethod() {
		hideAnimation = AnimationUtils.loadAnimation(dramaActivity,
				R.anim.in_pop_left);
		hideAnimation.setAnimationListener(new SelectionsHideListener(this));
		selectionsView.startAnimation(hideAnimation);
	}

	public void showSelectionsMethod() {
		showAnimation = AnimationUtils.loadAnimation(dramaActivity,
				R.anim.in_pop_right);
		// Made visible before the animation starts, because a GONE view would not draw the
		// slide-in.
		selectionsView.setVisibility(View.VISIBLE);
		showAnimation.setAnimationListener(new SelectionsShowListener(this));
		selectionsView.startAnimation(showAnimation);
	}

}
