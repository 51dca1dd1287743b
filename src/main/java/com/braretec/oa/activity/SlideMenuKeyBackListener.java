/*
 * Callback contract with one no-argument method, called in response to the back key in a slide
 * menu.
 */
package com.braretec.oa.activity;

public interface SlideMenuKeyBackListener {
	public abstract void onSlideMenuKeyBackListener();
}
