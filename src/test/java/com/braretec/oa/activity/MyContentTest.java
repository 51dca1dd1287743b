package com.braretec.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.braretec.oa.R;
import com.braretec.oa.TestBackend;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.teaching.MyCollectCourseFragment;
import com.braretec.oa.teaching.MyCollectDramaBookTab;
import com.braretec.oa.teaching.MyCollectFragment;
import com.braretec.oa.teaching.MyPublicMicroFilmFragment;
import com.braretec.oa.teaching.MyPublishDramaBookTab;
import com.braretec.oa.teaching.MyViewedMicroFilmFragment;
import com.braretec.oa.teaching.TeachingCourseFragment;

@RunWith(RobolectricTestRunner.class)
public class MyContentTest {
	private SlideMenuContentAty home;

	/** The screens keep their pages as singletons with their views; a new process starts without them. */
	private static void newProcess(Class<?>... singletons) throws Exception {
		for (Class<?> type : singletons) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	@Before
	public void setUp() throws Exception {
		newProcess(MyPublicMicroFilmFragment.class, MyViewedMicroFilmFragment.class, MyCollectFragment.class,
				MyPublishDramaBookTab.class, MyCollectDramaBookTab.class, TeachingCourseFragment.class,
				MyCollectCourseFragment.class);
		TestBackend.start();
		TestBackend.login("xiaoming", "123456");
		home = Robolectric.buildActivity(SlideMenuContentAty.class).setup().get();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(home).contains("小明");
			}
		});
		TestBackend.settle();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** Opens a "my" screen from its row in the side menu's user center and waits until it shows the text. */
	private <T extends Activity> T open(int row, Class<T> type, final String text) throws Exception {
		home.findViewById(row).performClick();
		final T screen = Robolectric.buildActivity(type, shadowOf(home).getNextStartedActivity()).setup().get();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(screen).contains(text);
			}
		});
		return screen;
	}

	@Test
	public void myFilmsScriptsCoursesAndTrendsShowWhatTheMemberPublished() throws Exception {
		open(R.id.ll_my_microfilm, MyElephantMyMcroFilmAty.class, "《午夜来电》");
		open(R.id.ll_my_script, MyElephantMyDramaBookAty.class, "一杯咖啡");
		open(R.id.ll_myteachingcourse, MyElephantMyTeachingCourseAty.class, "手机也能拍大片");
		open(R.id.ll_my_elephant_wall, MyElephantMyTrendsAty.class, "发布了新作品");
	}

	@Test
	public void aCollectedScriptShowsUnderMyCollectionsAndALongPressUncollectsIt() throws Exception {
		TestBackend.call("/member_relation?action=collect&class=screenplay&type=1&id=11&token=" + PreferenceHelper.getToken());
		final MyElephantMyDramaBookAty scripts = open(R.id.ll_my_script, MyElephantMyDramaBookAty.class, "雨夜");
		scripts.findViewById(R.id.tv_right).performClick();
		TestBackend.settle();

		ListView collected = (ListView) scripts.findViewById(R.id.my_collect_dramabook_listv);
		collected.getOnItemLongClickListener().onItemLongClick(collected, collected.getChildAt(0), 0, 0);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "取消收藏成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("[]", TestBackend.call("/my_screenplay?type=collect&token=" + PreferenceHelper.getToken()));
	}

	@Test
	public void aTrendDeletedFromMyTrendsIsGone() throws Exception {
		final MyElephantMyTrendsAty trends = open(R.id.ll_my_elephant_wall, MyElephantMyTrendsAty.class, "发布了新作品");

		ListView list = (ListView) trends.findViewById(R.id.list_common_lv);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// 删掉唯一的动态后列表显示为空
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(trends).contains("没有相关内容");
			}
		});
		assertFalse(TestBackend.call("/my_trend?token=" + PreferenceHelper.getToken()).contains("发布了新作品"));
	}

	@Test
	public void aPraiseOnMyTrendHoldsAndASecondTapTakesItBack() throws Exception {
		MyElephantMyTrendsAty trends = open(R.id.ll_my_elephant_wall, MyElephantMyTrendsAty.class, "发布了新作品");
		ListView list = (ListView) trends.findViewById(R.id.list_common_lv);
		list.getChildAt(0).findViewById(R.id.ibtnZan).performClick();
		TestBackend.waitForNewestTrend("count=15", 1);
		TestBackend.settle();
		list.getChildAt(0).findViewById(R.id.ibtnZan).performClick();
		TestBackend.waitForNewestTrend("count=15", 0);
	}

	@Test
	public void nothingCollectedShowsTheEmptyState() throws Exception {
		MyElephantMyMcroFilmAty films = open(R.id.ll_my_microfilm, MyElephantMyMcroFilmAty.class, "《午夜来电》");
		films.findViewById(R.id.right).performClick();
		TestBackend.settle();
		assertTrue(TestBackend.screenText(films).contains("没有相关内容"));
	}
}
