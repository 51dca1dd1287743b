/*
 * Callback through which the input frame tells a movie player whether it is paused.
 */
package com.braretec.oa.menu;

public interface MovieInputFrameCallback {

	public void onConctrlMovieInputFrameListener(boolean isPaused);

}
