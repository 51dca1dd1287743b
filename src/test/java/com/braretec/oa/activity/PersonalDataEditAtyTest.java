package com.braretec.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.TestBackend;
import com.braretec.oa.share2.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataEditAtyTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		TestBackend.login("lili", "123456");
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** From the side menu's face through the personal home to the profile editor, as the user goes. */
	private static PersonalDataEditAty openEditor() throws Exception {
		final SlideMenuContentAty home = Robolectric.buildActivity(SlideMenuContentAty.class).setup().get();
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestBackend.screenText(home).contains("丽丽");
			}
		});
		home.findViewById(R.id.item_profile_image).performClick();
		PersonalHomeAty personal = Robolectric.buildActivity(PersonalHomeAty.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		personal.findViewById(R.id.personal_home_fragment_face).performClick();
		return Robolectric.buildActivity(PersonalDataEditAty.class,
				shadowOf(personal).getNextStartedActivity()).setup().get();
	}

	/** Opens the sub-editor of a row, lets it act (click) and hands its result back to the editor. */
	private static void edit(PersonalDataEditAty editor, int row, Class<? extends Activity> type, int input,
			String text, int button) {
		editor.findViewById(row).performClick();
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		Activity sub = Robolectric.buildActivity(type, started.intent).setup().get();
		if (text != null) {
			((EditText) sub.findViewById(input)).setText(text);
		}
		sub.findViewById(button).performClick();
		shadowOf(editor).receiveResult(started.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
	}

	@Test
	public void nickSexEmailAndIntroductionAreEditedAndShowOnTheNextMemberInfo() throws Exception {
		PersonalDataEditAty editor = openEditor();
		assertEquals("丽丽", ((TextView) editor.findViewById(R.id.piginformation_edit_nick)).getText().toString());

		edit(editor, R.id.piginformation_layout_firstpage, EditToNickNameAty.class,
				R.id.edt_personal_data_edit_nickname, "小丽 同学", R.id.confirm_btn);
		edit(editor, R.id.pigin_formation_sex, EditToSexAty.class, 0, null, R.id.r_sex_woman);
		edit(editor, R.id.pigin_formation_email_layout, EditToEmailAty.class,
				R.id.edt_personal_data_edit_email, "lili@example.com", R.id.confirm_btn);
		edit(editor, R.id.pigin_formation_preson, EditToIntroduceAty.class,
				R.id.edt_personal_data_personalIntroduce, "爱拍微电影", R.id.confirm_btn);
		final TextView sex = (TextView) editor.findViewById(R.id.my_sex);
		final TextView email = (TextView) editor.findViewById(R.id.piginformation_email);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return TestBackend.call("/member_info?isprivate=1&token=" + PreferenceHelper.getToken())
						.contains("爱拍微电影") && "女".equals(sex.getText().toString())
						&& "lili@example.com".equals(email.getText().toString());
			}
		});
		String info = TestBackend.call("/member_info?isprivate=1&token=" + PreferenceHelper.getToken());
		assertTrue(info, info.contains("\"nick\":\"小丽 同学\"") && info.contains("\"sex\":2")
				&& info.contains("lili@example.com"));
		assertEquals("lili@example.com", email.getText().toString());
	}

	@Test
	public void anotherMembersEmailIsRefusedAndTheOldOneStays() throws Exception {
		PersonalDataEditAty editor = openEditor();

		edit(editor, R.id.pigin_formation_email_layout, EditToEmailAty.class,
				R.id.edt_personal_data_edit_email, "xiaoming@example.com", R.id.confirm_btn);
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "邮箱设置失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("", ((TextView) editor.findViewById(R.id.piginformation_email)).getText().toString());
	}

	@Test
	public void aFacePickedFromTheAlbumIsUploadedAndShowsOnTheNextMemberInfo() throws Exception {
		PersonalDataEditAty editor = openEditor();

		editor.findViewById(R.id.img_pig).performClick();
		editor.findViewById(R.id.item_popupwindows_Photo).performClick();
		ShadowActivity.IntentForResult album = shadowOf(editor).getNextStartedActivityForResult();
		shadowOf(editor).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/1")));
		// 裁剪程序把图存到意图给的位置并交回
		ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
		Bitmap face = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
		face.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));

		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "头像上传服务器成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(TestBackend.call("/member_info?token=" + PreferenceHelper.getToken()).contains("/files/face/2_"));
	}
}
