/*
 * afinal AjaxCallBack that reports a share only as a toast, success or failure. It ignores the
 * returned data and the error number and message.
 */
package com.braretec.oa.share.weibo;

import android.app.Activity;

import com.braretec.oa.share2.UiHelper;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 新浪微博分享结果
 */
public class WeiboShareCallback extends AjaxCallBack<Object> {

	/**
	 * The activity argument is not stored.
	 */
	public WeiboShareCallback(Activity activity) {
	}

	@Override
	public void onSuccess(Object t) {
		UiHelper.toast("分享成功");
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		UiHelper.toast("分享失败");
	}
}
