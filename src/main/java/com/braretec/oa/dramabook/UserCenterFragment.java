/*
 * Shows the signed-in user's face image and nickname in the slide menu and routes taps on the menu
 * rows to other screens. When the network is up and a token and positive user id are stored,
 * loadUserInfo sends two GET requests whose replies return through onHandleMessage as code 101
 * (profile) and code 401 (email status); otherwise the profile cached by CommonUtils is shown. The
 * profile reply is written back to that cache and fills nick and faceUrl, which the face tap
 * passes on, while the email status sets emailVerified, which most row taps hand to UiHelper. The
 * root view is inflated once and reused.
 */
package com.braretec.oa.dramabook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.activity.MyElephantMyDramaBookAty;
import com.braretec.oa.activity.MyElephantMyMcroFilmAty;
import com.braretec.oa.activity.MyElephantMyTeachingCourseAty;
import com.braretec.oa.activity.MyElephantMyTrendsAty;
import com.braretec.oa.activity.MyElephantOffCacheAty;
import com.braretec.oa.activity.MyElephantPersonalLetterkAty;
import com.braretec.oa.activity.PersonalHomeAty;
import com.braretec.oa.activity.SlideMenuContentAty;
import com.braretec.oa.activity.SystemSetterAty;
import com.braretec.oa.bean.UserBean;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.share2.BitmapUtils;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;

/**
* 侧滑菜单中的个人中心页
*/
public class UserCenterFragment extends HttpRequstBaseFragment implements View.OnClickListener{

	/**
	 * Single shared object handed out by getInstance; nothing here resets it, so the same fragment
	 * and its cached rootView are reused on every call.
	 */
	private static UserCenterFragment instance;
	/**
	 * Set in onAttach; every request, toast and navigation call uses it as the context.
	 */
	private SlideMenuContentAty menuActivity;
	private View rootView;
	private TextView nameView;
	private ImageView faceView;
	private final int defaultFaceRes = R.drawable.face_default;
	/**
	 * Starts true and only becomes false when a 401 reply is exactly "0"; an empty or other reply
	 * keeps the last value.
	 */
	private boolean emailVerified = true;
	/**
	 * Filled from the cache or the 101 reply and passed to the personal home screen; null until
	 * one of those succeeds.
	 */
	private String faceUrl,nick;
	
	
	/**
	 * Binds the two profile widgets and makes this fragment the click listener for the face and
	 * seven menu rows, so onClick must handle each of these ids.
	 */
	private void initViews(Activity menuActivity, View view) {
		view.findViewById(R.id.ll_mycoursesetting).setOnClickListener(this);
		faceView = (ImageView) view.findViewById(R.id.item_profile_image);
		view.findViewById(R.id.ll_my_elephant_wall).setOnClickListener(this);
		faceView.setOnClickListener(this);
		nameView = (TextView) view.findViewById(R.id.item_profile_name);
		view.findViewById(R.id.ll_my_microfilm).setOnClickListener(this);									
		view.findViewById(R.id.ll_my_script).setOnClickListener(this);		
		view.findViewById(R.id.ll_myteachingcourse).setOnClickListener(this);						
		view.findViewById(R.id.ll_mymessage).setOnClickListener(this);
		view.findViewById(R.id.ll_myofflinecache).setOnClickListener(this);
	}
	
	/**
	 * 获取单例对象
	 * @return
	 */
	public final static UserCenterFragment getInstance(){
		// Lazy creation with no locking; intended to be called from the main thread.
		if(instance==null){
			instance = new UserCenterFragment();
		}
		return instance;
	}
	/**
	*@Description:  基本信息包括：获取个人资料,检查邮箱是否验证；未联网或未登录时显示本地用户数据
	*/
	private void loadUserInfo() {
		// All three must hold to go online: connected, non-empty token and user id above zero; for
		// example a user id of 0 falls back to the local profile.
		if(CommonUtils.isNetWorkConnected(menuActivity)&&(!TextUtils.isEmpty(PreferenceHelper.getToken()))&&(PreferenceHelper.getUserId()>0)){
			StringBuffer requestUrl = new StringBuffer("https://api.videoapp.example/member_info?token=").append(PreferenceHelper.getToken()).append("&id=").append(PreferenceHelper.getUserId()).append("&").append("isprivate=1");
			get(handler, requestUrl.toString(), 101);
			
			// The two requests are independent and each reply updates separate state, so they may
			// arrive in either order.
			StringBuffer requestUrl2 = new StringBuffer("https://api.videoapp.example/member_emailstatus?token=").append(PreferenceHelper.getToken());
			get(handler, requestUrl2.toString(), 401);//检测邮箱是否验证
			
		}else {
			showLocalUser();
		}
	}
	
