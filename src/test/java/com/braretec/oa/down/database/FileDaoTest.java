package com.braretec.oa.down.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.braretec.oa.down.bean.DownloadFile;

@RunWith(RobolectricTestRunner.class)
public class FileDaoTest {

	@Test
	public void keepsOneRecordPerUrlUntilDeleted() {
		Context context = RuntimeEnvironment.getApplication();
		DownloadFile file = new DownloadFile("http://img/1.png", "http://files/1.mp4",
				"/sdcard/oa", "1.mp4", "/sdcard/oa/1.tmp", 2048, 7, null);
		FileDao.insert(context, file);
		// A second insert of the same file must not add a row, so the list below holds exactly
		// one.
		FileDao.insert(context, file);

		List files = FileDao.getFiles(context, null);
		assertEquals(1, files.size());
		assertEquals(2048, ((DownloadFile) files.get(0)).getFileLength());
		assertTrue(FileDao.contain(context, "http://files/1.mp4"));

		// Deleting by the same DownloadFile removes the row that contain finds by URL.
		FileDao.delete(context, file);
		assertFalse(FileDao.contain(context, "http://files/1.mp4"));
	}
}
