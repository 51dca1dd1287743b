package com.braretec.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.TestBackend;

/** 未登录收藏剧本或点评论框时转去登录（一次）、什么都不收藏；没载入的剧本点赞、收藏什么都不做；没有播放记录时历史页显示空状态。 */
@RunWith(RobolectricTestRunner.class)
public class GuestAndEmptyRulesTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	@Test
	public void collectingWithoutLoginAsksToLogIn() throws Exception {
		final Activity inside = Robolectric.buildActivity(DramaBookInsidePageAty.class,
				new Intent().putExtra("id", 11)).setup().get();
		// Wait for the title so the screenplay has loaded; clicking before that would exercise the
		// not-loaded path instead.
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) inside.findViewById(R.id.tv_drama_inside_title)).length() > 0;
			}
		});
		inside.findViewById(R.id.btn_store).performClick();
		assertEquals(LoginUserAty.class.getName(), shadowOf(inside).getNextStartedActivity().getComponent().getClassName());
		// 点一下评论框（按下、抬起）也只转去登录一次
		long now = SystemClock.uptimeMillis();
		View comment = inside.findViewById(R.id.edt_ScriptComment);
		comment.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		comment.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		// Only the touch is checked: a login screen started for both ACTION_DOWN and ACTION_UP
		// would leave a second intent.
		assertEquals(LoginUserAty.class.getName(), shadowOf(inside).getNextStartedActivity().getComponent().getClassName());
		// No intent left means the tap on the comment box started the login screen once, not once
		// per touch event.
		assertNull(shadowOf(inside).getNextStartedActivity());
		TestBackend.login("xiaoming", "123456");
		// The collection list is read only after logging in, so "[]" proves that the guest click
		// stored nothing on the backend.
		assertEquals("[]", TestBackend.call("/my_screenplay?type=collect&token=" + com.braretec.oa.share2.PreferenceHelper.getToken()));
	}

	@Test
	public void likingAScreenplayThatDidNotLoadDoesNothing() throws Exception {
		TestBackend.login("xiaoming", "123456");
		// The test expects no screenplay to load for id 999, so the like and store buttons have
		// nothing to act on.
		Activity inside = Robolectric.buildActivity(DramaBookInsidePageAty.class,
				new Intent().putExtra("id", 999)).setup().get();
		TestBackend.settle();
		inside.findViewById(R.id.btn_like).performClick();
		inside.findViewById(R.id.btn_store).performClick();
		// The member is logged in, so not even the login screen may start here.
		assertNull(shadowOf(inside).getNextStartedActivity());
	}

	@Test
	public void noHistoryShowsTheEmptyState() throws Exception {
		// No member logs in and no film has been played, so the loading helper shows its empty
		// text.
		Activity history = Robolectric.buildActivity(HistoryOnMovieAty.class).setup().get();
		assertEquals("没有相关内容", ((TextView) history.findViewById(R.id.tv_loadinghelper_detail)).getText().toString());
	}
}
