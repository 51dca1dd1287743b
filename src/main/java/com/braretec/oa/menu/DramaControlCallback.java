/*
 * Callback through which menus tell a drama player whether playback is paused.
 */
package com.braretec.oa.menu;

public interface DramaControlCallback {

	public void onConctrlDramaListener(boolean isPaused);

}
