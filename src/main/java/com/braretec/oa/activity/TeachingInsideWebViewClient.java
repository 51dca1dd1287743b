/*
 * Web view client that acts after each page finishes loading. It installs a default
 * WebChromeClient, then runs an inline script that resizes every img element on the page to 320 by
 * 180 pixels.
 */
package com.braretec.oa.activity;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TeachingInsideWebViewClient extends WebViewClient {
	final TeachingInsidePagerInfoAty teachingInsideActivity;

	TeachingInsideWebViewClient(TeachingInsidePagerInfoAty teachingInsideActivity) {
		this.teachingInsideActivity = teachingInsideActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.setWebChromeClient(new WebChromeClient());
		String js = "javascript:" +
				 "(function(){" +
				 "var objs = document.getElementsByTagName(\"img\"); " +
				 "for(var i=0;i<objs.length;i++) {" +
				 "if("+ Build.VERSION.SDK_INT+">=19){"
				 +"objs[i].style.width=320+ 'px'" +
				 ";objs[i].style.height=180+ 'px'" +
				 ";}" +
				 "}" +
				 "})()" ;
		// Loading a javascript: URL runs the script in the finished page instead of navigating
		// away.
		view.loadUrl(js);
		super.onPageFinished(view, url);
	}

}
