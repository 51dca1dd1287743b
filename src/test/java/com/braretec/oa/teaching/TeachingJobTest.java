package com.braretec.oa.teaching;


import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braretec.oa.R;
import com.braretec.oa.Screens;
import com.braretec.oa.TestBackend;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

/** 教学：子频道标签页 → 筛选教程 → 教程内页与相关文章 → 收藏与喜欢；收藏出现在“我的教程”的收藏列表，喜欢出现在动态列表。 */
@RunWith(RobolectricTestRunner.class)
public class TeachingJobTest {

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
	public void subchannelFilterInsideCollectAndFavorite() throws Exception {
		final Activity home = Screens.openHome();
		final View page = Screens.openSection(home, 3);
		final JSONObject subchannels = JSON.parseObject(TestBackend.call("/tutorial_subchannel"));
		((ViewPager) page.findViewById(R.id.maintabPager)).setCurrentItem(1);
		final JSONArray writing = JSON.parseArray(TestBackend.call("/search_list?model=tutorials&attr=2&count=15&type=14"));
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				String shown = Screens.text(page);
				return shown.contains(subchannels.getString("14")) && shown.contains(writing.getJSONObject(0).getString("title"));
			}
		});

		page.findViewById(R.id.tabfiltButton).performClick();
		Activity filter = Screens.next(home);
		final ListView courses = (ListView) filter.findViewById(R.id.id_lv);
		final JSONArray all = JSON.parseArray(TestBackend.call("/search_list?model=tutorials&count=15"));
		final int tagCount = JSON.parseObject(TestBackend.call("/tag_list?name=tutorials&type=type")).size();
		final GridView tags = (GridView) filter.findViewById(R.id.lgsub);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return courses.getAdapter() != null && courses.getAdapter().getCount() == all.size()
						&& tags.getAdapter() != null && tags.getAdapter().getCount() == 1 + tagCount;
			}
		});
		// 长按第二个课程：收藏它
		courses.getOnItemLongClickListener().onItemLongClick(courses, null, 1, 1);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return TestBackend.call("/my_tutorials?type=collect&token=" + PreferenceHelper.getToken())
						.contains(all.getJSONObject(1).getString("title"));
			}
		});
		courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
		final Activity inside = Screens.next(filter);
		final String name = all.getJSONObject(0).getString("title");
		final JSONArray related = JSON.parseArray(TestBackend.call("/tutorial_related?id=" + all.getJSONObject(0).getIntValue("id")));
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) inside.findViewById(R.id.tv_comment_teaching_name)).getText().toString().contains(name)
						&& Screens.text(inside.findViewById(R.id.lv_comment_teaching_list)).contains(related.getJSONObject(0).getString("title"));
			}
		});
		inside.findViewById(R.id.btn_bottom_restore).performClick();
		inside.findViewById(R.id.btn_bottom_like).performClick();
		TestBackend.settle();

		home.findViewById(R.id.ll_myteachingcourse).performClick();
		final Activity mine = Screens.next(home);
		mine.findViewById(R.id.tv_right).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(mine.findViewById(R.id.my_drama_viewpage)).contains(name);
			}
		});
		final View trends = Screens.openSection(home, 4);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) trends.findViewById(R.id.listvie_id_trend);
				String newest = Screens.text(list.getChildAt(list.getHeaderViewsCount()));
				return newest.contains("小明") && newest.contains("喜欢教程《" + CommonUtils.getSubStringTitleMethod(name) + "》");
			}
		});
	}
}
