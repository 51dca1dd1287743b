package com.braretec.oa.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braretec.oa.R;
import com.braretec.oa.Screens;
import com.braretec.oa.TestBackend;

/** 微电影：首页（焦点图与列表）→ 筛选（按标签）→ 播放（详情、地址、相关）→ 评分评论 → 播放历史。 */
@RunWith(RobolectricTestRunner.class)
public class MicroFilmJobTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		TestBackend.login("xiaoming", "123456");
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	@Test
	public void filterPlayRateAndHistory() throws Exception {
		final Activity home = Screens.openHome();
		final GridView newGrid = (GridView) home.findViewById(R.id.shortMovieNewGrid);
		// Both the new-films grid and the banner pager must have adapters before the filter screen
		// is opened.
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return newGrid.getAdapter() != null
						&& ((ViewPager) home.findViewById(R.id.bannerViewPager)).getAdapter() != null;
			}
		});

		home.findViewById(R.id.filtButton).performClick();
		final Activity filter = Screens.next(home);
		final GridView tags = (GridView) filter.findViewById(R.id.listview);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The tag grid must hold more than one entry before 爱情 is searched for.
				return tags.getAdapter() != null && tags.getAdapter().getCount() > 1;
			}
		});
		// love stays -1 if no tag matches, and the item click below then fails. If the tag appears
		// twice, the last match wins.
		int love = -1;
		for (int i = 0; i < tags.getAdapter().getCount(); i++) {
			if ("爱情".equals(tags.getAdapter().getItem(i))) {
				love = i;
			}
		}
		// The drop-down menu is opened before a tag is picked from it.
		filter.findViewById(R.id.popdown_menu).performClick();
		tags.performItemClick(tags.getAdapter().getView(love, null, tags), love, love);
		final GridView films = (GridView) filter.findViewById(R.id.gridview);
		// The expected films are the backend's own answer for the 爱情 tag id with count 15. The
		// grid must show exactly that many.
		final String loveFilms = TestBackend.call("/search_list?model=video&type=" + tagId("爱情") + "&count=15");
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return films.getAdapter() != null && films.getAdapter().getCount() == JSON.parseArray(loveFilms).size();
			}
		});
		assertEquals("爱情", ((TextView) filter.findViewById(R.id.popdown_menu)).getText().toString());

		final JSONObject first = JSON.parseArray(loveFilms).getJSONObject(0);
		JSONObject file = JSON.parseObject(TestBackend.call("/video_file?id=" + first.getIntValue("id")));
		// Every quality URL of the first film is registered at 60000 ms so the shadow player can
		// prepare whichever file the player picks.
		for (String quality : file.keySet()) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getString(quality)),
					new ShadowMediaPlayer.MediaInfo(60000, 10));
		}
		films.performItemClick(films.getAdapter().getView(0, null, films), 0, 0);
		final MovieOnPlayActivity player = (MovieOnPlayActivity) Screens.next(filter);
		final View detail = player.findViewById(R.id.vpMovieTabs);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) detail.findViewById(R.id.title)).length() > 0 && MovieOnPlayActivity.mMediaPlayer.isPlaying();
			}
		});
		assertEquals(first.getString("title"), ((TextView) detail.findViewById(R.id.title)).getText().toString());
		// Playback is expected to start with the 360P file.
		assertEquals(DataSource.toDataSource(file.getString("360P")), shadowOf(MovieOnPlayActivity.mMediaPlayer).getDataSource());

		player.findViewById(R.id.tvTabRelated).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				GridView related = (GridView) detail.findViewById(R.id.movie_related);
				return related != null && related.getAdapter() != null && related.getAdapter().getCount() > 0;
			}
		});

		player.findViewById(R.id.tvTabComment).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView comments = (ListView) detail.findViewById(R.id.comment_listview);
				return comments != null && comments.getAdapter() != null && comments.getAdapter().getCount() > 0;
			}
		});
		ListView comments = (ListView) detail.findViewById(R.id.comment_listview);
		// The reply button on the first comment is expected to mark that comment as praised by
		// this user. The token-bearing list must then show mypraise 1.
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.item_btn_reply).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return TestBackend.call("/comment_list?type=2&id=" + first.getIntValue("id") + "&token=" + com.braretec.oa.share2.PreferenceHelper.getToken()).contains("\"mypraise\":1");
			}
		});
		TestBackend.settle();

		String scoreBefore = JSON.parseObject(TestBackend.call("/video_info?id=" + first.getIntValue("id"))).getString("score");
		// Running the main looper 61 seconds passes the 60000 ms duration registered above, so
		// playback completes and the end panel shows.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertTrue(player.findViewById(R.id.llMovieOnEnd).isShown());
		player.findViewById(R.id.movieCommentButton).performClick();
		final Activity comment = Screens.next(player);
		((RatingBar) comment.findViewById(R.id.rate)).setRating(5);
		((EditText) comment.findViewById(R.id.et_content)).setText("画面很美");
		comment.findViewById(R.id.btnright).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return comment.isFinishing();
			}
		});
		assertTrue(TestBackend.call("/comment_list?type=2&id=" + first.getIntValue("id")).contains("画面很美"));
		// The score is compared as a string and must differ after the 5-star rating.
		assertTrue(!scoreBefore.equals(JSON.parseObject(TestBackend.call("/video_info?id=" + first.getIntValue("id"))).getString("score")));

		home.findViewById(R.id.historyOfMovie).performClick();
		GridView history = (GridView) Screens.next(home).findViewById(R.id.gridview);
		// History holds exactly one entry, the film played in this test.
		assertEquals(1, history.getAdapter().getCount());
		assertEquals(first.getString("title"), ((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.title)).getText().toString());
	}

	private static int tagId(String name) throws Exception {
		// The tag answer is an object keyed by numeric id, stored as a string, with the tag name
		// as value.
		JSONObject tags = JSON.parseObject(TestBackend.call("/tag_list?name=video&type=type"));
		for (String id : tags.keySet()) {
			if (name.equals(tags.getString(id))) {
				return Integer.parseInt(id);
			}
		}
		// -1 when no tag has this name. The search above would then ask for type=-1.
		return -1;
	}

}
