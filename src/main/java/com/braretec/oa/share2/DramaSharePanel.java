/*
 * Runs the share flow of a drama play screen. An entry button slides in a menu of share targets,
 * and the chosen target is checked for login or authorization. An input frame is then prefilled
 * with recommendation text, which the user edits and sends. One of three mode flags, set by
 * setShareMode and cleared by resetShareMode, records which target the send button posts to.
 * Results come back as Handler messages to handleMessage, where isBindPending and isSharePending
 * choose the message set and notification icon. preInitViews must run before any click, and
 * setViewsToGetData before any share, so the views and the text and image fields are filled.
 */
package com.braretec.oa.share2;

import android.content.Context;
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
import com.braretec.oa.movie.DramaOnPlayActivity;
import com.braretec.oa.share.ShareFactory;
import com.braretec.oa.share.WechatShare;
import com.braretec.oa.share.WeiboShare;
import com.braretec.oa.share.sina.SinaTokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Serves as the click listener for every menu, frame and entry view it binds, and as the callback
 * that receives share and bind results.
 */
public class DramaSharePanel implements Handler.Callback, View.OnClickListener {

	private DramaOnPlayActivity activity;
	public View shareMenuView;
	public View inputFrameView;
	public DramaShareMenu shareMenu;
	public InputFrameController inputFrame;
	private InputMethodManager inputMethodManager;
	private EditText inputEdit;
	private TextView titleText;
	TextView hintText;
	private Button shareEntryButton;
	private View shareMenuContainer, inputFrameContainer, anchorView;
	private RelativeLayout sinaLayout, tencentLayout, wechatFriendLayout,
			wechatMomentsLayout, accountLayout;
	/**
	 * Chooses which entry button gets the click listener in initViews.
	 */
	private boolean isMovieMode;
	private String shareText, dramaTitle, imageUrl, shareTitle, shareUrl;
	private int shareCategory;
	private Bitmap thumbnail;
	/**
	 * Used for results that did not come through shareToJxv; shareNotifyIcon is used when
	 * isSharePending marks a result from shareToJxv.
	 */
	private final Integer defaultNotifyIcon = R.drawable.notify_small_tencentweibo_icon;
	private final Integer shareNotifyIcon = R.drawable.notify_small_braretec_icon;

	/**
	 * After setShareMode at most one of these is true, and send_message checks them in the order
	 * Tencent, Sina, account.
	 */
	private boolean isSinaMode = false;
	private boolean isTencentMode = false;
	private boolean isJxMode = false;
	/**
	 * Set only by shareToJxv; handleMessage reads it to pick the icon and then clears it.
	 */
	private boolean isSharePending = false;
	/**
	 * True while a Tencent authorization is in flight, so the next message is read as a bind
	 * result rather than a share result.
	 */
	private boolean isBindPending = false;
	private Oauth2AccessToken sinaToken;
	private Platform weiboPlatform;
	private Platform.ShareParams shareParams;
	private Platform ssoPlatform;
	private WechatShare wechatShare;

