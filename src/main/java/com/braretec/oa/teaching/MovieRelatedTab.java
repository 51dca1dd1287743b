/*
 * Shows a grid of short videos related to the one playing in the host activity, six per request,
 * with pull-to-refresh and paging. The host passes a movie id through onMovieRelatedListener, and
 * onActivityCreated loads the first page for it. Later ids arrive through
 * onMovieRelatedNextListener, which reloads. Each request goes through the base class get, and its
 * reply reaches onHandleMessage under a code: 58 for the first page, 3 for refresh and 82 for the
 * next page. Tapping an item hands its bean back to the host, which must be a MovieOnPlayActivity.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.adapter.ShortMoviesAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshGridView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.movie.MovieOnPlayActivity;
import com.braretec.oa.movie.MovieRelatedListener;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.RefreshHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 影视短视频--相关
 */
public class MovieRelatedTab extends HttpRequstBaseFragment implements AdapterView.OnItemClickListener,MovieRelatedListener {

	private static MovieRelatedTab instance;
	private View rootView;
	private MovieOnPlayActivity activity;
	/**
	 * Static, so the loaded videos are shared by every instance of the class. A tapped grid
	 * position indexes into it, and its size is the paging offset.
	 */
	private static ArrayList relatedList;
	private View loadingView;
	private ProgressBar progressBar;
	private TextView emptyText;
	private PullToRefreshGridView refreshView;
	private GridView gridView;
	private ShortMoviesAdapter adapter;
	private MovieRelatedTabListener tabListener;
	/**
	 * Id of the video whose related items are listed. The host sets it before the first load and
	 * again on each switch.
	 */
	private int movieId;
	
	public MovieRelatedTab(){
	}

	/**
	 * 初始化各种视图
	 */
	private void initViews(View v) {
		emptyText = (TextView) v.findViewById(R.id.empty_text);
		loadingView=v.findViewById(R.id.loading);
		progressBar=(ProgressBar) v.findViewById(R.id.progressBar);

		refreshView = (PullToRefreshGridView) v.findViewById(R.id.pull_refresh_grid_pv);
		refreshView.setPullLoadEnabled(true);
		refreshView.setScrollLoadEnabled(true);
		gridView=refreshView.getRefreshableView();
		gridView.setId(R.id.movie_related);
		gridView.setOnItemClickListener(MovieRelatedTab.this);
		refreshView.setOnRefreshListener(new MovieRelatedRefreshListener(this));   //设置监听器
	}
	
	/**
	 * Drops queued replies for the given codes, so a response still pending for an earlier request
	 * is not applied to the grid.
	 */
	private void cancelMessages(int... mID) {
		for (int i = 0; i < mID.length; i++)
			handler.removeMessages(mID[i]);
	}

	/**
	 * 获得实例，单例模式
	 */
	public static final MovieRelatedTab getInstance() {
		if (instance == null) {
			instance = new MovieRelatedTab();
		}
		return instance;

	}
	
