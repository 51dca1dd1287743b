/*
 * Shows one tutorial category (type=16) as a pull-to-refresh list without a header, cached in
 * SQLite under TEACHING_LISTVIEW_AE and fetched from the network when that cache is empty.
 * Requests send their replies to the shared handler under a code that onHandleMessage switches on:
 * 86 for the first load, mLoadMsg for a pull-down refresh, 82 for a pull-up page requested by
 * TutorialRefreshListener, and two codes for collecting or cancelling a favourite. The root view
 * is inflated once and kept across view recreation.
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

public class TutorialListFragment extends HttpRequstBaseFragment
implements AdapterView.OnItemClickListener,
AdapterView.OnItemLongClickListener{

	 /**
	  * Instance handed out by getInstance, created on first request.
	  */
	 private static TutorialListFragment  sInstance;
	 private ListView mListView;
	 private PullToRefreshListView  mPullRefreshListView;
	 private RecommendAdapter         mAdapter;
	 /**
	  * Items in row order; positions index it directly because no header row is added, and its
	  * size is the pull-up offset.
	  */
	 LinkedList  mDataList;
	 private View mRootView;
	 private View mLoadingView;
	 private TeachingIndecatorRecommentListViewBean mSelectedBean;
	    
	 /**
	  * Static, and read by TutorialRefreshListener for its connectivity check; set in onAttach.
	  */
	 static Activity mActivity;
	 /**
	  * Final with constant initializers, so these are compile-time constants usable as case
	  * labels; 41, 42 and 14 must not collide with the literal codes 82 and 86.
	  */
	 private final int mCollectMsg = 0x29;
	 private final int mCancelCollectMsg = 0x2A;
	 private final int mLoadMsg = 0xE;
	 
	 public static TutorialListFragment getInstance() {
	        if (sInstance == null) {
	            sInstance = new TutorialListFragment();
	        }
	        return sInstance;
	    }
	 
	    /**
	     * First load: resets the loading view state, then fetches page one under code 86, whose
	     * reply hides that view; offline nothing is sent.
	     */
	    private void loadRemoteData() {
	        if (!CommonUtils.isNetWorkConnected(mActivity))
	            return;
	        // reset the short time variable
	        LoadingStateHelper.getInstance().resetShortVariable(mLoadingView,1 );
	        //load listView data
	        get(handler,
	                "https://api.videoapp.example/search_list?model=tutorials"
	                        + "&attr=2" + "&direction=1" + "&count=15"+ "&type=16"
	                        + "&token=" + PreferenceHelper.getToken(),
	                86);

	    }

	    /**
	     * Pull-down: refetches page one under mLoadMsg, whose reply releases the pull header
	     * through RefreshHelper.
	     */
	    final void refreshData() {
	        if (!CommonUtils.isNetWorkConnected(mActivity))
	            return;
	        RefreshHelper.getInstance().resetShortVariable(1);
	        // load listView data
	        get(handler,
	                "https://api.videoapp.example/search_list?model=tutorials"
	                        + "&attr=2" + "&direction=1" + "&count=15"+ "&type=16"
	                        + "&token=" + PreferenceHelper.getToken(),
	                mLoadMsg);

	    }

	    /**
	     * Stamps the pull header's last-updated label with the current time.
	     */
	    final void updateRefreshTime() {
	        mPullRefreshListView.setLastUpdatedLabel(CommonUtils.formatDateTime(System
	                .currentTimeMillis()));
	    }

	    /**
	     * Binds a new adapter and replaces the cached rows; clearing before inserting keeps only
	     * this list under the key.
	     */
	    public void handleListViewItem(Activity activity) {
	        mAdapter = new RecommendAdapter(activity, mDataList);
	        mListView.setAdapter(mAdapter);
	        // save it into SQlite database
	        DatabaseManager.getInstance(activity).clearTeachingListView("TEACHING_LISTVIEW_AE");
	        DatabaseManager.getInstance(activity).insertTeachingListView(mDataList, "TEACHING_LISTVIEW_AE");

	    }

	    /**
	     * Binds without touching the cache; the refresh reply also uses it when no adapter exists
	     * yet.
	     */
	    public void loadListViewCatche(Activity activity) {
	        mAdapter = new RecommendAdapter(activity, mDataList);
	        mListView.setAdapter(mAdapter);
	    }

	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {

	        super.onActivityCreated(savedInstanceState);
	    }

	    @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        mActivity = activity;
	    }


	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // 在onCreateView中加载Layout,不要在Oncreate中加载Layout

	        if (mRootView == null) {
	            // Inflated only once; later calls return the kept root, which onDestroyView has
	            // detached from its previous parent.
	            mRootView = inflater.inflate(R.layout.fragment_oracle_ae, null);
	            // init the views
	            preInitViews(mRootView);
	            preLoadListViewData();
	        }

	        return mRootView;
	    }

	    @Override
	    public void onDestroyView() {
	        super.onDestroyView();
	        ((ViewGroup) mRootView.getParent()).removeView(mRootView);
	    }

	    @Override
	    public void onHandleMessage(Message msg) {
	    	String data;
	        switch (msg.what) {
	        // A non-empty reply counts as success; setting the flag to 1 makes the next long press
	        // on the item send a cancel.
	        case mCollectMsg:
            	data = msg.getData().getString("json");
            	if(!CommonUtils.isStringDataEmpety(data)) {
            		Toast.makeText(mActivity, "收藏成功", Toast.LENGTH_SHORT).show();
            		mSelectedBean.setMycollect(1);
            	} else {
            		Toast.makeText(mActivity,"收藏失败", Toast.LENGTH_SHORT).show();
            	}
            	break;
            // Clearing the flag to 0 makes the next long press collect again.
            case mCancelCollectMsg:
            	data = msg.getData().getString("json");
            	if(!CommonUtils.isStringDataEmpety(data)) {
            		Toast.makeText(mActivity, "取消收藏成功", Toast.LENGTH_SHORT).show();
            		mSelectedBean.setMycollect(0);
            	}else {
            		Toast.makeText(mActivity,"取消收藏失败", Toast.LENGTH_SHORT).show();
            	}
            	break;
	            // First-load reply: hides the loading view, then builds and caches the list only
	            // for a non-empty parse.
	            case 86:
	                data = msg.getData().getString("json");
	                // hide loading wifi views
	                LoadingStateHelper.getInstance().CheckInLoading(mLoadingView, true);
	                // make sure if we get the data from net work or not
	                if (!CommonUtils.isStringDataEmpety(data)) {
	                    mDataList = JsonParser
	                            .jsonParseTeachingIndecatorRecommentListViewBean(data);
	                    if (mDataList != null && mDataList.size() > 0)
	                        handleListViewItem(mActivity);
	                }
	                break;
	            // Refresh reply: a non-empty parse replaces the list, reusing the adapter if one
	            // exists, and rewrites the cache; the pull header is released in every case, after
	            // any data is applied.
	            case mLoadMsg:
	                data = msg.getData().getString("json");
	                // make sure if we get the data from net work or not
	                if (!CommonUtils.isStringDataEmpety(data)) {
	                    mDataList = JsonParser
	                            .jsonParseTeachingIndecatorRecommentListViewBean(data);
	                    if (mDataList != null && mDataList.size() > 0) {
	                        if (mAdapter == null)
	                            loadListViewCatche(mActivity);
	                        else
	                            mAdapter.notifyRefresh(mDataList);
	                        DatabaseManager.getInstance(mActivity).clearTeachingListView("TEACHING_LISTVIEW_AE");
	                        DatabaseManager.getInstance(mActivity).insertTeachingListView(mDataList, "TEACHING_LISTVIEW_AE");
	                    }
	                }
	                RefreshHelper.getInstance().CheckRefreshInLoading(mPullRefreshListView, true);
	                break;
	            // Pull-up reply: appends to the held list, e.g. 15 + 15 = 30 items, so the next
	            // offset is 30; the footer completes even when nothing arrived. Being the last
	            // case, it needs no break.
	            case 82:
	                data = msg.getData().getString("json");
	                // make sure if we get the data from net work or not
	                if (!CommonUtils.isStringDataEmpety(data)) {
	                	LinkedList tempLinkedList= JsonParser
	                            .jsonParseTeachingIndecatorRecommentListViewBean(data);
	                    if(tempLinkedList != null && tempLinkedList.size() > 0) {
	                    	mDataList.addAll(tempLinkedList);
	                    	mAdapter.notifyRefresh(mDataList);
	                    }
	                }
	                mPullRefreshListView.onPullUpRefreshComplete();
	        }

	    }

	    /**
	     * Offline clicks show a toast; otherwise the position indexes mDataList directly since
	     * there is no header.
	     */
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    	if(!CommonUtils.isNetWorkConnected(mActivity))
	    		Toast.makeText(mActivity, R.string.net_no_connection, Toast.LENGTH_SHORT).show();
	    	else {
	        UiHelper.returnToTeachingInsideActivity(mActivity, (BannerFocusBean) mDataList.get(position));
	        }
	    }

	    /**
	     * Toggles the favourite: no token opens login, mycollect of 0 or less sends a collect
	     * (type=1) and above 0 a cancel (type=0), each only when online; returning true consumes
	     * the press so no click follows.
	     */
	    @Override
	    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
	        if(TextUtils.isEmpty(PreferenceHelper.getToken())) {
	            CommonUtils.toLoginOrRegisterOnWay(mActivity);
	        } else {
	            mSelectedBean = (TeachingIndecatorRecommentListViewBean) mDataList.get(position);
	            int myzones = mSelectedBean.getId();
	            int mycollect = mSelectedBean.getMycollect();
	            if(mycollect <= 0 && CommonUtils.isNetWorkConnected(mActivity)) {
	            	get(handler,
	            			"https://api.videoapp.example/member_relation?action=collect&type=1&class=text&id="
	            			+ myzones
	            			+ "&token=" + PreferenceHelper.getToken(),
	            			mCollectMsg);
	            } else if(mycollect >0 && CommonUtils.isNetWorkConnected(mActivity)) {
	            	get(handler,
	            			"https://api.videoapp.example/member_relation?action=collect&type=0&class=text&id="
	            			+myzones
	            			+ "&token=" + PreferenceHelper.getToken(),
	            			mCancelCollectMsg);
	            }
	        }

	        return true;
	    }

	    /**
	     * Analytics page-view timing runs from onResume to onPause.
	     */
	    @Override
	    public void onPause() {
	        super.onPause();
	        AnalyticsUtil.createJxUserAnialysis().pageviewEnd("TeachTabsItem-fourth.java");
	    }

	    @Override
	    public void onResume() {
	        super.onResume();
	        AnalyticsUtil.createJxUserAnialysis().pageviewStart("TeachTabsItem-fourth.java");
	    }

	    /**
	     * Enables both pull-down and pull- or scroll-to-load, and routes the gestures to
	     * TutorialRefreshListener, which calls back into refreshData, updateRefreshTime and the
	     * handler.
	     */
	    public void preInitViews(View rootView) {
	        mLoadingView = rootView.findViewById(R.id.loading_wifi_icon);
	        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.oracle_listview);
	        mPullRefreshListView.setPullLoadEnabled(true);
	        mPullRefreshListView.setScrollLoadEnabled(true);
	        mListView = mPullRefreshListView.getRefreshableView();
	        mListView.setId(R.id.ae_listview);
	        mListView.setDivider(null);
	        mListView.setOnItemClickListener(this);
	        mListView.setOnItemLongClickListener(this);
	        mPullRefreshListView
	                .setOnRefreshListener(new TutorialRefreshListener(this));

	    }

	    /**
	     * Cache first: a non-empty cached list is shown with no request; a null or empty result
	     * runs the network first load instead.
	     */
	    public void preLoadListViewData() {
	        mDataList = DatabaseManager.getInstance(mActivity).getTeachingListView(
	                "TEACHING_LISTVIEW_AE");

	        if (mDataList != null && mDataList.size() > 0) {
	            loadListViewCatche(mActivity);
	        } else {
	            loadRemoteData();
	        }
	    }
}
