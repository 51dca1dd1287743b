/*
 * Single-method callback receiving a flag string and an int result code.
 */
package com.braretec.oa.activity;

/**此接口适应于个人主页*/
public interface PersonalTeachListener {

	void onPersonalTeachListtener(String flag,int result);

}
