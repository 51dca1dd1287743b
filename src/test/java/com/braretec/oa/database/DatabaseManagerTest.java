package com.braretec.oa.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.bean.DramaBookBean;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.bean.TeachingIndecatorRecommentListViewBean;
import com.braretec.oa.bean.UserBean;
import com.braretec.oa.movie.DramaOnPlayActivity;
import com.braretec.oa.movie.MovieOnPlayActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PlayHistoryRecorder;

/** The local store as the cache, search and history screens save and read it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
	/**
	 * A plain Activity used only as a Context; it is never set up.
	 */
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		freshStore();
		activity = Robolectric.buildActivity(Activity.class).get();
	}

	@After
	public void tearDown() throws Exception {
		// Also cleared after each test so the next test class does not inherit this store.
		freshStore();
	}

	/** DatabaseManager keeps its database in a static field, which outlives Robolectric's reset between tests. */
	private static void freshStore() throws Exception {
		Field instance = DatabaseManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Drops the static reference so later getInstance calls do not reuse the previous store.
		instance.set(null, null);
	}

	@Test
	public void homeCacheIsReplacedBySavedLists() {
		ArrayList movies = new ArrayList();
		movies.add(new ShortMoviesBean(1, "《回家》", "http://img/1.png", 7.1, "青春", 1796862600));
		CommonUtils.saveShortMovieSQlite(activity, movies, "SHORT_MOVIE_NEW");
		movies.add(0, new ShortMoviesBean(2, "《老男孩》", "http://img/2.png", 7.2, "喜剧", 1796776200));
		// Saving again replaces the cached list rather than appending: 2 items, not 1 + 2 = 3. The
		// first movie is now at index 1.
		CommonUtils.saveShortMovieSQlite(activity, movies, "SHORT_MOVIE_NEW");
		ArrayList cached = CommonUtils.getShortMovieSQlite(activity, "SHORT_MOVIE_NEW");
		assertEquals(2, cached.size());
		ShortMoviesBean movie = (ShortMoviesBean) cached.get(1);
		assertEquals(1, movie.getId());
		assertEquals("《回家》", movie.getTitle());
		// Doubles are compared within 0.001.
		assertEquals(7.1, movie.getScore(), 0.001);
		assertEquals(1796862600, movie.getTime());

		List dramas = new ArrayList();
		dramas.add(new ShortDramaBean(7, "《合租那些事》", "http://img/7.png", 7.7, "都市", 1796344200, 3, 9));
		CommonUtils.saveShortDramaSQlite(activity, dramas, "SHORT_DRAMA_NEW");
		ShortDramaBean drama = (ShortDramaBean) CommonUtils.getShortDramaSQlite(activity, "SHORT_DRAMA_NEW").get(0);
		assertEquals(3, drama.getMaxepisode());
		assertEquals(9, drama.getMaxid());

		List banners = new ArrayList();
		banners.add(new BannerFocusBean(3, "《午夜来电》", "http://img/3.png"));
		CommonUtils.saveBannerSQlite(activity, banners, "BANNER_HOME");
		BannerFocusBean banner = (BannerFocusBean) CommonUtils.getBannerSQlite(activity, "BANNER_HOME").get(0);
		assertEquals("http://img/3.png", banner.getImg());
	}

	@Test
	public void dramaBookAndCourseListsKeepTypeAndPrice() {
		LinkedList books = new LinkedList();
		books.add(new DramaBookBean(11, "《雨夜》", "http://img/11.png", "剧本", 1795998600, "微电影剧本,广告剧本", 200.0, 1));
		CommonUtils.saveDramaBookSQlite(activity, books);
		DramaBookBean book = (DramaBookBean) CommonUtils.getDramaBookSQlite(activity).get(0);
		// A comma-joined type list round-trips as one string.
		assertEquals("微电影剧本,广告剧本", book.getType());
		assertEquals(200.0, book.getPrice(), 0.001);
		assertEquals(1, book.getMycollect());

		LinkedList courses = new LinkedList();
		courses.add(new TeachingIndecatorRecommentListViewBean(15, "《三幕剧结构入门》", "http://img/15.png", 1795653000, "编剧", 1));
		CommonUtils.saveTeachBeanSQlite(activity, courses);
		TeachingIndecatorRecommentListViewBean course = (TeachingIndecatorRecommentListViewBean) CommonUtils
				.getTeachBeanSQlite(activity).get(0);
		assertEquals(15, course.getId());
		assertEquals("编剧", course.getType());
	}

	@Test
	public void userIsKeptUntilCleared() {
		CommonUtils.saveUserSQlite(activity, new UserBean("lili", "丽丽", "http://img/face/2.png", "编剧", 4, 2, 2,
				"lili@example.com", 1));
		UserBean user = CommonUtils.getUserSQlite(activity);
		assertEquals("丽丽", user.getNick());
		assertEquals(2, user.getSex());
		assertEquals(4, user.getFans());
		assertEquals("lili@example.com", user.getEmail());

		// Clears the row under the USER_INFO key; the next read returns null.
		DatabaseManager.getInstance(activity).clearUserInfo("USER_INFO");
		assertNull(CommonUtils.getUserSQlite(activity));
	}

	@Test
	public void searchHistoryKeepsItsOrder() {
		LinkedList words = new LinkedList();
		words.add("爱情");
		words.add("回家");
		CommonUtils.saveSearchHistory(activity, words);
		// Removes the second word. The second save replaces the history, so only the first word
		// remains, in order.
		words.remove(1);
		CommonUtils.saveSearchHistory(activity, words);
		assertEquals("[爱情]", CommonUtils.getSearchHistory(activity).toString());
	}

	@Test
	public void playHistoryPutsTheReplayedItemFirst() {
		MovieOnPlayActivity player = Robolectric.buildActivity(MovieOnPlayActivity.class).get();
		ShortMoviesBean first = new ShortMoviesBean(1, "《回家》", "http://img/1.png", 7.1, "青春", 1796862600);
		// Building a recorder is what records the item; no further call is made.
		new PlayHistoryRecorder(player, first);
		new PlayHistoryRecorder(player, new ShortMoviesBean(2, "《老男孩》", "http://img/2.png", 7.2, "喜剧", 1796776200));
		// Replaying movie 1 moves it to the front instead of adding a copy, so there are 2 entries
		// with id 1 first.
		new PlayHistoryRecorder(player, first);
		LinkedList<ShortMoviesBean> movies = DatabaseManager.getInstance(activity).getOnMovieHistory("HISTORY_MOVIE");
		assertEquals(2, movies.size());
		assertEquals(1, movies.get(0).getId());

		DramaOnPlayActivity dramaPlayer = Robolectric.buildActivity(DramaOnPlayActivity.class).get();
		// A recorder built on the drama player writes to the drama history, not the movie history.
		new PlayHistoryRecorder(dramaPlayer, new ShortDramaBean(8, "《青春》", "http://img/8.png", 7.5, "都市", 1796257835, 4, 4));
		ShortDramaBean drama = DatabaseManager.getInstance(activity).getOnDramaHistory("HISTORY_DRAMA").get(0);
		assertEquals(8, drama.getId());
		assertEquals(4, drama.getMaxepisode());
	}
}
