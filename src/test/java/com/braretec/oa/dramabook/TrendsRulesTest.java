package com.braretec.oa.dramabook;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.braretec.oa.R;
import com.braretec.oa.Screens;
import com.braretec.oa.TestBackend;

/** 动态的规则：长按别人的动态不会出现删除确认。 */
@RunWith(RobolectricTestRunner.class)
public class TrendsRulesTest {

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
	public void othersTrendsCannotBeDeleted() throws Exception {
		Activity home = Screens.openHome();
		View page = Screens.openSection(home, 4);
		final ListView list = (ListView) page.findViewById(R.id.listvie_id_trend);
		// An empty or unset adapter would leave nothing to long-press, so the test waits for at
		// least one row.
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		// Row 0 must be another user's trend (丽丽), or the check below would prove nothing.
		assertEquals(true, Screens.text(list.getAdapter().getView(0, null, list)).contains("丽丽"));
		// The latest dialog is remembered. If the long press opened a confirmation, the latest
		// dialog would change.
		android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		// The same instance as before means no confirmation dialog was shown.
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
	}
}
