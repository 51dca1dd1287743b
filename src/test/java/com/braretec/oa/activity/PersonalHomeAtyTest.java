package com.braretec.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braretec.oa.R;
import com.braretec.oa.TestBackend;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.share2.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class PersonalHomeAtyTest {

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
	public void aFaceInTheTrendsOpensThatMembersHomeWhereSheIsUnfollowedAndFollowedAgain() throws Exception {
		final SlideMenuContentAty home = Robolectric.buildActivity(SlideMenuContentAty.class).setup().get();
		home.getSlidingMenu().showMenu();
		ListView categories = (ListView) home.findViewById(R.id.sliding_menu_item_layout);
		categories.performItemClick(categories.getChildAt(4), 4, 4);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(home).contains("推荐一个好剧本");
			}
		});
		// 最新的动态是丽丽的
		ListView trends = (ListView) home.findViewById(R.id.listvie_id_trend);
		trends.getChildAt(trends.getHeaderViewsCount()).findViewById(R.id.ivUserAvatarOnDy).performClick();
		final PersonalHomeAty personal = Robolectric.buildActivity(PersonalHomeAty.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		final TextView follow = (TextView) personal.findViewById(R.id.alter_person_message_btn_a);
		// 小明已关注丽丽
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(personal).contains("丽丽") && "已关注".equals(follow.getText().toString());
			}
		});

		follow.performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return TestBackend.call("/member_attention?token=" + PreferenceHelper.getToken()).equals("[]");
			}
		});
		TestBackend.settle();
		assertEquals("加关注", follow.getText().toString());
		assertTrue(TestBackend.screenText(personal).contains("粉丝：0"));

		follow.performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return TestBackend.call("/member_attention?token=" + PreferenceHelper.getToken()).contains("丽丽");
			}
		});
		TestBackend.settle();
		assertEquals("已关注", follow.getText().toString());
		assertTrue(TestBackend.call("/member_info?id=2").contains("\"fans\":1"));
		assertFalse(personal.isFinishing());

		// 给她最新的动态点赞，再点一次取消
		ListView herTrends = ((PullToRefreshListView) personal.findViewById(R.id.id_stickynavlayout_innerscrollview)).getRefreshableView();
		herTrends.getChildAt(0).findViewById(R.id.item_like).performClick();
		TestBackend.waitForNewestTrend("id=2", 1);
		TestBackend.settle();
		herTrends.getChildAt(0).findViewById(R.id.item_like).performClick();
		TestBackend.waitForNewestTrend("id=2", 0);

		// 她的剧本与课程两页
		personal.findViewById(R.id.rl_personal_dramabookfragment).performClick();
		personal.findViewById(R.id.rl_personal_coursefragment).performClick();
		final String book = JSON.parseArray(TestBackend.call("/my_screenplay?type=pub&id=2")).getJSONObject(0).getString("title");
		final String course = JSON.parseArray(TestBackend.call("/my_tutorials?type=pub&id=2")).getJSONObject(0).getString("title");
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(personal).contains(book) && TestBackend.screenText(personal).contains(course);
			}
		});
	}
}
