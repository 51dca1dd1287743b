package com.braretec.oa.activity;

import static org.junit.Assert.assertEquals;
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
import android.widget.EditText;
import android.widget.ListView;

import com.braretec.oa.R;
import com.braretec.oa.TestBackend;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class SelectContactAtyTest {
	/**
	 * Kept in a field so tearDown can stop its refresh. It stays null in tests that never open the
	 * letters list.
	 */
	private ActivityController<MyElephantPersonalLetterkAty> letters;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		TestBackend.login("xiaoming", "123456");
	}

	@After
	public void tearDown() {
		// 离开私信列表：停止它每两秒的刷新
		if (letters != null) {
			letters.pause().stop();
		}
		TestBackend.stop();
	}

	private static void search(SelectContactAty select, String text) {
		((EditText) select.findViewById(R.id.search_edittext)).setText(text);
		select.findViewById(R.id.search_friend_btn).performClick();
	}

	@Test
	public void fromTheLettersTheFollowedShowAndASearchedMemberIsPickedForALetter() throws Exception {
		final SlideMenuContentAty home = Robolectric.buildActivity(SlideMenuContentAty.class).setup().get();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(home).contains("小明");
			}
		});
		TestBackend.settle();
		home.findViewById(R.id.ll_mymessage).performClick();
		letters = Robolectric.buildActivity(MyElephantPersonalLetterkAty.class,
				shadowOf(home).getNextStartedActivity()).setup();
		// btn_right on the letters list opens the contact picker.
		letters.get().findViewById(R.id.btn_right).performClick();
		final SelectContactAty select = Robolectric.buildActivity(SelectContactAty.class,
				shadowOf(letters.get()).getNextStartedActivity()).setup().get();
		// Waits for followed members to show before searching.
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(select).contains("丽丽");
			}
		});

		// A partial name; matches appear in search_user_listview, not in the followed list.
		search(select, "大");
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(select).contains("大伟");
			}
		});
		ListView found = ((PullToRefreshListView) select.findViewById(R.id.search_user_listview)).getRefreshableView();
		found.performItemClick(found.getChildAt(0), 0, 0);
		Intent letter = shadowOf(select).getNextStartedActivity();
		assertEquals(PersionalLetterInfoMessageAty.class.getName(), letter.getComponent().getClassName());
		assertEquals("大伟", letter.getStringExtra("username"));
		// The default 0 makes a missing userid extra fail the assertion.
		assertEquals(3, letter.getIntExtra("userid", 0));
	}

	@Test
	public void anEmptySearchIsRefusedAndOneThatFindsNobodyShowsTheEmptyState() throws Exception {
		final SelectContactAty select = Robolectric.buildActivity(SelectContactAty.class).setup().get();

		// An empty search is refused locally, so the toast is checked without waiting.
		search(select, "");
		assertEquals("输入用户名不能为空", ShadowToast.getTextOfLatestToast());

		search(select, "没有这个人");
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(select).contains("没有相关内容");
			}
		});
		// The empty-state container itself must be visible, not only its text.
		assertTrue(select.findViewById(R.id.search_user_list).isShown());
	}
}
