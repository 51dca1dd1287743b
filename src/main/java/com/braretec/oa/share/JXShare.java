/*
 * Posts an in-app share. JXShareToJXV rejects content over 140 characters; otherwise it
 * URL-encodes the content, stored token and class into a GET query and sends it with FinalHttp,
 * passing this instance to ShareCallback. The boolean returned is whatever shareSuccess holds when
 * the request is issued.
 */
package com.braretec.oa.share;

import android.app.Activity;

import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;

public class JXShare {
	private static JXShare instance = null;
	boolean shareSuccess = false;
	
	private JXShare() {
		
	}

	/**
	 * 判断传递的内容是否超过140个字符
	 */
	private boolean checkLength(String str) {
		// Exactly 140 characters passes, while 141 shows a toast and returns true. A null string
		// throws inside the try, is caught and yields false.
		boolean isBigger = false;
		try {
			if (str.length() > 140) {
				UiHelper.toast("分享内容超出了上限");
				isBigger = true;
			} else {
				isBigger = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isBigger;
	}

	/**
	 * Passes a null value through unencoded instead of throwing.
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return value == null ? null : URLEncoder.encode(value, "UTF-8");
	}

	public static JXShare getInstance() {
		if (null == instance) {
			instance = new JXShare();
		}
		return instance;
	}
	
	/**
	 * 站内分享
	 * @param shareId 分享Id
	 * @param content 分享内容
	 */
	public boolean JXShareToJXV(Activity activity, String content, String classs, int shareId) {
		if (checkLength(content)) {
			shareSuccess = false;
			return shareSuccess;
		} else {
			String token = PreferenceHelper.getToken();
			try {
				content = URLEncoder.encode(content, "UTF-8");
				token = encodeParam(token);
				classs = encodeParam(classs);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String url = "https://api2.videoshare.example/trend_add?token="
					+ token + "&type=share&class="
					+ classs + "&id=" + shareId + "&content=" + content;
			FinalHttp fh = new FinalHttp();
			fh.get(url, new ShareCallback(this));
		}
		
		return shareSuccess;
	}
}
