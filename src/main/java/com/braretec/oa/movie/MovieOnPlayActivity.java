/*
 * Plays either a streamed short film (looked up by id) or a video passed in a VideoBean, in a
 * SurfaceView driven by one static MediaPlayer, with a title bar, progress area, definition picker
 * and detail, comment and related tabs. onCreate builds the widgets and player, then issues HTTP
 * GETs whose replies come back to onHandleMessage keyed by msg.what; the detail reply picks a
 * definition URL into the static path and prepares the player asynchronously. Delayed handler
 * messages show and hide the title and progress bars and refresh progress each second. Flags
 * shared by the lifecycle, surface and player callbacks decide whether to resume, re-request or
 * show the end screen.
 */
package com.braretec.oa.movie;

import android.content.Context;
import android.content.Intent;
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

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.braretec.oa.R;
import com.braretec.oa.activity.MoviePlayOverCommentAty;
import com.braretec.oa.adapter.ChoiceListAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.MovieDefinitionBean;
import com.braretec.oa.bean.MovieDetailsBean;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.down.bean.VideoBean;
import com.braretec.oa.teaching.CommentFragment;
import com.braretec.oa.teaching.MovieDetailFragment;
import com.braretec.oa.teaching.MovieRelatedTab;
import com.braretec.oa.teaching.MovieRelatedTabListener;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.image.CoverImageUtil;
import com.braretec.oa.menu.MovieControlCallback;
import com.braretec.oa.menu.MovieControlListener;
import com.braretec.oa.menu.MovieInputFrameCallback;
import com.braretec.oa.menu.ShareMenu;
import com.braretec.oa.movie.helper.GSensorHelper;
import com.braretec.oa.movie.helper.TimeDisplayHelper;
import com.braretec.oa.share.ShareFactory;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.MovieCacheController;
import com.braretec.oa.share2.PlayHistoryRecorder;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.ShareController;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * An activity that play movie and provide a lot of service ,such as,share your
 * understand by writing down your idea! Download movie help you view it on the
 * air,movie collection and movie comment. Movie comment is a outstanding bar
 * that show a lot of movie comment.Once start into movie you can turn on your
 * play and pause ,fast forward or back off.
 */
