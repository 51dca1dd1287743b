/*
 * Shows the recommended tutorials as a pull-to-refresh list topped by an auto-scrolling banner,
 * filled from the SQLite cache when it holds list items and from the network otherwise. Every
 * network reply comes back through onHandleMessage, keyed by a request code: 54 and 83 answer the
 * first load, mBannerMsg and mListMsg answer a pull-down refresh, 73 appends a pull-up page, and
 * the collect codes toggle an item's favourite flag. Code 111 drives banner paging as a
 * self-reposting message whose chain ends once mAutoScrollEnabled is cleared. Views are inflated
 * once in onCreateView and kept in fields across view recreation.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.adapter.RecommendAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.bean.TeachingIndecatorRecommentListViewBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.database.DatabaseManager;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.share2.BannerViewPagerHelper;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.LinkedList;
import java.util.List;

public class TeachingRecommendFragment extends HttpRequstBaseFragment
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Lazily created instance handed out by getInstance.
     */
    private static TeachingRecommendFragment sInstance;
    private ViewGroup mBannerContainer;
    private ListView mListView;
    private PullToRefreshListView  mPullRefreshListView;
    private RecommendAdapter mAdapter;
    /**
     * Items backing the list rows after the header; replaced on first load and refresh, appended
     * to on pull-up, and its size is the pull-up offset.
     */
    LinkedList  mDataList;
    List mBannerList;
    private ViewPager mViewPager;
    private TextView mBannerTitle;
    private View mLoadingView;
    private View mHeaderView;
    private View mRootView;
    /**
     * Item last long-pressed; the collect and cancel replies update its flag.
     */
    private TeachingIndecatorRecommentListViewBean mSelectedBean;

    private BannerViewPagerHelper mBannerHelper;
    /**
     * Static, and read by RecommendRefreshListener for its connectivity check; set in onAttach and
     * used as the context for requests, toasts and database calls.
     */
    static Activity mActivity;
    /**
     * These request codes are final with constant initializers, so they are compile-time constants
     * that can serve as case labels in onHandleMessage; their values 11, 12, 1 and 2 must stay
     * distinct from the literal codes 54, 73, 83 and 111.
     */
    private final int mCollectMsg = 0xB;
    private final int mCancelCollectMsg = 0xC;
    private final int  mBannerMsg = 0x1;
    private final int mListMsg = 0x2;

    /**
     * Read by each code-111 message; when false the message is not reposted, which ends the paging
     * chain.
     */
    private boolean mAutoScrollEnabled = true;


    /**
     * Builds a fresh pager helper over the header views for the given banners and starts paging
     * after 500 ms; used both for cached banners and for each fetched banner list.
     */
    private void setupBanner(Activity activity,List bannerList) {
        mBannerHelper = new BannerViewPagerHelper(handler);
        mBannerHelper.setViewpagerUtil(mBannerContainer, mViewPager, activity,mBannerTitle);
        mBannerHelper.setImageOnPlayMethod(bannerList);
        handler.sendEmptyMessageDelayed(111, 500);
        mBannerHelper.setOnClickViewPagerListener(new BannerClickListener(this));
    }

    /**
     * Turning off only clears the flag, so the already queued message stops the chain when it
     * fires; turning on posts 111 at once, and a second chain cannot build up because the handler
     * removes pending 111 messages before reposting.
     */
    private void setAutoScroll(boolean enabled) {
        mAutoScrollEnabled = enabled;
        if(enabled)
            handler.sendEmptyMessageDelayed(111, 0);
    }

    public static TeachingRecommendFragment getInstance() {
        if (sInstance == null) {
            sInstance = new TeachingRecommendFragment();
        }
        return sInstance;
    }

    /**
     * Labels the pull header with the current time as formatted by CommonUtils.
     */
    final void updateRefreshTime() {
        mPullRefreshListView.setLastUpdatedLabel(CommonUtils.formatDateTime(System.currentTimeMillis()));
    }

    /**
     * First load, run only when the cache is empty: LoadingStateHelper is reset before both
     * requests go out, and the replies to 54 and 83 each hide the loading view. Offline nothing is
     * sent.
     */
    private void loadRemoteData() {
        if (!CommonUtils.isNetWorkConnected(mActivity))
            return;
        // reset the short time variable
        LoadingStateHelper.getInstance().resetShortVariable(mLoadingView, 2);
        //load image data
        get(handler,
                "https://api.videoapp.example/focus_pic?name=tutorials",
                54);
        //load listview data
        get(handler,
                "https://api.videoapp.example/search_list?model=tutorials" + "&attr=2" + "&direction=1" + "&count=15"
                        + "&token=" + PreferenceHelper.getToken(),
                83);

    }

    /**
     * Pull-down refresh: the same two requests as the first load, but under mBannerMsg and
     * mListMsg, so their replies release the pull header through RefreshHelper instead of the
     * loading view.
     */
    final void refreshData() {
        if (!CommonUtils.isNetWorkConnected(mActivity))
            return;

        RefreshHelper.getInstance().resetShortVariable(2);

        get(handler,
                "https://api.videoapp.example/focus_pic?name=tutorials",
                mBannerMsg);
        get(handler,
                "https://api.videoapp.example/search_list?model=tutorials"
                        + "&attr=2" + "&direction=1" + "&count=15" + "&token=" + PreferenceHelper.getToken(),
                mListMsg);

    }


    /**
     * Builds a new adapter over the freshly parsed list and writes that list to the SQLite cache
     * that preLoadListViewData reads next time.
     */
    public void handleListViewItem(Activity activity) {
        mAdapter = new RecommendAdapter(mActivity,mDataList);
        mListView.setAdapter(mAdapter);
        // save it into SQlite database
        CommonUtils.saveTeachBeanSQlite(mActivity, mDataList);

    }

    /**
     * Shows the banners and caches them under the same key that loadBannerCatche reads.
     */
    public void handleViewPagerIndicator(Activity activity, List list) {
        setupBanner(activity, list);
        CommonUtils.saveBannerSQlite(mActivity, list, "TEACHING_BANNER_RECOMMNET");
    }

    /**
     * Wires the banner header and the list; the header is added as the list's first row, which is
     * why item positions are shifted by one in the click handlers.
     */
    public void initViews(View rootView,View headerView) {
        mBannerTitle = (TextView) headerView.findViewById(R.id.banner_title);
        mViewPager = (ViewPager) headerView.findViewById(R.id.vp_banner);
        mBannerContainer = (ViewGroup) headerView.findViewById(R.id.banner_dots);
        UiHelper.setViewPagerBannerHight((LinearLayout) headerView
        		.findViewById(R.id.tutorial_header_container));

        mLoadingView = rootView.findViewById(R.id.loading_wifi_icon);
        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        mPullRefreshListView.setPullLoadEnabled(true);
        mPullRefreshListView.setScrollLoadEnabled(true);
        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setId(R.id.recommned_listview);
        mListView.setDivider(null);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.addHeaderView(headerView);

        mPullRefreshListView
                .setOnRefreshListener(new RecommendRefreshListener(this));

    }

    /**
     * Does nothing when the cache returns null or no banners.
     */
    public void loadBannerCatche() {
    	mBannerList = DatabaseManager.getInstance(mActivity)
                .getBanners("TEACHING_BANNER_RECOMMNET");
    	if (mBannerList != null && mBannerList.size() > 0) {
            setupBanner(mActivity, mBannerList);
        } 
    }

    /**
     * Binds the cached list without writing it back to the cache.
     */
    public void loadListViewCatche(Activity activity) {
        mAdapter = new RecommendAdapter(mActivity,mDataList);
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
            // Inflated only on the first call; later calls return the same root with its state
            // intact.
            mRootView = inflater.inflate(R.layout.fragment_teaching_recommend, null);
            mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.viewpager_banner, null);
            initViews(mRootView, mHeaderView);
            preLoadListViewData();
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Detaching the kept root from its container lets the next onCreateView return it without
        // it still having a parent.
        super.onDestroyView();
        ((ViewGroup)mRootView.getParent()).removeView(mRootView);
    }

    @Override
    public void onHandleMessage(Message msg) {
        String data;
        switch (msg.what) {
            case mBannerMsg:
            	data = msg.getData().getString("json");
            	if (!CommonUtils.isStringDataEmpety(data)) {
                    mBannerList = JsonParser.jsonParseBannerFocus(data);
                    if (mBannerList != null && mBannerList.size() > 0)
                        handleViewPagerIndicator(mActivity, mBannerList);
                }
            	// The pull header is released whether or not the banner body was empty.
            	RefreshHelper.getInstance().CheckRefreshInLoading(mPullRefreshListView,true);
            	
            	break;
            case mListMsg:
            	data = msg.getData().getString("json");
            	// Refresh state is updated before parsing; a non-empty parse replaces the whole
            	// list, building the adapter if none exists yet, or else re-feeding it and
            	// re-caching.
            	RefreshHelper.getInstance().CheckRefreshInLoading(mPullRefreshListView,true);
            	if (!CommonUtils.isStringDataEmpety(data)) {
                    LinkedList refreshedList = JsonParser
                            .jsonParseTeachingIndecatorRecommentListViewBean(data);
                    if (refreshedList != null && refreshedList.size() > 0) {
                        mDataList = refreshedList;
                        if (mAdapter == null) {
                            handleListViewItem(mActivity);
                        } else {
                            mAdapter.notifyRefresh(mDataList);
                            CommonUtils.saveTeachBeanSQlite(mActivity, mDataList);
                        }
                    }
                }
            	break;
            // First-load banner reply; an empty body leaves the header as it was.
            case 54:
                data = msg.getData().getString("json");
                // hide loading wifi views
                LoadingStateHelper.getInstance().CheckInLoading(mLoadingView, true);
                if (!CommonUtils.isStringDataEmpety(data)) {
                    mBannerList = JsonParser.jsonParseBannerFocus(data);
                    if (mBannerList != null && mBannerList.size() > 0)
                        handleViewPagerIndicator(mActivity, mBannerList);
                }
                break;
            // First-load list reply; a non-empty parse builds the adapter and caches the list.
            case 83:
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
            // Pull-up reply: new items go to the end of mDataList, e.g. 15 held plus 15 received
            // gives 30, and the next offset becomes 30. The footer is completed in every case,
            // even for an empty reply.
            case 73:
                data = msg.getData().getString("json");
                // make sure if we get the data from net work or not
                if (!CommonUtils.isStringDataEmpety(data)) {
                    LinkedList tempLinkedList = JsonParser
                            .jsonParseTeachingIndecatorRecommentListViewBean(data);
                    if (tempLinkedList != null && tempLinkedList.size() > 0) {
                        mDataList.addAll(tempLinkedList);
                        mAdapter.notifyRefresh(mDataList);
                    }
                }
                mPullRefreshListView.onPullUpRefreshComplete();
                break;
            case 111:
                // auto-scroll the banner to the next page
                handler.removeMessages(111);
                if(mAutoScrollEnabled){
                    int i = mViewPager.getCurrentItem();
                    mViewPager.setCurrentItem(i + 1);
                    handler.sendEmptyMessageDelayed(111, 5000);
                }
                break;
            // A non-empty reply counts as success; setting the flag to 1 makes the next long press
            // on this item send a cancel.
            case mCollectMsg:
            	data = msg.getData().getString("json");
            	if(!CommonUtils.isStringDataEmpety(data)) {
            		Toast.makeText(mActivity, "收藏成功", Toast.LENGTH_SHORT).show();
            		mSelectedBean.setMycollect(1);
            	} else {
            		Toast.makeText(mActivity,"收藏失败", Toast.LENGTH_SHORT).show();
            	}
            	break;
            // Resetting the flag to 0 makes the next long press collect again.
            case mCancelCollectMsg:
            	data = msg.getData().getString("json");
            	if(!CommonUtils.isStringDataEmpety(data)) {
            		Toast.makeText(mActivity, "取消收藏成功", Toast.LENGTH_SHORT).show();
            		mSelectedBean.setMycollect(0);
            	}else {
            		Toast.makeText(mActivity,"取消收藏失败", Toast.LENGTH_SHORT).show();
            	}
            	break;
        }

    }

    /**
     * Banner paging follows visibility: hiding stops the chain and showing restarts it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);
    	if(hidden)
    		setAutoScroll(false);
    	else
    		setAutoScroll(true);
    }

    /**
     * List position p maps to item p - 1, e.g. position 3 opens item 2; offline clicks do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the banner header takes the first list position
        if (position < 1) {
            return;
        }
        if (CommonUtils.isNetWorkConnected(mActivity)) {
            UiHelper.returnToTeachingInsideActivity(mActivity,
                    (BannerFocusBean) mDataList.get(position - 1));
        }
    }

    /**
     * Toggles the favourite: without a token it opens login; otherwise mycollect of 0 or less
     * sends a collect (type=1) and above 0 a cancel (type=0), each only when online. Returning
     * true in every branch consumes the press, so no click follows.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(TextUtils.isEmpty(PreferenceHelper.getToken())) {
            CommonUtils.toLoginOrRegisterOnWay(mActivity);
        } else {
            // the banner header takes the first list position
            int index = position - 1;
            // The header row or a position past the last item is consumed without a request.
            if (index < 0 || index >= mDataList.size()) {
                return true;
            }
            mSelectedBean = (TeachingIndecatorRecommentListViewBean) mDataList.get(index);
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

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtil.createJxUserAnialysis().pageviewEnd("TeachTabsItem-first.java");
    }

    /**
     * Analytics page-view timing runs from onResume to onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.createJxUserAnialysis().pageviewStart("TeachTabsItem-first.java");
    }

    /**
     * Paging resumes only while the fragment is visible; onStop pauses it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(isHidden())
            setAutoScroll(false);
        else {
            setAutoScroll(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        setAutoScroll(false);
    }

    /**
     * Cache first: a non-empty cached list is shown with the cached banners and nothing is fetched
     * until a pull; a null or empty cache triggers the network first load instead.
     */
    public void preLoadListViewData() {
    	mDataList = CommonUtils.getTeachBeanSQlite(mActivity);

        if (mDataList != null && mDataList.size() > 0) {
            loadListViewCatche(mActivity);
            loadBannerCatche();
        } else {
            loadRemoteData();
        }
    }

}
