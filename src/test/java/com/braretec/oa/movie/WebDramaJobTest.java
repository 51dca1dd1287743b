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
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braretec.oa.R;
import com.braretec.oa.Screens;
import com.braretec.oa.TestBackend;

/** 网络剧：侧边菜单进入网络剧首页 → 筛选 → 播放并选集 → 播完评价 → 播放历史。 */
@RunWith(RobolectricTestRunner.class)
public class WebDramaJobTest {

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
	public void filterPlayEpisodeCommentAndHistory() throws Exception {
		final Activity home = Screens.openHome();
		// Section 1 of the home screen is the web drama page.
		final View page = Screens.openSection(home, 1);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				GridView grid = (GridView) page.findViewById(R.id.new_drama_gridview);
				return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
			}
		});

		page.findViewById(R.id.menu_item).performClick();
		Activity filter = Screens.next(home);
		// The adapter belongs to the GridView inside the pull-to-refresh wrapper, not to the
		// wrapper itself.
		final GridView dramas = ((com.braretec.oa.custom.pullrefresh.PullToRefreshGridView) filter.findViewById(R.id.gridview)).getRefreshableView();
		final JSONArray all = JSON.parseArray(TestBackend.call("/search_list?model=drama&count=15"));
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dramas.getAdapter() != null && dramas.getAdapter().getCount() == all.size();
			}
		});
		final int tagCount = JSON.parseObject(TestBackend.call("/tag_list?name=drama&type=type")).size();
		final GridView tags = (GridView) filter.findViewById(R.id.lgType);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The tag grid must hold one entry more than the tags the backend lists.
				return tags.getAdapter() != null && tags.getAdapter().getCount() == 1 + tagCount;
			}
		});
		JSONObject first = all.getJSONObject(0);
		int id = first.getIntValue("id");
		// The answer is keyed by episode, and each episode by quality. Every URL is registered so
		// any episode can be prepared.
		final JSONObject files = JSON.parseObject(TestBackend.call("/drama_file?id=" + id));
		for (String episode : files.keySet()) {
			JSONObject file = files.getJSONObject(episode);
			for (String quality : file.keySet()) {
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getString(quality)),
						new ShadowMediaPlayer.MediaInfo(60000, 10));
			}
		}
		dramas.performItemClick(dramas.getAdapter().getView(0, null, dramas), 0, 0);
		final DramaOnPlayActivity player = (DramaOnPlayActivity) Screens.next(filter);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return DramaOnPlayActivity.mMediaPlayer.isPlaying();
			}
		});
		// Playback starts with episode "1" at 360P.
		assertEquals(DataSource.toDataSource(files.getJSONObject("1").getString("360P")),
				shadowOf(DramaOnPlayActivity.mMediaPlayer).getDataSource());

		// The last episode's key is the episode count as a string, which assumes keys run from 1
		// to n.
		final String last = String.valueOf(files.size());
		player.findViewById(R.id.idGridviewTabTwo).performClick();
		final View tabs = player.findViewById(R.id.drama_tab_viewpager);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				GridView episodes = (GridView) tabs.findViewById(R.id.selections_grid);
				// This waits on child views, not the adapter count, because the click below takes
				// the view from getChildAt.
				return episodes != null && episodes.getAdapter() != null && episodes.getChildCount() == files.size();
			}
		});
		GridView episodes = (GridView) tabs.findViewById(R.id.selections_grid);
		episodes.performItemClick(episodes.getChildAt(files.size() - 1), files.size() - 1, files.size() - 1);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return DramaOnPlayActivity.mMediaPlayer.isPlaying() && DataSource.toDataSource(files.getJSONObject(last)
						.getString("360P")).equals(shadowOf(DramaOnPlayActivity.mMediaPlayer).getDataSource());
			}
		});

		// 61 seconds passes the 60000 ms duration, so the last episode completes and the end
		// overlay shows.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertTrue(player.findViewById(R.id.movieOverDisplay_vertical).isShown());
		player.findViewById(R.id.commentAtyBtn).performClick();
		final Activity comment = Screens.next(player);
		((RatingBar) comment.findViewById(R.id.daran_play_over_comment_ratingbar)).setRating(4);
		((EditText) comment.findViewById(R.id.daram_play_over_comment_edt)).setText("最后一集最好看");
		comment.findViewById(R.id.comment_submit_btn).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return comment.isFinishing();
			}
		});
		// Drama comments are listed under type 3. Film comments use type 2.
		assertTrue(TestBackend.call("/comment_list?type=3&id=" + id).contains("最后一集最好看"));

		page.findViewById(R.id.history_menu_item).performClick();
		GridView history = (GridView) Screens.next(home).findViewById(R.id.normal_drama_gridview);
		// Only one drama was played, so history holds one entry.
		assertEquals(1, history.getAdapter().getCount());
	}
}
