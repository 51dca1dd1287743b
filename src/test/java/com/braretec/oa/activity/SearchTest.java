package com.braretec.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.braretec.oa.R;
import com.braretec.oa.TestBackend;

/** 搜索：热门词与搜索历史，结果页四个标签页，空关键字，找不到的词。 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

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
	public void aWordIsFoundInTheFourTabsAndKeptInTheHistory() throws Exception {
		ActivityController<SearchMicroFilmActivity> start = Robolectric.buildActivity(SearchMicroFilmActivity.class).setup();
		SearchMicroFilmActivity search = start.get();
		// Lets the hot words load before checking that one is shown.
		TestBackend.settle();
		assertTrue(TestBackend.screenText(search).contains("爱情"));
		EditText input = (EditText) search.findViewById(R.id.search_input);
		input.setText("小明");
		// IME_ACTION_SEARCH runs the same path as the keyboard's search key.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent results = shadowOf(search).getNextStartedActivity();
		// The searched word reaches the results screen under the "history" extra.
		assertEquals("小明", results.getStringExtra("history"));
		TestBackend.settle();
		// The first search screen is ended before the next one is built. The later history check
		// then reads what was kept, not what one live screen holds.
		start.pause().stop().destroy();

		final SearchFilmGatherShowAty show = Robolectric.buildActivity(SearchFilmGatherShowAty.class, results).setup().get();
		waitForText(show, "《午夜来电》");
		show.findViewById(R.id.search_tab_drama).performClick();
		waitForText(show, "《宫廷趣事》");
		show.findViewById(R.id.search_tab_dramabook).performClick();
		waitForText(show, "一杯咖啡");
		show.findViewById(R.id.search_tab_course).performClick();
		waitForText(show, "手机也能拍大片");
		// The course tab shows only courses that match the word; another known course must not
		// appear.
		assertFalse(TestBackend.screenText(show).contains("三幕剧结构入门"));

		// 再次进入搜索页：历史里有这个词，点它再搜一次
		search = Robolectric.buildActivity(SearchMicroFilmActivity.class).setup().get();
		TestBackend.settle();
		ListView history = (ListView) search.findViewById(R.id.search_history_list);
		// Row 0 is the most recently searched word, and tapping its text searches again.
		history.getChildAt(0).findViewById(R.id.id_intellectual_search_hot_area_textview).performClick();
		assertEquals("小明", shadowOf(search).getNextStartedActivity().getStringExtra("history"));
	}

	@Test
	public void anEmptyWordIsRefusedOnBothSearchBoxes() throws Exception {
		SearchMicroFilmActivity search = Robolectric.buildActivity(SearchMicroFilmActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
		// A refused search must start no screen.
		assertNull(shadowOf(search).getNextStartedActivity());

		SearchFilmGatherShowAty show = Robolectric.buildActivity(SearchFilmGatherShowAty.class,
				new Intent().putExtra("history", "回家")).setup().get();
		waitForText(show, "《回家》");
		// Reset so the next assertion sees a toast caused by the empty search, not one left over
		// from loading.
		ShadowToast.reset();
		EditText input = (EditText) show.findViewById(R.id.search_gather_input);
		input.setText("");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
		TestBackend.settle();
		// A refused search keeps the results already shown.
		assertTrue(TestBackend.screenText(show).contains("《回家》"));
	}

	@Test
	public void aWordFoundNowhereShowsNoContent() throws Exception {
		SearchFilmGatherShowAty show = Robolectric.buildActivity(SearchFilmGatherShowAty.class,
				new Intent().putExtra("history", "火星")).setup().get();
		waitForText(show, "没有相关内容");
		// 词里的 & 是词的一部分，不把“回家”单独送去搜
		show = Robolectric.buildActivity(SearchFilmGatherShowAty.class,
				new Intent().putExtra("history", "回家&x")).setup().get();
		waitForText(show, "没有相关内容");
		assertFalse(TestBackend.screenText(show).contains("《回家》"));
	}

	@Test
	public void aRemovedHistoryWordStaysRemoved() throws Exception {
		ActivityController<SearchMicroFilmActivity> start = Robolectric.buildActivity(SearchMicroFilmActivity.class).setup();
		EditText input = (EditText) start.get().findViewById(R.id.search_input);
		input.setText("爱情");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestBackend.settle();
		ListView history = (ListView) start.get().findViewById(R.id.search_history_list);
		// The newest word sits at position 0 of the history.
		assertEquals("爱情", history.getAdapter().getItem(0));
		// The row's button removes the word; its text view would search instead.
		history.getChildAt(0).findViewById(R.id.id_intellectual_search_hot_area_button).performClick();
		start.pause().stop().destroy();

		SearchMicroFilmActivity again = Robolectric.buildActivity(SearchMicroFilmActivity.class).setup().get();
		ListView list = (ListView) again.findViewById(R.id.search_history_list);
		// Passes whether the history is now empty or starts with some other word.
		assertFalse(list.getAdapter().getCount() > 0 && "爱情".equals(list.getAdapter().getItem(0)));
	}

	private static void waitForText(final SearchFilmGatherShowAty show, final String text) throws Exception {
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(show).contains(text);
			}
		});
	}
}
