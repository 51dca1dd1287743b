package com.braretec.oa.share2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.braretec.oa.TestBackend;
import com.braretec.oa.bean.CommentsBean;
import com.braretec.oa.bean.CommentsCountBean;
import com.braretec.oa.bean.DramaBookBean;
import com.braretec.oa.bean.DramaBookInfoBean;
import com.braretec.oa.bean.DramaDetailsBean;
import com.braretec.oa.bean.MovieDetailsBean;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.bean.ShortMoviesBean;

/** The backend stand-in's answers, handed to the parser that the screens use for each endpoint. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	/**
	 * The backend is started once for the class. These tests only read and do not log in.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		TestBackend.start();
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	@Test
	public void videoAndDramaListsFillTheirBeans() throws Exception {
		// The parsed list must match the raw answer in size and in the fields of its first item.
		String videos = TestBackend.call("/search_list?model=video&order=time&direction=1&count=6&attr=2");
		JSONArray answer = JSON.parseArray(videos);
		List movies = JsonParser.jsonParseShortMovie(videos);
		assertEquals(answer.size(), movies.size());
		ShortMoviesBean movie = (ShortMoviesBean) movies.get(0);
		assertEquals(answer.getJSONObject(0).getIntValue("id"), movie.getId());
		assertEquals(answer.getJSONObject(0).getString("title"), movie.getTitle());
		assertEquals(answer.getJSONObject(0).getDoubleValue("score"), movie.getScore(), 0.001);
		assertEquals(answer.getJSONObject(0).getIntValue("time"), movie.getTime());

		List dramas = JsonParser.jsonParseShortDrama(TestBackend.call("/search_list?model=drama&order=time&direction=1"));
		// In the time-ordered drama list, index 1 must be id 8 with four episodes and max id 4.
		ShortDramaBean drama = (ShortDramaBean) dramas.get(1);
		assertEquals(8, drama.getId());
		assertEquals(4, drama.getMaxepisode());
		assertEquals(4, drama.getMaxid());
	}

	@Test
	public void screenplayListKeepsTagAndPrice() throws Exception {
		LinkedList list = JsonParser.jsonParseDramaBookListView(TestBackend.call("/search_list?model=screenplay"));
		assertEquals(4, list.size());
		DramaBookBean book = (DramaBookBean) list.get(0);
		assertEquals(11, book.getId());
		assertEquals("微电影剧本", book.getType());
		assertEquals(200.0, book.getPrice(), 0.001);
	}

	@Test
	public void commentPagesCarryTheTotalCount() throws Exception {
		LinkedList comments = JsonParser.jsonParseCommnets(TestBackend.call("/comment_list?type=2&id=1&count=1"));
		assertEquals(1, comments.size());
		CommentsBean newest = (CommentsBean) comments.get(0);
		assertEquals(102, newest.getCoid());
		assertEquals("大伟", newest.getNick());
		// count carries the total number of comments (2), not the page size of 1 requested by
		// count=1.
		assertEquals(2, newest.getCount());

		CommentsCountBean onBook = (CommentsCountBean) JsonParser.jsonParseCommentDramaBook(
				TestBackend.call("/comment_list?type=4&id=11")).get(0);
		assertEquals("剧本很有画面感", onBook.getContent());
		assertEquals(1, onBook.getCount());
	}

	@Test
	public void infoAnswersGivePlayUrlsAndEpisodes() throws Exception {
		MovieDetailsBean movie = JsonParser.jsonParseMovieDetail(TestBackend.call("/video_info?id=1"));
		assertEquals("小明", movie.getPubnick());
		// Only the path suffix of the 720P URL is asserted.
		assertTrue(movie.getPlayurl().getSuperP().endsWith("/files/video/1_720P.mp4"));

		DramaDetailsBean drama = JsonParser.jsonParseDramaDetail(TestBackend.call("/drama_info?id=7"));
		assertEquals("内地", drama.getZone());
		assertEquals(3, drama.getEpisodes().length);

		DramaBookInfoBean book = JsonParser.jsonParseDramaBookInfo(TestBackend.call("/screenplay_info?id=11"));
		assertEquals("16", book.getTimelong());
		assertEquals(2, book.getPubid());
	}

	@Test
	public void filterFieldsComeSortedById() throws Exception {
		// The parse result is read back through the static getIds and getItems. They must be
		// sorted by id, with names in the same order.
		JsonParser.jsonParseFilterFields(TestBackend.call("/tag_list?name=video&type=type"));
		assertEquals("[1, 2, 3, 4, 5]", JsonParser.getIds().toString());
		assertEquals("[爱情, 喜剧, 悬疑, 青春, 公益]", JsonParser.getItems().toString());
	}

	@Test
	public void errorAndEmptyAnswersGiveTheEmptyResult() throws Exception {
		// An unknown id and an offset past the end must both count as empty.
		assertTrue(CommonUtils.isStringDataEmpety(TestBackend.call("/video_info?id=999")));
		assertTrue(CommonUtils.isStringDataEmpety(TestBackend.call("/search_list?model=video&offset=100")));
		String none = TestBackend.call("/comment_list?type=5&id=20");
		// A comment list with no entries must parse to an empty list.
		assertEquals(0, JsonParser.jsonParseCommnets(none).size());
	}
}