	private void handleAccountClick() {
		// Without a stored login token the user is sent to login; otherwise the menu and input
		// frame are each flipped from their current visibility.
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils.toLoginOrRegisterOnWay(activity);
		} else {
			setShareMode(3);
			toggleShareMenu(shareMenuView, shareMenuView.getVisibility());
			toggleInputFrame(inputFrameView, inputFrameView.getVisibility());
			fillShareText();
		}
	}

	/**
	 * 1 is Tencent, 2 is Sina, 3 is the account share; any other value leaves all flags unchanged.
	 */
	private void setShareMode(int choice) {
		if (1 == choice) {

			isTencentMode = true;
			isSinaMode = false;
			isJxMode = false;

		} else if (2 == choice) {

			isTencentMode = false;
			isSinaMode = true;
			isJxMode = false;

		} else if (3 == choice) {
			isTencentMode = false;
			isSinaMode = false;
			isJxMode = true;

		}
	}

	/**
	 * The value is read as the current state, so VISIBLE hides and GONE shows, and any other value
	 * does nothing. Callers pass getVisibility() to flip the menu or a constant to force it.
	 */
	private void toggleShareMenu(View v, int visible) {

		switch (visible) {
		case View.VISIBLE:
			shareMenu.hideShareMenuMethod();
			break;

		case View.GONE:
			shareMenu.showShareMenuMethod();
			break;
		}

	}

	/**
	 * Reads isMovieMode, so preInitViews sets that field before calling here.
	 */
	private void initViews(DramaOnPlayActivity activity, View shareMenuView,
			View inputFrameView, EditText inputEdit, View anchorView) {
		this.shareMenuView = shareMenuView;
		this.inputFrameView = inputFrameView;
		this.inputEdit = inputEdit;
		this.anchorView = anchorView;
		inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		titleText = (TextView) inputFrameView.findViewById(R.id.frame_title);
		activity.findViewById(R.id.share_menu_close).setOnClickListener(this);
		if (isMovieMode) {
			shareEntryButton = (Button) activity.findViewById(R.id.imgbtnmore);
			shareEntryButton.setOnClickListener(this);
		} else {
			shareEntryButton = (Button) activity.findViewById(R.id.barButtonIconPlus);
			shareEntryButton.setOnClickListener(this);
		}

		inputFrameView.findViewById(R.id.send_message)
				.setOnClickListener(this);
		inputFrameView.findViewById(R.id.inframe_close).setOnClickListener(
				this);
		hintText = (TextView) inputFrameView.findViewById(R.id.edit_hint);

		sinaLayout = (RelativeLayout) activity
				.findViewById(R.id.menu_weibo_sina);
		tencentLayout = (RelativeLayout) activity
				.findViewById(R.id.menu_weibo_tencent);
		wechatFriendLayout = (RelativeLayout) activity
				.findViewById(R.id.menu_wechat_friend);
		wechatMomentsLayout = (RelativeLayout) activity
				.findViewById(R.id.menu_wechat_moment);
		accountLayout = (RelativeLayout) activity
				.findViewById(R.id.menu_jinxiong_account);

		sinaLayout.setOnClickListener(this);
		tencentLayout.setOnClickListener(this);
		wechatFriendLayout.setOnClickListener(this);
		wechatMomentsLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);

		shareMenuContainer = activity.findViewById(R.id.share_frame_container);
		inputFrameContainer = activity.findViewById(R.id.input_frame_container);

		shareMenu = new DramaShareMenu(activity, shareMenuContainer,
				(RelativeLayout) shareMenuView, anchorView);
		inputFrame = new InputFrameController(activity, inputFrameContainer,
				(RelativeLayout) inputFrameView, anchorView);
		inputEdit.addTextChangedListener(new ShareTextWatcher(this));
	}

	private void shareToJxv(String content, String image, int category) {
		// isSharePending is set before the message is sent, so handleMessage uses shareNotifyIcon.
		// UIHandler delivers the message to this panel's handleMessage.
		boolean iskjxShared = ShareFactory.creatJXShare().JXShareToJXV(
				activity, content, image, category);
		isSharePending = true;
		if (iskjxShared) {
			isJxMode = false;
			UIHandler.sendEmptyMessage(12, this);
		} else {
			UIHandler.sendEmptyMessage(11, this);
		}
	}

	private void fillShareText() {
		String infoHint = "推荐" + shareTitle + "《" + dramaTitle + "》";
		inputEdit.setText(infoHint);
		// Places the cursor before the last character, the closing title bracket; an 8-character
		// text puts it at index 7.
		inputEdit.setSelection(infoHint.length() - 1);
	}

	private void toggleInputFrame(View v, int visible) {
		switch (visible) {
		case View.VISIBLE:
			inputFrame.hideInputframeMethod();
			// Hiding the frame also clears the target, so a later send posts nowhere until a new
			// target is chosen.
			resetShareMode();
			break;

		case View.GONE:
			inputFrame.showInputframeMethod();
			break;
		}

	}

	private void onSinaShareClicked() {
		openSinaShare();
	}

	private void onTencentShareClicked() {
		// Kept in a field because showTencentInput attaches the result listener to it and
		// send_message shares through it.
		weiboPlatform = ShareSDK.getPlatform(TencentWeibo.NAME);
		openTencentShare();
	}

	private void shareToWechatMoments() {

		toggleShareMenu(shareMenuView, shareMenuView.getVisibility());

		wechatShare = ShareFactory.creatWechatShare();
		wechatShare.setWechatShare();

		// The last argument picks the scene: 1 here for moments, 0 in shareToWechatFriends for a
		// friend.
		wechatShare.WXShareToSceneSession(shareText, "分享到微信朋友圈", thumbnail,
				1);

	}

	private void shareToWechatFriends() {
		toggleShareMenu(shareMenuView, shareMenuView.getVisibility());
		wechatShare = ShareFactory.creatWechatShare();
		wechatShare.setWechatShare();
		wechatShare.WXShareToSceneSession(shareText, "分享到微信好友", thumbnail,
				0);

	}

	private void openSinaShare() {
		setShareMode(2);
		sinaToken = SinaTokenStore.readAccessToken(activity);

		// A valid stored token skips authorization, forcing the menu hidden and opening the input.
		// Otherwise SSO authorization starts and no input is shown here; popInputMessageFrame runs
		// the same two steps.
		if (sinaToken.isSessionValid()) {
			toggleShareMenu(shareMenuView, View.VISIBLE);
			showSinaInput();
		} else {
			WeiboShare.getInstance().ssoAuthorize(activity, null, false);
		}

	}

	private void openTencentShare() {

		ssoPlatform = ShareSDK.getPlatform(activity, TencentWeibo.NAME);
		ssoPlatform.SSOSetting(true);
		// The listener and isBindPending are both set before authorize() runs, so the result is
		// routed and read as a bind result.
		ssoPlatform.setPlatformActionListener(new BindResultListener(this));

		setShareMode(1);
		if (!ssoPlatform.isValid()) {
			isBindPending = true;
			ssoPlatform.authorize();
		} else {
			isBindPending = false;
			showTencentInput();
		}
		// Runs in both branches, so the menu flips whether or not authorization was needed.
		toggleShareMenu(shareMenuView, shareMenuView.getVisibility());
	}

	private void showSinaInput() {
		isSinaMode = true;
		titleText.setText("分享到新浪微博");
		toggleInputFrame(inputFrameView, inputFrameView.getVisibility());

		// Unlike fillShareText, this adds the share text and a trailing newline, and the cursor
		// lands just before that newline.
		String infoHint = "推荐" + shareTitle + "《" + dramaTitle + "》\n"
				+ shareText + "\n";
		inputEdit.setText(infoHint);
		inputEdit.setSelection(infoHint.length() - 1);

	}

	private void showTencentInput() {
		toggleInputFrame(inputFrameView, inputFrameView.getVisibility());
		weiboPlatform
				.setPlatformActionListener(new ShareResultListener(this,
						weiboPlatform));
		titleText.setText("分享到新浪微博");
		// A fresh params object each time; the Tencent branch of send_message reuses it, so it
		// relies on this method having run.
		shareParams = new Platform.ShareParams();
		shareParams.setImageData(thumbnail);

		String infoHint = "推荐" + shareTitle + "《" + dramaTitle + "》\n"
				+ shareText + "\n";
		inputEdit.setText(infoHint);
		inputEdit.setSelection(infoHint.length() - 1);

	}

	private void resetShareMode() {
		isTencentMode = false;
		isSinaMode = false;
		isJxMode = false;
	}

	public boolean handleMessage(Message msg) {
		// Any message code clears the flag. The mode flags stay set, so Tencent mode is still
		// active for the later send.
		if (isBindPending) {
			isBindPending = false;
			// 21-23: results of binding the Tencent Weibo account
			switch (msg.what) {
			case 22:
				UiHelper.toast("绑定成功");
				break;
			case 21:
				UiHelper.toast("绑定失败");
				break;
			case 23:
				UiHelper.toast("已取消绑定");
				break;
			}
		} else {
			// Every share result clears the target before reporting.
			resetShareMode();
			// 11: share failed, 12: share succeeded, 13: share cancelled
			switch (msg.what) {
			case 12:
				// After a successful shareToJxv, isSharePending is true, so the notification uses
				// shareNotifyIcon and the flag is cleared.
				if (isSharePending) {
					isSharePending = false;
					UiHelper.showNotification(shareNotifyIcon, "分享成功");
					UiHelper.toast("分享成功");
				} else {
					UiHelper.showNotification(defaultNotifyIcon, "分享成功");
					UiHelper.toast("分享成功");
				}
				break;
			case 11:
				if (isSharePending) {
					isSharePending = false;
					UiHelper.showNotification(shareNotifyIcon, "分享失败");
					UiHelper.toast("分享失败");
				} else {
					UiHelper.showNotification(defaultNotifyIcon, "分享失败");
					UiHelper.toast("分享失败");
				}
				break;
			case 13:
				UiHelper.showNotification(defaultNotifyIcon, "分享取消");
				UiHelper.toast("分享取消");
				break;
			}
		}
		// Reports every message as handled, whatever its code.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtnmore:
			// Entry buttons always force the menu open and the close button always forces it shut,
			// whatever its current state.
			toggleShareMenu(shareMenuView, View.GONE);
			break;

		case R.id.share_menu_close:
			toggleShareMenu(shareMenuView, View.VISIBLE);
			break;

		case R.id.barButtonIconPlus:
			toggleShareMenu(shareMenuView, View.GONE);
			break;
		case R.id.menu_weibo_sina:
			// The analytics event, numbered 1 to 5 by target, is recorded before the network
			// check, so it counts taps made offline too.
			AnalyticsUtil.createJxUserEventAnalysis().shareDramaMethod(
					activity, "DramaOnPlay", 1);
			if (CommonUtils.isNetWorkConnected(activity)) {
				onSinaShareClicked();
			}
			break;

		case R.id.menu_weibo_tencent:
			AnalyticsUtil.createJxUserEventAnalysis().shareDramaMethod(
					activity, "DramaOnPlay", 2);
			if (CommonUtils.isNetWorkConnected(activity)) {
				onTencentShareClicked();
			}
			break;

		case R.id.menu_wechat_friend:
			AnalyticsUtil.createJxUserEventAnalysis().shareDramaMethod(
					activity, "DramaOnPlay", 4);
			if (CommonUtils.isNetWorkConnected(activity)) {

				shareToWechatFriends();

			}
			break;
		case R.id.menu_wechat_moment:
			AnalyticsUtil.createJxUserEventAnalysis().shareDramaMethod(
					activity, "DramaOnPlay", 5);
			if (CommonUtils.isNetWorkConnected(activity)) {
				shareToWechatMoments();
			}
			break;

		case R.id.menu_jinxiong_account:
			AnalyticsUtil.createJxUserEventAnalysis().shareDramaMethod(
					activity, "DramaOnPlay", 3);
			if (CommonUtils.isNetWorkConnected(activity)) {
				handleAccountClick();
			}
			break;

		case R.id.inframe_close:
			resetShareMode();
			// The keyboard is hidden before the frame is flipped from its current visibility.
			CommonUtils.setSoftWareHide(activity, inputFrameView);
			toggleInputFrame(inputFrameView, inputFrameView.getVisibility());

			break;
		case R.id.send_message:

			if (CommonUtils.isNetWorkConnected(activity)) {
				if (isTencentMode) {

					// Refreshes the image in case the thumbnail changed after the params were
					// built.
					shareParams.setImageData(thumbnail);
					String msg = inputEdit.getText().toString();

					// Over 140 characters the break leaves the frame open with the text kept and
					// skips the reset below.
					if (msg.length() > 140) {
						UiHelper.toast("分享内容超出了上限");
						break;
					}

					shareParams.setText(msg);

					UiHelper.toast("分享中...");
					weiboPlatform.share(shareParams);
					resetShareMode();

				} else if (isSinaMode) {

					String msg = inputEdit.getText().toString();
					if (msg.length() > 140) {
						UiHelper.toast("分享内容超出了上限");
						break;
					}
					
					if (TextUtils.isEmpty(imageUrl)) {
						// A fixed logo image is used when no image URL is set, and it stays in the
						// field for later shares.
						imageUrl = "http://skin.example/public/images/logo.png";
					}
					
					
					UiHelper.toast("分享中...");
					ShareFactory.creatSinaWeiboShare().oPenAPiToShare(msg, imageUrl);
					resetShareMode();

				} else if (isJxMode) {

					String msg = inputEdit.getText().toString();

					UiHelper.toast("分享中...");
					shareToJxv(msg, shareUrl, shareCategory);
					resetShareMode();

				}

				// Runs after any send, even with no mode set. It hides the keyboard, flips the
				// frame, and refills the text with the short recommendation for the next opening.
				inputMethodManager.hideSoftInputFromWindow(
						inputFrameView.getWindowToken(), 0);
				toggleInputFrame(inputFrameView, inputFrameView.getVisibility());
				inputEdit.setText("");
				fillShareText();
			}
			break;
		}
	}

	public void popInputMessageFrame() {
		toggleShareMenu(shareMenuView, View.VISIBLE);
		showSinaInput();
	}

	/**
	 * Must be the first call, since it stores the activity and the movie flag before initViews
	 * uses them.
	 */
	public void preInitViews(DramaOnPlayActivity activity, View shareMenuView,
			View inputFrameView, EditText inputEdit, View anchorView,
			boolean isMovie) {
		this.activity = activity;
		this.isMovieMode = isMovie;
		initViews(activity, shareMenuView, inputFrameView, inputEdit, anchorView);
	}

	public void setViewsToGetData(String name, String shareText,
			String imageUrl, Bitmap thumbnail, String shareUrl,
			String shareTitle, int Shareindex) {
		this.dramaTitle = name;
		this.shareText = shareText;
		this.imageUrl = imageUrl;
		this.thumbnail = thumbnail;
		this.shareUrl = shareUrl;
		this.shareTitle = shareTitle;
		// Shareindex becomes the category passed to the account share.
		this.shareCategory = Shareindex;
	}

}
