package com.braretec.oa.adapter;

import android.view.View;

import com.braretec.oa.bean.DynamicBean;

public interface DynamicClickListener {

     /**
      * 喜欢按钮点击
      * @param v 喜欢按钮
      * @param type true为喜欢，false为取消喜欢
      */
	void onDynamicPraiseListener(View v,boolean type);
	void onDynamicCommentListener(View v);
	void onFaceOnclickListener(View v,DynamicBean d);
}
