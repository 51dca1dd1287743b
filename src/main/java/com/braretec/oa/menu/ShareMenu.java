/*
 * Same slide panel as the drama menu, for the offline cache screen and the movie screen. Each
 * constructor stores the activity and views and binds a ToggleClickListener to the toggle view,
 * whose click runs hideShareMenuMethod. The show and hide methods reload their animation on every
 * call and hand this menu to the animation listener.
 */
package com.braretec.oa.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.braretec.oa.R;
import com.braretec.oa.activity.DaramOffCacheAty;
import com.braretec.oa.movie.MovieOnPlayActivity;

public class ShareMenu {
	Activity activity;
	View toggleView;
	RelativeLayout menuLayout;
	View extraView;
	MovieControlListener controlListener;
	private Animation showAnim;
	private Animation hideAnim;
	MovieOnPlayActivity moviePlayActivity;
	private DaramOffCacheAty offCacheActivity;

	public ShareMenu(Context context, View toggleView,
			RelativeLayout menuLayout, View extraView) {
		super();
		this.activity = (Activity) context;
		this.toggleView = toggleView;
		this.menuLayout = menuLayout;
		this.extraView = extraView;
		bindToggle(toggleView);
	}

	/**
	 * Used by the offline cache screen: extraView and controlListener stay null, so code reached
	 * from this menu must allow for both being absent.
	 */
	public ShareMenu(DaramOffCacheAty offCacheAty, View img,
			RelativeLayout menuLayout) {
		this.offCacheActivity = offCacheAty;
		this.activity = offCacheAty;
		this.toggleView = img;
		this.menuLayout = menuLayout;
		bindToggle(img);
	}

	public ShareMenu(MovieOnPlayActivity moviePlayActivity, View shareBtn,
			RelativeLayout menuView, View blockView) {
		this.moviePlayActivity = moviePlayActivity;
		this.activity = moviePlayActivity;
		this.toggleView = shareBtn;
		this.menuLayout = menuView;
		this.extraView = blockView;
		this.controlListener = moviePlayActivity;
		bindToggle(shareBtn);
	}

	private void bindToggle(View toggleView) {
		toggleView.setOnClickListener(new ToggleClickListener(this));
	}

	public void hideShareMenuMethod() {
		hideAnim = AnimationUtils.loadAnimation(activity,
				R.anim.slide_down_out);
		hideAnim.setAnimationListener(new HideAnimationListener(this));
		menuLayout.startAnimation(hideAnim);
	}

	public void showShareMenuMethod() {
		showAnim = AnimationUtils.loadAnimation(activity,
				R.anim.slide_down_in);
		// Made visible first so the slide-in is drawn while it runs.
		menuLayout.setVisibility(View.VISIBLE);
		showAnim.setAnimationListener(new ShowAnimationListener(this));
		menuLayout.startAnimation(showAnim);
	}
}
