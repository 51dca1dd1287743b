package com.braretec.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.braretec.oa.R;
import com.braretec.oa.Screens;
import com.braretec.oa.TestBackend;
import com.braretec.oa.share2.PreferenceHelper;

/** 评论：剧本内页“查看评论” → 评论列表 → 发表评论 → 给别人的评论点赞 → 删除自己的评论；教程评论页同样发表与点赞。 */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobTest {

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
	public void listAddPraiseAndDelete() throws Exception {
		Activity home = Screens.openHome();
		final View page = Screens.openSection(home, 2);
		final ListView books = (ListView) page.findViewById(R.id.dramaBookListView);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return books.getAdapter() != null && books.getAdapter().getCount() > 1;
			}
		});
		// Row 1 is taken to show the first screenplay of this search, because row 0 is the banner.
		final int id = JSON.parseArray(TestBackend.call("/search_list?model=screenplay&attr=2&count=15")).getJSONObject(0).getIntValue("id");
		books.performItemClick(books.getAdapter().getView(1, null, books), 1, 1);
		final Activity inside = Screens.next(home);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) inside.findViewById(R.id.tv_ScriptComment_Number)).length() > 0;
			}
		});
		inside.findViewById(R.id.tv_ScriptComment_Number).performClick();
		final Activity comments = Screens.next(inside);
		final ListView list = (ListView) comments.findViewById(R.id.list_activitycomments);
		// The seed is the comment already in the backend before this test adds one.
		final String seed = comments(id).getJSONObject(0).getString("content");
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(list).contains(seed);
			}
		});

		long now = SystemClock.uptimeMillis();
		// The comment box must be touched before edt_msg and btn_send take input.
		comments.findViewById(R.id.editbookcomments).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		((EditText) comments.findViewById(R.id.edt_msg)).setText("人物写得很立体");
		comments.findViewById(R.id.btn_send).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(list).contains("人物写得很立体");
			}
		});

		// Rows are found by text because the new comment shifts positions.
		int other = row(list, seed);
		list.getAdapter().getView(other, null, list).findViewById(R.id.commnet_good_image).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Once the new comment is added, the backend lists it first, so the seed is at
				// index 1.
				return comments(id).getJSONObject(1).getIntValue("mypraise") == 1;
			}
		});
		// 重绘的一行显示后台的新赞数
		assertEquals(comments(id).getJSONObject(1).getString("like"), ((TextView) list.getAdapter().getView(other, null, list).findViewById(R.id.commnet_time_text)).getText().toString());

		View mine = list.getAdapter().getView(row(list, "人物写得很立体"), null, list);
		// The mark on one's own comment opens a confirm dialog. Only its confirm button sends the
		// delete.
		mine.findViewById(R.id.commnet_special_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, "人物写得很立体") < 0;
			}
		});
		// After the delete, only the seed is left.
		assertEquals(1, comments(id).size());
		assertTrue(Screens.text(list).contains(seed));
	}

	@Test
	public void teachingCommentsAddAndPraise() throws Exception {
		final Activity inside = Robolectric.buildActivity(TeachingInsidePagerInfoAty.class,
				new Intent().putExtra("id", 15)).setup().get();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) inside.findViewById(R.id.tv_comment_numbers)).length() > 0;
			}
		});
		inside.findViewById(R.id.tv_comment_numbers).performClick();
		final Activity comments = Screens.next(inside);
		final ListView list = (ListView) comments.findViewById(R.id.refreshable_listview);
		// Type 5 reads teaching comments, and type 4 reads screenplay comments.
		final String seed = comments(5, 15).getJSONObject(0).getString("content");
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(list).contains(seed);
			}
		});

		long now = SystemClock.uptimeMillis();
		comments.findViewById(R.id.edt_message).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		((EditText) comments.findViewById(R.id.edt_msg)).setText("学到了");
		comments.findViewById(R.id.btn_send).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(list).contains("学到了");
			}
		});
		list.getAdapter().getView(row(list, seed), null, list).findViewById(R.id.commnet_good_image).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return comments(5, 15).getJSONObject(1).getIntValue("mypraise") == 1;
			}
		});
		// Lets the praise answer finish drawing before tearDown stops the backend.
		TestBackend.settle();
	}

	private static JSONArray comments(int id) throws Exception {
		return comments(4, id);
	}

	private static JSONArray comments(int type, int id) throws Exception {
		return JSON.parseObject(TestBackend.call("/comment_list?type=" + type + "&id=" + id + "&token=" + PreferenceHelper.getToken())).getJSONArray("list");
	}

	/**
	 * Builds each row fresh from the adapter. Returns -1 when no row holds the text, which the
	 * delete wait relies on.
	 */
	private static int row(ListView list, String text) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (Screens.text(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}
}
