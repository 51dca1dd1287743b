/*
 * Runs the share panel and the share text editor on the playback screen. preInitViews must come
 * first: it stores the activity that bindViews then uses to find the buttons and build the panel
 * and frame controllers. setViewsToGetData supplies the movie name, link, image and recommender
 * that the editors prefill. In onClick, the WeChat targets share at once, Sina and Tencent Weibo
 * check authorization before opening the editor, and the jx target opens it after a token check.
 * Three mode flags choose what send does, and handleMessage turns posted result codes into toasts
 * and notifications.
 */
package com.braretec.oa.share2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.menu.DramaShareMenu;
import com.braretec.oa.menu.InputFrameController;
import com.braretec.oa.movie.MovieOnPlayActivity;
import com.braretec.oa.share.ShareFactory;
import com.braretec.oa.share.WechatShare;
import com.braretec.oa.share.WeiboShare;
import com.braretec.oa.share.sina.SinaTokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class ShareController implements Handler.Callback, View.OnClickListener {
	// 微信分享
	private WechatShare wechatShare;
	// 新浪微博登录信息
	private Oauth2AccessToken weiboToken;
	/**
	 * Tencent Weibo platform used for authorization; its ShareActionListener turns authorize
	 * outcomes into codes 21 to 23.
	 */
	private Platform ssoPlatform;
	/**
	 * Tencent Weibo platform that sends the share, fetched separately from ssoPlatform.
	 */
	private Platform weiboPlatform;
	/**
	 * Null until showTencentShareEditor builds it with the image; send fills in the text.
	 */
	private Platform.ShareParams shareParams;

	// 新浪微博分享编辑模式
	private boolean sinaWeiboMode = false;
	// 腾讯微博分享编辑模式
	private boolean tencentWeiboMode = false;
	// 简星分享编辑模式
	private boolean jxShareMode = false;
	// 正在分享标记
	private boolean sharePending = false;
	// 正在授权标记
	private boolean bindingPending = false;

	// 上层控制器
	private MovieOnPlayActivity activity;
	// 分享编辑框
	public View inputFrame;
	// 分享面板
	public View shareMenuView;
	// 分享编辑框控制器
	public InputFrameController inputFrameController;
	// 分享面板控制器
	public DramaShareMenu shareMenuController;

	// 控件
	private Button shareButton;
	private EditText editText;
	private InputMethodManager inputMethodManager;
	TextView countView;
	private TextView headerView;
	private View weiboView;
	private View zoneView;
	private View menuRoot;

	private RelativeLayout sinaButton;
	private RelativeLayout tencentButton;
	private RelativeLayout wechatFriendButton;
	private RelativeLayout wechatCircleButton;
	private RelativeLayout jxButton;

	// 获取数据
	private String movieName;
	private String shareUrl;
	private Bitmap shareImage;
	private String imageUrl;
	private String recommender;
	private int shareSource;

	/**
	 * Chooses which of the two bottom share button ids bindViews wires.
	 */
	private boolean useAlternateLayout;

	private String shareContent;

	// 资源ID
	private final Integer normalNotifyIcon = R.drawable.sharesdk_ic_notification_logo;
	private final Integer errorNotifyIcon = R.drawable.sharesdk_ic_scream;

	@Override
	public boolean handleMessage(Message msg) {
		// While bindingPending is set, 21/22/23 mean binding failed/succeeded/cancelled and the
		// flag is cleared first, so only one message is read as the binding result; otherwise
		// 11/12/13 are share results.
		if (bindingPending) {
			// 授权结果
			bindingPending = false;
			switch (msg.what) {
			case 21:
				UiHelper.toast("绑定失败");
				break;

			case 22:
				UiHelper.toast("绑定成功");
				// A successful bind goes straight on to the Tencent editor.
				showTencentShareEditor();
				break;
				
			case 23:
				UiHelper.toast("已取消绑定");
				break;
			}

		} else {
			// 分享结果
			resetShareMode();
			switch (msg.what) {
			case 11:
				// sharePending only picks the notification icon here and is then cleared, so later
				// results use normalNotifyIcon.
				if (sharePending == true) {
					UiHelper.showNotification(errorNotifyIcon, "分享失败");
					UiHelper.toast("分享失败");
					sharePending = false;
				} else {
					UiHelper.showNotification(normalNotifyIcon, "分享失败");
					UiHelper.toast("分享失败");
				}
				break;

			case 12:
				if (sharePending == true) {
					UiHelper.showNotification(errorNotifyIcon, "分享成功");
					UiHelper.toast("分享成功");
					sharePending = false;
				} else {
					UiHelper.showNotification(normalNotifyIcon, "分享成功");
					UiHelper.toast("分享成功");
				}
				break;

			case 13:
				UiHelper.showNotification(normalNotifyIcon, "分享取消");
				UiHelper.toast("分享取消");
				break;

			}
		}
		// Returning true marks every message handled, including codes no case matches.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_btn:
			// Passing GONE forces the panel open whatever its state; menu_hide passes VISIBLE to
			// force it closed.
			updateShareMenu(shareMenuView, View.GONE);
			break;

		case R.id.el_share_btn:
			updateShareMenu(shareMenuView, View.GONE);
			break;

		case R.id.menu_hide:
			updateShareMenu(shareMenuView, View.VISIBLE);
			break;

		case R.id.comment_cancel_icon:
			resetShareMode();
			CommonUtils.setSoftWareHide(activity, inputFrame);
			// Passing the current visibility toggles the frame, and hiding a visible frame resets
			// the modes again.
			updateInputFrame(inputFrame, inputFrame.getVisibility());
			break;

		case R.id.comment_send_btn:
			// Without a network nothing happens: the frame stays open and the text is kept.
			if (CommonUtils.isNetWorkConnected(activity)) {
				if (tencentWeiboMode == true) {
					// 根据编辑框填入纯文字和图片信息并分享
					shareParams.setImageData(shareImage);
					String content = editText.getText().toString();
					// Over 140 characters returns before sending or closing, leaving the frame
					// open so the text can be shortened.
					if (content.length() > 140) {
						UiHelper.toast("分享内容超出了上限");
						return;
					}
					shareParams.setText(content);

					UiHelper.toast("分享中...");
					weiboPlatform.share(shareParams);

					resetShareMode();
				} else if (sinaWeiboMode == true) {
					String content = editText.getText().toString();
					if (content.length() > 140) {
						UiHelper.toast("分享内容超出了上限");
						return;
					}

					// 如没有封面图片则使用官方LOGO
					if (TextUtils.isEmpty(imageUrl)) {
						// Assigning the fallback to the field keeps it for later Sina shares too.
						imageUrl = "http://static.example/public/images/logo.png";
					}

					UiHelper.toast("分享中...");
					ShareFactory.creatSinaWeiboShare().oPenAPiToShare(content, imageUrl);

					resetShareMode();
				} else if (jxShareMode == true) {
					// No length check in this mode; the text goes out with shareContent and
					// shareSource.
					String content = editText.getText().toString();

					UiHelper.toast("分享中...");
					shareToJxv(content, shareContent, shareSource);

					resetShareMode();
				}
				// Runs after any mode branch, and also when no mode is set: keyboard hidden, frame
				// toggled, box refilled with the default text.
				inputMethodManager.hideSoftInputFromWindow(inputFrame.getWindowToken(), 0);
				updateInputFrame(inputFrame, inputFrame.getVisibility());
				// 防止输入框里已有内容
				editText.setText("");
				fillDefaultText();
			}
			break;

		case R.id.share_sina1:
			// Analytics is recorded before the network check, so a click without network still
			// counts.
			AnalyticsUtil.createJxUserEventAnalysis().shareMovieMethod(activity, "MovieOnPlay", 1);
			if (CommonUtils.isNetWorkConnected(activity)) {
				shareToSina();
			}
			break;

		case R.id.share_tencent1:
			AnalyticsUtil.createJxUserEventAnalysis().shareMovieMethod(activity, "MovieOnPlay", 2);
			if (CommonUtils.isNetWorkConnected(activity)) {
				shareToTencent();
			}
			break;

		case R.id.share_wechat_friend:
			AnalyticsUtil.createJxUserEventAnalysis().shareMovieMethod(activity, "MovieOnPlay", 4);
			if (CommonUtils.isNetWorkConnected(activity)) {
				shareToWechatFriend();
			}
			break;

		case R.id.share_wechat_circle:
			AnalyticsUtil.createJxUserEventAnalysis().shareMovieMethod(activity, "MovieOnPlay", 5);
			if (CommonUtils.isNetWorkConnected(activity)) {
				shareToWechatCircle();
			}
			break;

		case R.id.share_my_friend:
			AnalyticsUtil.createJxUserEventAnalysis().shareMovieMethod(activity, "MovieOnPlay", 3);
			if (CommonUtils.isNetWorkConnected(activity)) {
				shareToJx();
			}
			break;

		}
	}

	/**
	 * 简星分享 <br>
	 */
	private void shareToJx() {
		// An empty or null token sends the user to login instead of opening the editor.
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils.toLoginOrRegisterOnWay(activity);
		} else {
			setShareMode(3);

			// Current visibilities toggle both views: an open panel closes and a closed frame
			// opens.
			updateShareMenu(shareMenuView, shareMenuView.getVisibility());
			updateInputFrame(inputFrame, inputFrame.getVisibility());

			fillDefaultText();
		}
	}

	/**
	 * 腾讯微博分享
	 */
	private void shareToTencent() {
		// weiboPlatform must be set first, because showTencentShareEditor sets its listener,
		// whether it runs directly or after a bind.
		weiboPlatform = ShareSDK.getPlatform(TencentWeibo.NAME);
		authorizeTencentWeibo();
	}

	/**
	 * 新浪微博分享
	 */
	private void shareToSina() {
		authorizeSinaWeibo();
	}

	/**
	 * 微信好友分享
	 */
	private void shareToWechatFriend() {
		updateShareMenu(shareMenuView, shareMenuView.getVisibility());
		wechatShare = ShareFactory.creatWechatShare();
		wechatShare.setWechatShare();
		// Same call as the circle share except the label and the final argument, 0 here and 1
		// there.
		wechatShare.WXShareToSceneSession(shareUrl, "分享到微信好友", shareImage,
				0);
	}

	/**
	 * 微信朋友圈分享
	 */
	private void shareToWechatCircle() {
		updateShareMenu(shareMenuView, shareMenuView.getVisibility());
		wechatShare = ShareFactory.creatWechatShare();
		wechatShare.setWechatShare();
		wechatShare.WXShareToSceneSession(shareUrl, "分享到微信朋友圈", shareImage,
				1);
	}

	/**
	 * 
	 * authorizeSinaWeibo : 新浪微博授权 Function: 已授权则进入编辑，否则先授权登录
	 * 
	 */
	private void authorizeSinaWeibo() {
		// The mode is set before the token check, so sinaWeiboMode stays set while SSO
		// authorization runs.
		setShareMode(2);
		weiboToken = SinaTokenStore.readAccessToken(activity);
		// A valid stored token skips login: the panel is forced closed and the editor opens, the
		// same two steps as popInputMessageFrame.
		if (weiboToken.isSessionValid()) {
			updateShareMenu(shareMenuView, View.VISIBLE);
			showSinaShareEditor();
		} else {
			// 新浪微博授权登录
			WeiboShare.getInstance().ssoAuthorize(activity, null, false);
		}
	}

	/**
	 * 
	 * authorizeTencentWeibo : 涉及腾讯微博 Function: 设计流程：绑定->编辑->分享
	 * 
	 */
	private void authorizeTencentWeibo() {
		ssoPlatform = ShareSDK.getPlatform(activity, TencentWeibo.NAME);
		ssoPlatform.SSOSetting(true);
		// A new listener is attached on each call, routing authorize outcomes to handleMessage.
		ssoPlatform.setPlatformActionListener(new ShareActionListener(this));

		setShareMode(1);

		// bindingPending is raised before authorize so the callback's code is read as a binding
		// result; with valid authorization the editor opens at once.
		if (!ssoPlatform.isValid()) {
			bindingPending = true;
			ssoPlatform.authorize();
		} else {
			bindingPending = false;
			showTencentShareEditor();
		}
		// Runs in both branches, toggling the panel from its current state.
		updateShareMenu(shareMenuView, shareMenuView.getVisibility());
	}

	/**
	 * showSinaShareEditor :赋值
	 */
	private void showSinaShareEditor() {
		this.sinaWeiboMode = true;

		this.headerView.setText("分享到新浪微博");
		updateInputFrame(inputFrame, inputFrame.getVisibility());

		// With recommender A, movieName B and shareUrl u this is 推荐A《B》\nu\n, length 9, so the
		// cursor goes to 8, before the last newline. A null part shows as the text null.
		String result = "推荐" + recommender + "《" + movieName + "》" + "\n" + shareUrl + "\n";
		this.editText.setText(result);
		// 设置焦点，默认光标放在倒数第二位
		editText.setSelection(result.length() - 1);
	}

	/**
	 * 
	 * showTencentShareEditor : 赋值
	 * 
	 */
	private void showTencentShareEditor() {
		// The frame is toggled before the flag is set, so a reset caused by hiding an open frame
		// cannot clear tencentWeiboMode.
		updateInputFrame(inputFrame, inputFrame.getVisibility());
		weiboPlatform.setPlatformActionListener(new ShareActionListener2(this));
		this.tencentWeiboMode = true;
		this.headerView.setText("分享到新浪微博");

		this.shareParams = new Platform.ShareParams();
		this.shareParams.setImageData(this.shareImage);

		String result = "推荐" + recommender + "《" + movieName + "》" + "\n" + shareUrl + "\n";
		this.editText.setText(result);
		// 设置焦点，默认光标放在倒数第二位
		editText.setSelection(result.length() - 1);
	}

	/**
	 * 
	 * shareToJxv : 填充纯文字信息，发布  Function: 用户编辑框中输入信息，再简星分享
	 * 
	 * @param shareMessage
	 *            相应语言
	 * @param shareContent
	 *            分享内容
	 * @param shareResult
	 *            分享来源
	 */
	private void shareToJxv(String shareMessage, String shareContent, int shareResult) {
		boolean result = ShareFactory.creatJXShare().JXShareToJXV(activity, shareMessage, shareContent, shareResult);
		// Set before the result is posted, so handleMessage uses errorNotifyIcon for this result
		// and then clears it.
		sharePending = true;
		if (result) {
			sinaWeiboMode = false;
			// The result goes through UIHandler with this as callback, so the toast and
			// notification come from handleMessage.
			UIHandler.sendEmptyMessage(12, this);
		} else {
			UIHandler.sendEmptyMessage(11, this);
		}
	}

	/**
	 * 
	 * updateShareMenu : 更新分享面板状态 Function: 根据可见状态调用show/hide方法
	 * 
	 * @param view
	 * @param visibily
	 */
	private void updateShareMenu(View view, int visibily) {
		// Toggles by the given state: VISIBLE hides and GONE shows, while INVISIBLE or any other
		// value does nothing. The view argument is not read.
		switch (visibily) {
		case View.VISIBLE:
			shareMenuController.hideShareMenuMethod();
			break;

		case View.GONE:
			shareMenuController.showShareMenuMethod();
			break;
		}
	}

	/**
	 * fillDefaultText:事先填充一部分默认的文字信息 <br>
	 * Function:根据简星功能需求设置<br>
	 */
	private void fillDefaultText() {
		String result = "推荐" + recommender + "《" + movieName + "》";
		this.editText.setText(result);
		// For recommender A and movieName B the text 推荐A《B》 has length 6, so the cursor lands at
		// 5, before the closing 》.
		editText.setSelection(result.length() - 1);
	}

	/**
	 * 
	 * updateInputFrame : <br>
	 * Function: 更新输入框状态<br>
	 * 
	 * @param view
	 * @param visibily
	 */
	private void updateInputFrame(View view, int visibily) {
		// Same toggle as updateShareMenu, but hiding also clears the mode flags, so closing the
		// frame ends the current share mode.
		switch (visibily) {
		case View.VISIBLE:
			inputFrameController.hideInputframeMethod();
			resetShareMode();
			break;

		case View.GONE:
			inputFrameController.showInputframeMethod();
			break;
		}

	}

	/**
	 * 
	 * bindViews : 绑定控件 Function: 相关ID
	 * 
	 * @param activity
	 * @param shareMenuView
	 * @param inputFrame
	 * @param editText
	 * @param zoneView
	 */
	private void bindViews(MovieOnPlayActivity activity, View shareMenuView, View inputFrame, EditText editText,
			View zoneView) {
		// 初始化组件实例
		this.shareMenuView = shareMenuView;
		this.inputFrame = inputFrame;
		this.editText = editText;
		this.menuRoot = zoneView;

		// The lookups below use this.activity, which preInitViews must already have set.
		this.inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

		this.headerView = (TextView) this.inputFrame.findViewById(R.id.shareback);

		// 动画单
		this.activity.findViewById(R.id.menu_hide).setOnClickListener(this);

		// 底部发送按钮
		if (useAlternateLayout) {
			// Only one of the two share buttons gets this listener; both ids reach the same
			// onClick branch.
			this.shareButton = (Button) this.activity.findViewById(R.id.el_share_btn);
			this.shareButton.setOnClickListener(this);
		} else {
			this.shareButton = (Button) this.activity.findViewById(R.id.share_btn);
			this.shareButton.setOnClickListener(this);
		}

		// 编辑框
		this.inputFrame.findViewById(R.id.comment_send_btn).setOnClickListener(this);
		this.inputFrame.findViewById(R.id.comment_cancel_icon).setOnClickListener(this);
		this.countView = (TextView) this.inputFrame.findViewById(R.id.comment_count_tv);

		// 底部图标
		sinaButton = (RelativeLayout) this.activity.findViewById(R.id.share_sina1);
		tencentButton = (RelativeLayout) this.activity.findViewById(R.id.share_tencent1);
		wechatFriendButton = (RelativeLayout) this.activity.findViewById(R.id.share_wechat_friend);
		wechatCircleButton = (RelativeLayout) this.activity.findViewById(R.id.share_wechat_circle);
		jxButton = (RelativeLayout) this.activity.findViewById(R.id.share_my_friend);

		sinaButton.setOnClickListener(this);
		tencentButton.setOnClickListener(this);
		wechatFriendButton.setOnClickListener(this);
		wechatCircleButton.setOnClickListener(this);
		jxButton.setOnClickListener(this);

		// 相关视图
		this.zoneView = activity.findViewById(R.id.svp_share_bg_layout);
		this.weiboView = activity.findViewById(R.id.weibo_share_layout);
		// 新浪微博动画单
		this.shareMenuController = new DramaShareMenu(activity, this.zoneView, (RelativeLayout) this.shareMenuView, zoneView);
		// 输入框
		this.inputFrameController = new InputFrameController(activity, this.weiboView, (RelativeLayout) inputFrame,
				zoneView);

		// 统计编辑框输入文字个数
		this.editText.addTextChangedListener(new ShareTextWatcher(this));
	}

	/**
	 * 转回到普通分享模式 <br>
	 * Function: 恢复分享菜单的状态<br>
	 */
	private void resetShareMode() {
		tencentWeiboMode = false;
		sinaWeiboMode = false;
		jxShareMode = false;
	}

	/**
	 * 
	 * setShareMode : 响应动作 Function: 当前不在分享到X，则设置状态
	 * 
	 * @param mode
	 */
	private void setShareMode(int mode) {
		// Modes 1, 2 and 3 select Tencent, Sina and jx, each clearing the other two; any other
		// value leaves the flags unchanged.
		if (1 == mode) {
			this.tencentWeiboMode = true;
			this.sinaWeiboMode = false;
			this.jxShareMode = false;
		} else if (2 == mode) {
			this.tencentWeiboMode = false;
			this.sinaWeiboMode = true;
			this.jxShareMode = false;
		} else if (3 == mode) {
			this.tencentWeiboMode = false;
			this.sinaWeiboMode = false;
			this.jxShareMode = true;
		}
	}

	/**
	 * 初始化View,上层接口 <br>
	 * 
	 * @param activity
	 * @param shareMenu
	 * @param inputFrame
	 * @param editText1
	 * @param zone
	 * @param useAlternateLayerout
	 */
	public void preInitViews(MovieOnPlayActivity activity, View shareMenu, View inputFrame, EditText editText1,
			View zone, boolean useAlternateLayerout) {
		this.activity = activity;
		this.useAlternateLayout = useAlternateLayerout;
		bindViews(activity, shareMenu, inputFrame, editText1, zone);
	}

	/**
	 * Only stores values; the editor prefill and the shares read these fields, so call this before
	 * opening an editor.
	 */
	public void setViewsToGetData(String movieName, String shareUrl, String imageUrl, Bitmap shareImage,
			String shareContent, String recommender, int shareResult) {
		this.movieName = movieName;
		this.shareUrl = shareUrl;
		this.shareImage = shareImage;
		this.imageUrl = imageUrl;
		this.shareContent = shareContent;
		this.recommender = recommender;
		this.shareSource = shareResult;
	}

	public void popInputMessageFrame() {
		// Forces the panel closed, then opens the Sina editor and sets sinaWeiboMode.
		updateShareMenu(shareMenuView, View.VISIBLE);
		showSinaShareEditor();
	}

}
