/*
 * One callback taking a boolean flag; ShareMenu holds a movie activity as it.
 */
package com.braretec.oa.menu;

public interface MovieControlListener {
	void onConctrlMovieListener(boolean conctrlFlag);
}
