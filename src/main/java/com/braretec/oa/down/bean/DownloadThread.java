/*
 * Downloads one byte range of a URL into a shared temporary file and reports progress to a
 * Handler. The constructor looks up the file name in Constant.taskMap, and run() resumes at
 * startPosition plus downloadLength. It writes each chunk and, while holding the handler's lock,
 * updates the matching entry in Constant.mapDownThread and the per-URL running total in
 * Constant.selectedMap. It then sends message 503 with that total, 504 at end of stream, or 505
 * when there is no temporary path. stopDownload clears a flag so the loop exits after its current
 * chunk, and continueDownload sets the flag again and starts a fresh Thread around this object.
 */
package com.braretec.oa.down.bean;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;

import com.braretec.oa.down.util.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 *     desc   : 下载线程类
 * </pre>
 */
public class DownloadThread extends Thread {

	/** 上下文 */
	private Context context;
	/** 线程ID */
	private int threadId;
	/** 请求地址 */
	private String url;
	/** 开始位置 */
	private int startPosition;
	/** 结束位置 */
	private int endPosition;
	/** 已经下载文件的大小 */
	private int downloadLength;
    /** 临时下载文件的路径 */
	private String tempFilePath;

	/**
	 * Receives the 503, 504 and 505 messages and also serves as the lock for writes and shared-map
	 * updates by every thread given the same handler.
	 */
	private Handler handler;
	/**
	 * Checked before and after each chunk is written; once it is false, run() leaves its read
	 * loop.
	 */
	private boolean downloading = false;
	/**
	 * Runs this object's run() when resuming, because a finished Thread cannot be started again.
	 */
	private Thread worker;

