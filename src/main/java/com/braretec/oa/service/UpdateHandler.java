/*
 * Turns the download thread's result messages into a final notification and then stops the
 * service. On what 1 the notification, when tapped, opens the downloaded APK with the
 * package-archive type so the installer can handle it; on what 0 it only shows a failure text.
 * Both post under the same id, so the result replaces whatever the service last posted under it.
 */
package com.braretec.oa.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.braretec.oa.R;
import com.braretec.oa.share2.ApkFileHelper;

/**
 * Description：下载软件的handler
 */
class UpdateHandler extends Handler
{
  UpdateHandler(UpdateService service) {
	  this.service = service;
  }
  final UpdateService service;

  //接收message
  @Override
  public void handleMessage(Message msg) {

	  switch (msg.what) {
      case 1: // 下载成功
        Uri uri = Uri.fromFile(ApkFileHelper.apkFile);
      	//安装应用程序
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        
        // Request code 0 and no flags; tapping the notification fires this install intent.
        service.pendingIntent = PendingIntent.getActivity(service, 0, installIntent, 0);
        // Assignment replaces any flags set earlier, leaving only auto-cancel so a tap dismisses
        // the notification.
        service.notification.flags = Notification.FLAG_AUTO_CANCEL; // 设置flags
        service.notification.setLatestEventInfo(service, service.app_name, service.getString(R.string.download_success_install), service.pendingIntent);
        service.notificationManager.notify(R.layout.update_notification, service.notification);

        // The service stops only after the result is posted.
        service.stopSelf();// 停掉服务自身

        break;
      case 0: // 下载失败
        service.notification.flags = Notification.FLAG_AUTO_CANCEL;
        service.notification.setLatestEventInfo(service, service.app_name, service.getString(R.string.download_fail), null);
        service.notificationManager.notify(R.layout.update_notification, service.notification);
        service.stopSelf();// 停掉服务自身
        break;
      default:
         break;
      }
  }
}
