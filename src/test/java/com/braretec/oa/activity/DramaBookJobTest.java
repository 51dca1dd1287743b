package com.braretec.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.braretec.oa.R;
import com.braretec.oa.Screens;
import com.braretec.oa.TestBackend;

/** 剧本：剧本首页 → 筛选 → 剧本内页收藏与喜欢 → 发现剧本；收藏出现在“我的剧本”的收藏列表，喜欢出现在动态列表。 */
@RunWith(RobolectricTestRunner.class)
public class DramaBookJobTest {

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
	public void filterOpenCollectFavoriteAndFind() throws Exception {
		final Activity home = Screens.openHome();
		final View page = Screens.openSection(home, 2);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) page.findViewById(R.id.dramaBookListView);
				return list.getAdapter() != null && list.getAdapter().getCount() > 1;
			}
		});
		// 头一行是轮播图：点它不打开剧本
		ListView list = (ListView) page.findViewById(R.id.dramaBookListView);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertNull(shadowOf(home).peekNextStartedActivity());

		page.findViewById(R.id.topLeft).performClick();
		Activity filter = Screens.next(home);
		final ListView books = (ListView) filter.findViewById(R.id.filter_drambook_listview);
		// The filter screen is expected to list exactly the unfiltered search. Its tag grid holds
		// one cell more than tag_list returns.
		final JSONArray all = JSON.parseArray(TestBackend.call("/search_list?model=screenplay&count=15"));
		final int tagCount = JSON.parseObject(TestBackend.call("/tag_list?name=screenplay&type=type")).size();
		final GridView tags = (GridView) filter.findViewById(R.id.filter_drambook_lv_filterType);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return books.getAdapter() != null && books.getAdapter().getCount() == all.size()
						&& tags.getAdapter() != null && tags.getAdapter().getCount() == 1 + tagCount;
			}
		});
		books.performItemClick(books.getAdapter().getView(0, null, books), 0, 0);
		final Activity inside = Screens.next(filter);
		final TextView title = (TextView) inside.findViewById(R.id.tv_drama_inside_title);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return title.length() > 0;
			}
		});
		// The first filter row opens the first search result.
		assertEquals(all.getJSONObject(0).getString("title"), title.getText().toString());
		final String name = title.getText().toString();
		inside.findViewById(R.id.btn_store).performClick();
		inside.findViewById(R.id.btn_like).performClick();
		// Store and like are sent without waiting. settle lets both answers land before the
		// checks.
		TestBackend.settle();

		home.findViewById(R.id.ll_my_script).performClick();
		final Activity mine = Screens.next(home);
		// tv_right shows the collected list, where titles appear wrapped in 《》.
		mine.findViewById(R.id.tv_right).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(mine.findViewById(R.id.my_drama_viewpage)).contains("《" + name + "》");
			}
		});

		// The like from the inside page shows up here as a trend entry.
		final View trends = Screens.openSection(home, 4);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(trends.findViewById(R.id.listvie_id_trend)).contains("喜欢剧本《" + name + "》");
			}
		});

		// page is still the screenplay section. Its topRight opens the find page, recognised by
		// its 故事梗概 label.
		page.findViewById(R.id.topRight).performClick();
		final Activity find = Screens.next(home);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(find.getWindow().getDecorView()).contains("故事梗概");
			}
		});
	}
}
