// Stand-in for the afinal library's FinalHttp: GET, multipart POST and downloads to a file over HttpURLConnection
// on a background thread, the callbacks on the main looper. With -Doa.backend=http://host:port, an https request for
// an .example host goes to that address instead, path and query kept (see rewrite); the backend is served over https.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;

public class FinalHttp {
	/** The URL to use for url: an https .example host is replaced by the oa.backend property when it is set. */
	public static String rewrite(String url) {
		String backend = System.getProperty("oa.backend");
		int s = url.indexOf("://");
		if (backend == null || !url.startsWith("https://")) {
			return url;
		}
		int e = s + 3;
		while (e < url.length() && "/?#".indexOf(url.charAt(e)) < 0) {
			e++;
		}
		String host = url.substring(s + 3, e);
		if (host.indexOf(':') >= 0) {
			host = host.substring(0, host.indexOf(':'));
		}
		if (!host.endsWith(".example")) {
			return url;
		}
		if (backend.endsWith("/")) {
			backend = backend.substring(0, backend.length() - 1);
		}
		return backend + url.substring(e);
	}

	public void get(String url, AjaxCallBack<? extends Object> callBack) {
		start(url, null, null, false, callBack, new HttpHandler());
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		start(url, params, null, false, callBack, new HttpHandler());
	}

	public HttpHandler download(String url, AjaxParams params, String target, boolean isResume,
			AjaxCallBack<File> callback) {
		HttpHandler handler = new HttpHandler();
		start(url, null, target, isResume, callback, handler);
		return handler;
	}

	private void start(final String url, final AjaxParams params, final String target, final boolean isResume,
			final AjaxCallBack<? extends Object> callBack, final HttpHandler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				try {
					// 与 afinal 一样按 ASCII 形式发送：中文和空格编码
					HttpURLConnection con = (HttpURLConnection) new URL(new URI(rewrite(url).replace(" ", "%20")).toASCIIString()).openConnection();
					con.setConnectTimeout(30000);
					con.setReadTimeout(30000);
					File file = target == null ? null : new File(target);
					long have = isResume && file.exists() ? file.length() : 0;
					if (have > 0) {
						con.setRequestProperty("Range", "bytes=" + have + "-");
					}
					if (params != null) {
						writeMultipart(con, params);
					}
					code = con.getResponseCode();
					if (code == 416 && have > 0) {
						deliver(handler, callBack, file, null, 0, null);
						return;
					}
					if (code >= 300) {
						InputStream err = con.getErrorStream();
						String body = err == null ? con.getResponseMessage() : new String(readAll(err), "UTF-8");
						deliver(handler, callBack, null, new Exception("HTTP " + code), code, body);
						return;
					}
					InputStream in = con.getInputStream();
					if (file == null) {
						deliver(handler, callBack, new String(readAll(in), "UTF-8"), null, 0, null);
						return;
					}
					boolean append = code == 206;
					long current = append ? have : 0;
					long count = con.getContentLengthLong() < 0 ? -1 : current + con.getContentLengthLong();
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					OutputStream out = new FileOutputStream(file, append);
					byte[] buf = new byte[8192];
					long last = 0;
					int n;
					while (!handler.isStop() && (n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						current += n;
						if (System.currentTimeMillis() - last >= 1000) {
							last = System.currentTimeMillis();
							loading(handler, callBack, count, current);
						}
					}
					out.close();
					in.close();
					loading(handler, callBack, count, current);
					deliver(handler, callBack, file, null, 0, null);
				} catch (Exception e) {
					deliver(handler, callBack, null, e, code, e.getMessage());
				}
			}
		}).start();
	}

	private static void writeMultipart(HttpURLConnection con, AjaxParams params) throws Exception {
		String boundary = "----afinal" + System.currentTimeMillis();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = con.getOutputStream();
		for (Map.Entry<String, File> e : params.files.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(e.getValue());
			out.write(readAll(in));
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static void loading(final HttpHandler handler, final AjaxCallBack<? extends Object> callBack,
			final long count, final long current) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!handler.isStop()) {
					callBack.onLoading(count, current);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static void deliver(final HttpHandler handler, final AjaxCallBack<? extends Object> callBack,
			final Object result, final Throwable t, final int errorNo, final String strMsg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (handler.isStop()) {
					return;
				}
				if (t == null) {
					((AjaxCallBack<Object>) callBack).onSuccess(result);
				} else {
					callBack.onFailure(t, errorNo, strMsg);
				}
			}
		});
	}
}
