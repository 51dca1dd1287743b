/*
 * Single-method callback receiving a flag string and an int result code.
 */
package com.braretec.oa.activity;

/**适用于话剧*/
public interface PersonalDramaBookListener {

	void onPersonalDramaBookListtener(String flag, int result);

}
