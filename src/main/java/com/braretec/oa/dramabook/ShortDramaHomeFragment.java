/*
 * Home screen of a drama catalogue: it shows a banner pager plus two grids ("new" and "guess you
 * like"), first from locally stored copies and then from the network. Every request goes through
 * get(handler, url, what), and its JSON returns as a Message to onHandleMessage, routed by the
 * what code: 52/58/59 for the first load, 1/2/3 for pull-to-refresh, 69 for indicator titles and
 * 90 for the discover button. Each successful parse also overwrites the stored copy under the same
 * key that onActivityCreated reads. onAttach must run before onActivityCreated, because
 * initScrollContent needs the sliding menu taken from the host activity.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.braretec.oa.R;
import com.braretec.oa.adapter.ShortDramaAdapter;
import com.braretec.oa.activity.FilterShortDramaAty;
import com.braretec.oa.activity.HistoryOnDramaAty;
import com.braretec.oa.activity.SearchMicroFilmActivity;
import com.braretec.oa.activity.SlideMenuContentAty;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.ShortDramaBean;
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

import java.util.List;

public class ShortDramaHomeFragment extends HttpRequstBaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Shared by getInstance, which builds it on the first call and returns that same object on
	 * every later call.
	 */
	private static ShortDramaHomeFragment instance;
	private SlideMenuContentAty activity;
	private TextView titleView;
	private Button menuButton;
	private LayoutInflater inflater;
	private View loadingView;
	private SlidingMenu slidingMenu;
	private ScrollView scrollView;
	private GridViewInScrollViewOnCustom recommendDramaGrid;
	private GridViewInScrollViewOnCustom newDramaGrid;
	private ShortDramaAdapter newDramaAdapter;
	private ShortDramaAdapter recommendDramaAdapter;
	private ViewGroup bannerContainer;
	private ViewPager bannerViewPager;

	/**
	 * Banner items last read from storage or parsed from a 52 or 1 response, and handed to
	 * showBannerList.
	 */
	List bannerList;
	private List newDramaList;
	private List recommendDramaList;
	private PullToRefreshScrollView refreshLayout;
	private TextView bannerIndicator;
	private View contentView;
	BannerViewPagerHelper bannerHelper;
	
	private final int firstTypeCode=1;
	private final int secondTypeCode=2;
	private final int thirdTypeCode=3;
	
	public static final ShortDramaHomeFragment getInstance() {
		if (instance == null)instance = new ShortDramaHomeFragment();
		return instance;
	}
	/**
	 * Id of the drama most recently opened by discover (message 90); it stays 0 until the first
	 * one opens.
	 */
	private int lastDramaId;
	
	/**
	 * Wires the title bar and its buttons to onClick, then builds the scrolling body; inflater and
	 * slidingMenu must already be set.
	 */
	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.title_view);
		titleView.setText("网络剧");
		
		View menuItem = view.findViewById(R.id.menu_item);
		menuItem.setOnClickListener(this);
		((TextView) view.findViewById(R.id.menu_tv))
				.setText("筛选网络剧");
		((TextView) view.findViewById(R.id.right_menu_tv))
				.setText("发现网络剧");
		view.findViewById(R.id.right_menu_item).setOnClickListener(this);
		view.findViewById(R.id.search_item).setOnClickListener(this);
		menuButton = (Button) view.findViewById(R.id.menubutton);
		menuButton.setOnClickListener(this);
		view.findViewById(R.id.right_menubutton).setOnClickListener(this);
		view.findViewById(R.id.history_menu_item).setOnClickListener(this);
		
		initScrollContent(view);
	}
    /**
     * Builds a new pager helper on each call, which happens for cached, loaded and refreshed
     * banners alike, and starts auto-scroll with a 111 tick after 500 ms.
     */
    private void showBannerList(List list){
    	bannerHelper = new BannerViewPagerHelper(handler);
    	bannerHelper.setViewpagerUtil(bannerContainer, bannerViewPager,
    			getActivity(), bannerIndicator);
    	bannerHelper.setImageOnPlayMethod(list);
    	handler.sendEmptyMessageDelayed(111, 500);
    	bannerHelper.setOnClickViewPagerListener(new BannerClickListener2(this));
    }

	/**
	 * Inflates the grid and banner layout into the pull-to-refresh scroll view and connects item
	 * clicks and the refresh listener.
	 */
	private void initScrollContent(View view) {
		refreshLayout = (PullToRefreshScrollView) view.findViewById(R.id.refresh_layout);
		scrollView = refreshLayout.getRefreshableView();
		contentView = inflater.inflate(R.layout.lay_fragment_short_drama_scrollview_content, null);
		
		newDramaGrid = (GridViewInScrollViewOnCustom)contentView.findViewById(R.id.new_drama_gridview);
		recommendDramaGrid = (GridViewInScrollViewOnCustom) contentView.findViewById(R.id.recommend_drama_gridview);
		newDramaGrid.setOnItemClickListener(this);
		recommendDramaGrid.setOnItemClickListener(this);
		
		bannerViewPager = (ViewPager) contentView.findViewById(R.id.banner_pager);
		RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.header_container);
		UiHelper.setViewPagerBannerHight(layout);
		// Tells the sliding menu to ignore gestures on the banner, so horizontal swipes change
		// pages instead of opening the menu.
		slidingMenu.addIgnoredView(bannerViewPager);
		bannerContainer = (ViewGroup) contentView.findViewById(R.id.banner_view_container);
		bannerIndicator = (TextView) contentView.findViewById(R.id.banner_indicator);
		
		refreshLayout.setOnRefreshListener(new PullDownRefreshListener(this));
		scrollView.addView(contentView); 
	}
	
	/**
	 * First load: three requests whose replies come back as 52, 58 and 59; without a connection
	 * only a toast is shown.
	 */
	private void loadHomeData() {
		 if(CommonUtils.isNetWorkConnected(getActivity())){
			 // The count 3 matches the three requests below, and each of the 52, 58 and 59 replies
			 // reports back to this same helper through CheckInLoading.
			 LoadingStateHelper.getInstance().resetShortVariable(loadingView,3);
			 get(handler,"https://api2.dramahub.example/focus_pic?name=drama", 52);//焦点
			 get(handler,"https://api2.dramahub.example/search_list?model=drama&order=time&direction=1&count=6", 58);//新剧
			 get(handler,"https://api2.dramahub.example/search_list?model=drama&order=random&attr=2&count=6", 59);//猜你喜欢
		 }else{
			 Toast.makeText(getActivity(), "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
		 }
	}
	
	/**
	 * Pull-to-refresh: queued replies from an earlier refresh are removed, then the same three
	 * URLs are requested again, now with what codes 1, 2 and 3.
	 */
	final void refreshData() {
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		if(CommonUtils.isNetWorkConnected(getActivity())){
			 // Set to 3 for the three refresh replies, each of which calls CheckRefreshInLoading
			 // on the refresh layout.
			 RefreshHelper.getInstance().resetShortVariable(3);
			 get(handler,"https://api2.dramahub.example/focus_pic?name=drama", 1);//焦点
			 get(handler,"https://api2.dramahub.example/search_list?model=drama&order=time&direction=1&count=6", 2);//新剧
			 get(handler,"https://api2.dramahub.example/search_list?model=drama&order=random&attr=2&count=6", 3);//猜你喜欢
		 }else{
			 Toast.makeText(getActivity(), "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
		 }
	 }
	/**
	 * Stamps the pull header's "last updated" label with the current time.
	 */
	final void updateRefreshTime() {
		refreshLayout
		.setLastUpdatedLabel(CommonUtils.formatDateTime(System
				.currentTimeMillis()));
	}
	@Override public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.lay_fragment_short_drama_home, null);
		return view;
	}
	/**
	 * Runs in order: fetch indicator titles if none are stored, then set up the views, then show
	 * each stored list; the network load runs only when no banner is stored.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The titles are requested only while the preference is empty; once a 69 reply saves them,
		// later launches skip the request.
		if(PreferenceHelper.getTeachingIndecatorTitles("teachindecator")==null){
			if(CommonUtils.isNetWorkConnected(activity)){
				get(handler,"https://api2.dramahub.example/tutorial_subchannel?void", 69);//指示器标题未缓存时才请求
				}
		}
		
		// Must come before bindViews, since initScrollContent inflates the scroll content with it.
		inflater = LayoutInflater.from(getActivity());
		bindViews(getView());
		loadingView = getView().findViewById(R.id.loading_view_layout);
		//读缓存内容,先显示
		newDramaList = CommonUtils.getShortDramaSQlite(activity, "SHORT_DRAMA_NEW");
		// Only a non-empty stored list fills the grid; an empty or missing one leaves that grid
		// without an adapter until a reply arrives.
		if(newDramaList!=null&&newDramaList.size()>0){
		  if(newDramaAdapter==null){
			  newDramaAdapter = new ShortDramaAdapter(activity, newDramaList);
			  newDramaGrid.setAdapter(newDramaAdapter);
		  }else{
			  newDramaAdapter.notifyRefresh(newDramaList);
			  newDramaGrid.setAdapter(newDramaAdapter);
		   }
		}
		recommendDramaList = CommonUtils.getShortDramaSQlite(activity, "SHORT_DRAMA_RECOMMENT");
        if(recommendDramaList!=null&&recommendDramaList.size()>0){
        	if(recommendDramaAdapter==null){
        		recommendDramaAdapter = new ShortDramaAdapter(activity, recommendDramaList);
        		recommendDramaGrid.setAdapter(recommendDramaAdapter);
        	}else{
        		recommendDramaAdapter.notifyRefresh(recommendDramaList);
        		recommendDramaGrid.setAdapter(recommendDramaAdapter);
        	}
      	}
        bannerList=CommonUtils.getBannerSQlite(activity, "SHORT_DRAMA_BANNER_HOME");
		// If banners are stored, the grids keep their stored data and nothing is fetched here;
		// fresh data then waits for a pull-to-refresh.
		if(bannerList!=null&&bannerList.size()>0){
			showBannerList(bannerList);
		}else{//为空，直接请求网络
			loadHomeData();
		}
	}
	/**
	 * Keeps the host as SlideMenuContentAty; the cast fails if the fragment is attached to any
	 * other activity.
	 */
	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (SlideMenuContentAty) activity;
		slidingMenu = ((SlideMenuContentAty) activity).getSlidingMenu();
	}
	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_item:// 搜索按钮
			UiHelper.returnToActivity(activity, SearchMicroFilmActivity.class);
			break;
		case R.id.menu_item:// 跳转到筛选网络剧界面
			UiHelper.returnToActivity(activity, FilterShortDramaAty.class);
			break;
		// Discover asks for three random dramas; the reply is handled under code 90.
		case R.id.right_menu_item:// 发现网络剧
			if(CommonUtils.isNetWorkConnected(activity)){
				get(handler,"https://api2.dramahub.example/search_list?model=drama&order=random&direction=1&count=3", 90);
			}else{
				Toast.makeText(activity, "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
			}
		    break;
		case R.id.right_menubutton:// 右边菜单按钮
			slidingMenu.showSecondaryMenu();
			break;
		case R.id.menubutton:// 左边菜单按钮
			slidingMenu.showMenu();
			break;
		case R.id.history_menu_item:// 历史
			UiHelper.returnToActivity(activity, HistoryOnDramaAty.class);
			break;
		default:
			break;
		}
	}
	/**
	 * Runs each request's reply on the handler; the JSON text sits in the message bundle under
	 * "json".
	 */
	@Override public void onHandleMessage(Message msg) {
		String data;
			switch (msg.what) {
			case 111://每次滚动5秒
				// Drops any other pending tick first, so repeated showBannerList calls still leave
				// one 5-second chain instead of several stacked ones.
				handler.removeMessages(111);
				bannerViewPager.setCurrentItem(bannerViewPager.getCurrentItem()+1);
				handler.sendEmptyMessageDelayed(111, 5000);
				break;
			case 52://焦点
				data = msg.getData().getString("json");
				// The loading counter is told about the reply before the data is checked, so an
				// empty reply still counts toward the three.
				LoadingStateHelper.getInstance().CheckInLoading(loadingView,true);
				if(!CommonUtils.isStringDataEmpety(data)){
				bannerList = JsonParser.jsonParseBannerFocus(data);
				if(bannerList!=null&&bannerList.size()>0){
					showBannerList(bannerList);
					//当处理完成焦点数据后就缓存焦点数据，
					CommonUtils.saveBannerSQlite(activity, bannerList, "SHORT_DRAMA_BANNER_HOME");
				   }
				}
				break;
			case 1://刷新焦点
				data = msg.getData().getString("json");
				// The refresh counter is called for every reply, even an empty one, so the pull
				// header can still finish.
				RefreshHelper.getInstance().CheckRefreshInLoading(refreshLayout,true);
				if(!CommonUtils.isStringDataEmpety(data)){
					 bannerList = JsonParser.jsonParseBannerFocus(data);
					if(bannerList!=null&&bannerList.size()>0){
						showBannerList(bannerList);
						//当处理完成焦点数据后就缓存焦点数据，
						CommonUtils.saveBannerSQlite(activity, bannerList, "SHORT_DRAMA_BANNER_HOME");
					}
				}
				break;
			case 2://刷新新剧
				data = msg.getData().getString("json");
				RefreshHelper.getInstance().CheckRefreshInLoading(refreshLayout,true);
				if(!CommonUtils.isStringDataEmpety(data)){
					newDramaList = JsonParser.jsonParseShortDrama(data);
					if(newDramaList!=null&&newDramaList.size()>0){
						// A refresh always builds a new adapter instead of calling notifyRefresh,
						// and newDramaList becomes the list that onItemClick indexes.
						newDramaAdapter = new ShortDramaAdapter(activity, newDramaList);
					    newDramaGrid.setAdapter(newDramaAdapter);
					    CommonUtils.saveShortDramaSQlite(activity, newDramaList, "SHORT_DRAMA_NEW");
					}
				}
				break;
			case 3://刷新猜你喜欢
				data = msg.getData().getString("json");
				RefreshHelper.getInstance().CheckRefreshInLoading(refreshLayout,true);
				if(!CommonUtils.isStringDataEmpety(data)){
					recommendDramaList = JsonParser.jsonParseShortDrama(data);
					if(recommendDramaList!=null&&recommendDramaList.size()>0){
						recommendDramaAdapter = new ShortDramaAdapter(activity, recommendDramaList);
						recommendDramaGrid.setAdapter(recommendDramaAdapter);
						CommonUtils.saveShortDramaSQlite(activity, recommendDramaList, "SHORT_DRAMA_RECOMMENT");
					 }
				}
				break;
			case 58://加载新剧完毕
				data = msg.getData().getString("json");
				LoadingStateHelper.getInstance().CheckInLoading(loadingView,true);
				if(!CommonUtils.isStringDataEmpety(data)){
					newDramaList = JsonParser.jsonParseShortDrama(data);
					if(newDramaList!=null&&newDramaList.size()>0){
						// The adapter already exists when stored data filled it in
						// onActivityCreated; in that case it is fed the new list instead.
						if(newDramaAdapter==null){
							newDramaAdapter = new ShortDramaAdapter(activity, newDramaList);
						    newDramaGrid.setAdapter(newDramaAdapter);
						}else{
							newDramaAdapter.notifyRefresh(newDramaList);
						}
					    CommonUtils.saveShortDramaSQlite(activity, newDramaList, "SHORT_DRAMA_NEW");
					}
				}
				break;
			case 59://加载猜你喜欢完毕
				data = msg.getData().getString("json");
				LoadingStateHelper.getInstance().CheckInLoading(loadingView,true);
				if(!CommonUtils.isStringDataEmpety(data)){
					recommendDramaList = JsonParser.jsonParseShortDrama(data);
					if(recommendDramaList!=null&&recommendDramaList.size()>0){
						if(recommendDramaAdapter==null){
							recommendDramaAdapter = new ShortDramaAdapter(activity, recommendDramaList);
							recommendDramaGrid.setAdapter(recommendDramaAdapter);
						}else{
							recommendDramaAdapter.notifyRefresh(recommendDramaList);
						}
						CommonUtils.saveShortDramaSQlite(activity, recommendDramaList, "SHORT_DRAMA_RECOMMENT");
					}
				}
				break;
			case 69://加载教学指示器标题完毕
				data = msg.getData().getString("json");
				if(!CommonUtils.isStringDataEmpety(data)){
					// jsonParseFilterFields must run first, because getItems returns what that
					// parse produced.
					JsonParser.jsonParseFilterFields(data);
					PreferenceHelper.saveTeachingIndecatorTitles(JsonParser.getItems(), "teachindecator");
				}
			    break;
			case 90://发现网络剧这个功能 
				data = msg.getData().getString("json");
				if(!CommonUtils.isStringDataEmpety(data)){
					List list=JsonParser.jsonParseShortDrama(data);
					if(list!=null&&list.size()>0){
						ShortDramaBean bean=(ShortDramaBean) list.get(0);
						// Avoids opening the same drama twice in a row. Example: lastDramaId 17,
						// ids returned [17, 42] opens 42 and stores 42; if only [17] comes back,
						// 17 opens again.
						if(lastDramaId==bean.getId()&&list.size()>1){
							bean=(ShortDramaBean) list.get(1);//如果最近一次id相同，取第二位的，不然取第一位的
						}
						UiHelper.returnToFindDramaActivity(activity, bean, false);
						lastDramaId=bean.getId();
					 }else{
						 Toast.makeText(activity, "网络请求错误，请稍后重试", Toast.LENGTH_SHORT).show();
					 }
				}
				break;
				default:
					break;
			}
    }
	@Override public void onDestroy() {
		super.onDestroy();
		// Drops view references once the fragment is destroyed.
		titleView = null;
		bannerContainer = null;
		bannerViewPager = null;
		newDramaGrid = null;
		recommendDramaGrid = null;
	}
	
     @Override public void onDestroyView() {
    	super.onDestroyView();
    	// Removes queued replies of the first load, the indicator titles and discover, so none are
    	// handled after the view is gone.
    	handler.removeMessages(52);
   		handler.removeMessages(58);
   		handler.removeMessages(59);
   		handler.removeMessages(69);
   		handler.removeMessages(90);
     }
     /**
      * position indexes the list behind the clicked grid; the network check comes first, so
      * offline taps only show a toast.
      */
     @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    	 if(!CommonUtils.isNetWorkConnected(activity)){
				Toast.makeText(activity, R.string.no_net, Toast.LENGTH_SHORT).show();
				return;
			}
    	 switch (parent.getId()) {
    	 case R.id.new_drama_gridview:
    		 // Both grids open the same kind of drama screen; only the backing list differs.
    		 if(newDramaList!=null&&newDramaList.size()>0){
    			 ShortDramaBean bean=(ShortDramaBean) newDramaList.get(position);
    			 UiHelper.returnToNormalDramaActivity(activity, bean, false);
    		 }
		     break;
    	 case R.id.recommend_drama_gridview:
    		 if(recommendDramaList!=null&&recommendDramaList.size()>0){
    			 ShortDramaBean bean=(ShortDramaBean) recommendDramaList.get(position);
    			 UiHelper.returnToNormalDramaActivity(activity, bean, false);
    		 }
    		break;
    	 default:
    		break;
    	 }
     }
     @Override public void onResume() {
		super.onResume();
		// The page name here must match the one in onPause so start and end pair up.
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("FragmentShortDramaHome.java");
     }
     @Override public void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("FragmentShortDramaHome.java");
     }
}
