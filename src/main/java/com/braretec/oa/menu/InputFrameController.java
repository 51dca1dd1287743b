/*
 * Animates an input frame layout in and out over a player screen, optionally linked to a drama or
 * movie playback activity. Each of the three constructors binds a hide-on-click listener to the
 * trigger. The drama and movie forms store the activity as the context and as the callback, which
 * the show listener later uses to pause playback. A given constructor sets at most one of the two
 * activity fields, and the plain-context form leaves both null.
 */
package com.braretec.oa.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.braretec.oa.R;
import com.braretec.oa.movie.DramaOnPlayActivity;
import com.braretec.oa.movie.MovieOnPlayActivity;

public class InputFrameController {

	Activity context;
	View trigger;
	RelativeLayout inputLayout;
	View overlay;

	DramaOnPlayActivity dramaActivity;
	DramaInputFrameCallback dramaControl;
	MovieOnPlayActivity movieActivity;
	MovieInputFrameCallback movieControl;

	private Animation showAnimation;
	private Animation hideAnimation;

	public InputFrameController(Context context, View trigger,
			RelativeLayout inputLayout, View overlay) {
		// The context is cast to Activity, so passing any other kind of Context throws
		// ClassCastException here.
		this.context = (Activity) context;
		this.trigger = trigger;
		this.inputLayout = inputLayout;
		this.overlay = overlay;
		bindClick(trigger);
	}

	public InputFrameController(DramaOnPlayActivity dramaActivity, View trigger,
			RelativeLayout inputLayout, View overlay) {
		this.dramaActivity = dramaActivity;
		context = dramaActivity;
		this.trigger = trigger;
		this.inputLayout = inputLayout;
		this.overlay = overlay;
		dramaControl = dramaActivity;
		bindClick(trigger);
	}

	public InputFrameController(MovieOnPlayActivity movieActivity, View trigger,
			RelativeLayout inputLayout, View overlay) {
		this.movieActivity = movieActivity;
		context = movieActivity;
		this.trigger = trigger;
		this.inputLayout = inputLayout;
		this.overlay = overlay;
		movieControl = movieActivity;
		bindClick(trigger);
	}

	private void bindClick(View trigger) {
		trigger.setOnClickListener(new InputFrameClickListener(this));
	}

	public void hideInputframeMethod() {
		hideAnimation = AnimationUtils.loadAnimation(context,
				R.anim.send_hide_anim);
		hideAnimation.setAnimationListener(new InputFrameHideListener(this));
		inputLayout.startAnimation(hideAnimation);
	}

	public void showInputframeMethod() {
		showAnimation = AnimationUtils.loadAnimation(context,
				R.anim.send_show_anim);
		// Made visible before the animation starts so the slide-in is drawn.
		inputLayout.setVisibility(View.VISIBLE);
		showAnimation.setAnimationListener(new InputFrameShowListener(this));
		inputLayout.startAnimation(showAnimation);
	}

}
