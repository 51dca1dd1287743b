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

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.braretec.oa.R;
import com.braretec.oa.Screens;
import com.braretec.oa.TestBackend;
import com.braretec.oa.dramabook.DramaBookHomeFragment;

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
		assertTrue(TestBackend.screenText(main).contains("登录"));

		// 导航最后一页的“随便看看”进入主界面
		((ViewPager) main.findViewById(R.id.viewpagers)).setCurrentItem(4);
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
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(home).contains("《合租那些事》");
			}
		});
	}

	@Test
	public void twoQuickTapsInTheMenuOpenBothSectionsInTurn() throws Exception {
		Activity home = Screens.openHome();
		ListView categories = (ListView) home.findViewById(R.id.sliding_menu_item_layout);
		categories.performItemClick(categories.getAdapter().getView(2, null, categories), 2, 2);
		Screens.openSection(home, 3);
		// 先点的剧本页也提交了，只是被后点的教学页盖住
		assertTrue(DramaBookHomeFragment.getInstance().isAdded() && DramaBookHomeFragment.getInstance().isHidden());
	}
}
