// Stand-in for the WeChat SDK's WXWebpageObject: the web page of a shared message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
