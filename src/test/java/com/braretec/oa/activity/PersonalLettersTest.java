package com.braretec.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.TestBackend;
import com.braretec.oa.config.AppConfig;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.share2.PreferenceHelper;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PersonalLettersTest {
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();
	private SlideMenuContentAty home;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		TestBackend.login("xiaoming", "123456");
		home = open(SlideMenuContentAty.class, null, "小明");
		TestBackend.settle();
	}

	@After
	public void tearDown() {
		// 离开私信界面：停止它们每两秒的刷新
		for (ActivityController<? extends Activity> screen : opened) {
			screen.pause().stop();
		}
		AppConfig.fromIds.clear();
		TestBackend.stop();
	}

	private <T extends Activity> T open(Class<T> type, Intent intent, final String text) throws Exception {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		final T screen = controller.get();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(screen).contains(text);
			}
		});
		return screen;
	}

	private MyElephantPersonalLetterkAty openLetters() throws Exception {
		home.findViewById(R.id.ll_mymessage).performClick();
		return open(MyElephantPersonalLetterkAty.class, shadowOf(home).getNextStartedActivity(), "想请你帮忙看个片子");
	}

	private static ListView listOf(Activity screen, int id) {
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	/** Opens the dialog with the member whose row is at position. */
	private PersionalLetterInfoMessageAty openDialog(MyElephantPersonalLetterkAty letters, int position,
			String text) throws Exception {
		ListView list = listOf(letters, R.id.pull_to_refresh_list_newstadus);
		list.performItemClick(list.getChildAt(position), position, position);
		return open(PersionalLetterInfoMessageAty.class, shadowOf(letters).getNextStartedActivity(), text);
	}

	private static String dialogWith(int member) throws Exception {
		return TestBackend.call("/message_dialog?token=" + PreferenceHelper.getToken() + "&id=" + member);
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aLetterIsReadAndAnsweredInTheDialog() throws Exception {
		MyElephantPersonalLetterkAty letters = openLetters();
		assertTrue(TestBackend.screenText(letters).contains("丽丽"));
		final PersionalLetterInfoMessageAty dialog = openDialog(letters, 1, "你好，你的剧本写得很好");

		final EditText input = (EditText) dialog.findViewById(R.id.edit_info_message);
		input.setText("周末一起拍片吧");
		dialog.findViewById(R.id.btn_persional_letter_sendMessage).performClick();
		// 发送成功后输入框清空，对话重新读取
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return input.getText().length() == 0 && TestBackend.screenText(dialog).contains("周末一起拍片吧");
			}
		});
		assertTrue(dialogWith(2).contains("周末一起拍片吧"));
	}

	@Test
	public void anEmptyLetterIsNotSent() throws Exception {
		PersionalLetterInfoMessageAty dialog = openDialog(openLetters(), 0, "想请你帮忙看个片子");

		dialog.findViewById(R.id.btn_persional_letter_sendMessage).performClick();
		assertEquals("私信内容不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletingInTheDialogRemovesAllLettersWithThatMember() throws Exception {
		PersionalLetterInfoMessageAty dialog = openDialog(openLetters(), 1, "你好，你的剧本写得很好");

		dialog.findViewById(R.id.Btn_titlebar_add).performClick();
		confirm();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return dialogWith(2).equals("[]");
			}
		});
		TestBackend.settle();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void aLongPressOnALetterInTheDialogDeletesThatLetterOnly() throws Exception {
		PersionalLetterInfoMessageAty dialog = openDialog(openLetters(), 1, "你好，你的剧本写得很好");

		ListView messages = listOf(dialog, R.id.message);
		for (int i = 0; i < messages.getChildCount(); i++) {
			TextView letter = (TextView) messages.getChildAt(i).findViewById(R.id.message_title_text);
			if (letter != null && "你好，你的剧本写得很好".equals(letter.getText().toString())) {
				letter.performLongClick();
			}
		}
		shadowOf(dialog.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.del_btn).performClick();
		confirm();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return !dialogWith(2).contains("你好，你的剧本写得很好");
			}
		});
		assertTrue(dialogWith(2).contains("谢谢，欢迎合作"));
	}

	@Test
	public void aLongPressInTheListDeletesTheLettersWithThatMember() throws Exception {
		final MyElephantPersonalLetterkAty letters = openLetters();

		ListView list = listOf(letters, R.id.pull_to_refresh_list_newstadus);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		confirm();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return dialogWith(3).equals("[]");
			}
		});
		assertFalse(TestBackend.screenText(letters).contains("想请你帮忙看个片子"));
	}

	@Test
	public void aPushedLetterMarksTheMenuAndItsSenderUntilTheirDialogIsOpened() throws Exception {
		View badge = home.findViewById(R.id.bottom_user_image_badgeview);
		assertFalse(badge.isShown());

		home.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(home.getPackageName())
				.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"froms\":{\"3\":\"想请你帮忙看个片子\"}}"));
		TestBackend.settle();
		assertEquals(View.VISIBLE, badge.getVisibility());

		MyElephantPersonalLetterkAty letters = openLetters();
		ListView list = listOf(letters, R.id.pull_to_refresh_list_newstadus);
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.checkView).getVisibility());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.checkView).getVisibility());

		openDialog(letters, 0, "想请你帮忙看个片子");
		assertFalse(AppConfig.fromIds.contains(3));
		assertFalse(list.getChildAt(0).findViewById(R.id.checkView).isShown());
		assertFalse(badge.isShown());
	}
}
