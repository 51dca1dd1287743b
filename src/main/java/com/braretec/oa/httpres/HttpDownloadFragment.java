/*
 * Base fragment that starts a file download and keeps the HttpHandler the library returns, so that
 * stop can cancel it later. Progress and results go through a DownloadCallBack built with the
 * caller's request code. Messages reach subclasses via the DownloadHandler in the handler field
 * and the abstract onHandleMessage.
 */
package com.braretec.oa.httpres;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.braretec.oa.share2.VersionComparator;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

public abstract class HttpDownloadFragment extends Fragment {

	public Handler handler = new DownloadHandler(this);
	private HttpHandler downloadHandler;

	protected void startDownload(HttpHandler httphandler, Handler handler,
			String url, String filename, int what) {

		// A new client is made per download. The target path is the cache directory plus filename
		// plus ".mp4", so filename "ep1" is saved as ep1.mp4 there.
		FinalHttp mfilehttp = new FinalHttp();

		/*
		 * 此处直接添加后缀名.mp4
		 */
		downloadHandler = mfilehttp.download(url,
				new AjaxParams(),
				VersionComparator.getMyCacheDir("")+filename + ".mp4",
				true, new DownloadCallBack(this, what));

	}

	public synchronized void down(HttpHandler httphandler, Handler handler,
			String url, int what, String filename) {
		// The passed handler is stored first, then overwritten by the one startDownload gets from
		// the library, which is the one stop cancels.
		downloadHandler = httphandler;
		startDownload(httphandler, handler, url, filename, what);
	}

	public abstract void onHandleMessage(Message paramMessage);

	public void stop(HttpHandler httphandler) {

		// stop uses the stored downloadHandler, not its argument, so down must have been called
		// before it.
		HttpHandler tempHandler = downloadHandler;
		System.out.println(tempHandler);
		System.out.println(downloadHandler);
		tempHandler.stop();

	}

}
