/*
 * Slides a floating menu layout in and out with loaded animations; a click on the trigger view,
 * bound once in the constructor, always starts the hide animation. Each show or hide call loads a
 * fresh Animation, attaches a new listener holding this controller and starts it on the menu
 * layout.
 */
package com.braretec.oa.menu;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.braretec.oa.R;

public class FloatMenuController {

	Context context;
	View trigger;
	RelativeLayout menuLayout;
	Button toggleButton;

	private Animation showAnimation;
	private Animation hideAnimation;

	public FloatMenuController(Context context, View trigger,
			RelativeLayout menuLayout, Button toggleButton) {
		this.context = context;
		this.trigger = trigger;
		this.menuLayout = menuLayout;
		this.toggleButton = toggleButton;
		bindClick(trigger);
	}

	private void bindClick(View trigger) {
		trigger.setOnClickListener(new MenuTriggerClickListener(this));
	}

	public void hideMenuMethod() {
		hideAnimation = AnimationUtils.loadAnimation(context,
				R.anim.share_hide_anim);
		hideAnimation.setAnimationListener(new MenuHideListener(this));
		menuLayout.startAnimation(hideAnimation);
	}

	public void showMenuMethod() {
		showAnimation = AnimationUtils.loadAnimation(context,
				R.anim.share_show_anim);
		// Set visible before the animation starts, since a view that is gone would not draw the
		// slide-in.
		menuLayout.setVisibility(View.VISIBLE);
		showAnimation.setAnimationListener(new MenuShowListener(this));
		menuLayout.startAnimation(showAnimation);
	}

}
