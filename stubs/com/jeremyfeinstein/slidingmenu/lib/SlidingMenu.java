// Stand-in for the SlidingMenu library: a small sliding menu view. Its two children are the menus behind (left menu
// and secondary right menu) and the activity's content above it; showing a menu makes it visible and slides the
// content aside by the view's width less the menu's offset, showContent hides the menus again. No swipe gestures.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout menu;
	private final FrameLayout secondaryMenu;
	private View content;
	private int behindOffset;
	private int rightOffset;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		menu = new FrameLayout(context);
		secondaryMenu = new FrameLayout(context);
		behind.addView(menu, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.addView(secondaryMenu, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(View.GONE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Moves the activity's content view into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setFadeEnabled(boolean enabled) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setShadowWidth(int width) {
	}

	public void addIgnoredView(View v) {
	}

	public void removeIgnoredView(View v) {
	}

	/** The width of content left in sight when the left menu shows. */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		((FrameLayout.LayoutParams) menu.getLayoutParams()).rightMargin = offset;
		menu.requestLayout();
	}

	/** The width of content left in sight when the right menu shows. */
	public void setRightMenuOffset(int offset) {
		rightOffset = offset;
		((FrameLayout.LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = offset;
		secondaryMenu.requestLayout();
	}

	public void setMenu(int layoutResId) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, menu);
	}

	public void setSecondaryMenu(int layoutResId) {
		secondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, secondaryMenu);
	}

	public void showMenu() {
		show(menu, secondaryMenu, getWidth() - behindOffset);
	}

	public void showSecondaryMenu() {
		show(secondaryMenu, menu, rightOffset - getWidth());
	}

	public void showContent() {
		behind.setVisibility(View.GONE);
		content.setTranslationX(0);
	}

	public boolean isMenuShowing() {
		return behind.getVisibility() == View.VISIBLE;
	}

	private void show(View shown, View hidden, int contentX) {
		shown.setVisibility(View.VISIBLE);
		hidden.setVisibility(View.GONE);
		behind.setVisibility(View.VISIBLE);
		content.setTranslationX(contentX);
	}
}
