/*
 * Drives a share panel on a host activity: a menu of share targets and an input frame where the
 * user edits a recommendation text before sending it. The host first calls a preInitViews
 * overload, which binds the views and creates the menu and input-frame controllers, and then calls
 * setViewsToGetData to supply the title, links, image and channel. In onClick, the WeChat targets
 * hand off at once, while the Sina, Tencent and in-app (Jx) targets set one of three mode flags,
 * authorize if needed and open the input frame; the send button then shares according to whichever
 * flag is set. Share results and Tencent bind results come back as Messages to handleMessage,
 * which tells them apart with isBinding.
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
import com.braretec.oa.activity.DramaBookFindDramaBookAty;
import com.braretec.oa.activity.DramaBookInsidePageAty;
import com.braretec.oa.activity.TeachingInsidePagerInfoAty;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.menu.DramaShareMenu;
import com.braretec.oa.menu.InputFrameController;
import com.braretec.oa.share.ShareFactory;
import com.braretec.oa.share.WechatShare;
import com.braretec.oa.share.WeiboShare;
import com.braretec.oa.share.sina.SinaTokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class ShareController2 implements Handler.Callback, View.OnClickListener {
	public DramaShareMenu shareMenuController;
	public InputFrameController inputFrameController;
	public View shareMenuView;
	public View inputFrameView;

	/**
	 * Selects btnSend_alternative instead of btnSend in initViewsWithOverlay.
	 */
	private boolean altLayoutMode;
	private InputMethodManager inputMethodManager;
	private Activity activity;
	private String shareUrl;
	/** 显示分享的类型 */
	private TextView titleView;
	private RelativeLayout wechatFriendLayout;
	private RelativeLayout wechatMomentsLayout;
	private RelativeLayout sinaWeiboLayout;
	private RelativeLayout tencentWeiboLayout;
	TextView tipView;
	private Button sendButton;
	private EditText contentEdit;
	private Bitmap shareBitmap;
	private String shareTitle;
	private String jxShareLink;
	private String imageUrl;
	private String bookName;
	/**
	 * Passed to the in-app share together with the text and jxShareLink.
	 */
	private int shareChannelId;
	private View overlayView;
	private WechatShare wechatShare;
	private Platform tencentPlatform;
	/**
	 * Built by prepareTencentShare; in Tencent mode btnShare fills in the text and image and hands
	 * it to tencentPlatform.
	 */
	private Platform.ShareParams shareParams;
	/** 授权信息 */
	private Oauth2AccessToken accessToken;
	/**
	 * Notification icon for share results other than the in-app share's success or failure, which
	 * use retryNotifyIcon while isJxSharePending is set.
	 */
	private final Integer defaultNotifyIcon = R.drawable.notify_small_tencentweibo_icon;
	private final Integer retryNotifyIcon = R.drawable.notify_small_braretec_icon;

	/**
	 * At most one of these three mode flags is true: setShareMode sets one, resetShareMode clears
	 * all, and btnShare acts on whichever is set.
	 */
	private boolean isSinaShareMode = false;
	private boolean isTencentShareMode = false;
	private boolean isJxShareMode = false;
	/**
	 * Set by shareToJx and cleared by its success or failure message, so handleMessage can pick
	 * the in-app notification icon.
	 */
	private boolean isJxSharePending = false;

	private RelativeLayout jxShareLayout;

	private View shareMenuContainer;
	private View inputFrameContainer;
	private Platform bindPlatform;
	/**
	 * True while a Tencent authorization is running, so the next message is read as a bind result
	 * (21 failed, 22 bound, 23 cancelled) and not as a share result.
	 */
	private boolean isBinding = false;

	@Override
	public boolean handleMessage(Message msg) {
		// 授权绑定的结果
		if (isBinding) {
			// Cleared before the switch so that only one message counts as the bind result; later
			// messages go to the share branch.
			isBinding = false;
			switch (msg.what) {
			case 21:
				UiHelper.toast("绑定失败");
				break;
			case 22:
				UiHelper.toast("绑定成功");
				// A successful bind continues into the Tencent input frame that authorizeTencent
				// could not open yet.
				prepareTencentShare();
				break;
			case 23:
				UiHelper.toast("已取消绑定");
				break;
			}
		} else {
			// 分享的结果
			resetShareMode();
			switch (msg.what) {
			case 11:
				// Only shareToJx sets isJxSharePending, and it sends only 11 or 12, so only in-app
				// results get retryNotifyIcon.
				if (isJxSharePending) {
					UiHelper.showNotification(retryNotifyIcon, "分享失败");
					UiHelper.toast("分享失败");
					isJxSharePending = false;
				} else {
					UiHelper.showNotification(defaultNotifyIcon, "分享失败");
					UiHelper.toast("分享失败");
				}
				break;
			case 12:
				if (isJxSharePending) {
					UiHelper.showNotification(retryNotifyIcon, "分享成功");
					UiHelper.toast("分享成功");
					isJxSharePending = false;
				} else {
					UiHelper.showNotification(defaultNotifyIcon, "分享成功");
					UiHelper.toast("分享成功");
				}
				break;
			case 13:
				UiHelper.showNotification(defaultNotifyIcon, "分享取消");
				UiHelper.toast("分享取消");
				break;
			}
		}
		// Returning true marks every message as handled.
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// updateShareMenu treats VISIBLE as hide and GONE as show, so this hides the menu, and
		// btnSend below shows it.
		case R.id.tv_shareMenu:
			updateShareMenu(this.shareMenuView, View.VISIBLE);
			break;
		// Clears the mode, hides the keyboard, then toggles the input frame by its current
		// visibility, which closes it when it is open.
		case R.id.ll_shareWithCancel:
			resetShareMode();
			CommonUtils.setSoftWareHide(activity, this.inputFrameView);
			updateInputFrame(this.inputFrameView,
					this.inputFrameView.getVisibility());
			break;
		case R.id.btnShare:
			if (CommonUtils.isNetWorkConnected(activity)) {
				String text = null;
				// The flag set when the frame was opened decides which service receives the text;
				// with no flag set nothing is sent, but the frame is still closed and refilled.
				if (isTencentShareMode) {
					shareParams.setImageData(shareBitmap);
					text = contentEdit.getText().toString();
					// 微博内容最多140字
					if (text.length() > 140) {
						UiHelper.toast("分享内容超出了上限");
						// This break leaves the whole switch, so the frame stays open with the
						// too-long text for editing.
						break;
					}
					UiHelper.toast("分享中...");
					shareParams.setText(text);
					tencentPlatform.share(shareParams);
					// Flags are cleared right after the hand-off; the later result message clears
					// them again.
					resetShareMode();
				} else if (isSinaShareMode) {
					text = contentEdit.getText().toString();
					if (text.length() > 140) {
						UiHelper.toast("分享内容超出了上限");
						break;
					}
					// Without an icon URL from setViewsToGetData a fixed logo image is used, and
					// it stays in imageUrl for later sends.
					if (TextUtils.isEmpty(imageUrl)) {
						imageUrl = "http://skin.videoshare.example/public/images/logo.png";
					}
					UiHelper.toast("分享中...");
					ShareFactory.creatSinaWeiboShare().oPenAPiToShare(text,
							imageUrl);
					resetShareMode();
				} else if (isJxShareMode) {
					text = contentEdit.getText().toString();
					UiHelper.toast("分享中...");
					shareToJx(text, jxShareLink, shareChannelId);
					resetShareMode();
				}
				// After any send the keyboard is hidden, the frame is toggled shut (which also
				// resets the mode), and the edit box is reset to the plain recommendation text.
				inputMethodManager.hideSoftInputFromWindow(
						this.inputFrameView.getWindowToken(), 0);
				updateInputFrame(this.inputFrameView,
						this.inputFrameView.getVisibility());
				contentEdit.setText("");
				fillRecommendText();
			}
			break;
		case R.id.btnSend:
		case R.id.btnSend_alternative:
			updateShareMenu(this.shareMenuView, View.GONE);
			break;
		case R.id.rl_sinaWeibo:
			// The number identifies the chosen target in the analytics event.
			AnalyticsUtil.createJxUserEventAnalysis().sharePagerInMethod(
					activity, "DramaBook_Teach-Info", 1);
			// Each target proceeds only when the network check passes; otherwise the click only
			// records the analytics event.
			if (CommonUtils.isNetWorkConnected(activity)) {
				shareViaSina();
			}
			break;
		case R.id.rl_tencentWeibo:
			AnalyticsUtil.createJxUserEventAnalysis().sharePagerInMethod(
					activity, "DramaBook_Teach-Info", 2);
			if (CommonUtils.isNetWorkConnected(activity)) {
				shareViaTencent();
			}
			break;
		case R.id.rl_wechatFriends:
			AnalyticsUtil.createJxUserEventAnalysis().sharePagerInMethod(
					activity, "DramaBook_Teach-Info", 3);
			if (CommonUtils.isNetWorkConnected(activity)) {
				shareToWechatFriends();
			}
			break;
		case R.id.rl_wechatMoments:
			AnalyticsUtil.createJxUserEventAnalysis().sharePagerInMethod(
					activity, "DramaBook_Teach-Info", 5);
			if (CommonUtils.isNetWorkConnected(activity)) {
				shareToWechatMoments();
			}
			break;
		case R.id.rl_jxShare:
			AnalyticsUtil.createJxUserEventAnalysis().sharePagerInMethod(
					activity, "DramaBook_Teach-Info", 3);
			if (CommonUtils.isNetWorkConnected(activity)) {
				onJxShareClick();
			}
			break;
		}
	}

	/**
	 * Hides the share menu and opens the Sina input frame directly, without the token check that
	 * authorizeSina does.
	 */
	public void popInputMessageFrame() {
		updateShareMenu(this.shareMenuView, View.VISIBLE);
		prepareSinaShare();
	}

	/**
	 * A preInitViews overload must run before any click or popInputMessageFrame, since it sets
	 * every view and controller the handlers use. This one passes no overlay, so the controllers
	 * get whatever overlayView already holds, null unless set earlier.
	 */
	public void preInitViews(DramaBookFindDramaBookAty activity,
			View shareMenuView, View inputFrameView, EditText contentEdit) {
		this.activity = activity;
		initViews(this.activity, shareMenuView, inputFrameView, contentEdit);
	}

	public void preInitViews(DramaBookInsidePageAty activity,
			View shareMenuView, View inputFrameView, EditText contentEdit,
			View overlayView) {
		this.activity = activity;
		initViewsWithOverlay(this.activity, shareMenuView, inputFrameView,
				contentEdit, overlayView);
	}

	public void preInitViews(TeachingInsidePagerInfoAty activity,
			View shareMenuView, View inputFrameView, EditText contentEdit,
			View overlayView) {
		this.activity = activity;
		// Must be set before initViews, because setupViews passes it to the menu and input-frame
		// controllers.
		this.overlayView = overlayView;
		initViews(this.activity, shareMenuView, inputFrameView, contentEdit);
	}

	/**
	 * Must be called before sharing: the recommendation texts are built from bookName and
	 * shareTitle, and a null field shows up as "null" in them.
	 */
	public void setViewsToGetData(String shareTitle, String shareUrl,
			String iconUrl, Bitmap shareBitmap, String jxShareLink,
			String bookName, int shareChannelId) {
		this.shareTitle = shareTitle;
		this.shareUrl = shareUrl;
		this.imageUrl = iconUrl;
		this.shareBitmap = shareBitmap;
		this.jxShareLink = jxShareLink;
		this.bookName = bookName;
		this.shareChannelId = shareChannelId;
	}

	private void onJxShareClick() {
		// An empty saved token counts as logged out and sends the user to login instead of opening
		// the frame.
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils.toLoginOrRegisterOnWay(activity);
		} else {
			// Mode 3 marks the in-app share; the two toggles then close the visible menu and open
			// the hidden input frame.
			setShareMode(3);
			updateShareMenu(this.shareMenuView,
					shareMenuView.getVisibility());
			updateInputFrame(this.inputFrameView,
					inputFrameView.getVisibility());
			fillRecommendText();
		}
	}

	private void setShareMode(int shareMode) {
		// 1 is Tencent, 2 Sina, 3 in-app; any other value leaves the flags unchanged.
		if (1 == shareMode) {
			isTencentShareMode = true;
			isSinaShareMode = false;
			isJxShareMode = false;
		} else if (2 == shareMode) {
			isTencentShareMode = false;
			isSinaShareMode = true;
			isJxShareMode = false;
		} else if (3 == shareMode) {
			isTencentShareMode = false;
			isSinaShareMode = false;
			isJxShareMode = true;
		}
	}

	/**
	 * Needs inputFrameView, contentEdit and overlayView already set. Every id looked up here must
	 * exist in the activity layout, since a missing one yields null and the setOnClickListener
	 * call then throws.
	 */
	private void setupViews(Activity activity) {
		this.inputFrameView.findViewById(R.id.btnShare).setOnClickListener(this);
		this.inputFrameView.findViewById(R.id.ll_shareWithCancel)
				.setOnClickListener(this);
		this.tipView = (TextView) this.inputFrameView
				.findViewById(R.id.tv_inputMaxNum);

		// find sharing layouts
		sinaWeiboLayout = (RelativeLayout) activity
				.findViewById(R.id.rl_sinaWeibo);
		tencentWeiboLayout = (RelativeLayout) activity
				.findViewById(R.id.rl_tencentWeibo);
		wechatFriendLayout = (RelativeLayout) activity
				.findViewById(R.id.rl_wechatFriends);
		wechatMomentsLayout = (RelativeLayout) activity
				.findViewById(R.id.rl_wechatMoments);
		jxShareLayout = (RelativeLayout) activity
				.findViewById(R.id.rl_jxShare);
		sinaWeiboLayout.setOnClickListener(this);
		tencentWeiboLayout.setOnClickListener(this);
		wechatFriendLayout.setOnClickListener(this);
		wechatMomentsLayout.setOnClickListener(this);
		jxShareLayout.setOnClickListener(this);

		shareMenuContainer = activity.findViewById(R.id.rl_shareMenuContainer);
		inputFrameContainer = activity.findViewById(R.id.rl_inputFrameContainer);

		this.shareMenuController = new DramaShareMenu(activity,
				this.shareMenuContainer, (RelativeLayout) this.shareMenuView,
				this.overlayView);
		this.inputFrameController = new InputFrameController(activity,
				this.inputFrameContainer, (RelativeLayout) this.inputFrameView,
				this.overlayView);
		this.contentEdit.addTextChangedListener(new ShareTextWatcher(this));
	}

	private void initViews(Activity activity, View shareMenuView,
			View inputFrameView, EditText contentEdit) {
		this.shareMenuView = shareMenuView;
		this.inputFrameView = inputFrameView;
		this.contentEdit = contentEdit;

		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		this.inputMethodManager = ((InputMethodManager) activity
				.getSystemService("input_method"));

		this.titleView = ((TextView) this.inputFrameView
				.findViewById(R.id.tv_shareTitle));
		activity.findViewById(R.id.tv_shareMenu).setOnClickListener(this);
		this.sendButton = ((Button) activity.findViewById(R.id.btnSend));
		this.sendButton.setOnClickListener(this);
		setupViews(activity);
	}

	private void initViewsWithOverlay(Activity activity, View shareMenuView,
			View inputFrameView, EditText contentEdit, View overlayView) {
		this.shareMenuView = shareMenuView;
		this.inputFrameView = inputFrameView;
		this.contentEdit = contentEdit;
		this.overlayView = overlayView;

		this.inputMethodManager = ((InputMethodManager) activity
				.getSystemService("input_method"));

		this.titleView = ((TextView) this.inputFrameView
				.findViewById(R.id.tv_shareTitle));
		activity.findViewById(R.id.tv_shareMenu).setOnClickListener(this);
		// alternative Sending button
		if (altLayoutMode) {
			this.sendButton = ((Button) activity
					.findViewById(R.id.btnSend_alternative));
			this.sendButton.setOnClickListener(this);
		} else {
			this.sendButton = ((Button) activity.findViewById(R.id.btnSend));
			this.sendButton.setOnClickListener(this);
		}
		setupViews(activity);
	}

	/**
	 * Inverts its argument: VISIBLE hides the menu, GONE shows it, and any other value does
	 * nothing. Passing the view's current visibility therefore toggles it.
	 */
	private void updateShareMenu(View view, int visibility) {
		switch (visibility) {
		case View.VISIBLE:
			this.shareMenuController.hideShareMenuMethod();
			break;
		case View.GONE:
			this.shareMenuController.showShareMenuMethod();
			break;
		default:
			break;
		}
	}

	/**
	 * JXShareToJXV reports success as a boolean; the outcome is posted through UIHandler as
	 * message 12 (success) or 11 (failure) to handleMessage, which shows the notification and
	 * clears isJxSharePending.
	 */
	private void shareToJx(String text, String shareLinkUrl, int shareChannelId) {
		isJxSharePending = true;
		if (ShareFactory.creatJXShare().JXShareToJXV(activity, text,
				shareLinkUrl, shareChannelId)) {
			isJxShareMode = false;
			UIHandler.sendEmptyMessage(12, ShareController2.this);
		} else {
			UIHandler.sendEmptyMessage(11, ShareController2.this);
		}
	}

	private void fillRecommendText() {
		// Example: bookName "B" and shareTitle "T" give 推荐B《T》; unlike the Sina and Tencent texts
		// it carries no link.
		String recommendText = "推荐" + bookName + "《" + shareTitle + "》";
		contentEdit.setText(recommendText);
		contentEdit.setSelection(recommendText.length() - 1);
	}

	/**
	 * Same inverted meaning as updateShareMenu; closing the frame also clears the share mode, so a
	 * later send cannot act on a leftover flag.
	 */
	private void updateInputFrame(View view, int visibility) {
		switch (visibility) {
		case View.VISIBLE:
			this.inputFrameController.hideInputframeMethod();
			resetShareMode();
			break;
		case View.GONE:
			this.inputFrameController.showInputframeMethod();
			break;
		default:
			break;
		}
	}

	private void shareViaSina() {
		authorizeSina();
	}

	private void shareViaTencent() {
		// tencentPlatform must be set before authorizeTencent, because prepareTencentShare,
		// reached directly or after binding, sets its listener.
		tencentPlatform = ShareSDK.getPlatform(TencentWeibo.NAME);
		authorizeTencent();
	}

	private void shareToWechatMoments() {
		// Toggles the menu shut before handing off; the last argument of WXShareToSceneSession is
		// 1 here and 0 for friends.
		updateShareMenu(this.shareMenuView, shareMenuView.getVisibility());
		wechatShare = ShareFactory.creatWechatShare();
		wechatShare.setWechatShare();
		wechatShare.WXShareToSceneSession(this.shareUrl, "分享到微信朋友圈",
				this.shareBitmap, 1);
	}

	private void shareToWechatFriends() {
		updateShareMenu(this.shareMenuView, shareMenuView.getVisibility());
		wechatShare = ShareFactory.creatWechatShare();
		wechatShare.setWechatShare();
		wechatShare.WXShareToSceneSession(this.shareUrl, "分享到微信好友",
				this.shareBitmap, 0);
	}

	private void authorizeSina() {
		setShareMode(2);
		// A valid saved token opens the frame at once; otherwise SSO authorization starts and
		// nothing more happens here, with the mode left at Sina.
		accessToken = SinaTokenStore.readAccessToken(activity);
		if (accessToken.isSessionValid()) {
			updateShareMenu(this.shareMenuView, View.VISIBLE);
			prepareSinaShare();
		} else {
			WeiboShare.getInstance().ssoAuthorize(activity, null, false);
		}
	}

	private void authorizeTencent() {
		bindPlatform = ShareSDK.getPlatform(activity, TencentWeibo.NAME);
		bindPlatform.SSOSetting(true);
		bindPlatform.setPlatformActionListener(new PlatformBindListener(this));
		setShareMode(1);
		if (!bindPlatform.isValid()) {
			// isBinding must be true before authorize() so the resulting message reaches the bind
			// branch of handleMessage, where code 22 calls prepareTencentShare.
			isBinding = true;
			bindPlatform.authorize();
		} else {
			isBinding = false;
			prepareTencentShare();
		}
		// Runs in both branches, so the menu toggles shut whether or not authorization was needed.
		updateShareMenu(this.shareMenuView, shareMenuView.getVisibility());
	}

	private void prepareSinaShare() {
		this.titleView.setText("分享到新浪微博");
		// Opens the frame if it is gone; if it is already visible the toggle closes it and clears
		// the mode.
		updateInputFrame(this.inputFrameView, this.inputFrameView.getVisibility());
		String recommendText = "推荐" + bookName + "《" + shareTitle + "》\n"
				+ shareUrl + "\n";
		contentEdit.setText(recommendText);
		// Puts the cursor before the trailing newline, right after the link: for text of 30
		// characters it goes to index 29.
		contentEdit.setSelection(recommendText.length() - 1);
		// Set after the toggle above, because closing the frame in updateInputFrame clears all
		// mode flags.
		isSinaShareMode = true;
	}

	private void prepareTencentShare() {
		// Same toggle as in prepareSinaShare; it opens the frame when it is gone and clears the
		// mode when it closes it.
		updateInputFrame(this.inputFrameView, inputFrameView.getVisibility());
		tencentPlatform.setPlatformActionListener(new PlatformShareListener(
				this));
		titleView.setText("分享到新浪微博");
		shareParams = new Platform.ShareParams();
		shareParams.setImageData(shareBitmap);
		String recommendText = "推荐" + bookName + "《" + shareTitle + "》\n"
				+ shareUrl + "\n";
		contentEdit.setText(recommendText);
		contentEdit.setSelection(recommendText.length() - 1);
		// Set last for the same reason as in prepareSinaShare: the frame toggle above may have
		// cleared the flags.
		isTencentShareMode = true;
	}

	/**
	 * Clears only the three mode flags; isJxSharePending and isBinding are left as they are.
	 */
	private void resetShareMode() {
		isTencentShareMode = false;
		isSinaShareMode = false;
		isJxShareMode = false;
	}
}
