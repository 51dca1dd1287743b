/*
 * Manages two menu layouts that share one trigger, animating either one in or out with the same
 * share show and hide animations. The firstMenuVisible flag records which menu was shown last:
 * each show method sets it, and the trigger's click listener reads it to pick which hide method
 * runs. The hide methods leave the flag unchanged, so a second click after hiding targets the same
 * menu again.
 */
package com.braretec.oa.menu;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.braretec.oa.R;

public class TwoMenuController {

	Context context;
	View trigger;
	RelativeLayout firstMenu;
	RelativeLayout secondMenu;
	Button firstButton;
	Button secondButton;

	/**
	 * Both menus share these two fields; each call overwrites them with a freshly loaded instance.
	 */
	private Animation showAnimation;
	private Animation hideAnimation;

	/**
	 * Starts true, so a click before any show call hides the first menu.
	 */
	boolean firstMenuVisible = true;

	public TwoMenuController(Context context, View trigger,
			RelativeLayout firstMenu, RelativeLayout secondMenu,
			Button firstButton, Button secondButton) {
		this.context = context;
		this.trigger = trigger;
		this.firstMenu = firstMenu;
		this.secondMenu = secondMenu;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		bindClick(trigger);
	}

	private void bindClick(View trigger) {
		trigger.setOnClickListener(new TwoMenuClickListener(this));
	}

	public void hideMenuMethod() {
		hideAnimation = AnimationUtils.loadAnimation(context,
				R.anim.share_hide_anim);
		hideAnimation.setAnimationListener(new FirstMenuHideListener(this));
		firstMenu.startAnimation(hideAnimation);
	}

	public void hideTwoMenuMethod() {
		hideAnimation = AnimationUtils.loadAnimation(context,
				R.anim.share_hide_anim);
		hideAnimation.setAnimationListener(new SecondMenuHideListener(this));
		secondMenu.startAnimation(hideAnimation);
	}

	public void showMenuMethod() {
		firstMenuVisible = true;
		showAnimation = AnimationUtils.loadAnimation(context,
				R.anim.share_show_anim);
		firstMenu.setVisibility(View.VISIBLE);
		showAnimation.setAnimationListener(new FirstMenuShowListener(this));
		firstMenu.startAnimation(showAnimation);
	}

	public void showTwoMenuMethod() {
		firstMenuVisible = false;
		showAnimation = AnimationUtils.loadAnimation(context,
				R.anim.share_show_anim);
		secondMenu.setVisibility(View.VISIBLE);
		showAnimation.setAnimationListener(new SecondMenuShowListener(this));
		secondMenu.startAnimation(showAnimation);
	}

}