public class MovieOnPlayActivity extends HttpRequstBaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnSeekCompleteListener, SurfaceHolder.Callback,
		View.OnTouchListener, MovieRelatedTabListener,
		MovieControlCallback, MovieInputFrameCallback, MovieControlListener,
		MovieRelatedItemListener {

	/** 微电影视频播放器 */
	public static MediaPlayer mMediaPlayer;
	/** 微电影播放进度 */
	private SeekBar mSeekBar;
	/** 微电影进度拖动监听器 */
	private MovieSeekBarListener seekBarChangeEvent;
	/** 微电影标题 */
	private TextView movieNameTitleBar;
	/** 微电影分享菜单 */
	private ShareMenu popSelectCache;
	/** 微电影播放 */
	private ImageButton movieOn;
	/** 微电影停止 */
	private ImageButton movieOff;
	/** 微电影小屏幕与全屏切换 */
	private ImageButton mSmallFullScreen;
	/** 微电影显示时间 */
	TextView tvMiveTime;
	/** 微电影点击返回按钮 */
	private Button btnBack;
	/** 微电影收藏 */
	private Button btnStore;
	/** 微电影清晰度选择 */
	private ListView mDefinition;
	/** 微电影下载选项 */
	private View downSelectView;
	/** 标题栏，包含清晰度点击框 */
	private View viewTitle;
	/** 分享菜单框架 */
	private View shareFrameView;
	/** 输入消息隐藏控制界面 */
	private View edtMessageFrameView;
	/** 缓冲提示区域 */
	private LinearLayout mLoadingLayout;
	/** 线 */
	private TextView viewLineAboveTabs;
	/** 微电影播放表面容器 */
	SurfaceView mSurfaceView;
	/** 微电影播放表面控制 */
	private SurfaceHolder mSurfaceHolder;
	/** 屏幕切换时的播放位置 */
	private long saveInstance = 0;
	/** 微电影竖屏自适应全屏 */
	private LinearLayout movieOverDisplayVertical;
	/** 微电影横屏全屏 */
	private RelativeLayout movieOverDisplayLandscape;
	/** 微电影分享 */
	private ShareController shareClass;
	/** 微电影开始播放时间 */
	private int videoStart = -1;
	/** 微电影信息对象 */
	private ShortMoviesBean movieBean;
	/** 微电影下载 */
	private MovieCacheController movieDown;
	/** 微电影清晰度集合 */
	private Map movieUrl;
	/** 微电影视频控制系统音量 */
	private AudioManager mAudioManager;
	/** 手势监听器 */
	public static GestureDetector mGestureDetector;
	/** 微电影最大音量 */
	private int mMaxVolume;
	/** 微电影当前音量 */
	private int mVolume = -1;
	/** 当前播放的微电影 id */
	public int theMoviePlayingId;
	/**
	 * 微电影请求标记。<br>
	 * true 正在请求数据 <br>
	 * false 没有正在进行的请求
	 */
	boolean isRequestDataOnTheWay = false;
	private boolean isPause = false;
	/**
	 * 是否已调用 onStop
	 * <ul>
	 * <li>true  已停止 </li>
	 * <li>false 未停止 </li>
	 * </ul>
	 */
	boolean isOnStop = false;
	/**
	 * 微电影Surface View是否被回收
	 * <ul>
	 * <li>true  微电影Surface View被回收</li>
	 * <li> false 微电影Surface View被没有回收</li>
	 * </ul>
	 */
	private boolean isSurfaceDestroy = false;
	/**
	 * 微电影播放完成
	 * <ul>
	 * <li>true 完成</li>
	 * <li>false 未完成</li>
	 */
	private boolean isPlayerOver = false;
	/**
	 * 缓冲结束后是否继续播放
	 * <ul>
	 * <li>true 继续播放</li>
	 * <li>false 不继续</li>
	 */
	private boolean needResume = false;
	/** 微电影标记变量 */
	private static final int MEDIA_MOVIE_ON_START = 11;
	/** 微电影标记变量 */
	private static final int SLIDE_LAYOUT_HIDE = 13;
	/** 微电影播放进度 */
	private RelativeLayout viewProcess;
	/** 微电影播放进度 */
	private RelativeLayout playProcessLayout;
	/** 微电影进度指针 */
	private ImageView curProgress;
	/** 微电影播放开始时间 */
	private TextView tvMovieBegain;
	/** 微电影播放结束时间 */
	private TextView tvMovieEnd;
	/** 微电影播放进度时间 */
	TextView tvProgress;
	/** 微电影快进图标 */
	ImageView imgSpeed;
	/** 微电影倒退图标 */
	ImageView imgRetreat;
	/** 微电影缓冲百分比 */
	private TextView percentBuffer;
	/** 微电影第一次播放 */
	private boolean isFirstTimeToPlay = true;

	/** 微电影清晰度列表适配器 */
	private ChoiceListAdapter defifinitionAdapter;
	/** 微电影清晰度集合容器 */
	private ArrayList list;
	/** 微电影清晰度集合 */
	private TreeMap treeMap;
	/**
	 * Parsed detail of the current movie; replaced by each MOVIE_DETAIL or BROADCAST_MOVIE_DETAIL
	 * reply and set to null in onDestroy for streamed movies.
	 */
	public MovieDetailsBean detailBean;
	/** 微电影详情 */
	public static final int MOVIE_DETAIL = 16;
	/** 切换后的微电影详情 */
	public static final int BROADCAST_MOVIE_DETAIL = 17;
	/** 微电影右面推荐 */
	public static final int MOVIE_NEXT_FIND = 20;
	/** 微电影清晰度 */
	private static String path = "";
	/** 微电影清晰度展开 */
	LinearLayout downDefinitionsMenu;
	/**
	 * Id of the last movie taken from a random search; MOVIE_NEXT_FIND uses it to avoid picking
	 * the same movie twice in a row.
	 */
	private int previousMovieId;
	/**
	 * Read once from the "isSDCard" extra; when true the VideoBean in videoBean is the source and
	 * several lifecycle steps behave differently.
	 */
	private boolean isSDCard;
	/**
	 * From the "find" extra; selects the alternate bottom bar with a "next" button instead of the
	 * download button.
	 */
	private boolean isFindMovie = false;
	private VideoBean videoBean;
	
	/**
	 * Static, so it is readable without an instance; onTransferMovieData sets it to true whenever
	 * it switches to another movie.
	 */
	public static boolean isByRelatedData = false;

	/** 微电影输入框 */
	private EditText edtMessage;
	/** 微电影评论 */
	public static RelativeLayout bottomLayout;
	/** 微电影清晰度按钮 */
	TextView btnDefinitionsSelections;
	/**
	 * Holds the tab pages; shown in portrait and hidden in landscape and on the landscape end
	 * screen.
	 */
	private RelativeLayout fragmentLayout;

	private MovieDetailFragment detail;

	private CommentFragment comment;

	private MovieRelatedTab ralevent;

	TextView tvDetail, tvComment, tvRalevent;

	private ViewPager mViewPager;

	/**
	 * Detail, comment and related fragments in tab order, filled in preTabsViews.
	 */
	ArrayList fragmentList;

	/** 微电影详情监听器 */
	private static MovieDetailListener movieDetailListener;
	/** 微电影评论监听器 */
	private static MovieCommentListener movieCommentListener;
	/** 微电影相关监听器 */
	private static MovieRelatedListener movieRelatedListener;

	/** 微电影标题隐藏 */
	public static final int TITLE_LAYOUT_HIDE = 15;
	/** 微电影标题显示 */
	public static final int TITLE_LAYOUT_DISPLAY = 19;
	private static final float STEP_PROGRESS = 2.0f;
	/** 微电影播放表面外层布局 */
	private RelativeLayout playSurface;

	/**
	 * Upper bound in milliseconds for the playback position; it scales the seek bar and bounds
	 * slides and the completion check. While it is zero the seek bar is not updated.
	 */
	int maxProgress;

	/**
	 * Top offset of the line above the tabs, recorded once the window has focus.
	 */
	int lineToParentTop;

	/**
	 * Pause state as set by onMoviePaused, onMovieStart and the control and input-frame callbacks.
	 */
	boolean isToPauseMovie = false;
	
	/**
	 * 当前选中的标签页
	 */
	 int currentTabIndex = 0;
	 
	/**
	 * Formats the elapsed and total time texts for the progress area.
	 */
	com.braretec.oa.movie.helper.TimeDisplayHelper instanceFactory;

	private GSensorHelper gSensorHelper;

	/** 微电影处理数据 */
	@Override
	public void onHandleMessage(Message msg) {
		// Messages can arrive after the handler is dropped; without a handler nothing can be
		// rescheduled, so the message is ignored.
		if (mHandler == null) {
			return;
		}
		// Each case matches the request code passed to get() or a delayed UI message posted by
		// this class.
		switch (msg.what) {

		case MOVIE_DETAIL:// 处理微电影的详情信息
			setMoviePlayDataMethod(msg);
			break;
			
		// Reply to a video_info request for a movie chosen from the related tab or the next
		// button; the detail tab is refreshed and playback restarts at position 0 with the
		// definition URL picked from the new detail.
		case BROADCAST_MOVIE_DETAIL:
			String data = msg.getData().getString("json");
			
			if (CommonUtils.isStringDataEmpety(data)) {
				break;
			}
			
			detailBean = JsonParser.jsonParseMovieDetail(data);
			
			movieDetailListener.onMovieDetailNextListener(detailBean, theMoviePlayingId);
			onStartPlayMovieClickSelection(0);
			
			break;
		// Reply to the random search_list request, which asks for up to three movies; the first is
		// taken unless its id equals previousMovieId, in which case the second is used.
		case MOVIE_NEXT_FIND:// 处理微电影相关推荐信息
			String find = msg.getData().getString("json");
			if (CommonUtils.isStringDataEmpety(find))
				break;
			List list = JsonParser.jsonParseShortMovie(find);
			if (list == null || list.size() <= 0)
				break;
			movieBean = (ShortMoviesBean) list.get(0);
			if (movieBean.getId() == previousMovieId) {
				movieBean = (ShortMoviesBean) list.get(1);
			}

			// Starts a detail request for the pick, whose reply comes back as
			// BROADCAST_MOVIE_DETAIL.
			onTransferMovieData(movieBean);
			previousMovieId = movieBean.getId();

			break;

		// Hides the title and progress bars; in landscape an open definition menu is closed first
		// so it does not stay floating without its title bar.
		case TITLE_LAYOUT_HIDE:// 处理标题隐藏
			if (Configuration.ORIENTATION_LANDSCAPE == getResources()
					.getConfiguration().orientation) {
				if (downDefinitionsMenu.getVisibility() == View.VISIBLE) {
					UiHelper.setbtnDefinitionStateGone(this, downDefinitionsMenu,
							btnDefinitionsSelections);
				}
			}
			/** 隐藏title */
			mHandler.removeMessages(TITLE_LAYOUT_HIDE);
			// Clearing both codes cancels any pending show or hide, so a later display cannot undo
			// this hide.
			mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
			viewTitle.setVisibility(View.GONE);
			viewProcess.setVisibility(View.GONE);
			break;
		// In portrait the title bar stays hidden and only the progress bar is shown; in landscape
		// both are shown.
		case TITLE_LAYOUT_DISPLAY:
			/** 显示title */
			if (Configuration.ORIENTATION_PORTRAIT == getResources()
					.getConfiguration().orientation) {
				viewTitle.setVisibility(View.GONE);
			} else {
				viewTitle.setVisibility(View.VISIBLE);
			}
			viewProcess.setVisibility(View.VISIBLE);
			break;
		// Posted 200 ms after a finger lifts, to remove the slide-seek overlay.
		case SLIDE_LAYOUT_HIDE:
			playProcessLayout.setVisibility(View.GONE);
			break;
		// Progress tick; slideSeekBarReach posts the next tick itself.
		case MEDIA_MOVIE_ON_START:
			slideSeekBarReach(MEDIA_MOVIE_ON_START);
			break;
		// Result of a collect request; collectMovieMethod already switched the icon to collected,
		// so an empty reply switches it back and resets mycollect to 0.
		case 96:// 收藏结果
			String datad = msg.getData().getString("json");
			if (CommonUtils.isStringDataEmpety(datad)) {
				btnStore.setBackgroundResource(R.drawable.player_store_n);
				detailBean.setMycollect(0);
				Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
			} else {
				btnStore.setBackgroundResource(R.drawable.player_store_a);
				detailBean.setMycollect(1);
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			}
			break;

		// Result of an uncollect request; an empty reply restores the collected icon and mycollect
		// 1, mirroring the case above.
		case 97:// 取消收藏结果
			String datae = msg.getData().getString("json");
			if (CommonUtils.isStringDataEmpety(datae)) {
				btnStore.setBackgroundResource(R.drawable.player_store_a);
				detailBean.setMycollect(1);
				Toast.makeText(this, "取消收藏失败", Toast.LENGTH_SHORT).show();
			} else {
				btnStore.setBackgroundResource(R.drawable.player_store_n);
				detailBean.setMycollect(0);
				Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
			}
			break;
		// Reply to video_file; the 360P, 480P and 720P links are stored under the three definition
		// labels for the download menu built in offCache.
		case 300:// 获取微电影的下载链接
			JSONObject jsonObject = (JSONObject) JsonParser.jsonParseDownMovie(msg.getData()
					.getString("json"));
			movieUrl.put("流畅", jsonObject.getString("360P"));
			movieUrl.put("标清", jsonObject.getString("480P"));
			movieUrl.put("高清", jsonObject.getString("720P"));
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the download links for movieBean; the reply is handled as message 300.
	 */
	private void getMovieURL() {
		get(mHandler,
				"https://api2.shortfilm.example/video_file?id=" + movieBean.getId(), 300);
	}

	/**
	 * Creates the tab pager adapter and a page-change listener that works through this activity.
	 */
	private void handViewsMethod() {
		MoviePagerAdapter pagerAdapter = new MoviePagerAdapter(this,
				getSupportFragmentManager());
		mViewPager.setCurrentItem(currentTabIndex);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new MoviePageChangeListener(this));
	}

	// 微电影滑动改变播放进度
	final void onMediaPlayeProgressSlide(float newPosition) {

		// newPosition is a playback position in milliseconds. min clamps it to the range 0 to
		// maxProgress for the overlay width and time text, while the seek bar and seekTo use the
		// raw value.
		long position = (long) newPosition;
		long min = 0;
		playProcessLayout.setVisibility(View.VISIBLE);// 显示滑动界面

		if (position > maxProgress) {
			min = maxProgress;// 如果滑动位置大于最大位置 则改变为最大
		} else if (position < 0) {
			min = min;// 如果小于最小 0
		} else {
			min = position;
		}

		// Converts the clamped position to seek bar units; with a seek bar max of 1000, a duration
		// of 200000 ms and min 50000, currentSeek is 250 and the indicator width becomes a quarter
		// of the full progress track.
		long currentSeek = mSeekBar.getMax() * min / mMediaPlayer.getDuration();
		ViewGroup.LayoutParams params = curProgress.getLayoutParams();
		params.width = (int) (currentSeek * 1.0 / mSeekBar.getMax() * findViewById(
				R.id.rlAllProgress).getLayoutParams().width);
		curProgress.setLayoutParams(params);
		mSeekBar.setProgress((int) (mSeekBar.getMax() * newPosition/ maxProgress));
		mMediaPlayer.seekTo((int) newPosition);
		
		instanceFactory.setVideoTimeProgress(tvProgress, (int) min);// 微电影进度结果显示
		
		// Seeking is followed by playback, so the pause button is shown.
		setMovieButtonOnMethod();
		// Restarts the progress tick 500 ms later so the seek can settle before the position is
		// read.
		mHandler.removeMessages(MEDIA_MOVIE_ON_START);
		mHandler.sendEmptyMessageDelayed(MEDIA_MOVIE_ON_START, 500);

	}

	/**
	 * percent is a signed fraction of the stream maximum added to the volume at the start of the
	 * gesture. With a maximum of 15 and a start of 6, 0.4 gives 6 + 6 = 12, and -0.6 gives -9 + 6
	 * = -3, which is clamped to 0.
	 */
	final void onVolumeSlide(float percent) {

		// -1 marks "no baseline yet"; onTouchEvent resets it on ACTION_UP, so each gesture
		// measures from its own starting volume.
		if (mVolume == -1) {
			mVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (mVolume <= 0.0f)
				mVolume = 0;
		}

		int index = (int) (percent * mMaxVolume) + mVolume;

		if (index > mMaxVolume) {
			index = mMaxVolume;
		} else if (index < 0) {
			index = 0;
		}

		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index,
				AudioManager.FLAG_SHOW_UI);

	}

	/**
	 * 当前是否横屏
	 */
	final boolean isScreenLandscape() {
		return Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
	}

	/**
	 * Must run before getMovieDataFromeServerMethod, because it creates the player, the movieUrl
	 * map and the views that the request and reply code use.
	 */
	private void initMovieWidgetsAndViews() {
		
		/**
		 * true show SD card player
		 * 
		 * false show short movies
		 */
		isSDCard = getIntent().getBooleanExtra("isSDCard", false);
		
		// The caller passes a ShortMoviesBean under "parcelable" for streamed movies or a
		// VideoBean under "prlVideo" for SD card video.
		if(!isSDCard) {
			movieBean = getIntent().getParcelableExtra("parcelable");
			isFindMovie = getIntent().getBooleanExtra("find", false);
		} else {
			videoBean = getIntent().getParcelableExtra("prlVideo");
		}

		// Makes the hardware volume keys change the music stream, the same stream that
		// onVolumeSlide adjusts.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The player is kept in a static field and shared with the seek bar listener singleton and
		// other classes that read it.
		mMediaPlayer = new MediaPlayer();
		movieDown = new MovieCacheController();
		movieUrl = new HashMap();
		mSurfaceView = (SurfaceView) findViewById(R.id.svPlayer);
		// 创建SurfaceView的控制类
		mSurfaceHolder = mSurfaceView.getHolder();

		// Registers this activity for surface creation and destruction, which drive
		// isSurfaceDestroy and resuming.
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setFormat(PixelFormat.RGBA_8888);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Buffering info, completion and seek completion are all reported back to this activity.
		mMediaPlayer.setOnInfoListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnSeekCompleteListener(this);

		mMediaPlayer.setScreenOnWhilePlaying(true);

		// 引用系统的SeekBar 设置时间按钮
		mSeekBar = (SeekBar) findViewById(R.id.sbSeekBar);
		
		// The seek bar listener is a singleton, so it must be given the newly created player each
		// time the activity is built.
		seekBarChangeEvent = MovieSeekBarListener.getInstance();	
		seekBarChangeEvent.setMovieSeekBarChangeEvent(mMediaPlayer);
		mSeekBar.setOnSeekBarChangeListener(seekBarChangeEvent);
		
		// Static detector fed from onTouchEvent; its listener calls back into this activity for
		// volume and progress slides.
		mGestureDetector = new GestureDetector(this, new MovieGestureListener(this));

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// 横向的线
		viewLineAboveTabs = (TextView) findViewById(R.id.tvLineTop);
		// Video surafceview
		playSurface = (RelativeLayout) findViewById(R.id.svVideo);
		// 微电影开始按钮
		movieOn = (ImageButton) findViewById(R.id.tbVideoPlayButton);
		// 微电影暂停按钮
		movieOff = (ImageButton) findViewById(R.id.tbVideoPauseButton);
		// 微电影大小屏切换按钮
		mSmallFullScreen = (ImageButton) findViewById(R.id.tbVideoScaleButton);
		// 微电影播放进度布局容器
		viewProcess = (RelativeLayout) findViewById(R.id.rlProcess);
		// 微电影播放百分比结果显示
		tvMiveTime = (TextView) findViewById(R.id.tvTimeTotal);
		// 微电影分享菜单控件
		shareFrameView = findViewById(R.id.rlMySelectMore);
		
		// 微电影编辑输入框背景
		edtMessageFrameView = findViewById(R.id.llRatedIndex);
		// 微电影视频输入编辑框
		edtMessage = (EditText) findViewById(R.id.etBoxEditor);
		// 微电影下载选项
		downSelectView = findViewById(R.id.rvMovieOffSelecte);
		// 微电影标题显示控件
		viewTitle = findViewById(R.id.rlTop);
		// 微电影控件显示
		movieNameTitleBar = (TextView) findViewById(R.id.tvContentTitle);
		// 微电影控件按钮
		btnBack = (Button) viewTitle.findViewById(R.id.btnBack);

		// The definition toggle and its drop-down list sit inside the title bar, so they hide
		// along with it.
		downDefinitionsMenu = (LinearLayout) viewTitle
				.findViewById(R.id.downDefinitionHolder);
		btnDefinitionsSelections = (TextView) viewTitle
				.findViewById(R.id.btnDefinition);
		mDefinition = (ListView) findViewById(R.id.lvDefinition);

		// Video 视频时间
		tvProgress = (TextView) findViewById(R.id.tvTimeProgress);
		// Video 播放进度
		playProcessLayout = (RelativeLayout) findViewById(R.id.rlSlideProcess);
		// 微电影开始播放时间
		tvMovieBegain = (TextView) findViewById(R.id.tvSeekBegain);
		// 微电影最大播放时间
		tvMovieEnd = (TextView) findViewById(R.id.tvSeekEnd);
		// 微电影进度
		curProgress = (ImageView) findViewById(R.id.ivCurProgress);

		// 微电影速度
		imgSpeed = (ImageView) findViewById(R.id.ivSpeedForward);
		// 微电影倒退
		imgRetreat = (ImageView) findViewById(R.id.ivSpeedRetreat);

		setActionOnClickListener(movieOn, movieOff, btnBack, mSmallFullScreen,
				btnDefinitionsSelections);
		setActionOnItemClickListener(mDefinition);
		percentBuffer = (TextView) findViewById(R.id.tvPercentBuffer);
		// 缓冲提示
		mLoadingLayout = (LinearLayout) findViewById(R.id.rlTopLoading);
		fragmentLayout = (RelativeLayout) findViewById(R.id.fragLayout);

		// The related-movie controller singleton gets this activity, the handler and the surface
		// for the landscape end screen.
		MovieRelatedController.getInstance().initViews(this, mHandler, mSurfaceView);
		new MoviePlayOverClickListener(this);
		
		gSensorHelper = GSensorHelper.creatGSensorHelper();
		instanceFactory = TimeDisplayHelper.newMovieDramaProduct();
	
	}

	/**
	 * Builds the download menu from movieUrl; the menu shows whatever links the video_file reply
	 * has already stored.
	 */
	private void offCache() {
		movieDown.initViews(this, downSelectView, findViewById(R.id.viewOffCacheMask),
				bottomLayout, movieUrl, movieBean, detailBean);
		movieDown.shareMenu.showShareMenuMethod();
	}

	/**
	 * Needs detailBean, btnStore from preTabsViews and shareClass from
	 * getMovieDataFromeServerMethod. mycollect is normalized to 0 or 1 so the collect toggle can
	 * test it simply.
	 */
	private void setMovieTitleDetailMethod() {
		movieNameTitleBar.setText(detailBean.getTitle());

		if (detailBean.getMycollect() > 0) {
			btnStore.setBackgroundResource(R.drawable.player_store_a);
			detailBean.setMycollect(1);
		} else {
			btnStore.setBackgroundResource(R.drawable.player_store_n);
			detailBean.setMycollect(0);
		}

		// Chooses the first definition whose URL is non-null, lowest first; if all three are null,
		// path keeps its previous value.
		MovieDefinitionBean definitionBean = detailBean.getPlayurl();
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

		// Maps each label to its URL so that onItemClick can turn the chosen label back into a
		// URL.
		treeMap = new TreeMap();
		treeMap.put("流畅", definitionBean.getNormalP());
		treeMap.put("标清", definitionBean.getHightP());
		treeMap.put("高清", definitionBean.getSuperP());

		setDramaDefinitions();
		shareClass.setViewsToGetData(detailBean.getTitle(), detailBean.getUrl(),
				movieBean.getImg(),
				CoverImageUtil.getBitmapCover(movieBean.getImg()), "video",
				"微电影", theMoviePlayingId);
	}

	// A drama may have multi-definition mode.
	private void setDramaDefinitions() {

		// Lists only labels whose URL is non-empty, in the order 流畅, 标清, 高清, and marks index 0 as
		// selected; the adapter is created once and refreshed afterwards.
		list = new ArrayList();

		if (!TextUtils.isEmpty(detailBean.getPlayurl().getNormalP())) {
			list.add("流畅");
		}
		if (!TextUtils.isEmpty(detailBean.getPlayurl().getHightP())) {
			list.add("标清");
		}
		if (!TextUtils.isEmpty(detailBean.getPlayurl().getSuperP())) {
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
	 * Leaves full screen and shows the tabs; the title is only rescheduled while the surface is
	 * visible, that is, not on the end screen.
	 */
	private void onHandlePortraitMovieTitleMethod() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		fragmentLayout.setVisibility(View.VISIBLE);
		mHandler.removeMessages(TITLE_LAYOUT_HIDE);
		mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
		tvMiveTime.setVisibility(View.VISIBLE);
		tvMovieBegain.setVisibility(View.GONE);
		tvMovieEnd.setVisibility(View.GONE);
		if (View.VISIBLE == mSurfaceView.getVisibility()) {
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_DISPLAY, 50);
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 8000);
		}

	}

	/**
	 * Enters full screen, hides the tabs and switches the time display to separate start and end
	 * labels; the title shows after 50 ms and hides after 8 s.
	 */
	private void onHandleLandscapeMovieTitleMethod() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mHandler.removeMessages(TITLE_LAYOUT_HIDE);
		mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
		fragmentLayout.setVisibility(View.GONE);
		mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_DISPLAY, 50);
		mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 8000);
		tvMiveTime.setVisibility(View.GONE);
		tvMovieBegain.setVisibility(View.VISIBLE);
		tvMovieEnd.setVisibility(View.VISIBLE);

	}

	/**
	 * Toggles the overlay: if the progress bar is visible it hides within 50 ms, otherwise it
	 * shows after 50 ms and hides again after 8 s.
	 */
	final void processFrameLayoutMethod() {

		mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
		mHandler.removeMessages(TITLE_LAYOUT_HIDE);

		if (View.VISIBLE == viewProcess.getVisibility()) {
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 50);
		} else {
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_DISPLAY, 50);
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 8000);
		}
	}

	/**
	 * Same toggle as processFrameLayoutMethod, with the two removals in the opposite order.
	 */
	final void titleAndProcessFrameLayoutMethod() {

		mHandler.removeMessages(TITLE_LAYOUT_HIDE);
		mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);

		if (View.VISIBLE == viewProcess.getVisibility()) {
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 50);
		} else {
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_DISPLAY, 50);
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 8000);
		}
	}

	/**
	 * Cancels every delayed UI and request-reply code except 96, 97 and 300, so collect results
	 * and download links still arrive.
	 */
	private void removeMessagesMethod() {
		mHandler.removeMessages(MEDIA_MOVIE_ON_START);
		mHandler.removeMessages(MOVIE_NEXT_FIND);
		mHandler.removeMessages(MOVIE_DETAIL);
		mHandler.removeMessages(BROADCAST_MOVIE_DETAIL);
		mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
		mHandler.removeMessages(TITLE_LAYOUT_HIDE);
		mHandler.removeMessages(SLIDE_LAYOUT_HIDE);
	}

	/**
	 * After Sina Weibo single sign-on returns, the result is forwarded to its SSO handler and the
	 * share input frame is reopened.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		if (ShareFactory.creatSinaWeiboShare().getSsoHandler() != null) {
			ShareFactory.creatSinaWeiboShare().getSsoHandler()
					.authorizeCallBack(requestCode, resultCode, intent);
			shareClass.popInputMessageFrame();
		}

	}

	// 从服务器请求微电影数据
	private void getMovieDataFromeServerMethod() {

		// Streamed movies show the loading overlay until buffering starts; SD card video does not.
		if (!isSDCard) {
			setLoadingVisiable();
		}

		isRequestDataOnTheWay = true;
		// Must precede the listener calls below, because preTabsViews assigns movieCommentListener
		// and movieRelatedListener.
		preTabsViews();
		// Without a network or a positive id no detail is requested, so a streamed movie does not
		// start, while comments and related items are still requested.
		if (movieBean != null && !isSDCard) {
			theMoviePlayingId = movieBean.getId();
			// 网络处理
			if (CommonUtils.isNetWorkConnected(this) && theMoviePlayingId > 0) {
				get(mHandler,
						"https://api2.shortfilm.example/video_info?token="
								+ PreferenceHelper.getToken() + "&id="
								+ theMoviePlayingId, MOVIE_DETAIL);
				getMovieURL();
				new PlayHistoryRecorder(this, movieBean);
			}
			// 请求评论数据
			movieCommentListener.onMovieCommentlListener(theMoviePlayingId);
			// 相关 Related
			movieRelatedListener.onMovieRelatedListener(theMoviePlayingId);

		} else if (isSDCard) {
			// SD card data 传递至 MediaPlay
			theMoviePlayingId = videoBean.getId();
			// Builds a ShortMoviesBean from the VideoBean so the shared request, history and share
			// code can treat it like a streamed movie.
			movieBean = new ShortMoviesBean(theMoviePlayingId, videoBean.getName(), videoBean.getImg(), 0.0, "", 0);
			if (CommonUtils.isNetWorkConnected(this) && theMoviePlayingId > 0) {
				get(mHandler,
						"https://api2.shortfilm.example/video_info?token="
								+ PreferenceHelper.getToken() + "&id="
								+ theMoviePlayingId, MOVIE_DETAIL);
				getMovieURL();
				new PlayHistoryRecorder(this, movieBean);
			} else {
				// Offline, the file path is played straight away, with no reset since the player
				// is new.
				playMovieOriginalMethod(videoBean.getPath(), 0, true);
			}
			// 请求评论数据
			movieCommentListener.onMovieCommentlListener(theMoviePlayingId);
			// 相关 Related
			movieRelatedListener.onMovieRelatedListener(theMoviePlayingId);
		}

		// 分享当前电影(自定义分享)
		shareClass = new ShareController();
		// shareClass is created only here, so setMovieTitleDetailMethod works only after this
		// method has returned, which holds because it runs from later replies.
		shareClass.preInitViews(this, shareFrameView, edtMessageFrameView,
				edtMessage, bottomLayout, isFindMovie);
	}

	// 初始化底部操作栏与详情、评论、相关标签页
	private void preTabsViews() {
		// Chooses one of two bottom bars; btnStore points at the collect button of whichever bar
		// is used, and onClick handles the ids of both.
		if (isFindMovie) {
			bottomLayout = (RelativeLayout) findViewById(R.id.rlFindBottomBar);
			bottomLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.btnFindNext).setOnClickListener(this);
			findViewById(R.id.btnFindComment).setOnClickListener(this);
			btnStore = (Button) findViewById(R.id.btnFindStore);
			btnStore.setOnClickListener(this);
			findViewById(R.id.btnFindExit).setOnClickListener(this);
		} else {
			bottomLayout = (RelativeLayout) findViewById(R.id.rlBottomBar);
			bottomLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.btnOffCache).setOnClickListener(this);
			findViewById(R.id.btnComment).setOnClickListener(this);
			btnStore = (Button) findViewById(R.id.btnStore);
			btnStore.setOnClickListener(this);
			findViewById(R.id.btnExit).setOnClickListener(this);
		}
		fragmentList = new ArrayList();
		mViewPager = (ViewPager) findViewById(R.id.vpMovieTabs);
		tvDetail = (TextView) findViewById(R.id.tvTabDetail);
		tvComment = (TextView) findViewById(R.id.tvTabComment);
		tvRalevent = (TextView) findViewById(R.id.tvTabRelated);
		setActionOnClickListener(tvDetail, tvComment, tvRalevent);
		fragmentList = new ArrayList();
		// The fragments come from getInstance and are also stored in static listener fields,
		// through which replies reach the tabs.
		detail = MovieDetailFragment.getInstance();
		comment = CommentFragment.getInstance();
		ralevent = MovieRelatedTab.getInstance();
		fragmentList.add(detail);
		fragmentList.add(comment);
		fragmentList.add(ralevent);
		movieDetailListener = detail;
		movieCommentListener = comment;
		movieRelatedListener = ralevent;
		handViewsMethod();
	}

	/**
	 * 暂停播放并返回
	 */
	private void exitCurrentPlayDelay() {
		// Pauses, which also unregisters the sensor, before returning, so playback does not
		// continue behind the previous screen.
		onMoviePaused();
		UiHelper.returnBack(this);
	}

	/**
	 * 微电影
	 * 
	 * 设置按钮状态电影是否播放
	 * */
	public void setMovieButtonOnMethod() {
		// While playing, the play button is hidden and the pause button shown;
		// setMovieButtOffMethod does the reverse.
		movieOn.setVisibility(View.GONE);
		movieOff.setVisibility(View.VISIBLE);
	}

	/**
	 * 微电影
	 * 
	 * 设置按钮状态电影是否播放
	 * */
	public void setMovieButtOffMethod() {
		movieOn.setVisibility(View.VISIBLE);
		movieOff.setVisibility(View.GONE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// getTop() is only meaningful after layout, so the offset is read once the window gains
		// focus.
		if (hasFocus) {
			lineToParentTop = viewLineAboveTabs.getTop();
		}
	}

	/**
	 * Cancels queued ticks first, so no progress update calls into the released player.
	 */
	public void releaseMediaPlayer() {
		removeMessagesMethod();
		if (mMediaPlayer != null)
			mMediaPlayer.release();
	}

	/**
	 * Unlike onMoviePausedMethod, this also unregisters the orientation sensor and records the
	 * pause in isToPauseMovie; both do nothing unless the player is playing.
	 */
	public void onMoviePaused() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			setMovieButtOffMethod();
			gSensorHelper.unRegisterSensor();
			isToPauseMovie = true;
		}
	}

	public void onMoviePausedMethod() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			setMovieButtOffMethod();
		}

	}

	/**
	 * Starts only when not already playing; the orientation sensor is registered again only for
	 * streamed movies.
	 */
	public void onMovieStartMethod() {
		if (!isSDCard) {
			if (mMediaPlayer != null && mMediaPlayer.isPlaying() == false) {
				mMediaPlayer.start();
				setMovieButtonOnMethod();
				isPlayerOver = false;
				gSensorHelper.registerSensor();
			}
		} else if (mMediaPlayer != null && mMediaPlayer.isPlaying() == false) {
			mMediaPlayer.start();
			setMovieButtonOnMethod();
			isPlayerOver = false;
		}
	}

	/**
	 * Starts without checking isPlaying and clears both the completion and pause flags.
	 */
	public void onMovieStart() {
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
			setMovieButtonOnMethod();
			isPlayerOver = false;
			isToPauseMovie = false;
			gSensorHelper.registerSensor();
		}
	}

	/**
	 * pause and stop throw IllegalStateException in some player states; the exception is printed
	 * and release still runs. The null field makes later null checks skip the player.
	 */
	public void onMovieStopedMethod() {
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.pause();
				mMediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;// 回收资源，防止内存泄露
		}
	}

	/**
	 * Replay from the end screen: the surface is shown and reattached, the overlay for the given
	 * orientation is hidden, and playback restarts at position 0 from detailBean.
	 */
	public void onMovieOnPlayAgainMethod(int orientation) {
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
		onStartPlayMovieClickSelection(0);
	}

	/**
	 * The end overlay views are looked up lazily; either one may still be null if that orientation
	 * has not been shown.
	 */
	private void onMovieVerticalRestartMethod() {
		fragmentLayout.setVisibility(View.VISIBLE);
		if (movieOverDisplayVertical == null)
			movieOverDisplayVertical = (LinearLayout) findViewById(R.id.llMovieOnEnd);
		if (movieOverDisplayVertical.getVisibility() == View.VISIBLE) {
			if (movieOverDisplayLandscape != null) {
				movieOverDisplayLandscape.setVisibility(View.GONE);
			}
		}
		movieOverDisplayVertical.setVisibility(View.GONE);
	}

	private void onMovieLandscapeRestartMethod() {
		if (movieOverDisplayLandscape == null)
			movieOverDisplayLandscape = (RelativeLayout) findViewById(R.id.rlPlayerComple);
		if (movieOverDisplayLandscape.getVisibility() == View.VISIBLE) {
			if (movieOverDisplayVertical != null) {
				movieOverDisplayVertical.setVisibility(View.GONE);
			}
		}
		movieOverDisplayLandscape.setVisibility(View.GONE);
	}

	/**
	 * Hides the player and its bars. Portrait shows the vertical end overlay and the tabs;
	 * landscape goes full screen and lets MovieRelatedController fill the landscape overlay,
	 * titled from detailBean or the VideoBean name.
	 */
	private void onMovieEndDisplayMethod(int orientation) {
		mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
		viewProcess.setVisibility(View.GONE);
		viewTitle.setVisibility(View.GONE);
		mSurfaceView.setVisibility(View.GONE);
		switch (orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			fragmentLayout.setVisibility(View.VISIBLE);
			if (movieOverDisplayVertical == null)
				movieOverDisplayVertical = (LinearLayout) findViewById(R.id.llMovieOnEnd);
			
			if (View.GONE == movieOverDisplayVertical.getVisibility()) {
				if (movieOverDisplayLandscape != null) {
					movieOverDisplayLandscape.setVisibility(View.GONE);
				}
				movieOverDisplayVertical.setVisibility(View.VISIBLE);
			}
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (!isSDCard) {
				MovieRelatedController.getInstance().setTitleName(detailBean.getTitle());
			} else {
				MovieRelatedController.getInstance().setTitleName(videoBean.getName());
			}
			fragmentLayout.setVisibility(View.GONE);
			if (movieOverDisplayLandscape == null)
				movieOverDisplayLandscape = (RelativeLayout) findViewById(R.id.rlPlayerComple);
			MovieRelatedController.getInstance().setGridViewAdapter(
					movieOverDisplayLandscape, movieOverDisplayVertical);
			break;
		}
	}

	/**
	 * Closes only the first open panel in the order definition menu, share menu, input frame, then
	 * lets UiHelper change the orientation.
	 */
	public void onSetScreenOrientation(int orientation) {
		if (downDefinitionsMenu.getVisibility() == View.VISIBLE) {
			UiHelper.setbtnDefinitionStateGone(this, downDefinitionsMenu,
					btnDefinitionsSelections);
		} else if (shareFrameView.getVisibility() == View.VISIBLE) {
			shareClass.shareMenuController.hideShareMenuMethod();
		} else if (edtMessageFrameView.getVisibility() == View.VISIBLE) {
			shareClass.inputFrameController.hideInputframeMethod();
		} else if (downSelectView.getVisibility() == View.VISIBLE) {
		}
		UiHelper.setOnScreenOrientationState(this, orientation);
	}

	/**
	 * Sets all three tab labels to the unselected color.
	 */
	final void resetTextViewColor() {

		tvDetail.setTextColor(Color.parseColor("#494949"));
		tvComment.setTextColor(Color.parseColor("#494949"));
		tvRalevent.setTextColor(Color.parseColor("#494949"));

	}

	
	// 微电影收藏
	private void collectMovieMethod() {

		// Checks network first and then login; with an empty token the user is sent to log in and
		// nothing changes.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
			CommonUtils.toLoginOrRegisterOnWay(this);
			return;
		}

		/** 收藏电影 */
		if (detailBean.getMycollect() <= 0) {
			btnStore.setBackgroundResource(R.drawable.player_store_a);

			detailBean.setMycollect(1);
			if (mHandler.hasMessages(97)) {
				mHandler.removeMessages(97);
			}
			// 网络处理
			if (CommonUtils.isNetWorkConnected(this)) {
				get(mHandler,
						"https://api2.shortfilm.example/member_relation?token="
								+ PreferenceHelper.getToken()
								+ "&class=video&type=1&action=collect&id="
								+ theMoviePlayingId, 96);
			}

		}

		/** 取消收藏电影 */
		else if (detailBean.getMycollect() > 0) {
			btnStore.setBackgroundResource(R.drawable.player_store_n);

			detailBean.setMycollect(0);
			if (mHandler.hasMessages(96)) {
				mHandler.removeMessages(96);
			}
			// 网络处理
			if (CommonUtils.isNetWorkConnected(this)) {
				get(mHandler,
						"https://api2.shortfilm.example/member_relation?token="
								+ PreferenceHelper.getToken()
								+ "&class=video&type=0&action=collect&id="
								+ theMoviePlayingId, 97);
			}

		}

	}

	final void setLoadingGone() {
		mLoadingLayout.setVisibility(View.GONE);
	}

	private void setLoadingVisiable() {
		mLoadingLayout.setVisibility(View.VISIBLE);
		percentBuffer.setText("正在缓冲...");
	}

	/**
	 * Order matters: widgets and the player must exist before the data request, whose replies
	 * drive playback.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_player);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		// initialize widgets functions
		initMovieWidgetsAndViews();
		// request data from server
		getMovieDataFromeServerMethod();
		// window exit full screen states
		UiHelper.setOnScreenOrientationState(this, getRequestedOrientation());
	}

	/**
	 * Handles the tabs, the title bar, the player controls and the buttons of both bottom bars.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvTabDetail:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.tvTabComment:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.tvTabRelated:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.btnStore:
			collectMovieMethod();
			break;
		// For streamed movies back behaves like the back key in landscape; for SD card video it
		// closes the screen.
		case R.id.btnBack:
			if (!isSDCard) {
				backOnScreenLandscape();
				break;
			}
			finish();
			break;
		// Keeps the title bar up for another 8 s while the definition menu is opened or closed.
		case R.id.btnDefinition:
			mHandler.removeMessages(TITLE_LAYOUT_HIDE);
			mHandler.removeMessages(TITLE_LAYOUT_DISPLAY);
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_DISPLAY, 50);
			mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 8000);
			if (downDefinitionsMenu.getVisibility() == View.VISIBLE) {
				UiHelper.setbtnDefinitionStateGone(this, downDefinitionsMenu,
						btnDefinitionsSelections);
				break;
			}
			UiHelper.setbtnDefinitionStateVisiable(this, downDefinitionsMenu,
					btnDefinitionsSelections);
			break;
		case R.id.btnExit:
			removeMessagesMethod();
			exitCurrentPlayDelay();
			break;
		case R.id.btnComment:
			UiHelper.returnToOverCommentActivity(this,
					MoviePlayOverCommentAty.class, theMoviePlayingId);
			break;
		case R.id.btnOffCache:
			offCache();
			break;
		case R.id.btnFindExit:
			removeMessagesMethod();
			exitCurrentPlayDelay();
			break;
		// Random next movie: resets the player, clears the time text, restores the surface if the
		// end screen is shown, then asks for three random movies; the reply arrives as
		// MOVIE_NEXT_FIND.
		case R.id.btnFindNext:
			// 随机换一部微电影
			isRequestDataOnTheWay = true;
			isFirstTimeToPlay = false;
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
			onMoviePausedMethod();
			setLoadingVisiable();
			if (CommonUtils.isNetWorkConnected(this)) {
				get(mHandler,
						"https://api2.shortfilm.example/search_list?model=video&order=random&count=3",
						MOVIE_NEXT_FIND);
			}
			break;
		case R.id.btnFindStore:
			collectMovieMethod();
			break;
		case R.id.btnFindComment:
			UiHelper.returnToOverCommentActivity(this,
					MoviePlayOverCommentAty.class, theMoviePlayingId);
			break;
		case R.id.tbVideoPlayButton:
			if (!mMediaPlayer.isPlaying()) {
				onMovieStartMethod();
			}
			break;
		case R.id.tbVideoPauseButton:
			if (mMediaPlayer.isPlaying()) {
				onMoviePausedMethod();
			}
			break;
		// Full-screen switching is available only for streamed movies.
		case R.id.tbVideoScaleButton:
			if (!isSDCard) {
				setSennorChangeScreeenMethod();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The orientation sensor and the analytics page view start only for streamed movies.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!isSDCard) {
			gSensorHelper.registerSensorPrimary(this);//注册当前传感器事件
			AnalyticsUtil.createJxUserAnialysis().pageviewStart(this);
		}
	}

	@Override
	protected void onStart() {
	
			super.onStart();
			if (!isSDCard) {
				if (!isPlayerOver) {
					mSurfaceView.setVisibility(View.VISIBLE);
				}
				// Auto-start needs videoStart == 2, the value onPause leaves; onStop overwrites it
				// with 1, so after a stop this branch does not start playback and resuming goes
				// through surfaceCreated.
				if (isRequestDataOnTheWay == false && videoStart == 2
						&& mMediaPlayer != null) {
					// if onStop method call don't start again
					if (mMediaPlayer.isPlaying() == false) {
						onMovieStartMethod();
					}
				}
				videoStart = 1;
				isOnStop = false;
			}
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing is skipped while a request is pending, since the player is being reset for a new
		// movie; any open download menu is closed either way.
		if (!isSDCard) {
			gSensorHelper.unRegisterSensor();//取消传感器事件
			removeMessagesMethod();
			if (mMediaPlayer != null) {
				if (isRequestDataOnTheWay == false) {
					onMoviePausedMethod();
				}
			}
			if (downSelectView.getVisibility() == View.VISIBLE) {
				movieDown.shareMenu.hideShareMenuMethod();
			}
			videoStart = 2;
			AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this);
		} else {
			removeMessagesMethod();
			if (mMediaPlayer != null) {
				onMoviePausedMethod();
			}
			if (downSelectView.getVisibility() == View.VISIBLE) {
				movieDown.shareMenu.hideShareMenuMethod();
			}
			videoStart = 2;
			AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this);
		}
	}
	/**
	 * Both branches mark the activity as stopped and set videoStart to 1.
	 */
	@Override
	protected void onStop() {
	
			super.onStop();
			
			if(!isSDCard) {
				videoStart = 1;
				isOnStop = true;
			}else {
				videoStart = 1;
				isOnStop = true;
			}
	
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// The player is released and ShareSDK stopped only when not playing SD card video.
		if (!isSDCard) {
			removeMessagesMethod();
			treeMap = null;
			detailBean = null;
			onMovieStopedMethod();
			ShareSDK.stopSDK();
		}

	}

	/**
	 * Passes the current orientation to the sensor helper before UiHelper changes the orientation.
	 */
	public void setSennorChangeScreeenMethod() {
		int orientation = MovieOnPlayActivity.this.getResources()
				.getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gSensorHelper.setLanscapeScreenSensorState();
		} else {
			gSensorHelper.setVerticalScreenSensorState();
		}
		onSetScreenOrientation(orientation);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// For streamed movies in portrait, back closes the first open panel among comment input,
		// share menu, message frame and download menu; only when none is open does it pause and go
		// back. In landscape it returns to portrait.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!isSDCard) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (isScreenLandscape()) {
						backOnScreenLandscape();
					} else if (!isScreenLandscape()) {
						if (findViewById(R.id.rlComment).getVisibility() == View.VISIBLE) {
							CommentFragment.commentInputFrame.inputFrameController
									.hideInputframeMethod();
						} else if (shareFrameView.getVisibility() == View.VISIBLE) {
							shareClass.shareMenuController.hideShareMenuMethod();
						} else if (edtMessageFrameView.getVisibility() == View.VISIBLE) {
							shareClass.inputFrameController
									.hideInputframeMethod();
						} else if (downSelectView.getVisibility() == View.VISIBLE) {
							movieDown.shareMenu.hideShareMenuMethod();
						} else {
							exitCurrentPlayDelay();
							return super.onKeyDown(keyCode, event);
						}
					}
					return true;
				}
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Resets the player and asks for the detail of mbean with code BROADCAST_MOVIE_DETAIL; comment
	 * and related tabs are refreshed only when this is not the first play.
	 */
	private synchronized void onTransferMovieData(ShortMoviesBean mbean) {

		setLoadingVisiable();
		mMediaPlayer.reset();
		isByRelatedData = true;
		if (mbean != null) {
			theMoviePlayingId = mbean.getId();
			// 网络处理
			if (CommonUtils.isNetWorkConnected(this) && theMoviePlayingId > 0) {
				get(mHandler,
						"https://api2.shortfilm.example/video_info?token="
								+ PreferenceHelper.getToken() + "&id="
								+ theMoviePlayingId, BROADCAST_MOVIE_DETAIL);

				// 记录播放历史
				new PlayHistoryRecorder(this, mbean);
				
				if (!isFirstTimeToPlay) {
					// 请求评论数据
					movieCommentListener
							.onMovieCommentlNextListener(theMoviePlayingId);
					// 相关 Related
					movieRelatedListener
							.onMovieRelatedNextListener(theMoviePlayingId);
				}
			}
		}
	}

	@Override
	public void onMovieTabRelatedListener(ShortMoviesBean bean) {
		setRatedMoviePlayState(bean);
	}


	/**
	 * No action; after a slide the progress tick resumes from onMediaPlayeProgressSlide.
	 */
	@Override
	public void onSeekComplete(MediaPlayer mp) {

	}

	// 微电影首次开始播放
	public void onStartPlayMovieFirstTime() {
		// Hides the bars, sizes the surface for portrait (mode 1, as in onConfigurationChanged),
		// attaches it and prepares path without a reset, since the player has not been used yet.
		mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 50);
		mSurfaceView.setVisibility(View.VISIBLE);
		UiHelper.setCurrentScreenOnPlayingSize(1, mSurfaceView, playSurface);
		mMediaPlayer.setDisplay(mSurfaceHolder);
		playMovieOriginalMethod(path, 0, true);
	}

	// A drama may have multi-definition mode.
	private void onStartPlayMovieSwitchDefinition(int time) {
		if (!isSDCard) {
			playMovieOriginalMethod(path, time, false);
		}
	}

	/**
	 * Re-reads detailBean to pick path, then resets and prepares from the given position.
	 */
	private void onStartPlayMovieClickSelection(int time) {
		setMovieTitleDetailMethod();
		if (!isSDCard) {
			playMovieOriginalMethod(path, time, false);
		} else {
			playMovieOriginalMethod(videoBean.getPath(), time, false);
		}
	}

	/*
	 * The Movie start to play.
	 */
	private void playMovieOriginalMethod(String mMoviePath, int time, boolean isPlayOriginal) {

		// setDataSource is only allowed on an idle player, so reset is skipped only for a player
		// that has not been used yet.
		if (!isPlayOriginal) {
			mMediaPlayer.reset();
		}

		mHandler.removeMessages(MEDIA_MOVIE_ON_START);
		isFirstTimeToPlay = false;
		try {
			if (!TextUtils.isEmpty(mMoviePath)) {
				// MoviePreparedListener receives the start position and acts once prepareAsync
				// completes.
				mMediaPlayer
						.setOnPreparedListener(new MoviePreparedListener(this, time));
				mMediaPlayer.setDataSource(mMoviePath);
				mMediaPlayer.prepareAsync();
			} else {
				Toast.makeText(this, "视频播放地址不存在",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 微电影
	 * 处理请求成功数据
	 * */
	private void setMoviePlayDataMethod(Message msg) {

		try {
			String data = msg.getData().getString("json");
			if (CommonUtils.isStringDataEmpety(data)) {
				if (!isSDCard) {
					UiHelper.toast("网络错误，请稍后重试...");
				}
				removeMessagesMethod();
				return;
			}
			detailBean = JsonParser.jsonParseMovieDetail(data);
			if (detailBean != null) {
				setMovieTitleDetailMethod();
				onStartPlayMovieFirstTime();
				movieDetailListener.onMovieDetailListener(
						detailBean, theMoviePlayingId);
			} else if (isSDCard) {
				setMovieTitleDetailMethod();
				onStartPlayMovieFirstTime();
				movieDetailListener.onMovieDetailListener(
						detailBean, theMoviePlayingId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 微电影
	 * 相关电影切换，播放
	 */
	@Override
	public void onPlayRaltedMovieListener(ShortMoviesBean bean) {
		setRatedMoviePlayState(bean);
	}

	/**
	 * Records the pause state reported by the control menu.
	 */
	@Override
	public void onConctrlMovieListener(boolean tag) {
		isToPauseMovie = tag;
	}

	/*
	 * 微电影切换电影播放状态
	 */
	private void setRatedMoviePlayState(ShortMoviesBean bean) {
		movieBean = bean;
		isRequestDataOnTheWay = true;
		isFirstTimeToPlay = false;
		removeMessagesMethod();
		mHandler.sendEmptyMessageDelayed(TITLE_LAYOUT_HIDE, 50);
		// 重置播放进度
		mMediaPlayer.reset();

		instanceFactory.setVideoTimeOriginal(tvMiveTime, tvProgress);
		if (isPlayerOver) {
			gSensorHelper.registerSensor();// 注册传感器事件
			mSurfaceView.setVisibility(View.VISIBLE);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			onMovieVerticalRestartMethod();
			isPlayerOver = false;
		}
		setLoadingVisiable();
		onMoviePausedMethod();// 停止当前播放
		onTransferMovieData(bean);
	}

	/**
	 * @description 微电影播放 捕获播放进度 并显示
	 * @param what
	 */
	private synchronized void slideSeekBarReach(int what) {

		boolean isScreenLandscape = isScreenLandscape();
		int currentProcess = 0;
		if (mMediaPlayer == null)
			return;

		currentProcess = mMediaPlayer.getCurrentPosition();
		// While the position exceeds maxProgress, for example before maxProgress is set, the tick
		// posts itself again at once without updating the UI.
		boolean isReceive = currentProcess > this.maxProgress;
		if (isReceive) {
			mHandler.sendEmptyMessage(what);
			return;
		}

		if (isScreenLandscape) {
			instanceFactory.setVideoTimeOnPlaying(tvMovieBegain, tvMovieEnd, tvProgress, currentProcess);
		} else {
			instanceFactory.setVideoTimeOnPlaying(tvMiveTime, tvProgress, currentProcess);
		}

		if (this.maxProgress > 0) {
			long currentProgress = mSeekBar.getMax() * currentProcess / maxProgress;
			mSeekBar.setProgress((int) currentProgress);
		}
		mHandler.sendEmptyMessageDelayed(what, 1000);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {

		switch (what) {
		// When buffering starts, playback is paused and needResume remembers that it was playing.
		// extra is shown as a rate: 5300 gives "5KB/s", while 1500 (1500 / 1000 is 1) gives
		// "1500Bytes/s".
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// 显示进度栏
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				needResume = true;
			}
			mLoadingLayout.setVisibility(View.VISIBLE);
			if (extra / 1000 > 1) {
				percentBuffer.setText("正在缓冲..." + extra / 1000 + "KB/s");
			} else {
				percentBuffer.setText("正在缓冲..." + extra + "Bytes/s");
			}

			Log.d("debug", "缓冲。。。缓冲中");
			break;

		// Playback resumes only if it was playing when buffering began.
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			if (needResume)
				mMediaPlayer.start();
			mLoadingLayout.setVisibility(View.GONE);
			Log.d("debug", "缓冲。。。缓冲完毕");
			break;
		}
		// Returning true reports every info event as handled.
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * The player is reattached to the new surface. After a destroy, playback resumes if no request
	 * is pending; if one is pending, the movie is requested again. On the first creation neither
	 * branch runs.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(holder);
		}
		if (!isRequestDataOnTheWay && isSurfaceDestroy) {
			onMovieStartMethod();
		} else if (isRequestDataOnTheWay && isSurfaceDestroy) {
			removeMessagesMethod();
			onTransferMovieData(movieBean);
		}
		isSurfaceDestroy = false;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isSurfaceDestroy = true;
	}

	/**
	 * Ignored while the surface is destroyed. The end screen is shown only near the end: with
	 * maxProgress 125000, maxTime is 125 and positions from 120 to 125 s qualify. isPlayerOver is
	 * set either way.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// 播放完毕进入
		if (!isSurfaceDestroy) {
			Log.d("movie", "微电影视频播放，播放完毕进入");
			isPlayerOver = true;
			removeMessagesMethod();
			
			int maxTime = maxProgress / 1000;
			int currentPosition = mMediaPlayer.getCurrentPosition() / 1000;
			if (currentPosition >= (maxTime - 5) && 
					currentPosition <= maxTime) {
				Log.d("movie", "微电影视频播放，播放完毕进入 ------ 播放下一部微电影");
				mMediaPlayer.reset();
				onMovieEndDisplayMethod(getResources().getConfiguration().orientation);
			}
		}
	}

	/**
	 * Returns false so touches pass on to other handlers.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {

		return false;
	}

	// 手势
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 检测是否是滑动屏幕
		if (mGestureDetector.onTouchEvent(event)) {
			return true;
		} else {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP: {
				mVolume = -1;
				mHandler.removeMessages(SLIDE_LAYOUT_HIDE);
				mHandler.sendEmptyMessageDelayed(SLIDE_LAYOUT_HIDE, 200);
				break;
			}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Closes the definition menu if open; otherwise, unless the end screen is shown, sets the
	 * sensor to the landscape state and changes the orientation.
	 */
	private void backOnScreenLandscape() {
		if (downDefinitionsMenu.getVisibility() == View.VISIBLE) {
			UiHelper.setbtnDefinitionStateGone(this, downDefinitionsMenu,
					btnDefinitionsSelections);
		} else {
			int orientation = MovieOnPlayActivity.this.getResources()
					.getConfiguration().orientation;
			if (!isPlayerOver) {
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					gSensorHelper.setLanscapeScreenSensorState();
				}
			}
			onSetScreenOrientation(orientation);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// The activity handles rotation here: it saves the position, resizes the surface (2 for
		// landscape, 1 for portrait) and rearranges the title; a hidden surface in portrait means
		// the end screen is laid out again for portrait.
		if (isScreenLandscape() && mMediaPlayer != null) {
			saveInstance = mMediaPlayer.getCurrentPosition();
			UiHelper.setCurrentScreenOnPlayingSize(2, mSurfaceView,
					playSurface);
			onHandleLandscapeMovieTitleMethod();
		} else if (!isScreenLandscape() && mMediaPlayer != null) {
			if (View.GONE == mSurfaceView.getVisibility()) {
				onMovieEndDisplayMethod(Configuration.ORIENTATION_PORTRAIT);
			}
			saveInstance = mMediaPlayer.getCurrentPosition();
			UiHelper.setCurrentScreenOnPlayingSize(1, mSurfaceView,
					playSurface);
			onHandlePortraitMovieTitleMethod();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		TextView currentText = (TextView) view;
		// The clicked view's tag is an index into list; its label is looked up in treeMap to get
		// the URL, and playback restarts at the current position.
		int tag = (Integer) currentText.getTag();
		String selection = (String) list.get(tag);
		btnDefinitionsSelections.setText(selection);
		defifinitionAdapter.notifyRefresh(list, tag);
		if (downDefinitionsMenu.getVisibility() == View.VISIBLE) {
			UiHelper.setbtnDefinitionStateGone(this, downDefinitionsMenu,
					btnDefinitionsSelections);
		}
		setLoadingVisiable();
		try {
			int currentSeekPosition = mMediaPlayer.getCurrentPosition();
			path = (String) treeMap.get(currentText.getText().toString());
			onStartPlayMovieSwitchDefinition(currentSeekPosition);
		} catch (Exception e) {
		}
	}

	/**
	 * Records the pause state reported by the input frame.
	 */
	@Override
	public void onConctrlMovieInputFrameListener(boolean tag) {
		isToPauseMovie = tag;
	}

}
