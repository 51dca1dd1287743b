/*
 * Static entry points that return each share helper's single lazily created instance; repeated
 * calls give back the same object.
 */
package com.braretec.oa.share;

public class ShareFactory {
	/**
	 * 微信分享
	 */
	public static WechatShare creatWechatShare() {
		return WechatShare.getInstance();
	}
	
	/**
	 * QQ登录
	 */
	public static QQLogin creatQQLogin() {
		return QQLogin.getInstance();
	}
	
	/**
	 * 新浪微博分享
	 */
	public static WeiboShare creatSinaWeiboShare() {
		return WeiboShare.getInstance();
	}
	
	/**
	 * 站内分享
	 */
	public static JXShare creatJXShare() {
		return JXShare.getInstance();
	}
}