	/**
	*@Description: 显示本地用户数据
	*/
	private void showLocalUser() {
		// Reads the profile last stored by saveUserSQlite in the 101 branch.
		UserBean userBean = CommonUtils.getUserSQlite(menuActivity);
		if(userBean!=null){  //进行本地用户资料加载
			// nick and faceUrl are taken only when a face is present, so a cached user with a nick
			// but no face shows the name while the face tap still sends the earlier values.
			if(!TextUtils.isEmpty(userBean.getFace())){
				nick = userBean.getNick();
				faceUrl = userBean.getFace();
				FaceImageUtil.setUserFaceMainMethod(menuActivity, faceView, faceUrl);
			}
			if(!TextUtils.isEmpty(userBean.getNick())){
				nameView.setText(userBean.getNick());
			}
		}else{
			// With no cached user, the default face is cut to a round bitmap and a login/register
			// prompt replaces the name.
			Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
					defaultFaceRes);
			BitmapUtils bu = BitmapUtils.getInstance();
			Bitmap roundBitmap = bu.toRoundBitmap(bitmap, defaultFaceRes);
			faceView.setImageBitmap(roundBitmap);
			nameView.setText("立即登录/注册");
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be SlideMenuContentAty; any other activity makes this cast throw
		// ClassCastException.
		menuActivity = (SlideMenuContentAty) activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_profile_image:
			UiHelper.returnToPersonalHomeActivity(menuActivity, PersonalHomeAty.class, faceUrl, nick);
			break;
		case R.id.ll_my_elephant_wall:
			// Rows that pass emailVerified let UiHelper weigh the email state before opening the
			// screen; offline cache and settings open without it.
			UiHelper.returnToActivityTokenEmail(menuActivity, MyElephantMyTrendsAty.class, emailVerified);//我的动态
			break;			
		case R.id.ll_my_microfilm:
			UiHelper.returnToActivityTokenEmail(menuActivity, MyElephantMyMcroFilmAty.class,emailVerified );
			break;
		case R.id.ll_my_script:
			UiHelper.returnToActivityTokenEmail(menuActivity, MyElephantMyDramaBookAty.class, emailVerified);
			break;
		case R.id.ll_myteachingcourse:
			UiHelper.returnToActivityTokenEmail(menuActivity, MyElephantMyTeachingCourseAty.class, emailVerified);
			break;
		case R.id.ll_mymessage:
			UiHelper.returnToActivityTokenEmail(menuActivity, MyElephantPersonalLetterkAty.class, emailVerified);//私信
			break;
		case R.id.ll_myofflinecache:
			UiHelper.returnToActivity(menuActivity, MyElephantOffCacheAty.class);//离线缓存
			break;
		case R.id.ll_mycoursesetting:
			UiHelper.returnToActivity(menuActivity, SystemSetterAty.class);
		default:
			break;
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reusing rootView keeps the widgets and listeners; loading here covers the first display
		// and onStart covers later ones.
		if (rootView == null) {
			rootView = inflater
					.inflate(R.layout.fragment_menu_item_profile, null);
			initViews(getActivity(),rootView);
			loadUserInfo();
		}
		return rootView;
	}
	

	
	/**
	* 加载用户数据
	*/
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning to the menu refetches the profile and email status, or
		// rereads the cache when offline.
		loadUserInfo();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	* 网络请求数据回调
	*/
	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		
		case 101://个人资料
			String jsonData = msg.getData().getString("json");
			// An empty reply falls back to the cached profile and tells the user the request
			// failed.
			if(CommonUtils.isStringDataEmpety(jsonData)){
				showLocalUser();
				Toast.makeText(menuActivity, "网络请求错误，请稍后重试", Toast.LENGTH_SHORT).show();
			}else{
				UserBean userBean = JsonParser.jsonParseUserBean(jsonData);
				try {
					if(userBean == null){
						// A null parse is sent to the catch so it gets the same default face as
						// any exception in this block; the name text is left unchanged.
						throw new Exception("userBean...the user's info is null");
					}
					// Caching before the views are updated lets showLocalUser show this data later
					// when offline.
					CommonUtils.saveUserSQlite(menuActivity, userBean);//写入本地缓存
					nick = userBean.getNick();
					if (TextUtils.isEmpty(nick)) {
						nameView.setText("立即登录/注册");
					}else{
						nameView.setText(nick);
					}
					faceUrl = userBean.getFace();
					FaceImageUtil.setUserFaceMainMethod(menuActivity, faceView, faceUrl);
				} catch (Exception e) {
					Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),defaultFaceRes);
					Bitmap roundBitmap = BitmapUtils.getInstance().toRoundBitmap(bitmap, defaultFaceRes);
					faceView.setImageBitmap(roundBitmap);
				}
			}
			break;
		case 401://邮箱验证状态
			String staus = msg.getData().getString("json");//0(未验证)1（已经验证）
			if(CommonUtils.isStringDataEmpety(staus)){
				Toast.makeText(menuActivity, "网络请求错误，请稍后重试", Toast.LENGTH_SHORT).show();
			}else {
			// Only "1" and "0" change the flag; any other text keeps the current value.
			if(staus.equals("1")){
				emailVerified =true;
			}else if(staus.equals("0")) {
				emailVerified = false;
			}
			}
			break;
		default:
			break;
		}
	}
}
