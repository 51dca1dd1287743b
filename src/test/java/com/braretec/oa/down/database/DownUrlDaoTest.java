package com.braretec.oa.down.database;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.braretec.oa.down.bean.DownloadUrl;

@RunWith(RobolectricTestRunner.class)
public class DownUrlDaoTest {

	@Test
	public void keepsOneRecordPerNameUntilDeletedByName() {
		Context context = RuntimeEnvironment.getApplication();
		String movieUrl = "http://files/video/1_480P.mp4";
		String episodeUrl = "http://files/drama/7_2_480P.mp4";
		DownUrlDao.insert(context, movieUrl, "《回家》", "http://img/1.png", 1);
		// Inserting the same URL twice must still leave one row, so the size check counts 2, not
		// 3.
		DownUrlDao.insert(context, movieUrl, "《回家》", "http://img/1.png", 1);
		DownUrlDao.insert(context, new DownloadUrl("http://img/7.png", "《合租那些事》_第2集", episodeUrl, 7));
		assertEquals(2, DownUrlDao.getUrl(context).size());

		DownloadUrl episode = (DownloadUrl) DownUrlDao.getDownloadURL(context).get(episodeUrl);
		assertEquals("《合租那些事》_第2集", episode.getName());
		assertEquals("http://img/7.png", episode.getImg_url());
		assertEquals(7, episode.getVideo_id());
		// getMapUrlId is keyed by URL and getMapIdImg by video id, so both lookups must agree on
		// id 7.
		assertEquals(7, DownUrlDao.getMapUrlId(context).get(episodeUrl));
		assertEquals("http://img/7.png", DownUrlDao.getMapIdImg(context).get(7));
		Map names = DownUrlDao.getMapUrlName(context);
		assertEquals("《回家》", names.get(movieUrl));

		// The row is deleted by name, not URL. Only the episode URL may remain, and the list's
		// toString must hold exactly that one entry.
		DownUrlDao.delete(context, "《回家》");
		assertEquals("[" + episodeUrl + "]", DownUrlDao.getUrl(context).toString());
	}
}
