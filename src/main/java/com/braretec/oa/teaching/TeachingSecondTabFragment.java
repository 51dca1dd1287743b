/*
 * Shows a paged list of tutorial items in a pull-to-refresh list backed by a database cache. When
 * the view is first created, it shows cached rows if there are any and otherwise fetches the first
 * page. Replies come back through onHandleMessage, keyed by request code: first-load and refresh
 * replies replace the list and rewrite the cache, and load-more replies append to it.
 * Long-pressing an item toggles its collect state through a server call, and the matching reply
 * updates the selected bean.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.adapter.RecommendAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.bean.TeachingIndecatorRecommentListViewBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.database.DatabaseManager;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.LinkedList;

public class TeachingSecondTabFragment extends HttpRequstBaseFragment
		implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	
	/**
	 * Static so the listener classes in this package can check connectivity against it; it holds
	 * whichever activity attached last.
	 */
	static  Activity hostActivity;
	private  RecommendAdapter adapter;
	private  PullToRefreshListView pullListView;
	private  ListView listView;
	private  View loadingView;
	 /**
	  * Raw list of parsed items shared with the adapter and the load-more listener, and read by
	  * position in both click handlers.
	  */
	 LinkedList dataList;
	private  View rootView;
	private  static TeachingSecondTabFragment instance;
	
	/**
	 * Request codes routed back to onHandleMessage; first load and load-more use the literals 84
	 * and 78 instead.
	 */
	private  final int collectRequestCode = 21;
	private  final int cancelCollectRequestCode = 22;
	private  final int refreshRequestCode = 12;
	/**
	 * Both collect replies update this field, so the bean they change is whichever item was
	 * long-pressed last when the reply arrives.
	 */
	private TeachingIndecatorRecommentListViewBean selectedBean;
	

	/**
	 * Creates the instance lazily on the first call and returns that same instance afterwards.
	 */
	public static  TeachingSecondTabFragment getInstance()
	{
		if(null == instance)
		{
			instance = new TeachingSecondTabFragment();
		}
		
		
		return instance;
	}
	
	// 通用的GET请求，请求首次的数据
	private void requestInitialData()
	{
		if (CommonUtils.isNetWorkConnected(hostActivity))
		{	
			// Puts the loading view into its loading state; the 84 reply calls CheckInLoading on
			// the same view.
			LoadingStateHelper.getInstance().resetShortVariable(loadingView,1);
			String url = "https://api.videoservice.example/search_list?model=tutorials&attr=2&direction=1&count=15&type=14"
					+"&token="+PreferenceHelper.getToken();
			
			get(handler, url, 84);	
			
			
		}
	
	}
	
	// 通用的GET请求，下拉刷新请求
	final void requestRefreshData()
	{
		// Requests the same first page as the initial load but tags it refreshRequestCode, so the
		// reply replaces the list.
		if (CommonUtils.isNetWorkConnected(hostActivity))
		{
			RefreshHelper.getInstance().resetShortVariable(1);
			String url = "https://api.videoservice.example/search_list?model=tutorials&attr=2&direction=1&count=15&type=14"
					+"&token="+PreferenceHelper.getToken();
			get(handler, url,refreshRequestCode);
		}

	}
	
	final void updateLastRefreshLabel() {
		pullListView.setLastUpdatedLabel( CommonUtils.formatDateTime( System.currentTimeMillis()));
	}
	
	
	public  void handleListViewItem(Activity activity)
	{
		// Binds a fresh adapter, then clears and rewrites the cached rows under the same key, so
		// the cache holds the list just shown.
		adapter = new RecommendAdapter(activity, dataList);
		listView.setAdapter(adapter);
		
		// 向数据库中插入ListView数据
		  DatabaseManager.getInstance(activity).clearTeachingListView("TEACHING_LISTVIEW_PD");
		  DatabaseManager.getInstance(activity).insertTeachingListView(dataList,"TEACHING_LISTVIEW_PD");
		
	}
	
	/**
	 * Binds the cached list without writing to the database.
	 */
	public  void loadListViewCatche(Activity activity)
	{

		adapter = new RecommendAdapter(activity, dataList);
		listView.setAdapter(adapter);
	
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity =  activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//只在首次创建时加载布局并初始化
		if(null == rootView)
		{
			rootView = inflater.inflate(R.layout.pulllistview, null);
			preInitViews(rootView);
			preLoadListViewData();
		}
		
		// Returning the same rootView again works because onDestroyView removes it from its old
		// parent.
		return rootView;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup)rootView.getParent()).removeView(rootView);
	}
	
	@Override
	public void onHandleMessage(Message msg) {
		String responseString;
		switch(msg.what)
		{
		
		case 84:
			responseString =   msg.getData().getString("json");
			// Runs for every 84 reply; on an empty reply dataList keeps the cache result and no
			// adapter is bound.
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			   if (!CommonUtils.isStringDataEmpety(responseString))
				   {
					   dataList = JsonParser.jsonParseTeachingIndecatorRecommentListViewBean(responseString);
					   if(dataList != null && dataList.size()>0)
						   handleListViewItem(hostActivity);
						
				   }
			
			   break;
		// An empty reply, or one that parses to nothing, keeps the current list. Otherwise the
		// list is replaced: with no adapter yet (empty cache and a failed first load)
		// handleListViewItem builds one, and if not, the existing adapter is refreshed and the
		// cache rewritten here.
		case refreshRequestCode:
			
			responseString =   msg.getData().getString("json");
		if(CommonUtils.isStringDataEmpety(responseString))
		{
			//无内容
		}
		else
		{
			 LinkedList parsedList = JsonParser.jsonParseTeachingIndecatorRecommentListViewBean(responseString);
			   if(parsedList !=null && parsedList.size()>0)
			   {
				   dataList = parsedList;
				   if(adapter == null)
				   {
					   handleListViewItem(hostActivity);
				   }
				   else
				   {
				   adapter.notifyRefresh( dataList);
				   DatabaseManager.getInstance(hostActivity).clearTeachingListView("TEACHING_LISTVIEW_PD");
				   DatabaseManager.getInstance(hostActivity).insertTeachingListView(dataList,"TEACHING_LISTVIEW_PD");
				   }
				
			   }
		}
		// Ends the pull-down indicator for every refresh reply, including empty ones.
		RefreshHelper.getInstance().CheckRefreshInLoading(pullListView, true);
			
			break;
		// Load-more appends, so with 15 shown and 15 returned the list holds 30 and the next
		// offset is 30.
		case 78:
			responseString =   msg.getData().getString("json");
			if(CommonUtils.isStringDataEmpety(responseString))
			{
				//无内容
			}
			else
			{
				LinkedList list= JsonParser.jsonParseTeachingIndecatorRecommentListViewBean(responseString);
				if(list!=null && list.size()>0)
					{
						dataList.addAll(list);
						adapter.notifyRefresh(dataList);
					}
	
			}
			// Closes the pull-up footer for every 78 reply, even when nothing was appended.
			pullListView.onPullUpRefreshComplete();
			break;
		// Any non-empty reply counts as success; the body is not parsed.
		case collectRequestCode:
			responseString =   msg.getData().getString("json");
			if(CommonUtils.isStringDataEmpety(responseString))
			{
				Toast.makeText(hostActivity, "收藏失败", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(hostActivity, "收藏成功", Toast.LENGTH_SHORT).show();
				// Only the local bean changes; no adapter refresh is made here.
				selectedBean.setMycollect(1);
			}
			break;
		case cancelCollectRequestCode:
			responseString =   msg.getData().getString("json");
			if(CommonUtils.isStringDataEmpety(responseString))
			{
				Toast.makeText(hostActivity, "取消收藏失败", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(hostActivity, "取消收藏成功", Toast.LENGTH_SHORT).show();
				selectedBean.setMycollect(0);
			}
			
			break;

		}
	}
		
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// When offline only a toast is shown; when online the item at the clicked position in
		// dataList goes to the detail screen.
		if(!CommonUtils.isNetWorkConnected(hostActivity))
		{
			Toast.makeText(hostActivity, R.string.no_connetion_toast, Toast.LENGTH_SHORT).show();
			return;
		}
		else
		{
			// 进入对应的教程详情界面
			
			BannerFocusBean bean = (BannerFocusBean) dataList.get(position);
			UiHelper.returnToTeachingInsideActivity(hostActivity, bean);
		}
		
		
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// With no token, a long-press opens login or registration instead of sending a collect
		// request.
		if(TextUtils.isEmpty(PreferenceHelper.getToken()))
		{
			//跳转到注册页面
			CommonUtils.toLoginOrRegisterOnWay(hostActivity);
	
		}
		else
		{
			// 获取条目的ID和收藏状态，收藏或取消收藏
			
			   selectedBean = (TeachingIndecatorRecommentListViewBean) dataList.get(position);
			int id1 = selectedBean.getId();
			int isChecked = selectedBean.getMycollect();
           
            // A state of zero or below sends the request tagged collectRequestCode, and above zero
            // sends the one tagged cancelCollectRequestCode; the two URLs differ only in type, 1
            // and 0.
            if(isChecked <= 0)
            {
    			if(CommonUtils.isNetWorkConnected(hostActivity))
    			{ 	
    				String cancelCollectUrl ="https://api.videoservice.example/member_relation?action=collect&type=1&class=text&id="+id1+"&token="+PreferenceHelper.getToken()	;		   
    			   get(handler,cancelCollectUrl,collectRequestCode);
    			}
            }
            else if(isChecked > 0)
            {
    			if(CommonUtils.isNetWorkConnected(hostActivity))
    			{ 	
    				String collectUrl ="https://api.videoservice.example/member_relation?action=collect&type=0&class=text&id="+id1+"&token="+PreferenceHelper.getToken()	;		   
   		 			get(handler, collectUrl, cancelCollectRequestCode);	
    			}	
            }
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;	
	}
	@Override
	public void onPause() {
		super.onPause();
		 // The page-view end here pairs with the start in onResume under the same page name.
		 AnalyticsUtil.createJxUserAnialysis().pageviewEnd("TeachTabsItem-second.java"); 
	}
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("TeachTabsItem-second.java");
	}
	
	public  void preInitViews(View root)
	{
		loadingView = root.findViewById(R.id.no_network_constainer);
		
		pullListView = (PullToRefreshListView) root.findViewById(R.id.xlistview);
		// Turns on pull-up and scroll loading in addition to pull-down.
		pullListView.setPullLoadEnabled(true);	
		pullListView.setScrollLoadEnabled(true);
		listView = pullListView.getRefreshableView();
		
		listView.setId(R.id.id_second_listview);
		listView.setDivider(null);// 设置listView分割线为空
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		// The listener holds this fragment and uses its package-private dataList, handler and
		// request methods.
		pullListView.setOnRefreshListener(new SecondTabRefreshListener(this));
	}
	
	public  void preLoadListViewData()
	{   
		// If the cache is missing or empty, requestInitialData fetches the first page; when
		// offline, nothing is requested until a pull-down.
		dataList = DatabaseManager.getInstance(hostActivity).getTeachingListView("TEACHING_LISTVIEW_PD");
	if(null != dataList && dataList.size()>0)
		{
		   loadListViewCatche(hostActivity);
		}
	else
		{
		  requestInitialData();
		}
	}
	
	

	

}
