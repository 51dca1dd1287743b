/*
 * Toggles praise on a comment. It needs a network connection and a stored login token, and it
 * sends the user to login or register when the token is empty. It then flips the button image,
 * moves the shown count by one, updates the comment's like count and own-praise flag, and reports
 * the new state through the adapter's praise listener.
 */
package com.braretec.oa.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.bean.Comment;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class PraiseClickListener2 implements OnClickListener {

	final CommentAdapter2 adapter;
	
	private final Comment c;
	
	PraiseClickListener2(CommentAdapter2 adapter, Comment c){
		this.adapter = adapter;
		this.c = c;
	}
	
	@Override
	public void onClick(View v) {
		if(!CommonUtils.isNetWorkConnected(adapter.activity)){
			Toast.makeText(adapter.activity, "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String token = PreferenceHelper.getToken();
		if(TextUtils.isEmpty(token)){
			CommonUtils.toLoginOrRegisterOnWay(adapter.activity);
			return;
		}
		
		// The count view must be attached to the button under praise_info_key and hold a plain
		// integer, or parsing throws; for example, "7" becomes "8" on praise.
		TextView textView = (TextView) v.getTag(R.id.praise_info_key);
		String test = textView.getText().toString();
		int count = Integer.valueOf(test);
		
		if(c.getMypraise() <= 0){
			v.setBackgroundResource(R.drawable.praise_yellow);
			textView.setText((count + 1) + "");
			c.setLike(++count);
			c.setMypraise(1);
			adapter.praiseListener.onPraiseOnclickListener(v, true);
		}else if(c.getMypraise() > 0){
			v.setBackgroundResource(R.drawable.praise_gray);

			String s = Integer.valueOf(textView.getText().toString()) - 1 + "";
			textView.setText(s);
			
			c.setLike(--count);
			c.setMypraise(0);
			adapter.praiseListener.onPraiseOnclickListener(v, false);
		}
		
	}

}
