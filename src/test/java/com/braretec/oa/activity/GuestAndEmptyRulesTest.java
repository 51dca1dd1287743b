package com.braretec.oa.activity;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.TestBackend;

/** 未登录收藏剧本时转去登录、什么都不收藏；没有播放记录时历史页显示空状态。 */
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
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) inside.findViewById(R.id.tv_drama_inside_title)).length() > 0;
			}
		});
		inside.findViewById(R.id.btn_store).performClick();
		assertEquals(LoginUserAty.class.getName(), shadowOf(inside).getNextStartedActivity().getComponent().getClassName());
		TestBackend.login("xiaoming", "123456");
		assertEquals("[]", TestBackend.call("/my_screenplay?type=collect&token=" + com.braretec.oa.share2.PreferenceHelper.getToken()));
	}

	@Test
	public void noHistoryShowsTheEmptyState() throws Exception {
		Activity history = Robolectric.buildActivity(HistoryOnMovieAty.class).setup().get();
		assertEquals("没有相关内容", ((TextView) history.findViewById(R.id.tv_loadinghelper_detail)).getText().toString());
	}
}
