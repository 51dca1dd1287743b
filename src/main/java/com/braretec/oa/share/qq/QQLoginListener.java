/*
 * QQ SDK IUiListener that shows a toast through UiHelper on error or cancel. onComplete ignores
 * the response it receives.
 */
package com.braretec.oa.share.qq;

import com.braretec.oa.share2.UiHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ登录回调；登录结果由页面的 onActivityResult(10100) 读取
 */
public class QQLoginListener implements IUiListener {

	@Override
	public void onComplete(Object response) {

	}

	@Override
	public void onError(UiError error) {
		UiHelper.toast("QQ登录失败");
	}

	@Override
	public void onCancel() {
		UiHelper.toast("取消QQ登录");
	}
}