    public DownloadThread(Context context,Handler handler, int threadId, String url,
						  int startPosition, int endPosition, int downloadLength) {
        this.context = context;
        this.handler = handler;
        this.threadId = threadId;
        this.url = url;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.downloadLength = downloadLength;

		// The URL must already be a key in Constant.taskMap; with an empty name tempFilePath stays
		// null, and run() then sends 505 instead of downloading.
		DownloadUrl downUrl = Constant.taskMap.get(url);
        String name = downUrl.getName();
        if (!TextUtils.isEmpty(name)) {
            tempFilePath = Constant.getTempPath(name);
        }
		downloading = true;
        // setThreadPolicy applies to the thread that calls this constructor, not to the download
        // thread itself.
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);// 这里需要线程策略
        }
    }

    /**
     * 通过Handler 发送下载完成的消息
     */
    private void sendCompleteMessage() {
        Message message = handler.obtainMessage();
        message.what = 504;
        message.obj = url;
        message.sendToTarget();
    }

    /**
     * 通过Handler 发送消息，已下载文件的长度
     */
    private void sendProgressMessage(int length) {
        Message message = handler.obtainMessage();
        // arg1 is the accumulated selectedMap total for this URL, not only this thread's own byte
        // count.
        message.what = 503;
        message.obj = url;
        message.arg1 = length;
        message.sendToTarget();
    }

	public void continueDownload(){
        System.out.println("继续下载");
        System.out.println("------......"+isAlive());
		downloading = true;
        // A new worker is created only when neither this thread nor the previous worker is still
        // running, so repeated calls do not start parallel readers.
        if (!isAlive() && (worker == null || !worker.isAlive())) {
        	System.out.println("执行下载");
        	worker = new Thread(this);
        	worker.start();
		}
	}

    @Override
    public boolean equals(Object o) {
        // Equality depends only on url and threadId; an empty url on either side never compares
        // equal.
        DownloadThread downloadThread = (DownloadThread) o;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(downloadThread.getUrl())) {
            return false;
        }
        //url和threadId都相等时返回true
        return url.equals(downloadThread.getUrl()) && threadId ==
				downloadThread.getThreadId();
    }

    public Context getContext() {
        return context;
    }

    public int getDownloadLength() {
        return downloadLength;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getStartPosition() {
        return startPosition;
    }


    public int getThreadId() {
        return threadId;
    }


    public String getUrl() {
        return url;
    }

	@Override
	public void run() {
		//创建链接，分块的下载
		if (!TextUtils.isEmpty(tempFilePath)) {
			HttpURLConnection connection = null;
			InputStream inputStream = null;
			RandomAccessFile raf = null;
			try {
				URL requestUrl = new URL(this.url);
				connection = (HttpURLConnection) requestUrl.openConnection();
				connection.setConnectTimeout(5000);
				connection.setRequestMethod("GET");
				//设置下载文件的开始和结束位置
				int startIndex = startPosition + downloadLength;
				// Example: with startPosition 1000 and downloadLength 300 this requests
				// bytes=1300-endPosition, and the file is then positioned at 1300, so bytes
				// written earlier are kept.
				connection.setRequestProperty("Range", "bytes=" + startIndex + "-" + endPosition);
				int status = connection.getResponseCode();
				//200是全部请求完成 206为部分完成
				if (status == HttpURLConnection.HTTP_PARTIAL
						|| status == HttpURLConnection.HTTP_OK) {
					inputStream = connection.getInputStream();
					// Mode "rwd" writes each chunk's content through to storage synchronously.
					raf = new RandomAccessFile(tempFilePath, "rwd");
					//跳过 已经下载的部分 返回这个文件的特定位置
					raf.seek(startIndex);
					//定义一个远小的开销 分部分下载
					byte[] buffer = new byte[1024 * 50];

					int length;
					while (true) {
						length = inputStream.read(buffer);
							if (length != -1) {
								if (downloading) {
									synchronized (handler) {
										raf.write(buffer, 0, length);
										downloadLength += length;

										// Copies the new count into the list entry with the same
										// threadId and a URL matching ignoring case; that entry
										// may be a different object from this one.
										List<DownloadThread> threadList = Constant.mapDownThread.get(url);
										for (int i = 0; i < threadList.size(); i++) {
											DownloadThread downThread = threadList
													.get(i);
											if (downThread.getThreadId() == threadId &&
													downThread.getUrl().equalsIgnoreCase(url)) {
												downThread.setDownloadLength(downloadLength);
											}
										}
										int len = 0;
										for (int x = 0; x < Constant.mapDownThread
												.keySet().toArray().length; x++) {
											Iterator<DownloadThread> downloadThreadIterator = Constant.
													mapDownThread
													.get(Constant.mapDownThread.keySet().
															toArray()[x]).
															iterator();
											while (downloadThreadIterator.hasNext()) {
												len +=
														downloadThreadIterator.next().getDownloadLength();
											}
										}

										// Requires an existing entry for url; for example, a
										// stored 4000 plus a 51200-byte chunk becomes 55200, which
										// is saved and sent as the progress value.
										int selectLength = Constant.selectedMap.get(url).intValue() + length;
										Constant.selectedMap.put(url, selectLength);

										sendProgressMessage(selectLength);
									}
									//写入后已被暂停，不再继续读取
									if (!downloading) {
										System.out.println("这里   不让下载");
										break;
									}
								}else{//暂停下载
									System.out.println("这里   不让下载");
									break;
								}
							}else {//下载完成了
								System.out.println(threadId + "号线程下载完成...");
								System.out.println("下载完成====>>>>" + Constant.mapDownThread);
								// At end of stream the URL's total is replaced by this thread's
								// own downloadLength.
								Constant.selectedMap.put(url, getDownloadLength());
								sendCompleteMessage();
								break;
							}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("下载出错...".concat(e + ""));
			} finally {
				// Resources are released after success, pause or error alike; a status other than
				// 200 or 206 reaches here without sending any message.
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (raf != null) {
						raf.close();
					}
					if (connection != null) {
						connection.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			handler.sendEmptyMessage(505);
		}
	}

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Called by running threads on list entries so the stored progress survives a new Thread being
     * created.
     */
    public void setDownloadLength(int downloadLength) {
        this.downloadLength = downloadLength;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }


    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

	public void stopDownload(){
        System.out.println("设为false");
		// Only clears the flag; the thread stops after finishing its current chunk.
		downloading = false;
        if (isAlive()) {
        	System.out.println("停止下载");
		}
	}
}
