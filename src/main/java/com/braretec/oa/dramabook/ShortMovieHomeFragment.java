/*
 * Home screen for short movies: a banner carousel above three grids of movies, all inside a
 * pull-to-refresh scroll view. Cached lists are read back on creation, and network responses
 * arrive as handler messages in onHandleMessage. Initial loads use message codes 51, 55, 56 and
 * 57, while pull-to-refresh uses codes 1 to 4. Each successful parse updates a grid and writes the
 * list back to the cache. The banner advances by a self-rescheduling message 111 whose chain is
 * started and stopped by the autoPlay flag as the fragment is shown, hidden, started and stopped.
 */
package com.braretec.oa.dramabook;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.braretec.oa.R;
import com.braretec.oa.adapter.ShortMoviesAdapter;
import com.braretec.oa.activity.FilterShortMovieAty;
import com.braretec.oa.activity.HistoryOnMovieAty;
import com.braretec.oa.activity.SearchMicroFilmActivity;
import com.braretec.oa.activity.SlideMenuContentAty;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.custom.GridViewInScrollViewOnCustom;
import com.braretec.oa.custom.pullrefresh.PullToRefreshScrollView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.share2.BannerViewPagerHelper;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class ShortMovieHomeFragment extends HttpRequstBaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Set in onAttach; its sliding menu must be available before initBanner runs.
	 */
	private SlideMenuContentAty activity;
	private SlidingMenu slidingMenu;
	private ImageView searchButton;

	private View loadingView;
	private Button menuButton;
	private LayoutInflater inflater;
	private View bannerView;
	private TextView headerText;

	private ViewGroup bannerContainer;
	private ViewPager bannerPager;
	private TextView bannerTitle;

	/**
	 * Banner items, loaded from the cache or from the banner response; showBanner receives this
	 * list.
	 */
	ArrayList bannerList;
	/**
	 * Each list backs its grid's adapter, and onItemClick indexes it by the clicked position, so
	 * it must stay in step with the adapter's contents.
	 */
	private ArrayList newMovies;
	private ArrayList inlandMovies;
	private ArrayList foreignMovies;

	private PullToRefreshScrollView refreshView;
	private GridViewInScrollViewOnCustom newGrid;
	private GridViewInScrollViewOnCustom inlandGrid;
	private GridViewInScrollViewOnCustom foreignGrid;

	private ShortMoviesAdapter newAdapter;
	private ShortMoviesAdapter inlandAdapter;
	private ShortMoviesAdapter foreignAdapter;
	private ScrollView scrollView;
	/**
	 * Rebuilt on every showBanner call.
	 */
	BannerViewPagerHelper bannerUtil;

	/**
	 * What codes for the pull-to-refresh responses, kept apart from the initial-load codes 51, 55,
	 * 56 and 57 so each path updates a different loading indicator.
	 */
	private final int msgBanner = 1;
	private final int msgNew = 2;
	private final int msgInland = 3;
	private final int msgForeign = 4;

	/**
	 * Shared instance handed out by getInstance, created on first request.
	 */
	private static ShortMovieHomeFragment instance = null;
	/**
	 * Id of the movie last opened through the discover button; response 90 uses it to avoid
	 * opening the same movie twice in a row.
	 */
	private int lastPlayedId;
	/**
	 * Gates the banner tick 111; while false, a tick neither scrolls nor reschedules, so the chain
	 * stops.
	 */
	private boolean autoPlay;

	public ShortMovieHomeFragment() {
		autoPlay = true;
	}

	/**
	 * Wires the header buttons to onClick and then builds the banner header. It needs the inflater
	 * and slidingMenu fields to be set already.
	 */
	private void initViews(View view) {
		menuButton = (Button) view.findViewById(R.id.menuButton);
		menuButton.setOnClickListener(this);
		view.findViewById(R.id.taskButton).setOnClickListener(this);
		view.findViewById(R.id.filtButton).setOnClickListener(this);
		view.findViewById(R.id.rerecommondButton).setOnClickListener(this);

		headerText = (TextView) view.findViewById(R.id.shortMovieHeaderToast);
		((TextView) view.findViewById(R.id.filtButtonText))
				.setText("筛选微电影");
		((TextView) view.findViewById(R.id.rerecommondButtonText))
				.setText("发现微电影");

		searchButton = (ImageView) view.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(this);
		view.findViewById(R.id.historyOfMovie).setOnClickListener(this);
		bannerList = new ArrayList();
		loadingView = view.findViewById(R.id.loadingFrameLayout);
		initBanner(view);
	}

	/**
	 * Binds the banner helper to the pager and title, then schedules the first auto-scroll tick
	 * 500 ms later.
	 */
	private void showBanner(List bannerImageUrl) {
		bannerUtil = new BannerViewPagerHelper(handler);
		bannerUtil.setViewpagerUtil(bannerContainer, bannerPager, getActivity(),
				bannerTitle);
		bannerUtil.setImageOnPlayMethod(bannerImageUrl);
		handler.sendEmptyMessageDelayed(111, 500L);
		bannerUtil.setOnClickViewPagerListener(new BannerClickHandler(this));
	}

	/**
	 * Turning auto-play on sends an immediate tick, and message 111 reschedules itself from there.
	 * Turning it off leaves any pending tick in the queue, but that tick then does nothing.
	 */
	private void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
		if (autoPlay)
			handler.sendEmptyMessageDelayed(111, 0);
	}

	/**
	 * The banner, its title and all three grids live in one header layout, which is inflated with
	 * no parent and added as the scroll view's only content.
	 */
	private void initBanner(View contentView) {
		bannerView = inflater.inflate(R.layout.header_feature_movie, null);

		refreshView = (PullToRefreshScrollView) contentView
				.findViewById(R.id.shortMoviePullRefreshScrollView);
		scrollView = refreshView.getRefreshableView();

		bannerContainer = (ViewGroup) bannerView
				.findViewById(R.id.viewPagerMainMovie);
		bannerPager = (ViewPager) bannerView.findViewById(R.id.bannerViewPager);
		RelativeLayout bannerUrlviews = ((RelativeLayout) bannerView
				.findViewById(R.id.bannerViewPagerRippleView));
		UiHelper.setViewPagerBannerHight(bannerUrlviews);
		// Tells the sliding menu to ignore touches on the banner area, so horizontal swipes page
		// the banner instead of opening the menu.
		slidingMenu.addIgnoredView(bannerUrlviews);

		newGrid = (GridViewInScrollViewOnCustom) bannerView
				.findViewById(R.id.shortMovieNewGrid);
		inlandGrid = (GridViewInScrollViewOnCustom) bannerView
				.findViewById(R.id.shortMovieInlandGrid);
		foreignGrid = (GridViewInScrollViewOnCustom) bannerView
				.findViewById(R.id.shortMovieForeignGrid);

		bannerTitle = (TextView) bannerView.findViewById(R.id.bannerMovieTitle);
		newGrid.setOnItemClickListener(this);
		inlandGrid.setOnItemClickListener(this);
		foreignGrid.setOnItemClickListener(this);

		refreshView.setOnRefreshListener(new PullRefreshListenerImpl(this));
		scrollView.addView(bannerView);
	}

	/**
	 * Lazily creates one shared fragment and returns the same object on later calls.
	 */
	public final static ShortMovieHomeFragment getInstance() {
		if (instance == null)
			instance = new ShortMovieHomeFragment();
		return instance;
	}

	/**
	 * Initial load. It resets the loading indicator to expect 4 responses, then sends the four
	 * requests; each response handler reports back to that indicator. With no network it shows a
	 * toast and sends nothing.
	 */
	private void loadHomeData() {
		if (CommonUtils.isNetWorkConnected(getActivity())) {
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 4);
			get(handler, "https://api.shortfilm.example/focus_pic?name=video",
					51);
			get(handler, "https://api.shortfilm.example/search_list?model=video&order=time&direction=1&count=6&attr=2",
					55);
			get(handler, "https://api.shortfilm.example/search_list?model=video&zone=23&order=random&count=6&attr=2",
					56);
			get(handler, "https://api.shortfilm.example/search_list?model=video&zone=24&order=random&count=6&attr=2",
					57);
		} else
			Toast.makeText(getActivity(), "网路未连接，请检查网路...",
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Pull-to-refresh. Pending refresh responses are removed first so stale results from an
	 * earlier refresh do not land after this one. The refresh helper is then reset to expect the
	 * same 4 responses.
	 */
	final void refreshAll() {
		handler.removeMessages(msgBanner);
		handler.removeMessages(msgNew);
		handler.removeMessages(msgInland);
		handler.removeMessages(msgForeign);
		if (CommonUtils.isNetWorkConnected(getActivity())) {
			RefreshHelper.getInstance().resetShortVariable(4);
			get(handler, "https://api.shortfilm.example/focus_pic?name=video", msgBanner);
			get(handler, "https://api.shortfilm.example/search_list?model=video&order=time&direction=1&count=6&attr=2", msgNew);
			get(handler, "https://api.shortfilm.example/search_list?model=video&zone=23&order=random&count=6&attr=2", msgInland);
			get(handler, "https://api.shortfilm.example/search_list?model=video&zone=24&order=random&count=6&attr=2", msgForeign);
		} else {
			Toast.makeText(getActivity(), "网路未连接，请检查网路...",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Called from the refresh listener side to stamp the pull header with the current time.
	 */
	final void updateRefreshTime() {
		refreshView.setLastUpdatedLabel(CommonUtils
				.formatDateTime(System.currentTimeMillis()));
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The tutorial subchannel titles are fetched only when none are stored and the network is
		// up. Response 69 saves them, so this normally happens once.
		String itemTeachingIndecatorTitles[] = PreferenceHelper
				.getTeachingIndecatorTitles("teachindecator");
		if (itemTeachingIndecatorTitles == null
				&& CommonUtils.isNetWorkConnected(activity))
			get(handler, "https://api.shortfilm.example/tutorial_subchannel?void",
					69);

		// Must precede initViews, because initBanner inflates through this field.
		inflater = LayoutInflater.from(getActivity());
		initViews(getView());

		// Fills each grid from its cache first so content shows before any network reply. An empty
		// or missing cached list leaves that grid without an adapter.
		newMovies = CommonUtils.getShortMovieSQlite(activity,
				"SHORT_MOVIE_NEW");
		if (newMovies != null && newMovies.size() > 0)
			if (newAdapter == null) {
				newAdapter = new ShortMoviesAdapter(activity, newMovies);
				newGrid.setAdapter(newAdapter);
			} else {
				newAdapter.notifyRefresh(newMovies);
			}

		inlandMovies = CommonUtils.getShortMovieSQlite(activity,
				"SHORT_MOVIE_INLAND");
		if (inlandMovies != null && inlandMovies.size() > 0)
			if (inlandAdapter == null) {
				inlandAdapter = new ShortMoviesAdapter(activity, inlandMovies);
				inlandGrid.setAdapter(inlandAdapter);
			} else {
				inlandAdapter.notifyRefresh(inlandMovies);
			}

		foreignMovies = CommonUtils.getShortMovieSQlite(activity,
				"SHORT_MOVIE_FOREIGN");
		if (foreignMovies != null && foreignMovies.size() > 0)
			if (foreignAdapter == null) {
				foreignAdapter = new ShortMoviesAdapter(activity, foreignMovies);
				foreignGrid.setAdapter(foreignAdapter);
			} else {
				foreignAdapter.notifyRefresh(foreignMovies);
			}

		bannerList = CommonUtils.getBannerSQlite(activity,
				"BANNER_HOME");
		// When a cached banner exists, nothing is requested here, so the grids keep their cached
		// content until the user pulls to refresh. Only an empty banner cache triggers
		// loadHomeData.
		if (bannerList != null && bannerList.size() > 0) {
			showBanner(bannerList);
		} else {
			loadHomeData();
		}
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (SlideMenuContentAty) activity;
		slidingMenu = this.activity.getSlidingMenu();
	}

	/**
	 * Menu and task buttons open the left and right sliding menus, and search, history and filter
	 * open their screens. Discover requests three random movies, and the reply is handled by case
	 * 90.
	 */
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.menuButton:
			slidingMenu.showMenu();
			break;
		case R.id.taskButton:
			slidingMenu.showSecondaryMenu();
			break;
		case R.id.searchButton:
			UiHelper.returnToActivity(activity, SearchMicroFilmActivity.class);
			break;
		case R.id.historyOfMovie:
			UiHelper.returnToActivity(activity, HistoryOnMovieAty.class);
			break;
		case R.id.filtButton:
			UiHelper.returnToActivity(activity, FilterShortMovieAty.class);
			break;
		case R.id.rerecommondButton:
			if (CommonUtils.isNetWorkConnected(activity)) {
				get(handler, "https://api.shortfilm.example/search_list?model=video&order=random&count=3", 90);
			} else
				Toast.makeText(activity, "网路未连接，请检查网路...",
						Toast.LENGTH_SHORT).show();
			break;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_short_movie_home, null);
	}

	/**
	 * Drops the data lists and removes any pending initial-load, tutorial and discover messages.
	 */
	public void onDestroyOptionsMenu() {
		super.onDestroyOptionsMenu();
		bannerList = null;
		newMovies = null;
		inlandMovies = null;
		foreignMovies = null;
		handler.removeMessages(51);
		handler.removeMessages(55);
		handler.removeMessages(56);
		handler.removeMessages(57);
		handler.removeMessages(69);
		handler.removeMessages(90);
	}

	/**
	 * Releasing newGrid makes onHandleMessage ignore later grid and banner responses through its
	 * first guard.
	 */
	public void onDestroyView() {
		super.onDestroyView();
		bannerContainer = null;
		bannerPager = null;
		slidingMenu = null;
		newGrid = null;
		inlandGrid = null;
		foreignGrid = null;
		newAdapter = null;
		inlandAdapter = null;
		foreignAdapter = null;
	}

	public void onHandleMessage(Message msg) {
		String jsonString;
		// After the view is gone, only the tutorial (69) and discover (90) replies are processed,
		// since they do not touch the grids.
		if (newGrid == null && msg.what != 69 && msg.what != 90)
			return;
		switch (msg.what) {

		// Initial banner reply. The loading indicator is notified even when the body is empty, so
		// its count of 4 still completes. A non-empty parse replaces the banner and overwrites the
		// cache.
		case 51:
			jsonString = msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			if (!CommonUtils.isStringDataEmpety(jsonString)) {
				bannerList = (ArrayList) JsonParser.jsonParseBannerFocus(jsonString);
				if (bannerList != null && bannerList.size() > 0) {
					showBanner(bannerList);
					CommonUtils.saveBannerSQlite(getActivity(),
							bannerList,
							"BANNER_HOME");
				}
			}
			break;

		// Initial load reuses an existing adapter, such as one created from the cache in
		// onActivityCreated, and only pushes the new list into it.
		case 55:
			jsonString = msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			if (!CommonUtils.isStringDataEmpety(jsonString)) {
				newMovies = (ArrayList) JsonParser.jsonParseShortMovie(jsonString);
				if (newMovies != null && newMovies.size() > 0) {
					if (newAdapter == null) {
						newAdapter = new ShortMoviesAdapter(activity, newMovies);
						newGrid.setAdapter(newAdapter);
					} else {
						newAdapter.notifyRefresh(newMovies);
					}
					CommonUtils.saveShortMovieSQlite(activity, newMovies,
							"SHORT_MOVIE_NEW");
				}
			}
			break;

		case 56:
			jsonString = msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			if (!CommonUtils.isStringDataEmpety(jsonString)) {
				inlandMovies = (ArrayList) JsonParser.jsonParseShortMovie(jsonString);
				if (inlandMovies != null && inlandMovies.size() > 0) {
					if (inlandAdapter == null) {
						inlandAdapter = new ShortMoviesAdapter(activity,
								inlandMovies);
						inlandGrid.setAdapter(inlandAdapter);
					} else {
						inlandAdapter.notifyRefresh(inlandMovies);
					}
					CommonUtils.saveShortMovieSQlite(activity,
							inlandMovies,
							"SHORT_MOVIE_INLAND");
				}
			}
			break;

		case 57:
			jsonString = msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			if (!CommonUtils.isStringDataEmpety(jsonString)) {
				foreignMovies = (ArrayList) JsonParser.jsonParseShortMovie(jsonString);
				if (foreignMovies != null && foreignMovies.size() > 0) {
					if (foreignAdapter == null) {
						foreignAdapter = new ShortMoviesAdapter(activity,
								foreignMovies);
						foreignGrid.setAdapter(foreignAdapter);
					} else {
						foreignAdapter.notifyRefresh(foreignMovies);
					}
					CommonUtils.saveShortMovieSQlite(activity,
							foreignMovies,
							"SHORT_MOVIE_FOREIGN");
				}
			}
			break;

		// Picks the first of up to three random movies, unless it was the last one opened and a
		// second exists. Example: ids 7, 12, 3 with lastPlayedId 7 opens 12 and stores 12. With a
		// single result of id 7 it opens 7 again.
		case 90:
			jsonString = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(jsonString)) {
				List shortMoives = JsonParser.jsonParseShortMovie(jsonString);
				if (shortMoives != null && shortMoives.size() > 0) {
					ShortMoviesBean bean = (ShortMoviesBean) shortMoives
							.get(0);
					if (bean.getId() == lastPlayedId && shortMoives.size() > 1)
						bean = (ShortMoviesBean) shortMoives.get(1);
					UiHelper.returnToFindMovieActivity(activity, bean, false);
					lastPlayedId = bean.getId();
				}
			}
			break;

		// Refresh replies notify the pull-to-refresh helper instead of the loading view, so the
		// pull header can close after all four arrive.
		case msgBanner:
			jsonString = msg.getData().getString("json");
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshView, true);
			if (!CommonUtils.isStringDataEmpety(jsonString)) {
				bannerList = (ArrayList) JsonParser.jsonParseBannerFocus(jsonString);
				if (bannerList != null && bannerList.size() > 0) {
					showBanner(bannerList);
					CommonUtils.saveBannerSQlite(getActivity(),
							bannerList,
							"BANNER_HOME");
				}
			}
			break;

		// Unlike case 55, refresh always builds a new adapter and sets it on the grid.
		case msgNew:
			jsonString = msg.getData().getString("json");
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshView, true);
			if (!CommonUtils.isStringDataEmpety(jsonString)) {
				newMovies = (ArrayList) JsonParser.jsonParseShortMovie(jsonString);
				if (newMovies != null && newMovies.size() > 0) {
					newAdapter = new ShortMoviesAdapter(activity, newMovies);
					newGrid.setAdapter(newAdapter);
					CommonUtils.saveShortMovieSQlite(activity, newMovies,
							"SHORT_MOVIE_NEW");
				}
			}
			break;

		case msgInland:
			jsonString = msg.getData().getString("json");
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshView, true);
			if (!CommonUtils.isStringDataEmpety(jsonString)) {
				inlandMovies = (ArrayList) JsonParser.jsonParseShortMovie(jsonString);
				if (inlandMovies != null && inlandMovies.size() > 0) {
					inlandAdapter = new ShortMoviesAdapter(activity,
							inlandMovies);
					inlandGrid.setAdapter(inlandAdapter);
					CommonUtils.saveShortMovieSQlite(activity,
							inlandMovies,
							"SHORT_MOVIE_INLAND");
				}
			}
			break;

		case msgForeign:
			jsonString = msg.getData().getString("json");
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshView, true);
			if (!CommonUtils.isStringDataEmpety(jsonString)) {
				foreignMovies = (ArrayList) JsonParser.jsonParseShortMovie(jsonString);
				if (foreignMovies != null && foreignMovies.size() > 0) {
					foreignAdapter = new ShortMoviesAdapter(activity,
							foreignMovies);
					foreignGrid.setAdapter(foreignAdapter);
					CommonUtils.saveShortMovieSQlite(activity,
							foreignMovies,
							"SHORT_MOVIE_FOREIGN");
				}
			}
			break;

		// The parser keeps the parsed items internally; getItems must be read right after
		// jsonParseFilterFields to save those titles.
		case 69:
			jsonString = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(jsonString)) {
				JsonParser.jsonParseFilterFields(jsonString);
				PreferenceHelper.saveTeachingIndecatorTitles(
						JsonParser.getItems(),
						"teachindecator");
			}
			break;
		case 111:
			// banner auto-scroll tick
			handler.removeMessages(111);
			if (autoPlay) {
				// Moves one page forward, then repeats every 5000 ms while auto-play stays on.
				bannerPager.setCurrentItem(1 + bannerPager.getCurrentItem());
				handler.sendEmptyMessageDelayed(111, 5000L);
			}
			break;
		}
	}

	/**
	 * Hiding the fragment pauses the carousel, and showing it again restarts the carousel at once.
	 */
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			setAutoPlay(false);
		} else {
			setAutoPlay(true);
		}
	}

	/**
	 * The network is checked before any grid, so offline clicks only show a toast. The position is
	 * used directly as an index into the list behind the clicked grid.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (CommonUtils.isNetWorkConnected(activity)) {
			switch (parent.getId()) {
			case R.id.shortMovieNewGrid:
				if (newMovies != null && newMovies.size() > 0) {
					ShortMoviesBean bean = (ShortMoviesBean) newMovies.get(position);
					UiHelper.returnToNormalMovieActivity(activity, bean, false);
				}
				break;
			case R.id.shortMovieInlandGrid:

				if (inlandMovies != null && inlandMovies.size() > 0) {
					ShortMoviesBean bean = (ShortMoviesBean) inlandMovies
							.get(position);
					UiHelper.returnToNormalMovieActivity(activity, bean, false);
				}
				break;

			case R.id.shortMovieForeignGrid:
				if (foreignMovies != null && foreignMovies.size() > 0) {
					ShortMoviesBean bean = (ShortMoviesBean) foreignMovies
							.get(position);
					UiHelper.returnToNormalMovieActivity(activity, bean, false);
				}
				break;
			}
		} else {
			Toast.makeText(activity, R.string.toast_neterror,
					Toast.LENGTH_SHORT).show();
		}
	}

	public void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(
				"FragmentShortMovieHome.java");
	}

	public void onResume() {
		super.onResume();
		// Puts focus on the menu button each time the fragment resumes.
		CommonUtils.requstFocusMethod(menuButton);
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(
				"FragmentShortMovieHome.java");
	}

	/**
	 * A fragment started while hidden keeps the carousel paused until onHiddenChanged shows it.
	 */
	public void onStart() {
		super.onStart();
		if (isHidden()) {
			setAutoPlay(false);
		} else {
			setAutoPlay(true);
		}
	}

	/**
	 * Stopping always pauses the carousel, so ticks do not scroll an off-screen pager.
	 */
	public void onStop() {
		super.onStop();
		setAutoPlay(false);
	}
}
