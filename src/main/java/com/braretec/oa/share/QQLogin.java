/*
 * Lazily created singleton that keeps one Tencent SDK instance, built with a fixed app id and the
 * application context. Login ensures an instance exists, then replaces it with a freshly created
 * one. It starts the SDK login flow with QQLoginListener only when that session is not valid.
 */
package com.braretec.oa.share;

import android.app.Activity;

import com.braretec.oa.share.qq.QQLoginListener;
import com.braretec.oa.jxapp.JXApplication;
import com.tencent.tauth.Tencent;

public class QQLogin {

	private static QQLogin instance;
	private Tencent tencent;
	
	private QQLogin() {
		super();
	}
	
	public static QQLogin getInstance() {
		if (null == instance) {
			instance = new QQLogin();
		}
		return instance;
	}
	
	public void acountTencentLogin(Activity activity) {
		if (tencent == null) {
			createQQInstance();
		}
		tencent.setAccessToken(tencent.getAccessToken(), tencent.getExpiresIn() + "");
		tencent.setOpenId(tencent.getAppId());
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", JXApplication.appContext);
		if (!tencent.isSessionValid())
        { 
            tencent.login(activity, "all", new QQLoginListener());
        }
	}
	
	public void acountTencentLogout() {
		// tencent is null until login or createQQInstance runs, so call one of them first.
		tencent.logout(JXApplication.appContext);
	}
	
	public Tencent createQQInstance() {
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", JXApplication.appContext);
		return tencent;
	}
	
	public Tencent getTencentInstance() {
		return tencent;
	}

	
}
