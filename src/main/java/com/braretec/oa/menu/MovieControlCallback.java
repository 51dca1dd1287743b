/*
 * Callback through which menus tell a movie player whether playback is paused.
 */
package com.braretec.oa.menu;

public interface MovieControlCallback {

	public void onConctrlMovieListener(boolean isPaused);

}
