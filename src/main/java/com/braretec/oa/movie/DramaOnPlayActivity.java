/*
 * Plays short drama videos in one screen: either a local file picked from the intent, or episodes
 * fetched from the server and streamed. In network mode, onCreate asks for the drama detail
 * (DRAMA_FIRST_IN_DETAIL), then for one episode's stream (DRAMA_SELECTIONS or 140).
 * setDramaTitleDetailMethod picks a definition URL and passes it to playDramaOriginalMethod, which
 * prepares the shared static MediaPlayer asynchronously. mHandler carries most of the flow:
 * network replies, a self-rescheduling progress tick, and delayed show and hide of the title and
 * progress overlays, so removeMessagesMethod is called before every switch of episode. Static
 * listener fields link this activity to the four tab fragments, and episodes and currentDramaPlay
 * hold the playlist position that next-episode and auto-play logic read and update.
 */
package com.braretec.oa.movie;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.sharesdk.framework.ShareSDK;

import com.braretec.oa.R;
import com.braretec.oa.adapter.ChoiceListAdapter;
import com.braretec.oa.adapter.EpisodeNumberAdapter;
import com.braretec.oa.activity.DaramOffCacheAty;
import com.braretec.oa.activity.DramaPlayOverCommentAty;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.DramaDetailsBean;
import com.braretec.oa.bean.DramaSelectionsBean;
import com.braretec.oa.bean.MovieDefinitionBean;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.custom.GridViewDramaSelectionsOnCustom;
import com.braretec.oa.down.bean.VideoBean;
import com.braretec.oa.teaching.DramaCommentFragment;
import com.braretec.oa.teaching.DramaDetailFragment;
import com.braretec.oa.teaching.DramaRelatedFragment;
import com.braretec.oa.teaching.DramaSelectionsFragment;
import com.braretec.oa.teaching.RelatedDramaSelectListener;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.image.CoverImageUtil;
import com.braretec.oa.menu.DramaControlCallback;
import com.braretec.oa.menu.DramaInputFrameCallback;
import com.braretec.oa.menu.DramaSelectionsController;
import com.braretec.oa.movie.helper.GSensorHelper;
import com.braretec.oa.movie.helper.TimeDisplayHelper;
import com.braretec.oa.share.ShareFactory;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.DramaSharePanel;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.PlayHistoryRecorder;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The activity registers itself as the completion, seek, info and surface callback in
 * initDramaWidgetsAndViews. Clicks from both bottom bars and the tab labels all arrive in onClick.
 */
