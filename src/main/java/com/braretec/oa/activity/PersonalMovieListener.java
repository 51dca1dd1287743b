/*
 * Single-method callback receiving a flag string and an int result code.
 */
package com.braretec.oa.activity;

public interface PersonalMovieListener {

	void onPersonalMovieListtener(String flag,int result);

}
