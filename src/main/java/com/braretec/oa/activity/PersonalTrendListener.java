/*
 * Two callbacks: one passes a boolean set state, the other a flag string with an int result.
 */
package com.braretec.oa.activity;

/**适应于动态*/
public interface PersonalTrendListener {

	void onPersonalTrendSetListener(boolean isSet);

	void onPersonalTrendListtener(String flag,int result);

}
