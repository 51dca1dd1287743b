package com.braretec.oa.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.braretec.oa.R;
import com.braretec.oa.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	@Test
	public void startsOnTheGuideAndSwitchesSectionsWithTheBackendsItems() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A fresh start shows the guide, whose login button gives the "登录" text.
		assertTrue(TestBackend.screenText(main).contains("登录"));

		// 导航最后一页的“随便看看”进入主界面
		((ViewPager) main.findViewById(R.id.viewpagers)).setCurrentItem(4);
		// Let the page switch finish before clicking the button on the last guide page.
		TestBackend.settle();
		main.findViewById(R.id.img_visit_byself).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		final SlideMenuContentAty home = Robolectric.buildActivity(SlideMenuContentAty.class, next).setup().get();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(home).contains("《回家》");
			}
		});

		// 分类菜单切换到网络剧
		home.getSlidingMenu().showMenu();
		ListView categories = (ListView) home.findViewById(R.id.sliding_menu_item_layout);
		// Arguments are view, position and id; row 1 of the category menu is the web drama
		// section.
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(home).contains("《合租那些事》");
			}
		});
	}
}
