/*
 * Shows one user's published videos in a pull-to-refresh grid, fetched from the server in pages of
 * 15. Each request hands get a code, and onHandleMessage dispatches the reply on that same code:
 * 55 for requestServerData, 3 for refreshMovies and 64 for loadMoreMovies. The 55 and 3 replies
 * replace the shared movies list and the 64 reply extends it; the adapter displays that list and
 * onItemClick reads it by position. The owner id arrives through onPersonalMovieListtener and must
 * be set before onActivityCreated sends the first request, or the request carries id 0. One
 * instance is kept in a static field, which is cleared when that instance is destroyed.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.activity.PersonalHomeAty;
import com.braretec.oa.activity.PersonalMovieListener;
import com.braretec.oa.adapter.MovieListAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.MyMicroMovieBean;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshGridView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;

public class PersonalMovieFragment extends HttpRequstBaseFragment implements
		AdapterView.OnItemClickListener, PersonalMovieListener {

	/**
	 * Handed out by getInstance; onDestroy resets it only while it still points to the fragment
	 * being destroyed.
	 */
	private static PersonalMovieFragment instance;
	/**
	 * Owner of the listed videos, sent as the id query parameter; it stays 0 until
	 * onPersonalMovieListtener sets it.
	 */
	private int userId;

	private View rootView;
	private View loadingView;
	/**
	 * Videos now shown. Code 55 and 3 replies replace it and code 64 replies append to it, so its
	 * size is the offset of the next page.
	 */
	private ArrayList movies;
	private PullToRefreshGridView refreshGridView;
	private GridView gridView;
	private final int pageSize = 3;
	private MovieListAdapter adapter;
	private PersonalHomeAty personalHome;
	private TextView loadingText;
	private ProgressBar progressBar;
	
	/**
	 * Runs once per inflated root. It creates the empty list and enables both pull-up and
	 * scroll-triggered loading on the grid.
	 */
	private void initViews(View rootView) {
		loadingView = rootView.findViewById(R.id.request_loading);
		movies = new ArrayList();
		loadingView = rootView.findViewById(R.id.request_loading);
		loadingText = (TextView) rootView.findViewById(R.id.request_loading_text);
		progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
		refreshGridView = (PullToRefreshGridView) rootView.findViewById(R.id.my_gridview);
		refreshGridView.setPullLoadEnabled(true);
		refreshGridView.setScrollLoadEnabled(true);
		gridView = refreshGridView.getRefreshableView();
		gridView.setOnItemClickListener(this);
		gridView.setId(R.id.gridview);
		refreshGridView.setOnRefreshListener(new MovieRefreshListener(this));
	}

	
	/**
	 * Drops queued handler messages with the given codes, so pending replies are not handled after
	 * destruction.
	 */
	private void removeMessages(int... types) {
		for (int i = 0; i < types.length; i++) {
			handler.removeMessages(types[i]);
		}
	}

	
	/**
	 * Creates the shared instance on the first call and returns the same object until onDestroy
	 * clears it.
	 */
	public static PersonalMovieFragment getInstance() {
		if (instance == null) {
			instance = new PersonalMovieFragment();
		}
		return instance;
	}

	/**
	 * Asks for the next page with the current list size as offset. With 15 videos shown, the URL
	 * carries offset=15, and the reply comes back as code 64.
	 */
	protected void loadMoreMovies() {
		if (CommonUtils.isNetWorkConnected(getActivity())) {
			get(handler,"https://api2.shortvideo.example/my_video?type=pub"
					+ "&count=15&token="+ PreferenceHelper.getToken()+ "&id="
					+ userId + "&offset=" + movies.size(),
					64);
		}
	}
	
	protected void updateLastRefreshTime() {
		refreshGridView.setLastUpdatedLabel(CommonUtils.formatDateTime(System.currentTimeMillis()));
	}

	/**
	 * Reloads the first page without an offset, and the code 3 reply replaces the whole list.
	 * Offline, it only shows a toast.
	 */
	protected void refreshMovies() {
		if (CommonUtils.isNetWorkConnected(personalHome)) {
			RefreshHelper.getInstance().resetShortVariable(1);
			get(handler,"https://api2.shortvideo.example/my_video?type=pub"+ "&count=15"
					+ "&token=" + PreferenceHelper.getToken()+ "&id=" + userId,
					3);
		} else {
			Toast.makeText(personalHome, "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load happens here and uses whatever id onPersonalMovieListtener has stored by
		// now.
		requestServerData(personalHome);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity is not a PersonalHomeAty.
		personalHome = (PersonalHomeAty) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept when the view is recreated, so initViews runs only once per
		// fragment object and the grid keeps its data.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_personal_movie, null);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears pending first-load and next-page replies before the fragment goes away.
		removeMessages(55, 64);
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onDestroyView() {
		// Detaches the kept root from its parent, so a later onCreateView can return it again
		// without Android rejecting a child that already has a parent.
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		// Refresh reply. The first non-empty result creates the adapter and hides the loading
		// view; later results are pushed into the existing adapter. An empty reply changes nothing
		// on screen.
		case 3:
			String jsonRefresh = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(jsonRefresh)) {
				movies = JsonParser.jsonParseMyMecroMovie(jsonRefresh);
				if (movies != null && movies.size() > 0) {
					if (adapter == null) {
						adapter = new MovieListAdapter(getActivity(), movies);
						gridView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
					} else {
						adapter.notifyRefresh(movies);
					}
				}
			}
			// Ends the pull-down indicator whether or not any data arrived.
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshGridView, true);
			break;
		// First-load reply. It hides the loading view before parsing, then either fills the grid
		// or shows the empty-state text.
		case 55:
			String json = msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			if (!CommonUtils.isStringDataEmpety(json)) {
				movies = JsonParser.jsonParseMyMecroMovie(json);
				if (movies != null && movies.size() > 0) {
					adapter = new MovieListAdapter(getActivity(), movies);
					gridView.setAdapter(adapter);
				} else {
					LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView,progressBar,loadingText,"没有相关内容");
				}
			} else {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView,progressBar,loadingText,"没有相关内容");
			}
			break;
		// Next-page reply. It appends to the list and relies on the adapter already made by an
		// earlier code 3 or 55 reply.
		case 64:
			String jsonFooter = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(jsonFooter)) {
				ArrayList moviesFooter = JsonParser.jsonParseMyMecroMovie(jsonFooter);
				if (moviesFooter != null && moviesFooter.size() > 0) {
					movies.addAll(moviesFooter);
					adapter.notifyRefresh(movies);
				}
			}
			// Closes the pull-up footer even when the page came back empty.
			refreshGridView.onPullUpRefreshComplete();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long row) {
		
		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), R.string.error_view_network_error_click_to_refresh,
					Toast.LENGTH_SHORT).show();
		} else {
			// The position indexes movies directly, the same list the adapter shows.
			MyMicroMovieBean bean = (MyMicroMovieBean)movies.get(position); 
			if(null != bean){
				// series open the drama screen, single films the movie screen
				if(1 == bean.getIsdrama()){
					ShortDramaBean drama = new ShortDramaBean(bean.getId(), bean.getTitle(), bean.getImg(),
							bean.getScore(), bean.getDescription(), bean.getTime(), bean.getMaxepisode(),
							bean.getMaxid());
					UiHelper.returnToNormalDramaActivity(getActivity(), drama, false);
				}else if(bean.getIsdrama() == 0){
					ShortMoviesBean movie = new ShortMoviesBean(bean.getId(), bean.getTitle(), bean.getImg(), 
							bean.getScore(),bean.getDescription() , bean.getTime());
					UiHelper.returnToNormalMovieActivity(getActivity(), movie, false);
				}
			}
		}
	}

	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page view that onResume starts under the same name.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("PersonalTab-MicroFilm.java");
	}

	@Override
	public void onPersonalMovieListtener(String userToken, int userId) {
		this.userId = userId;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("PersonalTab-MicroFilm.java");
	}
	
	/**
	 * Shows the loading state and sends the first-page request, which replies as code 55. Offline,
	 * nothing is sent and the loading view is left as it is.
	 */
	public void requestServerData(Activity activity) {
		if (CommonUtils.isNetWorkConnected(activity)) {
			LoadingStateHelper.getInstance().resetShortVariable(loadingView,1);
			get(handler,"https://api2.shortvideo.example/my_video?type=pub"
					+ "&count=15&token="
					+ PreferenceHelper.getToken()+ "&id=" + userId,
					55);
		}
	}
}