	/*
	 * 加载数据
	 */
	private void loadRelated(int movieID){
		// Without a connection nothing is requested and the loading view is left as it is.
		if(CommonUtils.isNetWorkConnected(activity)){
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);
			String url="https://api.shortvideo.example/video_related?id="+movieID+"&count=6";
			get(handler,url,58);	
		}
	}

	/**
	 * 加载更多
	 */
	protected void loadMore() {
		if(CommonUtils.isNetWorkConnected(activity)){
			// The offset is the number of videos already held, so after a first page of 6 the next
			// request starts at offset 6, then 12.
			String url="https://api.shortvideo.example/video_related?&id="+movieId+"&count=6&offset="+(relatedList==null?0:relatedList.size());
			get(handler, url, 82);
		}
	}

	protected void updateRefreshTime() {
		refreshView.setLastUpdatedLabel(CommonUtils.formatDateTime(System.currentTimeMillis()));
	}
	
	/**
	 * 刷新
	 * 更新数据
	 */
	protected void refreshData() {
		if(CommonUtils.isNetWorkConnected(activity)){
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshView,true);
			String url="https://api.shortvideo.example/video_related?id="+movieId+"&count=6";
			get(handler, url, 3);
			}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads for the id the host set through onMovieRelatedListener before this point; if none
		// was set, the id is 0.
		loadRelated(movieId);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast ties this fragment to MovieOnPlayActivity, and the same object receives item
		// taps as tabListener.
		this.activity=(MovieOnPlayActivity) activity;
		tabListener=this.activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation so the grid and its adapter survive.
		// onDestroyView detaches it from its old parent so it can be returned again.
		if(rootView==null){
		rootView = inflater.inflate(R.layout.xad_movie_short_gridview_pv, null);
		initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static list keeps a new instance from starting with the old videos.
		// Cancelling queued replies stops them from reaching the released views.
		relatedList=null;
		adapter=null;
		cancelMessages(58,82,3);		
		// Clears the singleton only when it still points at this fragment, so destroying another
		// instance leaves the current one in place.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onHandleMessage(Message msg) {
		Bundle bundle = msg.getData();
		String json;
		switch (msg.what) {
		// Refresh replaces the whole list, but the grid is updated only for a non-empty result.
		// The pull indicator is reset in every case.
		case 3 :  //刷新数据
			json=bundle.getString("json");
			if(!CommonUtils.isStringDataEmpety(json)){
				relatedList=(ArrayList)JsonParser.jsonParseShortMovie(json);
				if(relatedList!=null&&relatedList.size()>0){
					if(adapter==null){
						adapter=new ShortMoviesAdapter(activity, relatedList);
						gridView.setAdapter(adapter);
					}else
					adapter.notifyRefresh(relatedList);
				}
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshView,true);
			break;
		case 58 :   //第一次成功加载获得数据
			json = bundle.getString("json");
			// The loading view is hidden before the result is checked. An empty or unparsable
			// reply then shows the empty-state text instead of the grid.
			LoadingStateHelper.getInstance().CheckInLoading(loadingView,true);
			if(!CommonUtils.isStringDataEmpety(json)){
				relatedList=(ArrayList)JsonParser.jsonParseShortMovie(json);
				if(relatedList!=null&&relatedList.size()>0){
					adapter=new ShortMoviesAdapter(activity, relatedList);
					gridView.setAdapter(adapter);						
				}else{
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView,progressBar,emptyText,"没有相关内容");
				}
			}else{
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView,progressBar,emptyText,"没有相关内容");
			}
			break;
		case 82 : // 加载完当前页
			json=bundle.getString("json");
			if(!CommonUtils.isStringDataEmpety(json)){
				List list=JsonParser.jsonParseShortMovie(json);
				if(list!=null&&list.size()>0){
					// Next-page results are appended, and the list and adapter are created if the
					// first load brought nothing.
					if(relatedList==null) relatedList=new ArrayList();
					relatedList.addAll(list);
					if(adapter==null){
						adapter=new ShortMoviesAdapter(activity, relatedList);
						gridView.setAdapter(adapter);
					}else
					adapter.notifyRefresh(relatedList);
				}
			}
			// Ends the pull-up indicator whether or not new videos arrived.
			refreshView.onPullUpRefreshComplete();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(CommonUtils.isNetWorkConnected(activity)){
			// Pending replies are dropped before the host switches videos, so they cannot
			// overwrite the grid for the new selection.
			cancelMessages(58,82,3);
			Log.d("debug", "tabRelatedListener  tabRelatedListener=="+tabListener);
			tabListener.onMovieTabRelatedListener((ShortMoviesBean) relatedList.get(position));
		}
	}

	@Override
	public void onMovieRelatedListener(int movieID) {
		movieId=movieID;
	}

	@Override
	public void onMovieRelatedNextListener(int movieID) {
		// If the view does not exist yet, the new id is ignored here, because loadRelated needs
		// the loading view.
		if(rootView!=null){
		cancelMessages(58,82,3);
		movieId=movieID;
		loadRelated(movieId);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with pageviewStart in onResume to time this page under a fixed page name.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("MovieTab-Related.java");//页面跳转统计
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("MovieTab-Related.java");//页面跳转统计
	}
	
}
