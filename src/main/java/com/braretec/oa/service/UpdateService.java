/*
 * Downloads an APK update in the background and shows progress in an ongoing status-bar
 * notification. onStartCommand reads the app name and URL from the intent and prepares the target
 * file through ApkFileHelper. Only if storage is ready does it build the notification and start
 * DownloadThread. downloadUpdateFile streams the response into the file and refreshes the shared
 * contentView and notification, which createNotification must set first.
 */
package com.braretec.oa.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.share2.ApkFileHelper;
import com.braretec.oa.share2.StorageUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    //安装应用的意图
	public static final String Install_Apk = "Install_Apk";
	// 下载状态
	private static final int DOWN_ERROR = 0;
	private static final int DOWN_OK = 1;
	/**
	 * Static, so the URL from the latest start command is readable without a service reference.
	 * Each start overwrites it.
	 */
	static String down_url;
	private static final int TIMEOUT = 10 * 1000;// 超时
	/**
	 * The percentage step between progress updates in downloadUpdateFile.
	 */
	private static final int down_step_custom = 3;// 提示step
	private Intent updateIntent;
	String app_name;

    private RemoteViews contentView;
    Notification notification;
    NotificationManager notificationManager;
    PendingIntent pendingIntent;

    //消息的接收
    final Handler handler = new UpdateHandler(this);

    //安装已下载的apk
    private void installApk() {
      Uri uri = Uri.fromFile(ApkFileHelper.apkFile);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // A Service has no activity task of its own, so the installer needs NEW_TASK.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setDataAndType(uri, "application/vnd.android.package-archive");
      startActivity(intent);
    }

    @Override
    //读取应用名和下载地址并开始下载
    public int onStartCommand(Intent intent, int flags, int startId) {

      // Without an intent there is no name or URL, so the service stops itself and asks not to be
      // recreated.
      if (intent == null) {
        stopSelf();
        return START_NOT_STICKY;
      }
      app_name = intent.getStringExtra("Key_App_Name");
      down_url = intent.getStringExtra("Key_Down_Url");
      ApkFileHelper.createFile(this.app_name);
      // sdCardReady is read after createFile. When it is false, no download starts and the service
      // stops after the toast.
      if (ApkFileHelper.sdCardReady)
        {
		//创建软件通知
    	  createNotification();
		  //创建多线程
    	  createThread();
        }
        else {
          Toast.makeText(this, R.string.sdcarderror, Toast.LENGTH_SHORT).show();
          stopSelf();
         }
        // Also reached after stopSelf, returning Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

	/**
	 * 进行软件下载
	 * @param url 下载地址
	 * @param path apk文件路径
	 * @return 已下载的字节数
	 * @throws Exception 下载失败时
	 */
	public long downloadUpdateFile(String url, String path) throws Exception {
		int down_step = down_step_custom;// 提示step
		int totalSize;// 文件总大小
		int downloadCount = 0;// 已经下载好的大小
		int updateCount = 0;// 通知栏已显示的进度百分比
		InputStream inputStream;
	    OutputStream outputStream;

	    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
	    httpURLConnection.setConnectTimeout(TIMEOUT);
	    httpURLConnection.setReadTimeout(TIMEOUT);

	    totalSize = httpURLConnection.getContentLength();
	    // Only 404 becomes an exception here. Other error statuses make getInputStream throw an
	    // IOException.
	    if (httpURLConnection.getResponseCode() == 404)
	    	throw new Exception("fail!");
	    inputStream = httpURLConnection.getInputStream();
	    // false truncates any existing file, so each download writes from empty.
	    outputStream = new FileOutputStream(path, false);

	    byte buffer[] = new byte[1024];
	    int readsize = 0;

	    while ((readsize = inputStream.read(buffer)) != -1) {
	      outputStream.write(buffer, 0, readsize);
	      downloadCount += readsize;// 时时获取下载到的大小
			System.out.println("--->"+StorageUtils.getFormSize(downloadCount));
			/**
			 * 每次增张3%
			 */
			if (updateCount == 0 || (downloadCount * 100 / totalSize - down_step) >= updateCount) {
				updateCount += down_step;
				// 改变通知栏
				contentView.setTextViewText(R.id.downTextView, "" + updateCount+ "%");
				contentView.setProgressBar(R.id.downProgressBar, 100,updateCount, false); 
				notification.contentView = contentView;
				// The layout id doubles as the notification id, so each update replaces the entry
				// made in createNotification.
				notificationManager.notify(R.layout.update_notification,notification); 
			}
	    }

	    if (httpURLConnection != null) {
	      httpURLConnection.disconnect();
	    }
	    inputStream.close();
	    outputStream.close();

	    return downloadCount;
   }

	//创建状态栏
    public void createNotification() {
      this.notification = new Notification(R.drawable.ic_launcher, getString(R.string.state_download_ing) + app_name, System.currentTimeMillis());
      // FLAG_ONGOING_EVENT keeps the entry from being dismissed while the download runs.
      this.notification.flags = Notification.FLAG_ONGOING_EVENT;

      this.contentView = new RemoteViews(getPackageName(), R.layout.update_notification);
      this.contentView.setTextViewText(R.id.downRateTextView, app_name + getString(R.string.state_download_ing));
      this.contentView.setTextViewText(R.id.downTextView, "0%");
      this.contentView.setProgressBar(R.id.downProgressBar, 100, 0, false);
      this.notification.contentView = this.contentView;

      this.notificationManager = ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE));
      this.notificationManager.notify(R.layout.update_notification, notification);
    }

    //创建线程
    public void createThread() {
      new DownloadThread(this).start();
    }

    public IBinder onBind(Intent intent) {
      return null;
    }
  }
