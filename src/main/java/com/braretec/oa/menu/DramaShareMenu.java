/*
 * Drives a slide-in and slide-out panel for a playback screen. A constructor records the host
 * activity and views, and wires a click handler onto the toggle view. showShareMenuMethod makes
 * the panel visible and plays the slide-in animation. hideShareMenuMethod plays the slide-out one,
 * and each passes this menu to its animation listener. The movie and drama constructors also store
 * their activity as the matching control callback, so those activities must implement it.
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

public class DramaShareMenu {
	Activity activity;
	View toggleView;
	RelativeLayout menuLayout;
	View extraView;
	MovieControlCallback movieControlListener;
	private Animation showAnim;
	private Animation hideAnim;
	MovieOnPlayActivity moviePlayActivity;
	DramaOnPlayActivity dramaPlayActivity;
	DramaControlCallback dramaControlListener;

	public DramaShareMenu(Context context, View toggleView,
			RelativeLayout menuLayout, View extraView) {
		super();
		// The context is cast, so passing a non-Activity context throws a ClassCastException here.
		// Both control callbacks stay null with this constructor.
		this.activity = (Activity) context;
		this.toggleView = toggleView;
		this.menuLayout = menuLayout;
		this.extraView = extraView;
		bindToggle(toggleView);
	}

	public DramaShareMenu(DramaOnPlayActivity dramaOnPlayActivity, View img,
			RelativeLayout menuLayout, View view) {
		this.dramaPlayActivity = dramaOnPlayActivity;
		this.activity = dramaOnPlayActivity;
		this.toggleView = img;
		this.menuLayout = menuLayout;
		this.extraView = view;
		this.dramaControlListener = dramaOnPlayActivity;
		bindToggle(img);
	}

	public DramaShareMenu(MovieOnPlayActivity moviePlayActivity, View shareBtn,
			RelativeLayout menuView, View blockView) {
		this.moviePlayActivity = moviePlayActivity;
		this.activity = moviePlayActivity;
		this.toggleView = shareBtn;
		this.menuLayout = menuView;
		this.extraView = blockView;
		this.movieControlListener = moviePlayActivity;
		bindToggle(shareBtn);
	}

	private void bindToggle(View toggleView) {
		toggleView.setOnClickListener(new ShareMenuClickListener(this));
	}

	public void hideShareMenuMethod() {
		hideAnim = AnimationUtils.loadAnimation(activity,
				R.anim.slide_down_out);
		hideAnim.setAnimationListener(new ControlBarHideListener(this));
		menuLayout.startAnimation(hideAnim);
	}

	public void showShareMenuMethod() {
		showAnim = AnimationUtils.loadAnimation(activity,
				R.anim.slide_down_in);
		// Visibility is set before the animation starts, since an invisible view would play the
		// slide-in unseen.
		menuLayout.setVisibility(View.VISIBLE);
		showAnim.setAnimationListener(new ControlBarShowListener(this));
		menuLayout.startAnimation(showAnim);
	}
}