public class DramaOnPlayActivity extends HttpRequstBaseActivity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnSeekCompleteListener, SurfaceHolder.Callback, View.OnTouchListener, RelatedDramaSelectListener,
		DramaInputFrameCallback, DramaControlCallback, MediaPlayer.OnInfoListener, DramaRelatedItemListener {

	private RelativeLayout playSurface;
	/**
	 * Static, so one player is shared by every instance and by any code that reads the class
	 * field. releaseMediaPlayer sets it to null, and most methods guard on that.
	 */
	public static MediaPlayer mMediaPlayer;
	SurfaceView mSurfaceView;
	private SeekBar mSeekBar;
	private SurfaceHolder mSurfaceHolder;
	private TextView tvMovieName, tvEpisode, tvMovieBegain,
			tvMovieOver, percentBuffer;
	TextView tvProgress, tvMiveTime;
	TextView tvDetail, tvSelect, tvComment, tvRelated;
	private Button btnBack, btnStore;
	private ToggleButton btnSelectFilms;
	Button btnDefinitionsSelections;

	private ImageButton movieOn, movieOff, nextMovie, mSmallFullScreen;
	public ViewPager mViewPager;
	private GridViewDramaSelectionsOnCustom leftSlideMenuGridview;
	private ChoiceListAdapter defifinitionAdapter;
	private EpisodeNumberAdapter leftMenuAdapter;
	ImageView imgSpeed, imgRetreat;

	public DramaDetailsBean detailBean;
	public DramaSelectionsBean selectionsBean;
	private AudioManager mAudioManager;
	private ArrayList list;
	private View viewTitle, shareFrameView, edtMessageFrameView;
	private EditText edtMessage;
	private LinearLayout mLoadingLayout, movieOverDisplayVertical;

	private ListView mDefinition;
	private RelativeLayout movieOverDisplayLandscape;

	private int mMaxVolume;
	/**
	 * -1 marks "no base volume captured yet". onVolumeSlide reads the stream volume once per
	 * gesture, and ACTION_UP in onTouchEvent resets the value to -1 so the next swipe starts from
	 * the current volume.
	 */
	private int mVolume = -1;
	private String path = "";
	private TreeMap treeMap = null;
	private boolean isFindMovie = false;
	private int previousMovieId;
	private static final float STEP_PROGRESS = 2f;
	public int maxProgress;
	private RelativeLayout viewProcess, playProcessLayout, fragmentLayout;
	LinearLayout scrollView;
	android.support.v4.app.FragmentPagerAdapter adapter;

	/**
	 * Handler message codes in decimal: 11, 15, 16, 17, 18, 19, 13 and 20. They do not collide
	 * with the literal codes 96, 97, 139 and 140 that onHandleMessage also handles.
	 */
	public static final int MEDIA_MOVIE_ON_START = 0X0b, TITLE_LAYOUT_HIDE = 0X0f, DRAMA_FIRST_IN_DETAIL = 0X10, DRAMA_RELATED = 0X11, DRAMA_SELECTIONS = 0X12, TITLE_LAYOUT_DISPLAY = 0X13, SLIDE_LAYOUT_HIDE = 0X0d, DRAMA_NEXT_FIND = 20;
	DramaSelectionsController popOutRightMenu;
	private VideoBean videoBean;
	private Map listMap;
	private boolean isSDCard = false;
	boolean isRequestDataOnTheWay = false;
	private GSensorHelper gSensorHelper;

	private boolean isPause = false;
	/**
	 * Lifecycle marker: -1 before the first onStart, 1 after onStart or onStop, 2 after onPause.
	 * onStart resumes playback only when the value is still 2.
	 */
	private int videoStart = -1;
	private DramaSeekBarListener seekBarChangeEvent;
	boolean isOnStop = false;
	public boolean isPlayerOver = false;
	private boolean isSurfaceViewDestroy = false;
	long saveInstance = 0L;
	private boolean needResume = false;
	// 定义第一次播放的布尔行变量
	private boolean isFirstTimeToPlay = true;
	/**
	 * Static references to the tab fragments, set in preTabsViews. Detail replies call them, so
	 * they must be set before any network reply arrives.
	 */
	private static DramaDetailListener dramaDetailListener;
	public static DramaSelectionsListener dramaSelectionsListener;
	private static DramaCommentListener dramaCommentListener;
	private static DramaRelatedListener dramaRelatedListener;
	public static int dramaSelected = 0;
	private DramaRelatedFragment fRelated;
	private DramaSelectionsFragment fSelect;
	private DramaCommentFragment fComment;
	private DramaDetailFragment fDetail;
	List fragmentList;
	private int seekto;
	/**
	 * Static, so the episode list and current episode outlive this instance. getEpisodes and
	 * getCurrentDramaPlay expose them to the episode adapters.
	 */
	private static int[] episodes;
	private static int currentDramaPlay = 0;
	private ShortDramaBean dramaBean;
	public int dramaPlayingId;
	LinearLayout downDefinitionsMenu;
	int lineToParentTop;
	private TextView viewLineAboveTabs;
	private DramaSharePanel shareClass;
	public static boolean isByRelatedData = false;
	boolean isToPauseMovie = false;
	/**
	 * Static and public; it is rebuilt on each initDramaWidgetsAndViews with a
	 * DramaGestureListener bound to this activity, and onTouchEvent feeds it every touch first.
	 */
	public static GestureDetector mGestureDetector;
	public static View bottomLayout;
	private ImageView curProgress;
	TimeDisplayHelper instanceFactory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drama_onplay);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		// Views must be bound and isSDCard read from the intent before the branch below, because
		// the branch depends on that flag.
		initDramaWidgetsAndViews();
		if (!isSDCard) {
			getDramaDataFromeServerMethod();
		} else {
			// Local files are forced to landscape and played straight away, with no server
			// request.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			playSDCardMovie();
		}
	}

	/**
	 * 控制视频缓冲的加载图
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.d("debug",
				"---------------在这里进入了缓冲的方法---------------" + "what==" + what
						+ "----extra==" + extra);
		switch (what) {
		// The player is paused only if it was playing, and needResume records that, so
		// BUFFERING_END restarts only a stream that buffering itself stopped.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:// 缓冲开始。要进行缓冲，暂停播放。
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				needResume = true;
			}
			Log.d("debug", "在这里进入了隐藏缓冲的方法");
			setLoadingVisiable();
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:// 缓冲结束，恢复播放。
			if (needResume) {
				isPlayerOver = false;
				mMediaPlayer.start();
			}
			Log.d("debug", "在这里进入了显示缓冲的方法");
			setLoadingGone();
			break;
		}
		// Returning true marks every info event as handled, including codes other than the two
		// buffering ones.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		gSensorHelper.registerSensorPrimary(this);
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (!isPlayerOver) {
			mSurfaceView.setVisibility(View.VISIBLE);
		}
		// Resumes only when onPause was the last callback to set videoStart. After onPause then
		// onStop, onStop has already reset it to 1, so no resume happens here.
		if (videoStart == 2 && mMediaPlayer != null
				&& !mMediaPlayer.isPlaying()) {
			onMovieStartMethod();
			isPlayerOver = false;
		}

		videoStart = 1;
		isOnStop = false;

	}

	@Override
	protected void onStop() {
		super.onStop();
		videoStart = 1;
		isOnStop = true;
	}

	/**
	 * 当从activity中跳转时。在这里结束MediaPlayer并释放
	 */
	@Override
	protected void onDestroy() {
		// Pending handler messages are cleared first, so a queued progress tick or overlay toggle
		// cannot run against the views and beans nulled just below.
		removeMessagesMethod();
		detailBean = null;
		selectionsBean = null;
		treeMap = null;
		mSurfaceView = null;
		mSurfaceHolder = null;
		mSeekBar = null;
		// Stops and releases the static player, leaving mMediaPlayer null for any later caller.
		onMovieStopedMethod();
		ShareSDK.stopSDK();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		gSensorHelper.unRegisterSensor();
		// Stops the one-second progress tick and pending overlay toggles while the activity is not
		// in front.
		removeMessagesMethod();
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			onMoviePausedMethod();
		}
		// Marks that onPause ran. onStart reads this to decide whether to restart playback.
		videoStart = 2;
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this);
	}

	/**
	 * touch屏幕的触摸实现方法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A gesture the detector consumes (a slide for volume or seek, or a tap) ends handling
		// here; only unconsumed events reach the ACTION_UP cleanup below.
		if (mGestureDetector.onTouchEvent(event)) {
			return true;
		}

		// 处理手势结束
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			mVolume = -1;
			mHandler.removeMessages(SLIDE_LAYOUT_HIDE);
			// The seek preview overlay shown during a horizontal slide is hidden 200 ms after the
			// finger lifts.
			mHandler.sendEmptyMessageDelayed(SLIDE_LAYOUT_HIDE, 200);
			break;

		default:
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 配置了返回按钮的功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is handled; auto-repeats fall through to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// In network mode back closes the top-most overlay first: in landscape the selections
			// or definition menu, in portrait the comment input, share menu or message input. Only
			// when none is open does it leave the screen.
			if (!isSDCard) {
				if (this.isScreenLandscape()) {
					backOnScreenLandscape();
				} else if (!this.isScreenLandscape()) {
					if (findViewById(R.id.allComment_Layout).getVisibility() == View.VISIBLE) {
						DramaCommentFragment.messageFrame.inputController.hideInputframeMethod();
					} else if (shareFrameView.getVisibility() == View.VISIBLE) {
						shareClass.shareMenu.hideShareMenuMethod();
					} else if (edtMessageFrameView.getVisibility() == View.VISIBLE) {
						shareClass.inputFrame.hideInputframeMethod();
					} else {
						exitCurrentPlayDelay();
					}
				}
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 在这里保存当前播放的位置.随着屏幕旋转,播放的进度会发送相应的变化
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After playback ended, only the end-of-play panel is re-laid out for the new orientation;
		// the surface and title are not touched.
		if (isPlayerOver) {
			onMovieEndDisplayMethod(getResources().getConfiguration().orientation);
		} else {
			if (isScreenLandscape() && mMediaPlayer != null) {
				UiHelper.setCurrentScreenOnPlayingSize(2,
						mSurfaceView, playSurface);
				onHandleLandscapeMovieTitleMethod();
				saveInstance = mMediaPlayer.getCurrentPosition();
			} else if (!isScreenLandscape() && mMediaPlayer != null) {
				// A hidden surface in portrait means playback had ended, so the vertical end panel
				// is shown again before resizing.
				if (View.GONE == mSurfaceView.getVisibility()) {
					onMovieEndDisplayMethod(Configuration.ORIENTATION_PORTRAIT);
				}
				UiHelper.setCurrentScreenOnPlayingSize(1, mSurfaceView,
						playSurface);
				saveInstance = mMediaPlayer.getCurrentPosition();
				onHandlePortraitMovieTitleMethod();
			}
			isPlayerOver = false;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share helper is asked twice for its SSO handler; the activity result is forwarded
		// for authorization only when one exists, and the message input frame is then opened.
		if (ShareFactory.creatSinaWeiboShare().getSsoHandler() != null) {
			ShareFactory.creatSinaWeiboShare().getSsoHandler()
					.authorizeCallBack(requestCode, resultCode, data);
			shareClass.popInputMessageFrame();
		}
	}

	/**
	 * 在这里实现滑动改变音量的方法
	 * 
	 * @param percent
	 */
	final void onVolumeSlide(float percent) {
		// The base volume is captured once per gesture, so percent is an offset from where the
		// swipe began, not from the last call.
		if (mVolume == -1) {
			mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (mVolume <= 0) {
				mVolume = 0;
			}
		}
		// Example: max volume 15, base 7, percent 0.3 gives (int)4.5 + 7 = 11; percent -0.6 gives
		// -9 + 7 = -2, which is clamped to 0.
		int index = (int) (percent * mMaxVolume) + mVolume;
		if (index > mMaxVolume) {
			index = mMaxVolume;
		} else if (index < 0) {
			index = 0;
		}
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index,
				AudioManager.FLAG_SHOW_UI);
	}

	final boolean isScreenLandscape() {
		return Configuration.ORIENTATION_LANDSCAPE == getResources()
				.getConfiguration().orientation;
	}

	/**
	 * 左右滑动快进或后退的处理逻辑
	 * 
	 * @param progess
	 */
	final void onMediaPlayeProgressSlide(float progess) {
		// progess is a target position in milliseconds from the gesture listener; newposition is
		// that value clamped to the range from 0 to maxProgress.
		long position = (long) progess;

		playProcessLayout.setVisibility(View.VISIBLE);
		long newposition;
		// 给与左右滑动屏幕范围的判断
		if (position > maxProgress) {
			newposition = maxProgress;
		} else if (position < 0) {
			newposition = 0;
		} else {// 其它大于0，小于maxProgress的情形
			newposition = position;
		}

		// 处理进度条的ui效果
		// 先得到进度条相对应的进度
		long progress = mSeekBar.getMax() * newposition / mMediaPlayer
				.getDuration(); // 进度条向前快进时得到的进度长度

		ViewGroup.LayoutParams params1 = curProgress.getLayoutParams();

		int width = 0;
		View view = findViewById(R.id.dramaCurPlayProcess);
		ViewGroup.LayoutParams params = view.getLayoutParams();

		width = params.width;
		// Scales the progress into the preview bar's pixel width: progress 250 of 1000 on a 400 px
		// bar gives 100 px.
		double perc = progress * 1.0 / mSeekBar.getMax() * width;

		params1.width = (int) perc;
		curProgress.setLayoutParams(params1);

		mSeekBar.setProgress((int) (mSeekBar.getMax() * progess / maxProgress));

		// The player seeks to the value received, while the label below shows the clamped
		// newposition.
		mMediaPlayer.seekTo((int) progess);

		instanceFactory.setVideoTimeProgress(tvProgress, (int) newposition);

		// 对播放按钮的实现
		setMovieButtonOnMethod();

		// 重新开始刷新播放进度
		mHandler.removeMessages(MEDIA_MOVIE_ON_START);
		// The tick is cleared and restarted 500 ms later, so progress refresh resumes from the new
		// position without a second tick loop running.
		mHandler.sendEmptyMessageDelayed(MEDIA_MOVIE_ON_START, 500);

	}

	/**
	 * 此方法只是电影在播放状态下的暂停方法
	 */
	public void onMoviePausedMethod() {
		// Does nothing when the player is null or already paused, so callers may call it without
		// checking state first.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			setMovieButtonOffMethod();
		}
	}

	/**
	 * 此方法只是电影在播放状态下停止方法
	 */
	public void onMovieStopedMethod() {
		if (mMediaPlayer != null) {
			try {
				// pause or stop can throw IllegalStateException in some player states; it is
				// caught so the player is still released.
				mMediaPlayer.pause();
				mMediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			releaseMediaPlayer();
		}
	}

	/**
	 * 释放MediaPlayer
	 */
	public void releaseMediaPlayer() {
		if (mMediaPlayer != null) {
			// After release the player cannot be reused; nulling the static field is what the null
			// checks elsewhere rely on.
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * 未在播放时开始播放
	 */
	public void onMovieStartMethod() {
		if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
			mMediaPlayer.start();
			setMovieButtonOnMethod();
			// The orientation sensor is active only while video plays; onMovieEndDisplayMethod and
			// onDramaPaused unregister it.
			gSensorHelper.registerSensor();
			isPlayerOver = false;
		}
	}

	/**
	 * Builds the end-of-play screen: it stops sensor rotation, hides the surface and controls, and
	 * then shows the landscape grid or the vertical panel for the given orientation.
	 */
	private void onMovieEndDisplayMethod(int orientation) {
		gSensorHelper.unRegisterSensor();
		mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
		viewProcess.setVisibility(View.GONE);
		viewTitle.setVisibility(View.GONE);
		mSurfaceView.setVisibility(View.GONE);
		switch (orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Landscape end screen: the related-drama controller gets the current title and
			// episode and fills its grid in the landscape panel.
			DramaRelatedController.getInstance().setTitleName(
					detailBean.getTitle(), currentDramaPlay);
			UiHelper.setCurrentScreenOnPlayingSize(2, mSurfaceView,
					playSurface);
			fragmentLayout.setVisibility(View.GONE);
			if (movieOverDisplayLandscape == null) {
				movieOverDisplayLandscape = (RelativeLayout) findViewById(R.id.movieOverDisplay_Landscape);
			}
			DramaRelatedController.getInstance().setGridViewAdapter(
					movieOverDisplayLandscape, movieOverDisplayVertical);

			break;
		case Configuration.ORIENTATION_PORTRAIT:
			// Portrait end screen: a broadcast goes out to the selections tab, fullscreen is
			// cleared, and the tab fragments become visible again.
			Intent intent = new Intent();
			intent.setAction("com.braretec.oa.brocast.dramatab.selections");
			this.sendBroadcast(intent);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			UiHelper.setCurrentScreenOnPlayingSize(1, mSurfaceView,
					playSurface);
			fragmentLayout.setVisibility(View.VISIBLE);
			if (movieOverDisplayVertical == null) {
				movieOverDisplayVertical = (LinearLayout) findViewById(R.id.movieOverDisplay_vertical);
			}
			// The landscape panel is hidden only when the vertical one was not yet visible, so
			// repeated calls do not flip views that are already set up.
			if (movieOverDisplayVertical.getVisibility() == View.GONE) {
				if (movieOverDisplayLandscape != null) {
					movieOverDisplayLandscape.setVisibility(View.GONE);
				}
				movieOverDisplayVertical.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}

	}

	// 此方法的主要功能就是在播放完成后，重新播放。。也就是我们要实现的“重播”功能
	public void onMovieOnPlayAgainMethod(int orientation) {
		// Reattaches the display to the surface before restarting, because the end screen hid the
		// surface. Playback then restarts from position 0 with the current path.
		gSensorHelper.registerSensor();
		mSurfaceView.setVisibility(View.VISIBLE);
		mMediaPlayer.setDisplay(mSurfaceHolder);
		switch (orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			onMovieVerticalRestartMethod();
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			onMovieLandscapeRestartMethod();
			break;
		}
		onStartPlayDramaAnyWay(0);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (!isSurfaceViewDestroy && !isSDCard) {
			// Both positions are compared in whole seconds. maxProgress 125400 ms gives max 125; a
			// position of 123000 ms gives 123, which lies within 120..125, so the next episode is
			// loaded.
			int max = maxProgress / 1000;
			int current = mMediaPlayer.getCurrentPosition() / 1000;
			// A completion that fires more than five seconds before the recorded length, or after
			// a destroyed surface or in local-file mode, does not advance.
			if (current >= max - 5 && current <= max) {
				toPlayNextDramaAuto();
			}
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {

	}

	/**
	 * movieOn (the play button) is shown while paused and movieOff (pause) while playing; the two
	 * are always toggled as a pair.
	 */
	public void setMovieButtonOffMethod() {
		movieOn.setVisibility(View.VISIBLE);
		movieOff.setVisibility(View.GONE);
	}

	public void setMovieButtonOnMethod() {
		movieOn.setVisibility(View.GONE);
		movieOff.setVisibility(View.VISIBLE);
	}

	/**
	 * Handler方法处理视频播放进度、title等结构布局的显示或隐藏，以及网络请求的返回数据
	 */
	@Override
	public void onHandleMessage(Message msg) {
		// Messages can still arrive while the activity is being torn down; the null check skips
		// them then.
		if (mHandler != null) {
			switch (msg.what) {
			case TITLE_LAYOUT_DISPLAY:

				// The title bar is shown only in landscape; in portrait only the progress bar
				// comes up.
				if (Configuration.ORIENTATION_PORTRAIT == getResources()
						.getConfiguration().orientation) {
					viewTitle.setVisibility(View.GONE);
				} else {
					viewTitle.setVisibility(View.VISIBLE);
				}
				viewProcess.setVisibility(View.VISIBLE);

				break;

			case TITLE_LAYOUT_HIDE:
				// Hiding the overlay in landscape also closes an open definition menu, so it is
				// not left floating without its title bar.
				if (Configuration.ORIENTATION_LANDSCAPE == getResources()
						.getConfiguration().orientation
						&& downDefinitionsMenu.getVisibility() == View.VISIBLE) {
					UiHelper.setbtnDefinitionStateGone(
							DramaOnPlayActivity.this, downDefinitionsMenu,
							btnDefinitionsSelections);
				}
				mHandler.removeMessages(TITLE_LAYOUT_HIDE);
				mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
				viewTitle.setVisibility(View.GONE);
				viewProcess.setVisibility(View.GONE);
				break;

			case SLIDE_LAYOUT_HIDE:
				playProcessLayout.setVisibility(View.GONE);
				break;

			// 有关视频播放的进度和播放时间的显示
			case MEDIA_MOVIE_ON_START:
				// Each tick updates the time labels and seek bar, then schedules itself again
				// after one second.
				slideSeekBarReach(MEDIA_MOVIE_ON_START);
				break;

			// 电影情况的判断请求
			case DRAMA_FIRST_IN_DETAIL:
				String jsonSecondRequestion = msg.getData()
						.getString("json");
				// An empty reply only shows a toast; detailBean keeps its old value and no episode
				// is requested.
				if (CommonUtils.isStringDataEmpety(jsonSecondRequestion)) {
					Toast.makeText(getApplicationContext(), "网络请求错误，请稍后重试",
							Toast.LENGTH_SHORT).show();
				} else {
					detailBean = JsonParser
							.jsonParseDramaDetail(jsonSecondRequestion);
					if (detailBean != null) {
						if (CommonUtils.isNetWorkConnected(this)) {
							// The detail reply sets the playlist. Playback always starts from the
							// first listed episode, whose stream is requested under
							// DRAMA_SELECTIONS.
							episodes = detailBean.getEpisodes();
							currentDramaPlay = episodes[0];
							get(mHandler,
									"https://api2.drama-video.example/drama_video?id="
											+ dramaPlayingId
											+ "&episode="
											+ episodes[0], DRAMA_SELECTIONS);
						}
						// isByRelatedData is true when this detail came from a related, next-find
						// or auto-switch change. The fragments then get their "next" callbacks and
						// the flag is cleared; otherwise they get the first-load callbacks.
						if (isByRelatedData) {
							dramaDetailListener.onDramaDetailNextListener(
									detailBean, dramaPlayingId);
							dramaSelectionsListener
									.onDramaSelectionsSetCurrentButtonColorListener(detailBean);
							dramaCommentListener
									.onDramaCommentlNextListener(dramaPlayingId);
							dramaRelatedListener
									.onDramaRelatedNextListener(dramaPlayingId);
							isByRelatedData = false;
						} else {
							dramaDetailListener.onDramaDetailListener(
									detailBean, dramaPlayingId);
							dramaSelectionsListener
									.onDramaSelectionsListener(detailBean);
						}

						// Any positive collect count is normalized to 1 and anything else to 0, so
						// collectDramaMethod can treat the field as a boolean.
						if (detailBean.getMycollect() > 0) {
							btnStore.setBackgroundResource(R.drawable.btn_finddrama_store_pressed);
							detailBean.setMycollect(1);
						} else {
							btnStore.setBackgroundResource(R.drawable.btn_finddrama_store_normal);
							detailBean.setMycollect(0);
						}

						// The share panel gets this drama's title, URL and cover, fetched from the
						// ShortDramaBean rather than the detail.
						shareClass
								.setViewsToGetData(
										detailBean.getTitle(),
										detailBean.getUrl(),
										dramaBean.getImg(),
										CoverImageUtil.getBitmapCover(dramaBean
												.getImg()),
										"drama", "网络剧",
										dramaPlayingId);
					}

				}
				break;

			// 获取到第一集的播放地址后开始播放
			case DRAMA_SELECTIONS:
				setDramaTitleDetailMethod(msg);
				break;

			// 在剧集选择整个处右面选择后的处理
			case 139:
				// Code 139 carries the chosen episode number in arg1. The player is reset, the
				// progress cleared and the loading view shown before that episode's stream is
				// requested under code 140.
				isRequestDataOnTheWay = true;
				isFirstTimeToPlay = false;
				currentDramaPlay = msg.arg1;
				removeMessagesMethod();
				mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 50);
				dramaSelectionsListener
						.onDramaSelectionsSetCurrentButtonColorListener(detailBean);

				// If the end screen was showing, the surface is restored and reattached before
				// reset, so the new episode has a display to render into.
				if (isPlayerOver) {
					gSensorHelper.registerSensor();
					mSurfaceView.setVisibility(View.VISIBLE);
					mMediaPlayer.setDisplay(mSurfaceHolder);
					onMovieVerticalRestartMethod();
					isPlayerOver = false;
				}
				mMediaPlayer.reset();
				mSeekBar.setProgress(0);
				instanceFactory.setVideoTimeOriginal(tvMiveTime, tvProgress);
				if (scrollView != null
						&& scrollView.getVisibility() == View.VISIBLE) {
					popOutRightMenu.hideSelectionsMethod();
				}
				setLoadingVisiable();
				onMoviePausedMethod();
				// An episode number of zero or less, or no network, stops here with a toast; the
				// player stays reset and the loading view stays visible.
				if (msg.arg1 > 0
						&& CommonUtils.isNetWorkConnected(this)) {
					get(mHandler,
							"https://api2.drama-video.example/drama_video?id=" + dramaPlayingId
									+ "&episode="
									+ currentDramaPlay, 140);
				} else {
					Toast.makeText(getApplicationContext(), "视频播放失败",
							Toast.LENGTH_SHORT).show();
				}
				break;

			// 选集数据返回后播放
			case 140:
				setDramaTitleDetailMethod(msg);
				break;

			// 收藏电影关注的判断操作
			case 96:
				String jsonfive = msg.getData()
						.getString("json");
				if (!CommonUtils.isStringDataEmpety(jsonfive)) {
					// A non-empty reply confirms the collect that collectDramaMethod already
					// showed; an empty one rolls the button and flag back to "not collected".
					detailBean.setMycollect(1);
					Toast.makeText(getApplicationContext(), "收藏成功",
							Toast.LENGTH_SHORT).show();
				} else {
					btnStore.setBackgroundResource(R.drawable.btn_finddrama_store_normal);
					detailBean.setMycollect(0);
					Toast.makeText(getApplicationContext(), "收藏失败",
							Toast.LENGTH_SHORT).show();
				}
				break;

			// 取消收藏操作
			case 97:
				String jsonSix = msg.getData()
						.getString("json");
				if (!CommonUtils.isStringDataEmpety(jsonSix)) {
					// Mirror of code 96: an empty reply restores the "collected" button and flag
					// that the cancel had already cleared.
					detailBean.setMycollect(0);
					Toast.makeText(getApplicationContext(), "取消收藏成功",
							Toast.LENGTH_SHORT).show();
				} else {
					btnStore.setBackgroundResource(R.drawable.btn_finddrama_store_pressed);
					detailBean.setMycollect(1);
					Toast.makeText(getApplicationContext(), "取消收藏失败",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case DRAMA_NEXT_FIND:
				if (isPlayerOver) {
					gSensorHelper.registerSensor();
					mSurfaceView.setVisibility(View.VISIBLE);
					mMediaPlayer.setDisplay(mSurfaceHolder);
					onMovieVerticalRestartMethod();
					isPlayerOver = false;
				}

				String jsonAutoPlayData = msg
						.getData()
						.getString("json");
				if (!CommonUtils.isStringDataEmpety(jsonAutoPlayData)) {
					List autoPlayNextList = JsonParser
							.jsonParseShortDrama(jsonAutoPlayData);
					if (autoPlayNextList != null
							&& autoPlayNextList.size() > 0) {
						// The reply holds a random list; the first entry is used unless it repeats
						// the drama just played, in which case the second is taken.
						dramaBean = (ShortDramaBean) autoPlayNextList.get(0);
						// 返回的数据可能与上一个视频重复，重复时取下一个
						if (previousMovieId == dramaBean.getId()) {
							dramaBean = (ShortDramaBean) autoPlayNextList
									.get(1);
						}
						// true makes the next detail reply use the fragments' "next" callbacks.
						onTransferDramaData(dramaBean, true);
						previousMovieId = dramaBean.getId();
					} else {
						Toast.makeText(DramaOnPlayActivity.this, "网络请求错误，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 当SurfaceView被再次生成时
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(holder);
			// If the surface was destroyed and no request is pending, playback simply resumes. If
			// a request was in flight, the drama is requested again, since the old reply may have
			// been handled with no surface.
			if (!isRequestDataOnTheWay && isSurfaceViewDestroy) {
				onMovieStartMethod();
			} else if (isRequestDataOnTheWay && isSurfaceViewDestroy) {
				removeMessagesMethod();
				onTransferDramaData(dramaBean, false);
			}
		}
		isSurfaceViewDestroy = false;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * SurfaceView销毁时的回调方法
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only records the loss; the player keeps its display until surfaceCreated attaches the
		// new holder.
		isSurfaceViewDestroy = true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// The divider's top is read only once the window has focus, when layout has run and
			// getTop returns a real value.
			lineToParentTop = viewLineAboveTabs.getTop();
		}
	}

	private void backOnScreenLandscape() {
		// Closes the open menu first; only when both menus are closed does back leave landscape,
		// locking sensor rotation first unless playback has ended.
		if (scrollView.getVisibility() == View.VISIBLE) {
			popOutRightMenu.hideSelectionsMethod();
		} else if (downDefinitionsMenu.getVisibility() == View.VISIBLE) {
			UiHelper.setbtnDefinitionStateGone(DramaOnPlayActivity.this,
					downDefinitionsMenu, btnDefinitionsSelections);
		} else {
			int orientation = getResources().getConfiguration().orientation;
			if (!isPlayerOver && orientation == Configuration.ORIENTATION_LANDSCAPE) {
				gSensorHelper.setLanscapeScreenSensorState();
			}
			onSetScreenOrientation(orientation);
		}
	}

	public void onSetScreenOrientation(int orientation) {
		if (scrollView.getVisibility() == View.VISIBLE) {
			popOutRightMenu.hideSelectionsMethod();
		} else if (downDefinitionsMenu.getVisibility() == View.VISIBLE) {
			UiHelper.setbtnDefinitionStateGone(DramaOnPlayActivity.this,
					downDefinitionsMenu, btnDefinitionsSelections);
		}
		UiHelper.setOnScreenOrientationState(DramaOnPlayActivity.this,
				orientation);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickView,
			int clickPosition, long id) {
		// The row's tag holds its index in list, which is also the index passed to the adapter to
		// mark the selected definition.
		int position = ((Integer) ((TextView) clickView).getTag());
		String definitionString = (String) list.get(position);
		btnDefinitionsSelections.setText(definitionString);
		defifinitionAdapter.notifyRefresh(list, position);
		setLoadingVisiable();
		if (downDefinitionsMenu.getVisibility() == View.VISIBLE) {
			UiHelper.setbtnDefinitionStateGone(DramaOnPlayActivity.this,
					downDefinitionsMenu, btnDefinitionsSelections);
		}
		try {
			// The current position is kept so the new definition starts where the old one was; the
			// path comes from treeMap using the row's label as key.
			seekto = mMediaPlayer.getCurrentPosition();
			TextView tv = ((TextView) clickView);
			path = (String) treeMap.get(tv.getText().toString());
			onStartPlayDramaAnyWay(seekto);
			if (!TextUtils.isEmpty(path)) {
				onStartPlayDramaAnyWay(seekto);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Tapping toggles the overlay: visible means hide after 50 ms; hidden means show after 50 ms
	 * and auto-hide after 8 s. Pending toggles are cleared first so the two never race.
	 */
	final void processFrameLayoutMethod() {
		mHandler.removeMessages(TITLE_LAYOUT_HIDE);
		mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
		if (viewProcess.getVisibility() == View.VISIBLE) {
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 50);
		} else {
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_DISPLAY, 50);
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 8000);
		}
	}

	/**
	 * 相当于点击全屏按钮时。布局及其他显示。
	 */
	private void onHandleLandscapeMovieTitleMethod() {
		// 全屏显示，隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mHandler.removeMessages(TITLE_LAYOUT_HIDE);
		fragmentLayout.setVisibility(View.GONE);
		// The second removal of TITLE_LAYOUT_HIDE changes nothing after the first;
		// TITLE_LAYOUT_DISPLAY is not removed, so an earlier one may still be queued.
		mHandler.removeMessages(TITLE_LAYOUT_HIDE);
		mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_DISPLAY, 50);
		mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 8000);
		tvMiveTime.setVisibility(View.GONE);
		tvMovieBegain.setVisibility(View.VISIBLE);
		tvMovieOver.setVisibility(View.VISIBLE);
		nextMovie.setVisibility(View.VISIBLE);
	}

	/**
	 * 全屏状态下的布局和其它等竖屏显示
	 */
	private void onHandlePortraitMovieTitleMethod() {
		// 退出全屏，显示状态栏
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		fragmentLayout.setVisibility(View.VISIBLE);
		mHandler.removeMessages(TITLE_LAYOUT_HIDE);

		// Portrait shows one combined time label; landscape shows separate start and end labels
		// plus the next button.
		tvMiveTime.setVisibility(View.VISIBLE);
		tvMovieBegain.setVisibility(View.GONE);
		tvMovieOver.setVisibility(View.GONE);
		nextMovie.setVisibility(View.GONE);

		// The overlay timer is restarted only while video is visible, so a rotation on the end
		// screen does not bring the controls back.
		if (mSurfaceView.getVisibility() == View.VISIBLE) {
			mHandler.removeMessages(TITLE_LAYOUT_HIDE);
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_DISPLAY, 50);
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 8000);
		}
	}

	final void resetTextViewColor() {
		tvDetail.setTextColor(Color.parseColor("#494949"));
		tvSelect.setTextColor(Color.parseColor("#494949"));
		tvComment.setTextColor(Color.parseColor("#494949"));
		tvRelated.setTextColor(Color.parseColor("#494949"));
	}

	final void setLoadingGone() {
		mLoadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 播放有电影的缓冲界面
	 */
	private void setLoadingVisiable() {
		mLoadingLayout.setVisibility(View.VISIBLE);
		percentBuffer.setText("正在缓冲...");
	}

	/* 播放电影带清晰度选择后的判断 */
	private void setDramaTitleDetailMethod(Message msg) {
		// The episode label uses currentDramaPlay, so callers must update it before this reply is
		// handled.
		tvMovieName.setText(detailBean.getTitle());
		tvEpisode.setText("第 " + currentDramaPlay + " 集");
		String jsonDataSelections = msg.getData().getString("json");
		if (!CommonUtils.isStringDataEmpety(jsonDataSelections)) {
			selectionsBean = JsonParser
					.jsonParseDramaSelections(jsonDataSelections);
			// Definitions are tried in the order normal, high, then super; the first non-null URL
			// becomes path and its label goes on the button.
			MovieDefinitionBean definitionBean = selectionsBean.getPlayurl();
			if (definitionBean.getNormalP() != null) {
				btnDefinitionsSelections.setText("流畅");
				path = definitionBean.getNormalP();
			} else if (definitionBean.getHightP() != null) {
				btnDefinitionsSelections.setText("标清");
				path = definitionBean.getHightP();
			} else if (definitionBean.getSuperP() != null) {
				btnDefinitionsSelections.setText("高清");
				path = definitionBean.getSuperP();
			}

			// isFirstTimeToPlay is true only for the first stream of this activity, which skips
			// the reset on a player that has never been used.
			if (isFirstTimeToPlay) {
				onStartPlayDramaFirstTime(0);
			} else {
				// 在选集或横竖屏切换的播放
				onStartPlayDramaAnyWay(0);
			}
			// Rebuilt for each episode, keyed by label; onItemClick looks up the chosen label
			// here, so a null value means that definition is not offered.
			treeMap = new TreeMap();
			treeMap.put("流畅", definitionBean.getNormalP());
			treeMap.put("标清", definitionBean.getHightP());
			treeMap.put("高清", definitionBean.getSuperP());
			setDramaDefinitions();
		}
	}

	/**
	 * 第一次播放电影时调用的方法
	 */
	private void onStartPlayDramaFirstTime(int seekPosition) {
		// seekto is zero here unless a definition switch already set it.
		playDramaOriginalMethod(path, seekto, true);
	}

	/**
	 * 当横竖屏切换来从新调用此方法
	 */
	private void onStartPlayDramaAnyWay(long seekposition) {
		playDramaOriginalMethod(path, (int) seekposition, false);
	}

	/**
	 * 此方法为所有播放的统一入口
	 * 
	 * @param path
	 */
	private void playDramaOriginalMethod(String path, int seekposition,
			boolean firststep) {

		// Every later play reuses the player, so it must go back to the idle state before
		// setDataSource; a freshly built player is already idle.
		if (!firststep) {
			mMediaPlayer.reset();
		}

		// 只要调用此方法就认为不是第一次播放电影了
		isFirstTimeToPlay = false;
		// Clears the progress tick and all pending replies and overlay toggles, so nothing from
		// the previous stream acts on the new one.
		removeMessagesMethod();
		try {
			if (!TextUtils.isEmpty(path)) {
				// The prepared listener receives the seek position; prepareAsync returns at once
				// and playback continues in that listener.
				mMediaPlayer
						.setOnPreparedListener(new DramaPreparedListener(this,
								seekposition));
				mMediaPlayer.setDisplay(mSurfaceHolder);
				mMediaPlayer.setDataSource(path);
				mMediaPlayer.prepareAsync();
			} else {
				Toast.makeText(DramaOnPlayActivity.this, "视频播放地址不存在", Toast.LENGTH_LONG).show();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void slideSeekBarReach(int slideSeekBarMsg) {

		long currentPostion = mMediaPlayer.getCurrentPosition();
		if (isScreenLandscape()) {
			instanceFactory.setVideoTimeOnPlaying(tvMovieBegain, tvMovieOver,
					tvProgress, (int) currentPostion);
		} else {
			instanceFactory.setVideoTimeOnPlaying(tvMiveTime, tvProgress,
					(int) currentPostion);
		}

		// Skipped while maxProgress is still zero, which would otherwise divide by zero. Example:
		// max 1000, position 60000 ms of 240000 ms gives 250.
		if (maxProgress > 0) {
			long pos = mSeekBar.getMax() * currentPostion / maxProgress;

			mSeekBar.setProgress((int) pos);

		}
		// Reschedules itself every second; only removeMessagesMethod or an explicit removal of
		// MEDIA_MOVIE_ON_START stops the loop.
		mHandler.sendEmptyMessageDelayed(slideSeekBarMsg, 1000);
	}

	/**
	 * 重播电影的布局和相关显示 设置点击重播或者重看某个视频
	 */
	private void onMovieLandscapeRestartMethod() {

		if (movieOverDisplayLandscape == null) {
			movieOverDisplayLandscape = (RelativeLayout) findViewById(R.id.movieOverDisplay_Landscape);
		}
		// The vertical panel is hidden only when the landscape panel was showing; then the
		// landscape panel is hidden in every case.
		if (movieOverDisplayLandscape.getVisibility() == View.VISIBLE
				&& movieOverDisplayVertical != null) {
			movieOverDisplayVertical.setVisibility(View.GONE);
		}
		movieOverDisplayLandscape.setVisibility(View.GONE);
	}

	/**
	 * 重播电影的布局和相关显示 设置点击重播或者重看某个视频
	 */
	private void onMovieVerticalRestartMethod() {
		fragmentLayout.setVisibility(View.VISIBLE);
		if (movieOverDisplayVertical == null) {
			movieOverDisplayVertical = (LinearLayout) findViewById(R.id.movieOverDisplay_vertical);
		}

		// Mirror of the landscape restart: it also shows the tab fragments again, which the
		// landscape end screen had hidden.
		if (movieOverDisplayVertical.getVisibility() == View.VISIBLE
				&& movieOverDisplayLandscape != null) {
			movieOverDisplayLandscape.setVisibility(View.GONE);
		}
		movieOverDisplayVertical.setVisibility(View.GONE);
	}

	/**
	 * 结束视频播放并返回
	 */
	private void exitCurrentPlayDelay() {
		removeMessagesMethod();
		onMoviePausedMethod();
		// 配置返回按钮的功能进行页面的跳转
		UiHelper.returnBack(this);
	}

	/**
	 * 在Activity初始化时初始化所有的视图布局
	 */
	private void initDramaWidgetsAndViews() {

		// Read before anything else because onCreate and several click handlers branch on it;
		// local mode also carries the video bean and a map of local videos.
		isSDCard = getIntent().getBooleanExtra("isSDCard", false);
		System.out.println("内存卡：" + isSDCard);
		if (isSDCard) {
			videoBean = (VideoBean) getIntent().getParcelableExtra(
					"prlVideo");
			listMap = (Map) getIntent().getSerializableExtra("listMapVideo");
			System.out.println("===}" + videoBean);
			System.out.println("==" + listMap);

		}

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// A new player is created for each activity; the seek bar listener below gets this
		// instance, so it must exist first.
		mMediaPlayer = new MediaPlayer();
		playSurface = (RelativeLayout) findViewById(R.id.playSurface_layout);
		// 视频播放用到的类实例后面在进行设置和添加
		mSurfaceView = (SurfaceView) findViewById(R.id.serveierDramaSurfaceView);
		mSurfaceView.setVisibility(View.VISIBLE);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		// Both surface settings are made before any data source is attached; the holder callback
		// makes this activity receive surfaceCreated and surfaceDestroyed.
		mSurfaceHolder.setFormat(PixelFormat.RGBA_8888);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mMediaPlayer.setOnInfoListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnSeekCompleteListener(this);
		mMediaPlayer.setScreenOnWhilePlaying(true);
		// 进度条的控制
		mSeekBar = (SeekBar) findViewById(R.id.mediaPlayerProgress);
		seekBarChangeEvent = DramaSeekBarListener.getInstance();
		seekBarChangeEvent.setDramaSeekBarChangeEvent(mMediaPlayer);
		mSeekBar.setOnSeekBarChangeListener(seekBarChangeEvent);
		mGestureDetector = new GestureDetector(this,
				new DramaGestureListener(this));

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Maximum music-stream volume, used to scale swipe distance into volume steps.
		mMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		viewLineAboveTabs = (TextView) findViewById(R.id.dramaDetailLineView);
		shareFrameView = findViewById(R.id.dramaShareMoble_frame);
		edtMessageFrameView = findViewById(R.id.edtDrama_comment);
		edtMessage = (EditText) findViewById(R.id.dramaDetail_comment_edt);
		leftSlideMenuGridview = (GridViewDramaSelectionsOnCustom) findViewById(R.id.gridView_dramaSelections);
		movieOn = (ImageButton) findViewById(R.id.movieDetail_on);
		movieOff = (ImageButton) findViewById(R.id.movieDetail_off);
		nextMovie = (ImageButton) findViewById(R.id.nextMovie_detail);
		mSmallFullScreen = (ImageButton) findViewById(R.id.fullScreenSmall);

		viewProcess = (RelativeLayout) findViewById(R.id.process);
		tvMiveTime = (TextView) findViewById(R.id.tvMovieTime);
		viewTitle = findViewById(R.id.dramaDetailtitle);

		btnBack = (Button) viewTitle.findViewById(R.id.dramaStepBack);
		btnDefinitionsSelections = (Button) viewTitle
				.findViewById(R.id.dramaDefinition);
		btnSelectFilms = (ToggleButton) viewTitle
				.findViewById(R.id.dramaChoiceName);
		downDefinitionsMenu = (LinearLayout) findViewById(R.id.dramaDefinitionList);
		mDefinition = (ListView) findViewById(R.id.dramaDefinitionLists);
		tvProgress = (TextView) findViewById(R.id.dramaTvProgress);
		playProcessLayout = (RelativeLayout) findViewById(R.id.dramaSeekBarRel);
		fragmentLayout = (RelativeLayout) findViewById(R.id.dramaTab_fragmentLayout);
		tvMovieBegain = (TextView) findViewById(R.id.tvMovieBegain);
		tvMovieOver = (TextView) findViewById(R.id.tvMovieOver);
		curProgress = (ImageView) findViewById(R.id.dramaCurProcess);

		imgSpeed = (ImageView) findViewById(R.id.homeMovieSpeed);
		imgRetreat = (ImageView) findViewById(R.id.homeMovieRetreat);

		scrollView = (LinearLayout) findViewById(R.id.dramaDetailRightSelectionsLayout);
		percentBuffer = (TextView) findViewById(R.id.serveierMovieBufferPercent);

		// One click handler serves all these views; onClick dispatches on view id.
		setActionOnClickListener(btnDefinitionsSelections, btnBack,
				btnSelectFilms, mSmallFullScreen, movieOff, movieOn,
				nextMovie);
		setActionOnItemClickListener(mDefinition);

		mLoadingLayout = (LinearLayout) findViewById(R.id.serveierMovieLoading);

		tvMovieName = (TextView) findViewById(R.id.dramaDetailTitleTextView);
		tvEpisode = (TextView) findViewById(R.id.dramaDetailChoiceName);

		popOutRightMenu = new DramaSelectionsController(this, scrollView,
				findViewById(R.id.dramaDetailRightMenuLayout));
		// The related-drama controller gets the handler and surface, so its grid can post messages
		// back into onHandleMessage.
		DramaRelatedController.getInstance().initViews(this, mHandler,
				mSurfaceView);
		new PlayOverController(this);
		gSensorHelper = GSensorHelper.creatGSensorHelper();
		instanceFactory = new TimeDisplayHelper();
	}

	/**
	 * 当获取到数据后，在手机上显示
	 */
	private void setDramaDefinitions() {
		// Only definitions with a non-empty URL are listed; the adapter marks index 0 as selected,
		// which matches the first definition setDramaTitleDetailMethod tries when all three exist.
		list = new ArrayList();
		if (!TextUtils.isEmpty(selectionsBean.getPlayurl().getNormalP())) {
			list.add("流畅");
		}
		if (!TextUtils.isEmpty(selectionsBean.getPlayurl().getHightP())) {
			list.add("标清");
		}
		if (!TextUtils.isEmpty(selectionsBean.getPlayurl().getSuperP())) {
			list.add("高清");
		}
		if (defifinitionAdapter == null) {
			defifinitionAdapter = new ChoiceListAdapter(this, list, 0);
			mDefinition.setAdapter(defifinitionAdapter);
		} else {
			defifinitionAdapter.notifyRefresh(list, 0);
		}
	}

	/**
	 * Unlike onMoviePausedMethod, this also stops sensor rotation and records that the pause was
	 * requested through isToPauseMovie.
	 */
	public void onDramaPaused() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			setMovieButtonOffMethod();
			gSensorHelper.unRegisterSensor();
			isToPauseMovie = true;
		}
	}

	/**
	 * Starts without checking isPlaying, clears the end-of-play and pause-request flags and turns
	 * sensor rotation back on.
	 */
	public void onDramaStart() {
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
			setMovieButtonOnMethod();
			isPlayerOver = false;
			gSensorHelper.registerSensor();
			isToPauseMovie = false;
		}
	}

	@Override
	public void onDramaTabRelatedListener(ShortDramaBean dramaBeanRelated) {
		setRelatedDramaPlayState(dramaBeanRelated);
	}

	private void offCache() {
		System.out.println("网络剧"+dramaBean);
		UiHelper.returnToActivity(DramaOnPlayActivity.this,
				DaramOffCacheAty.class, dramaBean, 1);

	}

	public int getCurrentDramaPlay() {
		return currentDramaPlay;
	}

	public int[] getEpisodes() {
		return episodes;
	}

	private void getDramaDataFromeServerMethod() {
		setLoadingVisiable();
		isRequestDataOnTheWay = true;
		Intent intent = getIntent();
		// The intent supplies the drama to show and whether the "find" bottom bar is used.
		dramaBean = intent.getParcelableExtra("parcelable");
		isFindMovie = intent.getBooleanExtra("find",
				false);
		// Must run before the listeners are called below, because it is what sets the static
		// fragment listeners.
		preTabsViews();

		if (dramaBean != null) {
			dramaPlayingId = dramaBean.getId();
			// A drama with id zero or less, or no network, makes no request and leaves the loading
			// view showing.
			if (CommonUtils.isNetWorkConnected(this) && dramaPlayingId > 0) {
				get(mHandler, "https://api2.drama-video.example/drama_info?token="
						+ PreferenceHelper.getToken() + "&id=" + dramaPlayingId,
						DRAMA_FIRST_IN_DETAIL);
				new PlayHistoryRecorder(DramaOnPlayActivity.this, dramaBean);
				dramaCommentListener.onDramaCommentlListener(dramaPlayingId);
				dramaRelatedListener.onDramaRelatedListener(dramaPlayingId);
			}
		} else {
			Toast.makeText(DramaOnPlayActivity.this, "视频播放地址不存在", Toast.LENGTH_SHORT)
					.show();
		}

		// Created after preTabsViews, which assigns the bottomLayout passed here.
		shareClass = new DramaSharePanel();
		shareClass.preInitViews(DramaOnPlayActivity.this, shareFrameView,
				edtMessageFrameView, edtMessage, bottomLayout, isFindMovie);
	}

	/**
	 * Switches to another drama: it resets player and time labels, restores the surface if
	 * playback had ended, then requests the new drama's detail as a "next" change.
	 */
	private void setRelatedDramaPlayState(ShortDramaBean dramaBean) {
		this.dramaBean = dramaBean;
		isFirstTimeToPlay = false;
		isRequestDataOnTheWay = true;
		removeMessagesMethod();
		mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 50);
		mMediaPlayer.reset();
		instanceFactory.setVideoTimeOriginal(tvMiveTime, tvProgress);
		if (isPlayerOver) {
			gSensorHelper.registerSensor();
			mSurfaceView.setVisibility(View.VISIBLE);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			onMovieVerticalRestartMethod();
			isPlayerOver = false;
		}
		setLoadingVisiable();
		onMoviePausedMethod();
		onTransferDramaData(dramaBean, true);
	}

	/**
	 * 从相关页面跳转过来的数据液请求和判断方法
	 * 
	 * @param dramBeanTransfer
	 */
	private void onTransferDramaData(ShortDramaBean dramBeanTransfer,
			boolean isFirst) {
		this.dramaBean = dramBeanTransfer;
		// Sets which set of fragment callbacks the next detail reply will use.
		isByRelatedData = isFirst;
		setLoadingVisiable();
		if (dramaBean != null) {
			dramaPlayingId = dramaBean.getId();
			if (CommonUtils.isNetWorkConnected(this) && dramaPlayingId > 0) {
				get(mHandler, "https://api2.drama-video.example/drama_info?token="
						+ PreferenceHelper.getToken() + "&id=" + dramaPlayingId,
						DRAMA_FIRST_IN_DETAIL);
				new PlayHistoryRecorder(DramaOnPlayActivity.this, dramaBean);
			}
		}
	}

	private void preTabsViews() {
		// The two modes use different bottom bars and a different collect button, but both send
		// clicks to this activity's onClick.
		if (isFindMovie) {
			bottomLayout = findViewById(R.id.drama_find_bottom);
			bottomLayout.setVisibility(View.VISIBLE);
			btnStore = (Button) findViewById(R.id.find_detail_movie_collect);
			btnStore.setOnClickListener(this);
			findViewById(R.id.movie_detail_find_next_find)
					.setOnClickListener(this);
			findViewById(R.id.find_detail_movie_discuss).setOnClickListener(
					this);
			findViewById(R.id.movie_detail_find_back_button).setOnClickListener(
					this);
		} else {
			bottomLayout = findViewById(R.id.drama_detail_bottom);
			bottomLayout.setVisibility(View.VISIBLE);
			btnStore = (Button) findViewById(R.id.dramaDetailStore);
			btnStore.setOnClickListener(this);
			findViewById(R.id.dramaDetailComment).setOnClickListener(this);
			findViewById(R.id.dramaDetailBack).setOnClickListener(this);
			findViewById(R.id.dramaDetailOff)
					.setOnClickListener(this);
		}
		mViewPager = (ViewPager) findViewById(R.id.drama_tab_viewpager);
		tvDetail = (TextView) findViewById(R.id.idGridviewTabOne);
		tvDetail.setText("详情");
		tvSelect = (TextView) findViewById(R.id.idGridviewTabTwo);
		tvSelect.setText("选集");
		tvComment = (TextView) findViewById(R.id.idGridviewTabThree);
		tvComment.setText("评论");
		tvRelated = (TextView) findViewById(R.id.idGridviewTabFour);
		tvRelated.setText("相关");
		setActionOnClickListener(tvDetail, tvSelect, tvComment, tvRelated);
		// List order fixes the tab index: detail 0, selections 1, comments 2, related 3, matching
		// the setCurrentItem calls in onClick.
		fragmentList = new ArrayList();
		fDetail = DramaDetailFragment.getInstance();
		fSelect = DramaSelectionsFragment.getInstance();
		fComment = DramaCommentFragment.getInstance();
		fRelated = DramaRelatedFragment.getInstance();
		fragmentList.add(fDetail);
		fragmentList.add(fSelect);
		fragmentList.add(fComment);
		fragmentList.add(fRelated);
		dramaDetailListener = fDetail;
		dramaSelectionsListener = fSelect;
		dramaCommentListener = fComment;
		dramaRelatedListener = fRelated;
		handTabsViewsMethod();
	}

	/**
	 * Finds the first array entry whose value lies within currentSeason+1 .. currentSeason+length
	 * and stores it in currentDramaPlay. Example: episodes {1,2,4}, current 2: the search starts
	 * at 3, and 4 equals 3+1, so current becomes 4.
	 */
	private boolean isCanGetTheNextSelections(int[] episodes,
									   int currentSeason) {
		int season = currentSeason + 1;
		boolean isTrue = false;
		for (int i = 0; i < episodes.length; i++) {
			for (int j = 0; j < episodes.length; j++) {
				if (episodes[i] == season + j) {
					currentDramaPlay = episodes[i];
					return true;
				}
			}
		}
		return isTrue;
	}

	@Override
	public void onPlayRaltedDramaListener(ShortDramaBean dramaBean) {
		setRelatedDramaPlayState(dramaBean);
	}

	/**
	 * 播放sd卡的数据
	 */
	private void playSDCardMovie() {

		// Local playback uses synchronous prepare, so the duration is known at once and fills
		// maxProgress before the labels are set.
		tvMovieName.setText(videoBean.getName());
		tvEpisode.setVisibility(View.INVISIBLE);
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
				mMediaPlayer.setDataSource(videoBean.getPath());
				mMediaPlayer.prepare();
				maxProgress = mMediaPlayer.getDuration();
				instanceFactory.setVideoTimeOriginal(tvMiveTime, tvProgress,
						maxProgress);
				mHandler.removeMessages(MEDIA_MOVIE_ON_START);
				setLoadingGone();
				// A file opened while the activity is stopped stays paused and returns early;
				// otherwise the progress tick starts in 500 ms.
				if (!isOnStop) {
					isPause = false;
				} else {
					isPause = true;
				}
				if (isPause) {
					onMoviePausedMethod();
					return;
				} else {
					// 在这里让seekBar 运行起来
					mHandler.sendEmptyMessageDelayed(MEDIA_MOVIE_ON_START, 500);
					mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
					mHandler.removeMessages(TITLE_LAYOUT_HIDE);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		mMediaPlayer.start();
		setMovieButtonOnMethod();
	}

	final void titleAndProcessFrameLayoutMethod() {
		mHandler.removeMessages(TITLE_LAYOUT_HIDE);
		// Same toggle as processFrameLayoutMethod, with every pending toggle cleared in each
		// branch.
		if (viewProcess.getVisibility() == View.VISIBLE) {
			mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
			mHandler.removeMessages(TITLE_LAYOUT_HIDE);
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 50);
		} else {
			mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
			mHandler.removeMessages(TITLE_LAYOUT_HIDE);
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_DISPLAY, 50);
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 8000);
		}
	}

	private void handTabsViewsMethod() {
		adapter = new DramaPagerAdapter(this, getSupportFragmentManager());
		// The current item is set before the adapter exists; the page change listener drives tab
		// label colours.
		mViewPager.setCurrentItem(0);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new DramaPageChangeListener(this));
	}

	@Override
	public void onConctrlDramaListener(boolean isToPause) {
		isToPauseMovie = isToPause;
	}

	@Override
	public void onConctrlDramaInputFrameListener(boolean isToPause) {
		isToPauseMovie = isToPause;
	}

	private void toPlayNextDramaAuto() {
		// Checks the last listed episode, network, then searches for the next one; that search
		// also sets currentDramaPlay, so the request URL below uses the new episode.
		if (currentDramaPlay < episodes[episodes.length - 1]
				&& CommonUtils.isNetWorkConnected(this)
				&& isCanGetTheNextSelections(episodes, getCurrentDramaPlay())) {
			removeMessagesMethod();
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 50);
			setLoadingVisiable();
			onMoviePausedMethod();
			get(mHandler, "https://api2.drama-video.example/drama_video?id=" + dramaPlayingId
					+ "&episode=" + currentDramaPlay,
					140);
			dramaSelectionsListener
					.onDramaSelectionsChangeNextButtonColor(episodes);
			Log.d("debug", "网络剧 自动播放下一集");
		} else {
			// No next episode: playback is marked over, the player is reset and the end screen for
			// the current orientation is shown.
			isPlayerOver = true;
			removeMessagesMethod();
			mMediaPlayer.reset();
			onMovieEndDisplayMethod(getResources().getConfiguration().orientation);
		}
	}

	private void collectDramaMethod() {
		if (CommonUtils.isNetWorkConnected(this)) {
			// No stored token sends the user to log in; nothing changes on screen.
			if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
				CommonUtils.toLoginOrRegisterOnWay(this);
			} else {
				// The button and flag switch before the request is sent; the 96 or 97 reply
				// confirms or rolls them back. A queued reply of the opposite kind is dropped so
				// it cannot undo this one.
				if (detailBean.getMycollect() <= 0) {
					btnStore.setBackgroundResource(R.drawable.btn_finddrama_store_pressed);
					detailBean.setMycollect(1);
					if (mHandler.hasMessages(97)) {
						mHandler.removeMessages(97);
					}
					get(mHandler,
							"https://api2.drama-video.example/member_relation?action=collect&type=1&class=video&id="
									+ dramaPlayingId + "&token=" + PreferenceHelper.getToken(),
							96);
				} else if (detailBean.getMycollect() > 0) {
					btnStore.setBackgroundResource(R.drawable.btn_finddrama_store_normal);
					detailBean.setMycollect(0);
					if (mHandler.hasMessages(96)) {
						mHandler.removeMessages(96);
					}
					get(mHandler,
							"https://api2.drama-video.example/member_relation?action=collect&type=0&class=video&id="
									+ dramaPlayingId + "&token=" + PreferenceHelper.getToken(),
							97);
				}
			}
		} else {
			Toast.makeText(DramaOnPlayActivity.this, "网络未连接", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dramaStepBack:
			if (!isSDCard) {
				backOnScreenLandscape();
			} else {
				finish();
			}
			break;

		case R.id.dramaDefinition:
			if (downDefinitionsMenu.getVisibility() == View.VISIBLE) {
				UiHelper.setbtnDefinitionStateGone(DramaOnPlayActivity.this,
						downDefinitionsMenu, btnDefinitionsSelections);
			} else {
				UiHelper.setbtnDefinitionStateVisiable(
						DramaOnPlayActivity.this, downDefinitionsMenu,
						btnDefinitionsSelections);
			}
			mHandler.removeMessages(TITLE_LAYOUT_HIDE);
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_DISPLAY, 50);
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 8000);
			break;

		case R.id.dramaChoiceName:
			if (!isSDCard) {
				// The episode grid adapter is built once with the handler, so choosing an episode
				// posts code 139; later opens only refresh it with the current episode.
				if (leftMenuAdapter == null) {
					leftMenuAdapter = new EpisodeNumberAdapter(this, mHandler,
							episodes, getCurrentDramaPlay());
					leftSlideMenuGridview.setAdapter(leftMenuAdapter);
				}
				leftMenuAdapter.notifyRefresh(episodes, getCurrentDramaPlay());
				if (downDefinitionsMenu.getVisibility() == View.VISIBLE) {
					UiHelper.setbtnDefinitionStateGone(DramaOnPlayActivity.this,
							downDefinitionsMenu, btnDefinitionsSelections);
				}
				// The overlay is hidden 50 ms later, as the selections menu slides in.
				mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 50);
				popOutRightMenu.showSelectionsMethod();
			}
			break;

		case R.id.movieDetail_on:
			if (!mMediaPlayer.isPlaying()) {
				onMovieStartMethod();
			}
			break;

		case R.id.movieDetail_off:
			if (mMediaPlayer.isPlaying()) {
				onMoviePausedMethod();
			}
			break;

		case R.id.fullScreenSmall:
			if (!isSDCard) {
				setSennorChangeScreeenMethod();
			}
			break;

		case R.id.nextMovie_detail:
			if (!isSDCard) {
				isFirstTimeToPlay = false;
				isRequestDataOnTheWay = true;
				removeMessagesMethod();
				mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 50);
				// Same next-episode test as toPlayNextDramaAuto; if it fails, a toast appears but
				// the pending messages are already cleared.
				if (mMediaPlayer != null
						&& currentDramaPlay < episodes[episodes.length - 1]
						&& CommonUtils.isNetWorkConnected(this)
						&& isCanGetTheNextSelections(episodes,
								getCurrentDramaPlay())) {
					setLoadingVisiable();
					onMoviePausedMethod();
					get(mHandler, "https://api2.drama-video.example/drama_video?id="
							+ dramaPlayingId + "&episode="
							+ currentDramaPlay, 140);
					dramaSelectionsListener
							.onDramaSelectionsChangeNextButtonColor(episodes);
				} else {
					Toast.makeText(getApplicationContext(), "已播放到最后一集",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.dramaDetailComment:
			UiHelper.returnToOverCommentActivity(DramaOnPlayActivity.this,
					DramaPlayOverCommentAty.class, dramaPlayingId);
			break;

		case R.id.dramaDetailBack:
			removeMessagesMethod();
			exitCurrentPlayDelay();
			break;

		case R.id.dramaDetailOff:
			offCache();
			break;

		case R.id.dramaDetailStore:
			collectDramaMethod();
			break;

		case R.id.idGridviewTabOne:
			mViewPager.setCurrentItem(0);
			break;

		case R.id.idGridviewTabTwo:
			mViewPager.setCurrentItem(1);
			break;

		case R.id.idGridviewTabThree:
			mViewPager.setCurrentItem(2);
			break;

		case R.id.idGridviewTabFour:
			mViewPager.setCurrentItem(3);
			break;

		case R.id.find_detail_movie_discuss:
			UiHelper.returnToOverCommentActivity(DramaOnPlayActivity.this,
					DramaPlayOverCommentAty.class, dramaPlayingId);
			break;

		case R.id.find_detail_movie_collect:
			collectDramaMethod();
			break;

		case R.id.movie_detail_find_back_button:
			removeMessagesMethod();
			exitCurrentPlayDelay();
			break;

		case R.id.movie_detail_find_next_find:
			// 点击下一个视频，随机请求新的视频并播放
			isFirstTimeToPlay = false;
			isRequestDataOnTheWay = true;
			removeMessagesMethod();
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 50);
			// The random next drama restarts from an idle player with zeroed time labels.
			mMediaPlayer.reset();
			instanceFactory.setVideoTimeOriginal(tvMiveTime, tvProgress);

			// 写在mMediaPlayer.reset();后面，实现状态的一致。。
			if (isPlayerOver) {
				gSensorHelper.registerSensor();
				mSurfaceView.setVisibility(View.VISIBLE);
				mMediaPlayer.setDisplay(mSurfaceHolder);
				onMovieVerticalRestartMethod();
				isPlayerOver = false;
			}
			setLoadingVisiable();
			onMoviePausedMethod();
			// The random list returns under DRAMA_NEXT_FIND, where one entry is chosen and its
			// detail requested.
			if (CommonUtils.isNetWorkConnected(DramaOnPlayActivity.this)) {
				get(mHandler, "https://api2.drama-video.example/search_list?model=drama&order=random&direction=1&count=3",
						DRAMA_NEXT_FIND);
			} else {
				Toast.makeText(DramaOnPlayActivity.this, "网路未连接，请检查网路...",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Clears every code the player flow uses but leaves 96 and 97, so a collect or uncollect reply
	 * still arrives after an episode switch.
	 */
	private void removeMessagesMethod() {
		mHandler.removeMessages(MEDIA_MOVIE_ON_START);
		mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
		mHandler.removeMessages(DRAMA_NEXT_FIND);
		mHandler.removeMessages(TITLE_LAYOUT_HIDE);
		mHandler.removeMessages(SLIDE_LAYOUT_HIDE);
		mHandler.removeMessages(DRAMA_FIRST_IN_DETAIL);
		mHandler.removeMessages(DRAMA_RELATED);
		mHandler.removeMessages(DRAMA_SELECTIONS);
		mHandler.removeMessages(139);
		mHandler.removeMessages(140);
	}

	public void setSennorChangeScreeenMethod() {
		int orientation = getResources().getConfiguration().orientation;
		// The sensor helper is set for the current orientation, then the shared orientation
		// handler closes open menus and applies the state.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gSensorHelper.setLanscapeScreenSensorState();
		} else {
			gSensorHelper.setVerticalScreenSensorState();
		}

		onSetScreenOrientation(orientation);
	}

}
