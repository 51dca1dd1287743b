/*
 * Shows the signed-in user's profile (avatar, nickname, email, sex, introduction) and sends edits
 * to the server. The profile comes from the launching intent, or from the server with the local
 * SQLite cache as fallback. A new avatar goes camera or album, then crop, then file upload (103),
 * then a save request with the returned paths (104), then a profile refetch (152) before it is
 * shown. Field edits return from sub-activities through onActivityResult, which sends a GET
 * request. onHandleMessage then matches each reply by its what code and either applies the pending
 * value and caches it, or restores the cached value.
 */
package com.braretec.oa.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.UserBean;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.share2.BitmapUtils;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.PhotoPicker;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RoundBitmapFaceHelper;
import com.braretec.oa.share2.UiHelper;
import com.braretec.oa.menu.ShareMenuController;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 
 * 个人资料编辑
 * */

public class PersonalDataEditAty extends HttpRequstBaseActivity {
	private View Layout;// 弹出相机拍照布局
	/**
	 * Both the camera capture and the crop output use this file. It is decoded when the crop
	 * returns no bitmap, and it is the file that gets uploaded as the avatar.
	 */
	private static final String directoryUrl = Environment
			.getExternalStorageDirectory() + "/headPortrait.jpg";// 头像缓存路径
	/**
	 * Cropped avatar set in onActivityResult; case 152 reuses it to draw the round portrait once
	 * the server has saved the new face.
	 */
	private Bitmap bitmap;
	/**
	 * Picture paths parsed from the upload reply; each becomes one path[] parameter of the
	 * save-face request.
	 */
	private String[] path;
	/**
	 * Read from preferences when an upload starts and sent with both the upload and the save-face
	 * request, so the two carry the same sign.
	 */
	private String signMark; // 签名字符串标记
	private String baseUrl;// 数据上传全路径
	private String token;
	private int userId;
	private Dialog dia;
	private View viewLayout;// 加载Dialog提示布局
	/**
	 * Request codes for the photo flow, matched against requestCode in onActivityResult.
	 */
	private final int PHOTO_FETCH_IN_CAMERA = 0x01;// 从相机获取图片
	private final int PHOTO_FETCH_IN_ALBUM = 0x02;// 从相册获取图片
	private final int PHOTO_FETCH__CUT_RESULT = 0x03;// 图片截取返回值
	// 常量池
	public final static int ATY_CODE_NICKENAME = 0x0e;// 昵称更改
	public final static int ATY_CODE_EMAIL = 0x0f;// 邮箱编辑更改
	public final static int ATY_CODE_LOCATION = 0x10;// 地址更改
	public final static int ATY_CODE_PORSONAL_INTRUDUCE = 0x11;// 个人简介更改
	public final static int ATY_CODE_SEX = 0x12;// 性别更改
	/**
	 * Pending values kept between sending an edit request and handling its reply, where they are
	 * applied on success.
	 */
	private String resetNickName; // 获取重置后的昵称
	private String resetEmail;// 获取重置后的邮箱
	private String resetSex;// 获取重置后的性别
	private String resetPersonalIntruduce;// 获取重置的个人简介
	private ImageView imgPortrait;
	private UserBean userBean;
	private RelativeLayout nickName, email, sex, personalIntruduce;
	private TextView tvNickName, tvEmail, tvSex, tvPersonalIntroduce;
	/**
	 * Drives the camera/album/cancel panel (Layout); onClick and onKeyDown check that panel's
	 * visibility before showing or hiding it.
	 */
	private ShareMenuController popUpCamera;
	private static final int head = R.drawable.head_portrait;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.piginformation);
		// An empty token or a userId of 0 or less skips every network request in this class.
		token = PreferenceHelper.getToken();
		userId = PreferenceHelper.getUserId();
		userBean = (UserBean) getIntent().getSerializableExtra("userbean");
		initViews();
		// With a UserBean from the caller, the data is shown at once and only the upload sign is
		// refreshed. Without one, requestMethod fetches both the sign and the profile.
		if (userBean != null) {
			setUserPrimitiveData(userBean);
			if ((CommonUtils.isNetWorkConnected(this))
					&& !TextUtils.isEmpty(token) && userId > 0) {
				String pathSign = "https://api.videoapp.example/member_upload_sign?&token="
						+ token;
				get(mHandler, pathSign, 102);
			}
		} else {
			requestMethod();
		}

	}

	/**
	 * 
	 * @param uri
	 *            选择图片
	 * **/
	private void imageCut(final Uri uri) {
		// 裁剪图片意图
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);
		// 裁剪图片存的路径
		intent.putExtra(
				"output",
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						"headPortrait.jpg")));
		startActivityForResult(intent, PHOTO_FETCH__CUT_RESULT);
	}

	/**
	 * view UI控件初始化
	 * */
	private void initViews() {
		findViewById(R.id.piginformation_return).setOnClickListener(this);
		tvNickName = ((TextView) findViewById(R.id.piginformation_edit_nick));
		tvEmail = ((TextView) findViewById(R.id.piginformation_email));
		tvSex = ((TextView) findViewById(R.id.my_sex));
		tvPersonalIntroduce = ((TextView) findViewById(R.id.preson_introduce));
		imgPortrait = (ImageView) findViewById(R.id.img_pig);
		imgPortrait.setOnClickListener(this);
		nickName = (RelativeLayout) findViewById(R.id.piginformation_layout_firstpage);
		email = (RelativeLayout) findViewById(R.id.pigin_formation_email_layout);
		sex = (RelativeLayout) findViewById(R.id.pigin_formation_sex);
		personalIntruduce = (RelativeLayout) findViewById(R.id.pigin_formation_preson);
		imgPortrait.setOnClickListener(this);
		nickName.setOnClickListener(this);
		email.setOnClickListener(this);
		sex.setOnClickListener(this);
		personalIntruduce.setOnClickListener(this);
		// Inflated once and reused as the upload progress view each time the dialog is shown.
		viewLayout = LayoutInflater.from(this).inflate(
				R.layout.custom_progress_dialog, null);
		TextView textView = (TextView) viewLayout.findViewById(R.id.my_text_view);
		textView.setText("头像上传中，请稍后...");
		// No content is set here; the upload branch calls show() before setContentView, because
		// AlertDialog installs its own layout when first shown and would replace content set
		// earlier.
		dia = new AlertDialog.Builder(this).create();
		dia.setCanceledOnTouchOutside(false);
		Layout = findViewById(R.id.camera_share_layout);
		findViewById(R.id.item_popupwindows_camera).setOnClickListener(this);
		findViewById(R.id.item_popupwindows_Photo).setOnClickListener(this);
		findViewById(R.id.item_popupwindows_cancel).setOnClickListener(this);
		popUpCamera = new ShareMenuController(this, Layout,findViewById(R.id.piginformation_edit_data_scrollview));
	}

	/**
	 * 请求签名和用户资料
	 * */
	private void requestMethod() {
		// The sign reply arrives as what 102 and the profile reply as what 101; both requests use
		// the same network/token/userId guard.
		if ((CommonUtils.isNetWorkConnected(this)) && !TextUtils.isEmpty(token)
				&& userId > 0) {
			String pathSign = "https://api.videoapp.example/member_upload_sign?&token=" + token;
			get(mHandler, pathSign, 102);
		}
		if ((CommonUtils.isNetWorkConnected(this)) && !TextUtils.isEmpty(token)
				&& userId > 0) {
			String requestStr = "https://api.videoapp.example/member_info?&token=" + token
					+ "&id=" + userId + "&isprivate=1";
			get(mHandler, requestStr, 101);
		}
	}

	/**
	 * 使用本地缓存的用户资料显示
	 * */
	private void setUserData() {
		// Fallback when the profile request fails; userBean and the labels are replaced only if
		// the cache holds a user, so an empty cache leaves the screen unchanged.
		UserBean dataUserSQLData = CommonUtils.getUserSQlite(this);
		if (dataUserSQLData != null) {
			userBean = dataUserSQLData;
			setUserPrimitiveData(dataUserSQLData);
		}
	}

	/**
	 * 将用户资料显示到界面
	 * */
	private void setUserPrimitiveData(final UserBean data) {
		// 设置头像
		if (!TextUtils.isEmpty(data.getFace())) {
			FaceImageUtil.setUserFaceMainMethod(this,imgPortrait,
					data.getFace());
		}
		// Sex 1 shows the male label and any other non-negative value the female one; a negative
		// value leaves the label as the layout set it.
		if (data.getSex() >= 0) {

			if (data.getSex() == 1) {
				tvSex.setText("男");
			} else {
				tvSex.setText("女");
			}
		}
		// An empty nickname keeps the current label, while an empty email or profile clears its
		// label.
		if (!TextUtils.isEmpty(data.getNick())) {
			tvNickName.setText(data.getNick());
		}
		if (!TextUtils.isEmpty(data.getEmail())) {
			tvEmail.setText(data.getEmail());
		} else {
			tvEmail.setText("");
		}
		if (!TextUtils.isEmpty(data.getProfile())) {
			tvPersonalIntroduce.setText(data.getProfile());
		} else {
			tvPersonalIntroduce.setText("");
		}

	}

	/**
	 * 
	 * 活动返回值
	 * */
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Photo requests are matched by requestCode first. Edit screens are started with codes
		// 0x0a, 0x0b, 0x0d and 0x09, so they fall through to the resultCode branches. For example,
		// the nickname screen returning 0x0e reaches the nickname branch.
		if (requestCode == PHOTO_FETCH_IN_CAMERA) {
			// 判断存储卡是否可以用，可用进行存储
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				Log.d("json", "Environment.MEDIA_MOUNTED.>>");
				imageCut(Uri.fromFile(new File(directoryUrl)));
			} else {
				Toast.makeText(getApplicationContext(), "无存储卡...", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == PHOTO_FETCH_IN_ALBUM) {
			if (data != null) {
				// The album result carries the picked image's Uri, which is handed straight to the
				// crop.
				imageCut(data.getData());// 剪切图片
			}
		} else if (requestCode == PHOTO_FETCH__CUT_RESULT) {
			// Null data returns early, so no upload starts and super.onActivityResult is not
			// reached.
			if (data == null) {
				return;
			} else {
				bitmap = data.getParcelableExtra("data");
				// Prefer the bitmap returned in the "data" extra, otherwise decode the crop's
				// output file.
				if (bitmap == null) bitmap = BitmapFactory.decodeFile(directoryUrl);
				// 用户头像上传
				final boolean isUpLoadImage = CommonUtils
						.isNetWorkConnected(this);
				if (isUpLoadImage) {
					// The sign was stored by the what-102 handler.
					signMark = PreferenceHelper.getUserSign();
					ByteArrayOutputStream byOut = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byOut);
					String storageUrl = "https://api.videoapp.example/member_upload_face?"
							+ "token=" + token + "&" + "sign=" + signMark;
					// Uploads the file at directoryUrl; the reply arrives as what 103.
					postFileToServer(storageUrl, directoryUrl, 103);
					dia.show();
					dia.setContentView(viewLayout);
				}
			}
		} else if (resultCode == ATY_CODE_NICKENAME) {
			// The new nickname is shown right away; case 105 keeps it on success or restores the
			// cached one on failure.
			resetNickName = data.getExtras().getString("result");
			if (CommonUtils.isNetWorkConnected(this)) {
				String nickUrl = "https://api.videoapp.example/member_edit?token=" + token
						+ "&field=nick&nick=" + Uri.encode(resetNickName);
				get(mHandler, nickUrl, 105);
			}
			tvNickName.setText(resetNickName);
		} else if (resultCode == ATY_CODE_EMAIL) {
			// The email label is not updated here, only after case 106 reports success.
			resetEmail = data.getExtras().getString("result");
			if (CommonUtils.isNetWorkConnected(this)) {
				String emailUrl = "https://api.app.example/member_checkemail?token=" + token
						+ "&email=" + Uri.encode(resetEmail);
				get(mHandler, emailUrl, 106);
			}
		} else if (resultCode == ATY_CODE_SEX) {
			// sexInt stays 1 unless the result equals "woman" ignoring case. "Woman" gives 2,
			// while "man" or any other text gives 1.
			int sexInt = 1;
			resetSex = data.getExtras().getString("result");
			if (!resetSex.equalsIgnoreCase("man")
					&& resetSex.equalsIgnoreCase("woman")) {
				sexInt = 2;
			}
			if (CommonUtils.isNetWorkConnected(this)) {
				String sexUlr = "https://api.videoapp.example/member_edit?token=" + token
						+ "&field=sex&sex=" + sexInt;
				get(mHandler, sexUlr, 107);
			}
		} else if (resultCode == ATY_CODE_PORSONAL_INTRUDUCE) {
			// Shown immediately; case 108 confirms it or restores the cached profile.
			resetPersonalIntruduce = data.getExtras().getString("result");
			if (CommonUtils.isNetWorkConnected(this)) {
				String profileData = "https://api.videoapp.example/member_edit?token=" + token
						+ "&field=profile&profile=" + Uri.encode(resetPersonalIntruduce);
				get(mHandler, profileData, 108);
			}
			tvPersonalIntroduce.setText(resetPersonalIntruduce);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
		case R.id.piginformation_return:
			finish();
			overridePendingTransition(R.anim.loadout_from_enter, R.anim.loadout_from_exit);
			break;
		case R.id.img_pig:
			// The panel is shown only while hidden, so repeated taps on the avatar do nothing
			// while it is open.
			if (Layout.getVisibility() == View.GONE) {
				popUpCamera.showShareMenuMethod();
			}
			break;
		case R.id.piginformation_layout_firstpage:
			Intent intentNickName = new Intent(this,
					EditToNickNameAty.class);
			String nickStr = tvNickName.getText().toString();
			intentNickName.putExtra("nick", nickStr);
			// Each edit screen receives the current label text; its answer comes back through
			// resultCode, so this request code is not checked.
			startActivityForResult(intentNickName, 0x0a);
			overridePendingTransition(R.anim.loadin_from_enter, R.anim.loadin_from_exit);
			break;
		case R.id.pigin_formation_email_layout:
			Intent intentEmail = new Intent(this, EditToEmailAty.class);
			intentEmail.putExtra("email", tvEmail.getText().toString());
			startActivityForResult(intentEmail, 0x0b);
			overridePendingTransition(R.anim.loadin_from_enter, R.anim.loadin_from_exit);
			break;
		case R.id.pigin_formation_sex:
			Intent intenSex = new Intent(this, EditToSexAty.class);
			String sexStr = tvSex.getText().toString();
			intenSex.putExtra("sex", sexStr);
			startActivityForResult(intenSex, 0x0d);
			overridePendingTransition(R.anim.loadin_from_enter, R.anim.loadin_from_exit);
			break;
		case R.id.pigin_formation_preson:
			Intent intenIntroduce = new Intent(this,
					EditToIntroduceAty.class);
			String introduceStr = tvPersonalIntroduce.getText().toString();
			intenIntroduce.putExtra("introduce", introduceStr);
			startActivityForResult(intenIntroduce, 0x09);
			overridePendingTransition(R.anim.loadin_from_enter, R.anim.loadin_from_exit);
			break;
		case R.id.item_popupwindows_camera:
			// The panel is hidden before the picker launches; the result returns as
			// PHOTO_FETCH_IN_CAMERA.
			popUpCamera.hideShareMenuMethod();
			Intent getImageByCamera = PhotoPicker.getInstance()
					.getPhotoFromCamera();
			startActivityForResult(getImageByCamera, PHOTO_FETCH_IN_CAMERA);
			break;
		case R.id.item_popupwindows_Photo:
			popUpCamera.hideShareMenuMethod();
			Intent getImageFromAlbum = PhotoPicker.getInstance()
					.getPhotoFromAlbum();
			startActivityForResult(getImageFromAlbum, PHOTO_FETCH_IN_ALBUM);
			break;
		case R.id.item_popupwindows_cancel:
			popUpCamera.hideShareMenuMethod();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHandleMessage(final Message msg) {
		// Used only by case 107: 1 by default, 2 when the pending sex is "woman".
		int sexInt = 1;
		switch (msg.what) {
		case 101:
			String requestData101 = msg.getData().getString("json");
			// An empty reply shows an error toast and falls back to the cached profile.
			if (CommonUtils.isStringDataEmpety(requestData101)) {
				Toast.makeText(this, "网络请求错误，请稍后重试", Toast.LENGTH_SHORT).show();
				setUserData();
				break;
			}
			try {
				// The parsed bean is cached before the null check. A null bean or any parse
				// exception lands in the catch, which shows the default round portrait.
				userBean = JsonParser
						.jsonParseUserBean(requestData101);
				CommonUtils.saveUserSQlite(this, userBean);
				if (userBean != null) {
					tvNickName.setText(userBean.getNick());
					tvPersonalIntroduce.setText(userBean.getProfile());
					tvEmail.setText(userBean.getEmail());
					// Unlike setUserPrimitiveData, a sex other than 1 or 2 leaves the label
					// unchanged here.
					if (userBean.getSex() == 1) {
						tvSex.setText("男");
					} else if (userBean.getSex() == 2) {
						tvSex.setText("女");
					}
					FaceImageUtil.setUserFaceMainMethod(this,
							imgPortrait, userBean.getFace());
				} else {
					throw new Exception("userBean...the user's info is null");
				}
			} catch (Exception e) {
				Bitmap fromResource = BitmapFactory.decodeResource(getResources(),
						R.drawable.head_portrait);
				Bitmap bitmap = BitmapUtils.getInstance().toRoundBitmap(fromResource, head);
				imgPortrait.setImageBitmap(bitmap);
			}

			break;
		case 102:
			String requestDataSign = msg.getData().getString("json");
			// An empty sign reply sends the user to the login/register flow; otherwise the sign is
			// stored for the next upload.
			String sign = JsonParser.jsonSign(requestDataSign);
			if (CommonUtils.isStringDataEmpety(requestDataSign)) {
				CommonUtils.toLoginOrRegisterOnWay(this);
			} else {
				PreferenceHelper.saveUserSign(sign);
			}
			break;
		case 103:
			String requestData103 = msg.getData().getString("json");
			// A failed upload closes the progress dialog and reports the failure.
			if (CommonUtils.isStringDataEmpety(requestData103)) {
				dia.dismiss();
				Toast.makeText(getApplicationContext(), "头像上传失败！", Toast.LENGTH_SHORT).show();
				break;
			}
			// The two getters below read what this parse produced, so it must run first.
			JsonParser.jsonParseUpToServer(requestData103);
			path = JsonParser.getDataUpToServerPicture();
			baseUrl = JsonParser.getDataDataUpToServerBaseUrl();
			StringBuffer pathData = new StringBuffer();

			// Paths ["a","b"] become "path[]=a&path[]=b", which is then followed by token and
			// sign.
			for (int i = 0; i < path.length; i++) {
				if (i == 0) {
					pathData.append("path[]=" + path[i]);
				} else if (i > 0) {
					pathData.append("&path[]=" + path[i]);
				}
			}
			final boolean isNetWorkConnected = CommonUtils.isNetWorkConnected(getApplicationContext());
			if (isNetWorkConnected) {
				// Saves the uploaded picture as the face with the same sign; the reply arrives as
				// what 104 while the dialog stays open.
				String storageUrl = "https://api.videoapp.example/member_save_face?"
						+ pathData.toString() + "&token=" + token + "&sign="
						+ signMark;
				get(mHandler, storageUrl, 104);
			}
			break;
		case 104:
			String requestData104 = msg.getData().getString("json");
			// An empty save reply only closes the dialog; the portrait keeps its previous image.
			if (CommonUtils.isStringDataEmpety(requestData104)) {
				dia.dismiss();
			} else {
				try {
					final boolean isCanUP = CommonUtils
							.isNetWorkConnected(this);
					// After a successful save, the profile is refetched as what 152 so the cache
					// gets the new face; the dialog is closed there.
					if (isCanUP && !TextUtils.isEmpty(token) && userId > 0) {
						String pathInfor = "https://api.videoapp.example/member_info?"
								+ "&token=" + token + "&id=" + userId + "&"
								+ "isprivate=1";
						get(mHandler, pathInfor, 152);
					}
				} catch (Exception e) {
					dia.dismiss();
					Bitmap fromResource = BitmapFactory.decodeResource(getResources(),
							R.drawable.head_portrait);
					Bitmap bitmap = BitmapUtils.getInstance().toRoundBitmap(fromResource, head);
					imgPortrait.setImageBitmap(bitmap);
				}
			}
			break;
		case 105:
			// 更改昵称请求
			String requestData105 = msg.getData().getString("json");
			// On success the pending nickname is applied and the cached user is rebuilt with only
			// the nick changed. On failure the cached nick (or an empty label) is restored with a
			// toast.
			if (!CommonUtils.isStringDataEmpety(requestData105)) {
				tvNickName.setText(resetNickName);
				// Constructor order is name, nick, face, profile, fans, follow, sex, email,
				// myattention; each edit case replaces exactly one of these.
				userBean = new UserBean(userBean.getName(), resetNickName,
						userBean.getFace(), userBean.getProfile(),
						userBean.getFans(), userBean.getFollow(),
						userBean.getSex(), userBean.getEmail(),
						userBean.getMyattention());
				CommonUtils.saveUserSQlite(this, userBean);
			} else {
				UserBean userSQlite = CommonUtils.getUserSQlite(this);
				if (userSQlite == null) {
					tvNickName.setText("");
				} else {
					tvNickName.setText(userSQlite.getNick());
				}
				Toast.makeText(getApplicationContext(), "用户名设置失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 106:
			String requestData106 = msg.getData().getString("json");
			// 邮箱设置请求
			if (!CommonUtils.isStringDataEmpety(requestData106)) {
				// Same pattern as 105 for the email: apply and cache on success, restore from
				// cache on failure.
				tvEmail.setText(resetEmail);
				userBean = new UserBean(userBean.getName(),
						userBean.getNick(), userBean.getFace(),
						userBean.getProfile(), userBean.getFans(),
						userBean.getFollow(), userBean.getSex(), resetEmail,
						userBean.getMyattention());
				CommonUtils.saveUserSQlite(this, userBean);
			} else {
				UserBean userSQlite = CommonUtils.getUserSQlite(this);
				if (userSQlite == null) {
					tvEmail.setText("");
				} else {
					tvEmail.setText(userSQlite.getEmail());
				}
				Toast.makeText(getApplicationContext(), "邮箱设置失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 107:
			// 性别设置请求
			String requestData107 = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(requestData107)) {
				// The label follows the pending text, and the stored sex is 2 for "woman" and 1
				// otherwise.
				if ("man".equalsIgnoreCase(resetSex)) {
					tvSex.setText("男");
				} else if ("woman".equalsIgnoreCase(resetSex)) {
					tvSex.setText("女");
					sexInt = 2;
				}
				userBean = new UserBean(userBean.getName(),
						userBean.getNick(), userBean.getFace(),
						userBean.getProfile(), userBean.getFans(),
						userBean.getFollow(), sexInt, userBean.getEmail(),
						userBean.getMyattention());
				CommonUtils.saveUserSQlite(this, userBean);
			} else {
				// Failure restores the cached sex label without a toast; a cached sex other than 1
				// or 2 leaves the label as it was.
				UserBean userSQlite = CommonUtils.getUserSQlite(this);
				if (userSQlite == null) {
					tvSex.setText("");
				} else {
					if (userSQlite.getSex() == 1) {
						tvSex.setText("男");
					} else if (userSQlite.getSex() == 2) {
						tvSex.setText("女");
					}
				}
			}
			break;
		case 108:
			// 个人简介设置请求
			String requestData108 = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(requestData108)) {
				// Same pattern as 105 for the introduction text.
				tvPersonalIntroduce.setText(resetPersonalIntruduce);
				userBean = new UserBean(userBean.getName(),
						userBean.getNick(), userBean.getFace(),
						resetPersonalIntruduce, userBean.getFans(),
						userBean.getFollow(), userBean.getSex(),
						userBean.getEmail(), userBean.getMyattention());
				CommonUtils.saveUserSQlite(this, userBean);
			} else {
				UserBean userSQlite = CommonUtils.getUserSQlite(this);
				if (userSQlite == null) {
					tvPersonalIntroduce.setText("");
				} else {
					tvPersonalIntroduce.setText(userSQlite.getProfile());
				}
				Toast.makeText(getApplicationContext(), "个人简介设置失败", Toast.LENGTH_SHORT).show();
			}

			break;
		case 152:
			// 普通数据请求，重新刷新头像
			String requestData152 = msg.getData().getString("json");
			// The new profile is parsed and cached, then the locally cropped bitmap is drawn round
			// instead of reloading the face from the server. An empty reply changes nothing.
			if (!CommonUtils.isStringDataEmpety(requestData152)) {
				try {
					userBean = JsonParser
							.jsonParseUserBean(requestData152);
					CommonUtils.saveUserSQlite(this, userBean);
					Bitmap bitmap01 = RoundBitmapFaceHelper.getInstance()
							.toRoundBitmap(
									bitmap, R.drawable.head_portrait);
					imgPortrait.setImageBitmap(bitmap01);
					dia.dismiss();
					Toast.makeText(getApplicationContext(),
							"头像上传服务器成功", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					// A parse error closes the dialog and shows the default round portrait.
					dia.dismiss();
					Bitmap fromResource = BitmapFactory.decodeResource(getResources(),
							R.drawable.head_portrait);
					Bitmap bitmap = BitmapUtils.getInstance().toRoundBitmap(fromResource, head);
					imgPortrait.setImageBitmap(bitmap);
				}

			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(final AdapterView p1, final View v, final int p3,
			final long p4) {

	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back first closes an open photo panel and consumes the key. Otherwise
		// UiHelper.returnBack runs and the key still goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Layout.getVisibility() == View.VISIBLE) {
				popUpCamera.hideShareMenuMethod();
				return true;
			}
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Pairs with pageviewStart in onResume under the same page name, so each visible period is
		// recorded as one page view.
		super.onPause();
		final String activityInfo = "PersonalDataEditAty.java";
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this, activityInfo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		final String activityInfo = "PersonalDataEditAty.java";
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this, activityInfo);
	}
}
