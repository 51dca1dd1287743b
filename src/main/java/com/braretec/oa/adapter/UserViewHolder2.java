/*
 * Cached nickname, profile and avatar views of one user row, plus the adapter they belong to.
 */
package com.braretec.oa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder2 {
	TextView nick;
	
	TextView profile;
	
	ImageView face;
	
	final UserListAdapter2 adapter;
	
	UserViewHolder2(UserListAdapter2 adapter){
		this.adapter = adapter;
	}
}
