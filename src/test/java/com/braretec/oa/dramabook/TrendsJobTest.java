package com.braretec.oa.dramabook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braretec.oa.R;
import com.braretec.oa.Screens;
import com.braretec.oa.TestBackend;
import com.braretec.oa.share2.PreferenceHelper;

/** 动态：列表 → 发表一条动态 → 给别人的动态点赞 → 长按删除自己的动态。 */
@RunWith(RobolectricTestRunner.class)
public class TrendsJobTest {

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
	public void publishPraiseAndDelete() throws Exception {
		Activity home = Screens.openHome();
		// Section 4 of the home screen holds the trends list.
		final View page = Screens.openSection(home, 4);
		final ListView list = (ListView) page.findViewById(R.id.listvie_id_trend);
		waitForRow(list, "今天拍完了第一场戏");

		// 两种动态的评论图标都打开这条动态的评论（type 35）；在那里发表的评论后台能列出
		list.getAdapter().getView(row(list, "今天拍完了第一场戏"), null, list).findViewById(R.id.tvtocommentOnDynmAll).performClick();
		// The first icon is checked only through the intent it starts: type 35 and the id the
		// backend gives that trend.
		Intent plain = shadowOf(home).getNextStartedActivity();
		assertEquals(35, plain.getIntExtra("type", 0));
		assertEquals(trend("今天拍完了第一场戏").getIntValue("id"), plain.getIntExtra("id", 0));
		list.getAdapter().getView(row(list, "推荐一个好剧本"), null, list).findViewById(R.id.tvtocommentOnDy).performClick();
		Activity comments = Screens.next(home);
		long now = SystemClock.uptimeMillis();
		comments.findViewById(R.id.editbookcomments).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		((EditText) comments.findViewById(R.id.edt_msg)).setText("好剧本，收藏了");
		comments.findViewById(R.id.btn_send).performClick();
		// The comment is looked up by the shared trend's backend id under type 35, not by its row
		// in the list.
		final int shared = trend("推荐一个好剧本").getIntValue("id");
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return TestBackend.call("/comment_list?type=35&id=" + shared).contains("好剧本，收藏了");
			}
		});

		page.findViewById(R.id.roadcast_icon).performClick();
		((EditText) page.findViewById(R.id.edt_msg)).setText("新片开机啦");
		page.findViewById(R.id.btn_send).performClick();
		waitForRow(list, "新片开机啦");
		// A new trend must appear at position 0. The delete step below long-presses row 0 and
		// relies on this.
		assertEquals(0, row(list, "新片开机啦"));

		// The row position is kept so the same row can be rendered again after the praise to read
		// its like count.
		final int other = row(list, "今天拍完了第一场戏");
		list.getAdapter().getView(other, null, list).findViewById(R.id.tvtopraiseOnDynmAll).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return trend("今天拍完了第一场戏").getIntValue("mypraise") == 1;
			}
		});
		// settle lets the list refresh after the backend shows the praise, so the rendered row
		// then shows "1".
		TestBackend.settle();
		assertEquals("1", ((TextView) list.getAdapter().getView(other, null, list).findViewById(R.id.tvLikeCountOnDynmAll)).getText().toString());

		View mine = list.getAdapter().getView(0, null, list);
		// Row 0 is the trend just published by this user, so the positive button of the dialog
		// deletes it.
		list.getOnItemLongClickListener().onItemLongClick(list, mine, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, "新片开机啦") < 0;
			}
		});
		// trend gives null once no backend trend has that content.
		assertEquals(null, trend("新片开机啦"));
	}

	/** 后台动态列表中内容为 content 的那条。 */
	private static JSONObject trend(String content) throws Exception {
		// The list is read with the current login token.
		JSONArray trends = JSON.parseArray(TestBackend.call("/trend_list?token=" + PreferenceHelper.getToken()));
		for (int i = 0; i < trends.size(); i++) {
			if (content.equals(trends.getJSONObject(i).getString("content"))) {
				return trends.getJSONObject(i);
			}
		}
		// null when no trend has exactly this content.
		return null;
	}

	private static void waitForRow(final ListView list, final String text) throws Exception {
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, text) >= 0;
			}
		});
	}

	/** 列表中显示 text 的那一项的位置，没有则为 -1。 */
	private static int row(ListView list, String text) {
		// While the adapter is still null this gives -1, so waitForRow keeps polling until data
		// arrives.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (Screens.text(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}
}
