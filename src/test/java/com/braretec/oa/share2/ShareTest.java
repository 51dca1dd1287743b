package com.braretec.oa.share2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.sina.weibo.sdk.auth.WeiboAuth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.braretec.oa.R;
import com.braretec.oa.TestBackend;
import com.braretec.oa.activity.DramaBookInsidePageAty;
import com.braretec.oa.activity.LoginUserAty;
import com.braretec.oa.activity.TeachingInsidePagerInfoAty;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.movie.DramaOnPlayActivity;
import com.braretec.oa.movie.MovieOnPlayActivity;

/** 分享：影片、网络剧、剧本、教程作为动态分享到站内，分享到腾讯微博与微信，分享框的字数。 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		TestBackend.login("xiaoming", "123456");
		// The Tencent Weibo account is preset so sharing there needs no sign-in. tearDown clears
		// it again.
		ShareSDK.setAccount(TencentWeibo.NAME, "tw1001", "tencent-token");
		// Every source reports 60000 ms with no preparation delay, so the player can open any URL
		// without registering each one.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(60000, 0);
			}
		});
	}

	@After
	public void tearDown() {
		TestBackend.stop();
		ShareSDK.setAccount(TencentWeibo.NAME, null, null);
		// The Sina account is cleared too, because one test sets it.
		WeiboAuth.setAccount(null, null);
	}

	@Test
	public void aFilmDramaDramaBookAndCourseAreSharedAsTrends() throws Exception {
		MovieOnPlayActivity film = film();
		film.findViewById(R.id.share_btn).performClick();
		film.findViewById(R.id.share_my_friend).performClick();
		EditText filmText = (EditText) film.findViewById(R.id.etBoxEditor);
		// The pre-filled text wraps the title in 《》, and the title already holds them, so the
		// brackets appear doubled.
		assertEquals("推荐微电影《《回家》》", filmText.getText().toString());
		filmText.setText("好片推荐");
		// The counter shows characters left out of 140: "好片推荐" is 4 characters, and 140 − 4 = 136.
		assertEquals("136", ((TextView) film.findViewById(R.id.comment_count_tv)).getText().toString());
		film.findViewById(R.id.comment_send_btn).performClick();
		TestBackend.settle();

		ShortDramaBean drama = JSON.parseArray(TestBackend.call("/search_list?model=drama&count=15"), ShortDramaBean.class).get(0);
		DramaOnPlayActivity player = Robolectric.buildActivity(DramaOnPlayActivity.class,
				new Intent().putExtra("parcelable", drama)).setup().get();
		TestBackend.settle();
		player.findViewById(R.id.barButtonIconPlus).performClick();
		player.findViewById(R.id.menu_jinxiong_account).performClick();
		((EditText) player.findViewById(R.id.dramaDetail_comment_edt)).setText("好剧");
		player.findViewById(R.id.send_message).performClick();
		TestBackend.settle();

		shareFromInfoPage(Robolectric.buildActivity(DramaBookInsidePageAty.class,
				new Intent().putExtra("id", 12).putExtra("imgUrl", "")).setup().get(), R.id.share_edt, "好剧本");
		shareFromInfoPage(Robolectric.buildActivity(TeachingInsidePagerInfoAty.class,
				new Intent().putExtra("id", 16).putExtra("imgUrl", "")).setup().get(),
				R.id.edt_share_controll_pop_menu_sendmessage_edt, "好课");

		// my_trend lists newest first. The course shared last is at index 0 and the film shared
		// first is at index 3.
		JSONArray trends = JSON.parseArray(TestBackend.call("/my_trend?token=" + PreferenceHelper.getToken()));
		assertEquals("好课 tutorials 16", shareOf(trends, 0));
		assertEquals("好剧本 screenplay 12", shareOf(trends, 1));
		assertEquals("好剧 drama 7", shareOf(trends, 2));
		assertEquals("好片推荐 video 1", shareOf(trends, 3));
	}

	@Test
	public void aFilmIsSharedToTencentWeiboAndWechat() throws Exception {
		MovieOnPlayActivity film = film();
		film.findViewById(R.id.share_btn).performClick();
		film.findViewById(R.id.share_tencent1).performClick();
		TestBackend.settle();
		// The Tencent share text must carry the share page path of video 1.
		assertTrue(((EditText) film.findViewById(R.id.etBoxEditor)).getText().toString().contains("/share/video/1.html"));
		film.findViewById(R.id.comment_send_btn).performClick();
		TestBackend.settle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		film.findViewById(R.id.share_btn).performClick();
		film.findViewById(R.id.share_wechat_friend).performClick();
		TestBackend.settle();
		// A WeChat share shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void oneTapOnSinaWeiboAuthorisesAndOpensTheEditor() throws Exception {
		WeiboAuth.setAccount("sina3001", "sina-token");
		DramaBookInsidePageAty book = Robolectric.buildActivity(DramaBookInsidePageAty.class,
				new Intent().putExtra("id", 12).putExtra("imgUrl", "")).setup().get();
		TestBackend.settle();
		book.findViewById(R.id.btnSend).performClick();
		book.findViewById(R.id.rl_sinaWeibo).performClick();
		TestBackend.settle();
		assertEquals(View.VISIBLE, book.findViewById(R.id.editView).getVisibility());
		assertTrue(((EditText) book.findViewById(R.id.share_edt)).getText().toString().startsWith("推荐"));
		book.findViewById(R.id.btnShare).performClick();
		TestBackend.settle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aShareOver140CharactersIsRefused() throws Exception {
		MovieOnPlayActivity film = film();
		// 141 copies of '好', one over the 140-character limit.
		String tooLong = new String(new char[141]).replace('\0', '好');
		film.findViewById(R.id.share_btn).performClick();
		film.findViewById(R.id.share_my_friend).performClick();
		EditText text = (EditText) film.findViewById(R.id.etBoxEditor);
		text.setText(tooLong);
		// 140 − 141 = -1, so the counter goes negative.
		assertEquals("-1", ((TextView) film.findViewById(R.id.comment_count_tv)).getText().toString());
		film.findViewById(R.id.comment_send_btn).performClick();
		assertEquals("分享内容超出了上限", ShadowToast.getTextOfLatestToast());
		TestBackend.settle();
		JSONArray trends = JSON.parseArray(TestBackend.call("/my_trend?token=" + PreferenceHelper.getToken()));
		// Nothing was posted. The newest trend is still a "release", not a share.
		assertEquals("release", trends.getJSONObject(0).getString("actiontype"));

		film.findViewById(R.id.share_btn).performClick();
		// The Tencent path must refuse the same over-long text.
		film.findViewById(R.id.share_tencent1).performClick();
		TestBackend.settle();
		text.setText(tooLong);
		film.findViewById(R.id.comment_send_btn).performClick();
		TestBackend.settle();
		assertEquals("分享内容超出了上限", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aGuestSharingAsATrendIsSentToLogIn() throws Exception {
		// An empty token makes the user a guest.
		PreferenceHelper.saveToken("");
		DramaBookInsidePageAty book = Robolectric.buildActivity(DramaBookInsidePageAty.class,
				new Intent().putExtra("id", 12).putExtra("imgUrl", "")).setup().get();
		TestBackend.settle();
		book.findViewById(R.id.btnSend).performClick();
		book.findViewById(R.id.rl_jxShare).performClick();
		Intent next = shadowOf(book).getNextStartedActivity();
		assertEquals(LoginUserAty.class.getName(), next.getComponent().getClassName());
	}

	/**
	 * Opens the player on the first film of the list and waits for its data.
	 */
	private static MovieOnPlayActivity film() throws Exception {
		ShortMoviesBean movie = (ShortMoviesBean) JsonParser.jsonParseShortMovie(
				TestBackend.call("/search_list?model=video&count=15")).get(0);
		Intent intent = new Intent().putExtra("parcelable", movie).putExtra("find", false).putExtra("isSDCard", false);
		MovieOnPlayActivity film = Robolectric.buildActivity(MovieOnPlayActivity.class, intent).setup().get();
		TestBackend.settle();
		return film;
	}

	private static void shareFromInfoPage(Activity page, int editId, String text) throws Exception {
		// The page settles first so its data has loaded before the share menu opens.
		TestBackend.settle();
		page.findViewById(R.id.btnSend).performClick();
		page.findViewById(R.id.rl_jxShare).performClick();
		((EditText) page.findViewById(editId)).setText(text);
		page.findViewById(R.id.btnShare).performClick();
		TestBackend.settle();
	}

	/**
	 * Formats a trend as "content entrytype entryid", for example "好课 tutorials 16".
	 */
	private static String shareOf(JSONArray trends, int i) {
		return trends.getJSONObject(i).getString("content") + " " + trends.getJSONObject(i).getString("entrytype") + " "
				+ trends.getJSONObject(i).getIntValue("entryid");
	}
}
