/*
 * Callback through which the input frame tells a drama player whether it is paused.
 */
package com.braretec.oa.menu;

public interface DramaInputFrameCallback {

	public void onConctrlDramaInputFrameListener(boolean isPaused);

}
