/*
 * Turns ShareSDK login callbacks for account binding into messages for AcountBindAty, delivered
 * through UIHandler. An error sends 1, a cancel sends 2 and a success sends 3.
 */
package com.braretec.oa.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.HashMap;

/**
 * 绑定平台帐号并登录监听事件
 * 
 *
 */
public class  BindPlatformActionListener implements PlatformActionListener{

	final AcountBindAty bindAty;
	public BindPlatformActionListener(AcountBindAty aty) {
		this.bindAty=aty;
	}
	
	@Override
	public void onCancel(Platform plat, int action) {
		// Error and cancel put the Platform in obj, so the activity can tell which account the
		// message is about.
		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = plat;
		UIHandler.sendMessage(msg, bindAty);
		
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// Success sends only the bare code 3; the res map returned by the platform is dropped.
		UIHandler.sendEmptyMessage(3, bindAty);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = plat;
		UIHandler.sendMessage(msg, bindAty);

	}
	
}
