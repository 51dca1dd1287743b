/*
 * Toggles a comment's like when its heart is tapped. It first checks the network, then sends the
 * user to login or register if no token is stored. It then flips the heart drawable and changes
 * the count both in the TextView tagged R.id.text and in the bean. Finally it tells the adapter's
 * praiseListener whether the like was added (true) or removed (false).
 */
package com.braretec.oa.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.bean.CommentsBean;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

class PraiseClickListener4 implements View.OnClickListener {

    final CommentAdapter3 adapter;

    private final CommentsBean comment;

    PraiseClickListener4(CommentAdapter3 adapter, CommentsBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        if (!CommonUtils.isNetWorkConnected(adapter.context)) {
            Toast.makeText(adapter.context, "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
        } else {
            // 判断用户是否登录
            String token = PreferenceHelper.getToken();
            if (TextUtils.isEmpty(token)) {
                CommonUtils.toLoginOrRegisterOnWay((Activity) adapter.context);
            } else {
                TextView temp = (TextView) view.getTag(R.id.text);
                if (comment.getMypraise()>0) {
                    view.setBackgroundResource(R.drawable.xin_1);
                    // The new count is parsed from the shown text, so "5" becomes "4"; the text
                    // must hold a plain integer, as getView writes it from getLike.
                    temp.setText((Integer.valueOf(temp.getText().toString()) - 1) + "");
                    comment.setLike(comment.getLike() - 1);
                    comment.setMypraise(0);
                    // praiseListener must already be registered on the adapter, since it is called
                    // without a check.
                    adapter.praiseListener.onPraiseOnclickListener(view,false);
                } else {// 判断小心状态
                    if(comment.getMypraise()<=0){
                        view.setBackgroundResource(R.drawable.xin_2);
                        temp.setText((Integer.valueOf(temp.getText().toString()) + 1) + "");
                        comment.setLike(comment.getLike() + 1);
                        comment.setMypraise(1);
                        adapter.praiseListener.onPraiseOnclickListener(view,true);
                    }
                }
            }
        }
    }

}
