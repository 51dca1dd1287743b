/*
 * Slides a share menu view in and out using the send animations, with the hide step bound to
 * clicks on the share trigger in the constructor. Each show or hide call loads a new Animation,
 * attaches a listener that holds this controller, and starts it on the share menu view.
 */
package com.braretec.oa.menu;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braretec.oa.R;

public class ShareMenuController {

	Context context;
	View shareMenu;
	View shareTrigger;

	private Animation shareShowAnimation;
	private Animation shareHideAnimation;

	public ShareMenuController(Context context, View shareMenu,
			View shareTrigger) {
		this.context = context;
		this.shareMenu = shareMenu;
		this.shareTrigger = shareTrigger;
		bindClick(shareTrigger);
	}

	private void bindClick(View trigger) {
		trigger.setOnClickListener(new ShareTriggerClickListener(this));
	}

	public void hideShareMenuMethod() {
		shareHideAnimation = AnimationUtils.loadAnimation(context,
				R.anim.send_hide_anim);
		shareHideAnimation.setAnimationListener(new ShareHideListener(this));
		shareMenu.startAnimation(shareHideAnimation);
	}

	public void showShareMenuMethod() {
		shareShowAnimation = AnimationUtils.loadAnimation(context,
				R.anim.send_show_anim);
		// Set visible first so the show animation is drawn.
		shareMenu.setVisibility(View.VISIBLE);
		shareShowAnimation.setAnimationListener(new ShareShowListener(this));
		shareMenu.startAnimation(shareShowAnimation);
	}

}
