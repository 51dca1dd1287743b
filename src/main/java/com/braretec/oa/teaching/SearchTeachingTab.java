/*
 * Lists recommended tutorials in a pull-to-refresh list backed by a local database cache. On
 * creation it shows cached rows if any exist; otherwise it requests the first page under message
 * 87. Pull-down refresh (message 15) replaces the rows and rewrites the cache, and pull-up
 * (message 89, sent by the refresh listener) appends the next page. Long-pressing a row toggles
 * its collected state through messages 51 and 52, and the rows live in items, shared with the
 * listener together with the static activity.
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

public class SearchTeachingTab extends HttpRequstBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	
	/**
	 * Package-visible so the refresh listener can use its size as the load-more offset; elements
	 * are cast to both BannerFocusBean and TeachingIndecatorRecommentListViewBean, so each must be
	 * castable to both.
	 */
	LinkedList items;
	/**
	 * Static and set in onAttach; the refresh listener reads it for its connectivity check.
	 */
	static Activity activity;
	private View loadingView;
	private PullToRefreshListView pullRefreshView;
	private View rootView;
	private ListView listView;
	public static SearchTeachingTab instance;
	private RecommendAdapter adapter;
	/**
	 * Row chosen by the latest long-press; collect replies update its flag, so a reply is applied
	 * to whichever row was pressed last.
	 */
	private TeachingIndecatorRecommentListViewBean selectedItem;
	private final int collectWhat=51;
	private final int cancelCollectWhat=52;
	private final int refreshWhat=15;

	public SearchTeachingTab() {
		
	}

	public static SearchTeachingTab getInstance() {
		
		if (instance == null) {
			
			instance = new SearchTeachingTab();
			
		}
		
		return instance;
		
	}
	

	private void loadInitialData() {

		if (CommonUtils.isNetWorkConnected(activity)) {
			
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);

			String loadString = "https://api2.filmhub.example/search_list?model=tutorials&attr=2&direction=1&count=15&type=17&token=" + PreferenceHelper.getToken();

			get(handler, loadString, 87);

		}

	}

	final void refreshData() {

		if (CommonUtils.isNetWorkConnected(activity)) {

			RefreshHelper.getInstance().CheckRefreshInLoading(pullRefreshView, true);

			String refreshString = "https://api2.filmhub.example/search_list?model=tutorials&attr=2&direction=1&count=15&type=17&token=" + PreferenceHelper.getToken();

			get(handler, refreshString, refreshWhat);

		}

	}

	final void updateRefreshLabel() {
		
		String label = CommonUtils.formatDateTime(System.currentTimeMillis());

		pullRefreshView.setLastUpdatedLabel(label);

	}

	/**
	 * 列表数据写入数据库
	 * 
	 * @param activity
	 */
	public void handleListViewItem(Activity activity) {
		
		// Binds a fresh adapter, then empties the cached table before inserting, so the cache
		// holds just this page rather than piling onto older rows.
		adapter = new RecommendAdapter(activity, items);

		listView.setAdapter(adapter);
		
		DatabaseManager.getInstance(activity).clearTeachingListView("TEACHING_LISTVIEW_FE");

		DatabaseManager.getInstance(activity).insertTeachingListView(items,"TEACHING_LISTVIEW_FE");

	}

	public void loadListViewCatche(Activity activity) {
	
		adapter = new RecommendAdapter(activity, items);
		listView.setAdapter(adapter);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	
		super.onActivityCreated(savedInstanceState);
		// getView returns the view from onCreateView, so views are rewired and the list reloaded
		// from cache on every activity creation, including when the cached rootView is reused.
		preInitViews(getView());
		preLoadListViewData();
	}

	@Override
	public void onAttach(Activity activityO) {
	
		super.onAttach(activityO);
		activity=activityO;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// rootView is inflated once and reused; onDestroyView detaches it from its parent so it
		// can be returned again here.
		if (rootView == null) {
			
			rootView = inflater.inflate(R.layout.teach_tab_fragment_four, null);
			preInitViews(rootView);
			preLoadListViewData();
			
		}
		
		return rootView;
	}

	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);

	}


	@Override
	public void onHandleMessage(Message msg) {
			
		switch (msg.what) {
		
		case refreshWhat:

			String refreshJson = msg.getData().getString("json");
			
			if (!CommonUtils.isStringDataEmpety(refreshJson)) {

				LinkedList refreshList = JsonParser.jsonParseTeachingIndecatorRecommentListViewBean(refreshJson);

				// Only a non-empty refresh replaces items and the cache, so an empty or failed
				// reply keeps the current rows; the adapter is created if none exists yet.
				if (refreshList != null && refreshList.size() > 0) {

					items = refreshList;

					if (adapter == null) {
						loadListViewCatche(activity);
					} else {
						adapter.notifyRefresh(items);
					}
					
					DatabaseManager.getInstance(activity).clearTeachingListView("TEACHING_LISTVIEW_FE");
					
					DatabaseManager.getInstance(activity).insertTeachingListView(items,"TEACHING_LISTVIEW_FE");

				}

			}

			RefreshHelper.getInstance().CheckRefreshInLoading(pullRefreshView, true);
			
			break;

		case 87:

			String loadJson = msg.getData().getString("json");

			// The loading view is updated before parsing, so it changes even on an empty reply;
			// only a non-empty first page is bound and written to the cache.
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);

			if (!CommonUtils.isStringDataEmpety(loadJson)) {

				items = JsonParser.jsonParseTeachingIndecatorRecommentListViewBean(loadJson);
				
				if (items != null && items.size() > 0) {

					handleListViewItem(activity);
				
				}

			}
			
			break;

		case 89:

			String moreJson = msg.getData().getString("json");
	
			if (!CommonUtils.isStringDataEmpety(moreJson)) {
				
				LinkedList linkedList = JsonParser.jsonParseTeachingIndecatorRecommentListViewBean(moreJson);

				if (linkedList != null && linkedList.size() > 0) {

					// Appended rows are not written to the cache; onPullUpRefreshComplete runs
					// after every reply to end the pull-up state.
					items.addAll(linkedList);
					
					adapter.notifyRefresh(items);

				}

			}

			pullRefreshView.onPullUpRefreshComplete();

			break;
		
		case collectWhat:
			
			// Any non-empty reply counts as success: the row is marked collected (1) and the toast
			// says collecting succeeded; otherwise the toast reports failure and the flag stays
			// unchanged.
			if (!CommonUtils.isStringDataEmpety(msg.getData().getString("json"))) {
				
				Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
				selectedItem.setMycollect(1);
			
			} else {
			
				Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
			
			}
			
			break; 
		
		case cancelCollectWhat:
		
			if (!CommonUtils.isStringDataEmpety(msg.getData().getString("json"))) {
				
				Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
				selectedItem.setMycollect(0);
			
			} else {
				
				Toast.makeText(activity, "取消收藏失败", Toast.LENGTH_SHORT).show();
				
			}
			
			break;

		}
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	
		if (!CommonUtils.isNetWorkConnected(activity)) {
	
			Toast.makeText(activity, R.string.none_network_tip, Toast.LENGTH_SHORT).show();
	
		} else {

			UiHelper.returnToTeachingInsideActivity(activity,((BannerFocusBean) items.get(position)));
			
		}
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		String token = PreferenceHelper.getToken();
		
		// Without a saved token the user is sent to login or register and nothing is requested.
		if (TextUtils.isEmpty(token)) {
			
			CommonUtils.toLoginOrRegisterOnWay(activity);
			
		} else {
			
		    selectedItem = (TeachingIndecatorRecommentListViewBean)items.get(position);
		    
			int tutorial_id=selectedItem.getId();
			// A mycollect of zero or less means not collected and sends a collect request
			// (type=1); above zero sends a cancel (type=0). Offline, neither request is sent.
			int mycollect=selectedItem.getMycollect();
			
			//未收藏时进行收藏
			if (mycollect<=0&&CommonUtils.isNetWorkConnected(activity)) {
			
				String urlString="https://api2.filmhub.example/member_relation?action=collect&type=1&class=text&id=" + tutorial_id + "&token=" + PreferenceHelper.getToken();
				get(handler,urlString,collectWhat);
				
								
			}else if (mycollect>0&&CommonUtils.isNetWorkConnected(activity) ) {
				
				String urlString="https://api2.filmhub.example/member_relation?action=collect&type=0&class=text&id=" + tutorial_id + "&token=" + PreferenceHelper.getToken();
				get(handler,urlString,cancelCollectWhat);
				
			}
				
		}
		
		// Returning true consumes the long press, so Android does not also deliver a normal click
		// for it.
		return true;

	}

	@Override
	public void onPause() {
	
		super.onPause();

		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("TeachTabsItem-five.java");
		
	}

	@Override
	public void onResume() {
		
		super.onResume();

		AnalyticsUtil.createJxUserAnialysis().pageviewStart("TeachTabsItem-five.java");
		
	}

	public void preInitViews(View paramView) {
	
		pullRefreshView = (PullToRefreshListView) paramView.findViewById(R.id.teach_tab_four_pull_listview);
		pullRefreshView.setPullLoadEnabled(true);
		pullRefreshView.setScrollLoadEnabled(true);
		listView = pullRefreshView.getRefreshableView();
		listView.setId(R.id.teach_tab_four_listview);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		loadingView = paramView.findViewById(R.id.common_loading_wrong);
		pullRefreshView.setOnRefreshListener(new SearchTeachingRefreshListener(this));
	}

	public void preLoadListViewData() {

		// Reads cached rows under the same key the refresh and first-load paths write; an empty or
		// null result falls through to a network load.
		items = DatabaseManager.getInstance(activity).getTeachingListView("TEACHING_LISTVIEW_FE");

		if (items != null && items.size() > 0) {

			loadListViewCatche(activity);

		} else {

			loadInitialData();
			
		}

	}


}
