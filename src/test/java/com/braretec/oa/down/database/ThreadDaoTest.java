package com.braretec.oa.down.database;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.braretec.oa.down.bean.DownloadThread;
import com.braretec.oa.down.util.Constant;

@RunWith(RobolectricTestRunner.class)
public class ThreadDaoTest {

	@After
	public void tearDown() {
		// taskMap is static and is replaced during the test, so it is reset here to keep it from
		// reaching other tests.
		Constant.taskMap = new HashMap();
	}

	@Test
	public void savedProgressIsReadBackForResume() {
		Context context = RuntimeEnvironment.getApplication();
		Handler handler = new Handler(Looper.getMainLooper());
		String url = "http://files/drama/7_1_480P.mp4";
		DownUrlDao.insert(context, url, "《合租那些事》_第1集", "http://img/7.png", 7);
		// taskMap is filled from the URL table before any DownloadThread is built for that URL.
		Constant.taskMap = DownUrlDao.getDownloadURL(context);
		// Thread 1 covers 0 to 1023 and thread 2 starts at 1024, so the two ranges meet without a
		// gap.
		DownloadThread first = new DownloadThread(context, handler, 1, url, 0, 1023, 0);
		DownloadThread second = new DownloadThread(context, handler, 2, url, 1024, 2048, 0);
		ThreadDao.insert(context, first);
		ThreadDao.insert(context, second);

		first.setDownloadLength(500);
		ThreadDao.update(context, first);
		second.setDownloadLength(300);
		// The second thread's progress is saved with insert, not update. The read-back still finds
		// two threads and length 300, so inserting an existing thread again must replace its row,
		// not add one.
		ThreadDao.insert(context, second);

		List threads = ThreadDao.getThreads(context, url, handler);
		assertEquals(2, threads.size());
		for (int i = 0; i < threads.size(); i++) {
			DownloadThread thread = (DownloadThread) threads.get(i);
			if (thread.getThreadId() == 1) {
				assertEquals(0, thread.getStartPosition());
				assertEquals(1023, thread.getEndPosition());
				assertEquals(500, thread.getDownloadLength());
			} else {
				assertEquals(1024, thread.getStartPosition());
				assertEquals(300, thread.getDownloadLength());
			}
		}
		Map byUrl = ThreadDao.getMapThreads(context, handler);
		assertEquals(2, ((List) byUrl.get(url)).size());

		// Deleting one thread leaves the other row for the same URL.
		ThreadDao.delete(context, first);
		assertEquals(1, ThreadDao.getThreads(context, url, handler).size());
	}
}
