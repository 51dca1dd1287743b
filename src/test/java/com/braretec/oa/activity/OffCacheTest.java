package com.braretec.oa.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.braretec.oa.R;
import com.braretec.oa.TestBackend;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.down.bean.DownloadThread;
import com.braretec.oa.down.bean.DownloadUrl;
import com.braretec.oa.down.bean.VideoBean;
import com.braretec.oa.down.database.DownUrlDao;
import com.braretec.oa.down.database.VideoDao;
import com.braretec.oa.down.util.Constant;
import com.braretec.oa.movie.MovieOnPlayActivity;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.teaching.OffCacheingFragment;
import com.braretec.oa.teaching.OfflineCacheFragment;

/** 离线缓存：从播放页加入缓存、缓存中下载、已缓存播放与删除，剧集按集排列，断点续传，取不到资源的提示。 */
@RunWith(RobolectricTestRunner.class)
public class OffCacheTest {
	/**
	 * Every data source any media player is given, in order, so a test can check which file was
	 * played.
	 */
	private final List<DataSource> played = new ArrayList<DataSource>();

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Register 100000 blocks with 50000 free and 50000 available for external storage, so
		// space queries there do not report zero.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		// Every source reports a 60000 ms duration with no preparation delay, so any player can
		// prepare.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				played.add(source);
				return new ShadowMediaPlayer.MediaInfo(60000, 0);
			}
		});
		// 每个测试都是一次新的应用进程：下载的静态表从空开始
		Constant.threadsByIndex.clear();
		Constant.flagsByIndex.clear();
		Constant.selectedMap.clear();
		Constant.mapDownThread.clear();
	}

	@After
	public void tearDown() throws Exception {
		// 离开离线缓存后，两个页面每 10 秒刷新的线程随标志结束，不把消息留给下一个测试
		OffCacheingFragment.getInstance().setFlag(false);
		OfflineCacheFragment.getInstance().setFlag(false);
		// Interrupt and join each thread of the teaching package, so none of them outlives the
		// test.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith("com.braretec.oa.teaching.")) {
				thread.interrupt();
				thread.join();
			}
		}
		// Run the messages those threads already posted before the backend stops.
		ShadowLooper.idleMainLooper();
		TestBackend.stop();
	}

	@Test
	public void cachesAFilmFromThePlayerThenPlaysAndDeletesTheFile() throws Exception {
		ShortMoviesBean movie = (ShortMoviesBean) JsonParser.jsonParseShortMovie(
				TestBackend.call("/search_list?model=video&count=15")).get(0);
		// The player gets the first film of the video search, marked as not from the card.
		Intent intent = new Intent().putExtra("parcelable", movie).putExtra("find", false).putExtra("isSDCard", false);
		MovieOnPlayActivity player = Robolectric.buildActivity(MovieOnPlayActivity.class, intent).setup().get();
		TestBackend.settle();
		player.findViewById(R.id.btnOffCache).performClick();
		player.findViewById(R.id.normal_cache).performClick();
		assertEquals("成功添加至缓存列表", ShadowToast.getTextOfLatestToast());

		// 离线缓存的“缓存中”把文件下载完
		final Context context = RuntimeEnvironment.getApplication();
		ActivityController<MyElephantOffCacheAty> screen = Robolectric.buildActivity(MyElephantOffCacheAty.class).setup();
		screen.get().findViewById(R.id.txt_memu_right).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The finished download is recorded under the film's title, so its record
				// appearing means the file is complete.
				return VideoDao.getBean(context, "《回家》") != null;
			}
		});
		VideoBean cached = VideoDao.getBean(context, "《回家》");
		// Compared byte for byte with what the backend serves for the same path.
		assertArrayEquals(bytes("/files/video/1_360P.mp4"), read(new File(cached.getPath())));
		// The first screen is destroyed before a second one is built, so only one screen refreshes
		// the lists.
		screen.pause().stop().destroy();

		// 再进来，“已缓存”列出它，没有网络时点它从卡上播放
		screen = Robolectric.buildActivity(MyElephantOffCacheAty.class).setup();
		MyElephantOffCacheAty cache = screen.get();
		TestBackend.settle();
		assertTrue(TestBackend.screenText(cache).contains("《回家》"));
		ListView list = (ListView) cache.findViewById(R.id.teacherListView);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The network is dropped after the click but before the player starts, so it must play the
		// file on the card.
		shadowOf((ConnectivityManager) cache.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(MovieOnPlayActivity.class, shadowOf(cache).getNextStartedActivity()).setup();
		TestBackend.settle();
		// The player must have been given the cached file's path.
		assertTrue(played.contains(DataSource.toDataSource(cached.getPath())));

		// 编辑、全选、删除
		cache.findViewById(R.id.btn_right).performClick();
		cache.findViewById(R.id.selectAll).performClick();
		cache.findViewById(R.id.btnDelete).performClick();
		assertEquals(0, VideoDao.getListBean(context).size());
		assertFalse(new File(cached.getPath()).exists());
		screen.pause().stop().destroy();
	}

	@Test
	public void aDramasCachedEpisodesAreListedPlayedAndDeletedByEpisodeNumber() throws Exception {
		ShortDramaBean drama = JSON.parseArray(TestBackend.call("/search_list?model=drama&count=15"), ShortDramaBean.class).get(0);
		Intent intent = new Intent().putExtra("tag", 1).putExtra("parcelable", drama);
		DaramOffCacheAty add = Robolectric.buildActivity(DaramOffCacheAty.class, intent).setup().get();
		TestBackend.settle();
		// The drama has three episodes on the backend, one grid cell each.
		assertEquals(3, ((GridView) add.findViewById(R.id.grid)).getChildCount());
		add.findViewById(R.id.share_tab_down_btn).performClick();
		// The download button queues all three episodes at once.
		assertEquals(3, DownUrlDao.getUrl(add).size());

		final Context context = RuntimeEnvironment.getApplication();
		ActivityController<MyElephantOffCacheAty> screen = Robolectric.buildActivity(MyElephantOffCacheAty.class).setup();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Wait until all three episodes are downloaded and recorded.
				return VideoDao.getListBean(context).size() == 3;
			}
		});
		screen.pause().stop().destroy();
		// A new screen lists the finished downloads grouped by drama.
		screen = Robolectric.buildActivity(MyElephantOffCacheAty.class).setup();
		MyElephantOffCacheAty cache = screen.get();
		TestBackend.settle();
		ListView groups = (ListView) cache.findViewById(R.id.teacherListView);
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		CacheInPageAty inside = Robolectric.buildActivity(CacheInPageAty.class, shadowOf(cache).getNextStartedActivity()).setup().get();
		screen.pause().stop().destroy();

		ListView episodes = (ListView) inside.findViewById(R.id.listView_inside);
		episodes.performItemClick(episodes.getChildAt(0), 0, 0);
		// Rows are sorted by episode, so row 0 must be episode 1.
		VideoBean first = shadowOf(inside).getNextStartedActivity().getParcelableExtra("prlVideo");
		assertEquals("合租那些事_第1集", first.getName());

		inside.findViewById(R.id.btn_right).performClick();
		ListView edit = (ListView) inside.findViewById(R.id.listView_inside_edit);
		TestBackend.settle();
		// Tick only the first episode; btn_end then deletes its record and its file.
		edit.getChildAt(0).findViewById(R.id.checkBoxOnList).performClick();
		inside.findViewById(R.id.btn_end).performClick();
		assertEquals(null, VideoDao.getBean(context, "合租那些事_第1集"));
		assertEquals(2, VideoDao.getListBean(context).size());
		assertFalse(new File(first.getPath()).exists());

		// 删光所有集后，“缓存更多”仍打开这部剧的缓存页
		inside.findViewById(R.id.btn_right).performClick();
		inside.findViewById(R.id.tv_cancel).performClick();
		// This second deletion removes the remaining two episodes.
		inside.findViewById(R.id.btn_end).performClick();
		assertEquals(0, VideoDao.getListBean(context).size());
		inside.findViewById(R.id.btn_download).performClick();
		Intent more = shadowOf(inside).getNextStartedActivity();
		assertEquals(DaramOffCacheAty.class.getName(), more.getComponent().getClassName());
		assertEquals(drama.getId(), ((ShortDramaBean) more.getParcelableExtra("parcelable")).getId());
	}

	@Test
	public void aPausedDownloadResumesFromWhereItStoppedByRange() throws Exception {
		String url = System.getProperty("oa.backend") + "/files/video/2_360P.mp4";
		byte[] whole = bytes("/files/video/2_360P.mp4");
		// The url is queued with 20000 bytes recorded as already downloaded.
		Constant.taskMap.put(url, new DownloadUrl("", "续传", url, 2));
		Constant.selectedMap.put(url, 20000);
		File temp = new File(Constant.getTempPath("续传"));
		temp.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(temp);
		// The temp file holds exactly the first 20000 bytes, as if the download had stopped there.
		out.write(whole, 0, 20000);
		out.close();

		// The thread is given the whole length with 20000 bytes done; the file must end up equal
		// to the whole video.
		DownloadThread thread = new DownloadThread(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()),
				1, url, 0, whole.length, 20000);
		List<DownloadThread> threads = new ArrayList<DownloadThread>();
		threads.add(thread);
		Constant.mapDownThread.put(url, threads);
		// run() is called on the test thread, so the download has finished when it returns.
		thread.run();
		assertArrayEquals(whole, read(temp));
	}

	@Test
	public void aQueuedFileTheBackendDoesNotHaveIsReported() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String url = System.getProperty("oa.backend") + "/files/video/99_360P.mp4";
		// Id 99 has no file on the backend, so downloading this queued entry must fail with a
		// toast.
		DownUrlDao.insert(context, new DownloadUrl("", "没有的片子", url, 99));
		ActivityController<MyElephantOffCacheAty> screen = Robolectric.buildActivity(MyElephantOffCacheAty.class).setup();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "获取资源失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		screen.pause().stop().destroy();
	}

	private static byte[] bytes(String path) throws Exception {
		return readAll(new URL(System.getProperty("oa.backend") + path).openStream());
	}

	private static byte[] read(File file) throws Exception {
		return readAll(new FileInputStream(file));
	}

	/**
	 * Reads in 8192-byte chunks until end of stream and closes the stream.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
