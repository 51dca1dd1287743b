// Stand-in for the WeChat SDK's SendMessageToWX: the request to share a message.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	public static class Req {
		public String transaction;
		public int scene;
		public WXMediaMessage message;
	}
}
