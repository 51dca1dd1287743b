package com.braretec.oa.down.database;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.braretec.oa.down.bean.VideoStatus;

@RunWith(RobolectricTestRunner.class)
public class DaramIndexDaoTest {

	@Test
	public void episodeStateMovesFromDownloadingToDownloaded() {
		Context context = RuntimeEnvironment.getApplication();
		DaramIndexDao.insert(context, "《合租那些事》", "1", "downloading");
		DaramIndexDao.insert(context, "《合租那些事》", "2", "downloading");
		// Only episode "1" is moved to "downloaded", so the loop below expects that state for
		// index 1 and "downloading" for every other row.
		DaramIndexDao.update(context, "《合租那些事》", "1", "downloaded");

		List<VideoStatus> states = DaramIndexDao.getBean(context, "《合租那些事》");
		assertEquals(2, states.size());
		for (VideoStatus status : states) {
			assertEquals(status.getIndex() == 1 ? "downloaded" : "downloading", status.getState());
		}

		// Deleting with an episode index removes one row. The two-argument delete below removes
		// every row of the drama.
		DaramIndexDao.delete(context, "《合租那些事》", "2");
		assertEquals(1, DaramIndexDao.getBean(context, "《合租那些事》").size());
		DaramIndexDao.delete(context, "《合租那些事》");
		assertEquals(0, DaramIndexDao.getBean(context, "《合租那些事》").size());
	}
}
