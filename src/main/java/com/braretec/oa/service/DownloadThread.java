/*
 * Downloads the update package to the APK file path and reports to the service's handler: what 1
 * for a positive byte count, what 0 when an exception is thrown.
 */
package com.braretec.oa.service;

import android.os.Message;

import com.braretec.oa.share2.ApkFileHelper;

class DownloadThread extends Thread{

	final UpdateService service;
	
	DownloadThread(UpdateService service){
		this.service=service;
	}
	
	 @Override
	      public void run() {

	        Message msg = new Message();
	        try {
	          long lenght = service.downloadUpdateFile(UpdateService.down_url, ApkFileHelper.apkFile.toString());
	          // A zero or negative length sends no message, so the handler hears nothing from this
	          // thread.
	          if (lenght > 0) {
	            msg.what = 1; // 下载成功
	            service.handler.sendMessage(msg);
	          }
	        }
	        catch (Exception e) {
	          e.printStackTrace();

	          msg.what = 0; // 下载失败
	          service.handler.sendMessage(msg);
	        }

	      }
}
