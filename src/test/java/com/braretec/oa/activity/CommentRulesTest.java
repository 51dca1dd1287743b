package com.braretec.oa.activity;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.braretec.oa.R;
import com.braretec.oa.TestBackend;
import com.braretec.oa.share2.PreferenceHelper;

/** 评论的规则：空评论不发（播完评价页当场拒绝，评论列表页由后台拒绝）；不打分只发评论时评分不变。 */
@RunWith(RobolectricTestRunner.class)
public class CommentRulesTest {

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
	public void emptyCommentAfterPlayIsRefusedOnTheSpot() throws Exception {
		Activity rate = Robolectric.buildActivity(MoviePlayOverCommentAty.class,
				new Intent().putExtra("id", 1)).setup().get();
		// Empty content is refused without a request, so the comment count stays as it was.
		rate.findViewById(R.id.btnright).performClick();
		TestBackend.settle();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		// Comments for type 2, id 1 start at 2 here. commentWithoutRatingLeavesTheScore expects 3
		// after its one comment.
		assertEquals(2, count(2, 1));
	}

	@Test
	public void emptyCommentInTheListIsRefusedByTheServer() throws Exception {
		final Activity comments = Robolectric.buildActivity(CheckCommentsAty.class, new Intent()
				.putExtra("type", 4).putExtra("id", 11).putExtra("token", PreferenceHelper.getToken())).setup().get();
		final ListView list = (ListView) comments.findViewById(R.id.list_activitycomments);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		long now = SystemClock.uptimeMillis();
		// The screen takes input only after a touch on the comment box, so a touch-down is sent
		// first.
		comments.findViewById(R.id.editbookcomments).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		((EditText) comments.findViewById(R.id.edt_msg)).setText("");
		comments.findViewById(R.id.btn_send).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "评论失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The refused comment leaves both the backend count and the shown rows at 1.
		assertEquals(1, count(4, 11));
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void commentWithoutRatingLeavesTheScore() throws Exception {
		// The score is read before commenting so it can be compared afterwards.
		String score = JSON.parseObject(TestBackend.call("/video_info?id=1")).getString("score");
		final Activity rate = Robolectric.buildActivity(MoviePlayOverCommentAty.class,
				new Intent().putExtra("id", 1)).setup().get();
		((EditText) rate.findViewById(R.id.et_content)).setText("还不错");
		rate.findViewById(R.id.btnright).performClick();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rate.isFinishing();
			}
		});
		// settle lets any answer that lands after finishing arrive before the count and score are
		// read.
		TestBackend.settle();
		assertEquals(3, count(2, 1));
		assertEquals(score, JSON.parseObject(TestBackend.call("/video_info?id=1")).getString("score"));
	}

	private static int count(int type, int id) throws Exception {
		return JSON.parseObject(TestBackend.call("/comment_list?type=" + type + "&id=" + id)).getIntValue("count");
	}
}
