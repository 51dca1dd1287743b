/*
 * Shows the screenplay home screen: a banner carousel in a list header above a pull-to-refresh
 * list of drama books. When the activity is created, it first shows the banner and list cached
 * locally through CommonUtils, and only goes to the network when no banner is cached. All network
 * replies come back through the base class handler as messages keyed by a what-code: 53/60 for the
 * first load, 1/2 for pull-down refresh, 64 for paging, 66 for a random pick, 96/97 for
 * collect/uncollect, and 111 for the carousel tick. dramaBookList is shared with
 * DramaBookRefreshListener and with the click handlers, which offset positions by one for the
 * header. onAttach must run before onActivityCreated, because every view setup step uses
 * contentActivity.
 */
package com.braretec.oa.dramabook;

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

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.braretec.oa.R;
import com.braretec.oa.adapter.DramaBookAdapter;
import com.braretec.oa.activity.FilterDramaBookAty;
import com.braretec.oa.activity.SearchMicroFilmActivity;
import com.braretec.oa.activity.SlideMenuContentAty;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.DramaBookBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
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

public class DramaBookHomeFragment extends HttpRequstBaseFragment
  implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  /**
   * Created on the first getInstance call and returned unchanged by every later call.
   */
  private static DramaBookHomeFragment instance;
  BannerViewPagerHelper bannerViewPagerHelper;
  private ViewPager viewPager;
  private ViewGroup viewPagerContainer;
  private SlidingMenu slidingMenu;
  private SlideMenuContentAty contentActivity;
  List bannerList;
  /**
   * Backing list of the adapter. Row r of the ListView maps to index r - 1 here because the header
   * is row 0. DramaBookRefreshListener reads its size as the paging offset.
   */
  LinkedList dramaBookList;
  /**
   * Filled by the random-pick reply (66); only its last element is used.
   */
  private LinkedList searchResultList;
  private DramaBookAdapter listAdapter;
  private TextView titleView;
  private LayoutInflater layoutInflater;
  private View headerView;
  private TextView headerTitle;
  private PullToRefreshListView refreshListView;
  private ListView listView;
  private View loadingView;
  /**
   * Set by a long-click before the collect or uncollect request is sent; the 96/97 reply then
   * updates this book's mycollect flag.
   */
  private DramaBookBean selectedBook;
  private final int bannerMessageWhat = 1;
  private final int listMessageWhat = 2;
  /**
   * When false, a 111 tick does not reschedule itself, so the carousel stops after the tick
   * already queued.
   */
  private boolean autoScroll = true;

  /**
   * slidingMenu and layoutInflater must be set before initHeaderAndList, which uses both to
   * inflate the header and exclude it from menu swipes.
   */
  private void initViews(View view) {
    this.slidingMenu = this.contentActivity.getSlidingMenu();
    this.layoutInflater = LayoutInflater.from(this.contentActivity);
    this.loadingView = view.findViewById(R.id.loading_layout);
    ((TextView)view.findViewById(R.id.textLeft)).setText("筛选剧本");
    ((TextView)view.findViewById(R.id.textRight)).setText("发现剧本");
    view.findViewById(R.id.topLeft).setOnClickListener(this);
    view.findViewById(R.id.topRight).setOnClickListener(this);
    this.titleView = ((TextView)view.findViewById(R.id.titleTextView));
    view.findViewById(R.id.imageLeft).setOnClickListener(this);
    view.findViewById(R.id.imageRight).setOnClickListener(this);
    view.findViewById(R.id.imageSearch).setOnClickListener(this);
    initHeaderAndList(view);
  }

  /**
   * Builds a new helper on every call. The first tick is scheduled 500 ms later, and case 111 then
   * repeats it every 5000 ms.
   */
  private void showBanner(List banners) {
    this.bannerViewPagerHelper = new BannerViewPagerHelper(this.handler);
    this.bannerViewPagerHelper.setViewpagerUtil(this.viewPagerContainer, this.viewPager, this.contentActivity, this.headerTitle);
    this.bannerViewPagerHelper.setImageOnPlayMethod(banners);
    this.handler.sendEmptyMessageDelayed(111, 500L);
    this.bannerViewPagerHelper.setOnClickViewPagerListener(new BannerClickListener(this));
  }

  /**
   * Disabling only clears the flag. Enabling also queues an immediate tick, and case 111 removes
   * any pending tick first, so repeated enabling never stacks timers.
   */
  private void setAutoScroll(boolean enabled) {
    this.autoScroll = enabled;

    if (enabled)
      this.handler.sendEmptyMessageDelayed(111, 0L);
  }

  /**
   * The header is inflated with no parent and added as list row 0. Handing it to the sliding menu
   * as an ignored view keeps swipes on the banner from opening the menu.
   */
  private void initHeaderAndList(View view)
  {
    this.refreshListView = ((PullToRefreshListView)view.findViewById(R.id.pullRefreshListViewLs));
    this.refreshListView.setPullLoadEnabled(true);
    this.refreshListView.setScrollLoadEnabled(true);
    this.listView = this.refreshListView.getRefreshableView();
    this.listView.setId(R.id.dramaBookListView);
    this.headerView = this.layoutInflater.inflate(R.layout.home_header, null);
    this.headerTitle = ((TextView)this.headerView.findViewById(R.id.headerTitle));
    this.viewPager = ((ViewPager)this.headerView.findViewById(R.id.bannerViewPager));
    this.viewPagerContainer = ((ViewGroup)this.headerView.findViewById(R.id.viewpagerContainerVpg));
    UiHelper.setViewPagerBannerHight((LinearLayout)this.headerView.findViewById(R.id.container_layout));
    this.slidingMenu.addIgnoredView(this.headerView);
    this.listView.setOnItemClickListener(this);
    this.listView.setOnItemLongClickListener(this);
    this.listView.addHeaderView(this.headerView);
    this.refreshListView.setOnRefreshListener(new DramaBookRefreshListener(this));
  }

  public static final DramaBookHomeFragment getInstance()
  {
    if (instance == null)
      instance = new DramaBookHomeFragment();

    return instance;
  }

  /**
   * Does nothing when offline, leaving the loading view as it was. The 2 passed to the loading
   * helper matches the two requests below, whose replies (53 and 60) each report back to it.
   */
  private void requestHomeData()
  {
    if (CommonUtils.isNetWorkConnected(this.contentActivity))
    {
      LoadingStateHelper.getInstance().resetShortVariable(this.loadingView, 2);
      get(this.handler, "https://api2.videosite.example/focus_pic?name=screenplay", 53);
      get(this.handler, "https://api2.videosite.example/search_list?model=screenplay&attr=2&count=15&token=" + PreferenceHelper.getToken(), 60);
    }
  }

  /**
   * Pending replies of an earlier refresh (codes 1 and 2) are dropped first, so they cannot be
   * handled after the new ones. The token is appended only when it is non-empty.
   */
  final void refreshData()
  {
    this.handler.removeMessages(1);
    this.handler.removeMessages(2);

    if (CommonUtils.isNetWorkConnected(this.contentActivity))
    {
      // The 2 matches the banner and list replies (1 and 2), each of which reports completion to
      // RefreshHelper.
      RefreshHelper.getInstance().resetShortVariable(2);
      get(this.handler, "https://api2.videosite.example/focus_pic?name=screenplay", 1);

      if (!TextUtils.isEmpty(PreferenceHelper.getToken()))
        get(this.handler, "https://api2.videosite.example/search_list?model=screenplay&attr=2&count=15&token=" + PreferenceHelper.getToken(), 2);
      else
        get(this.handler, "https://api2.videosite.example/search_list?model=screenplay&attr=2&count=15", 2);
    }
  }

  /**
   * Called right after refreshData, so the label shows when the refresh started, not when its
   * replies arrived.
   */
  final void updateRefreshTime()
  {
    this.refreshListView.setLastUpdatedLabel(CommonUtils.formatDateTime(System.currentTimeMillis()));
  }

  /**
   * The cached list is shown at once, but the network decision depends only on the banner cache.
   * For example, with a banner cached and no list cached, no adapter is set and nothing is
   * requested until the user pulls down.
   */
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    initViews(getView());
    this.bannerList = CommonUtils.getBannerSQlite(this.contentActivity, "DRAMA_BOOK_BANNER");
    this.dramaBookList = CommonUtils.getDramaBookSQlite(this.contentActivity);

    if ((this.dramaBookList != null) && (this.dramaBookList.size() > 0))
      if (this.listAdapter == null)
      {
        this.listAdapter = new DramaBookAdapter(this.contentActivity, this.dramaBookList);
        this.listView.setAdapter(this.listAdapter);
      }
      else
      {
        this.listAdapter.notifyRefresh(this.dramaBookList);
      }

    if ((this.bannerList != null) && (this.bannerList.size() > 0))
      showBanner(this.bannerList);
    else
      requestHomeData();
  }

  /**
   * The host must be a SlideMenuContentAty; any other activity makes the cast throw
   * ClassCastException.
   */
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    this.contentActivity = ((SlideMenuContentAty)activity);
  }

  /**
   * The top-right button asks for three random books; reply 66 opens the last one. It does nothing
   * when offline.
   */
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.imageLeft:
      this.slidingMenu.showMenu();
      break;
    case R.id.imageRight:
      this.slidingMenu.showSecondaryMenu();
      break;
    case R.id.imageSearch:
      UiHelper.returnToActivity(this.contentActivity, SearchMicroFilmActivity.class);
      break;
    case R.id.topLeft:
      UiHelper.returnToActivity(this.contentActivity, FilterDramaBookAty.class);
      break;
    case R.id.topRight:
      if (CommonUtils.isNetWorkConnected(this.contentActivity))
        get(this.handler, "https://api2.videosite.example/search_list?model=screenplay&order=random&count=3", 66);

      break;
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflated with no parent; the view is returned and attached by the fragment framework.
    return inflater.inflate(R.layout.fragment_drama_book_home, null);
  }

  /**
   * Drops the lists and the queued replies for these codes so they are not handled after
   * destruction. Any exception here is ignored.
   */
  public void onDestroy()
  {
    super.onDestroy();
    try {
      this.bannerList = null;
      this.dramaBookList = null;
      this.searchResultList = null;
      this.listAdapter = null;
      this.handler.removeMessages(53);
      this.handler.removeMessages(66);
      this.handler.removeMessages(64);
      this.handler.removeMessages(60);
      this.handler.removeMessages(96);
      this.handler.removeMessages(97);
    } catch (Exception e)  { }
  }

  /**
   * Each reply carries its body under "json" in the message data. An empty body leaves the list,
   * the banner and the cache as they were.
   */
  public void onHandleMessage(Message message) {
    switch (message.what) {
    case 53:
      String bannerJson = message.getData().getString("json");
      // Called before the body is checked, so the loading view hears back even when the reply is
      // empty.
      LoadingStateHelper.getInstance().CheckInLoading(this.loadingView, true);

      if (!CommonUtils.isStringDataEmpety(bannerJson)) {
        this.bannerList = JsonParser.jsonParseBannerFocus(bannerJson);

        if ((this.bannerList != null) && (this.bannerList.size() > 0)) {
          showBanner(this.bannerList);
          // The local cache is overwritten only when parsing gives at least one banner.
          CommonUtils.saveBannerSQlite(this.contentActivity, this.bannerList, "DRAMA_BOOK_BANNER");
        }
      }

      break;
    case 60:
      String listJson = message.getData().getString("json");
      LoadingStateHelper.getInstance().CheckInLoading(this.loadingView, true);

      if (!CommonUtils.isStringDataEmpety(listJson)) {
        this.dramaBookList = JsonParser.jsonParseDramaBookListView(listJson);

        if ((this.dramaBookList != null) && (this.dramaBookList.size() > 0)) {
          if (this.listAdapter == null) {
            this.listAdapter = new DramaBookAdapter(this.contentActivity, this.dramaBookList);
            this.listView.setAdapter(this.listAdapter);
          } else {
            // Reuses the existing adapter when one was already set up from the cache.
            this.listAdapter.notifyRefresh(this.dramaBookList);
          }
          CommonUtils.saveDramaBookSQlite(this.contentActivity, this.dramaBookList);
        }
      }

      break;
    case 66:
      String findJson = message.getData().getString("json");
      if (!CommonUtils.isStringDataEmpety(findJson)) {
        this.searchResultList = JsonParser.jsonParseDramaBookListView(findJson);

        if ((this.searchResultList != null) && (this.searchResultList.size() > 0)) {
          // Opens the last book of the random results, for example the third of three.
          UiHelper.returnToDramabookFindActivity(this.contentActivity, (DramaBookBean)this.searchResultList.get(this.searchResultList.size() - 1));
        }

      }

      break;
    case 1:
      String refreshBannerJson = message.getData().getString("json");

      if (!CommonUtils.isStringDataEmpety(refreshBannerJson))
      {
        this.bannerList = JsonParser.jsonParseBannerFocus(refreshBannerJson);

        if ((this.bannerList != null) && (this.bannerList.size() > 0)) {
          showBanner(this.bannerList);
          CommonUtils.saveBannerSQlite(this.contentActivity, this.bannerList, "DRAMA_BOOK_BANNER");
        }

        // Refresh completion is reported only when the body is non-empty.
        RefreshHelper.getInstance().CheckRefreshInLoading(this.refreshListView, true);
      }

      break;
    case 2:
      String refreshListJson = message.getData().getString("json");

      if (!CommonUtils.isStringDataEmpety(refreshListJson))
      {
        this.dramaBookList = JsonParser.jsonParseDramaBookListView(refreshListJson);

        if ((this.dramaBookList != null) && (this.dramaBookList.size() > 0)) {
          // A refresh replaces the adapter outright rather than refreshing the existing one, so
          // the list shows only the newest page.
          this.listAdapter = new DramaBookAdapter(this.contentActivity, this.dramaBookList);
          this.listView.setAdapter(this.listAdapter);
          CommonUtils.saveDramaBookSQlite(this.contentActivity, this.dramaBookList);
        }

        RefreshHelper.getInstance().CheckRefreshInLoading(this.refreshListView, true);
      }

      break;
    case 64:
      String moreJson = message.getData().getString("json");

      if (!CommonUtils.isStringDataEmpety(moreJson)) {
        LinkedList moreBooks = JsonParser.jsonParseDramaBookListView(moreJson);

        if ((moreBooks != null) && (moreBooks.size() > 0)) {
          // Appends the next page to the same list the adapter holds, so positions stay aligned
          // with dramaBookList.
          this.dramaBookList.addAll(moreBooks);
          this.listAdapter.notifyRefresh(this.dramaBookList);
        }
      }

      // Runs whatever the reply held, so the pull-up footer is always reset.
      this.refreshListView.onPullUpRefreshComplete();
      break;
    case 96:
      String collectJson = message.getData().getString("json");

      if (!CommonUtils.isStringDataEmpety(collectJson)) {
        Toast.makeText(this.contentActivity, "收藏成功", Toast.LENGTH_SHORT).show();
        // Marks the long-pressed book as collected (1); case 97 sets it back to 0.
        this.selectedBook.setMycollect(1);
      } else {
        Toast.makeText(this.contentActivity, "收藏失败", Toast.LENGTH_SHORT).show();
      }

      break;
    case 97:
      String uncollectJson = message.getData().getString("json");

      if (!CommonUtils.isStringDataEmpety(uncollectJson)) {
        this.selectedBook.setMycollect(0);
        Toast.makeText(this.contentActivity, "取消收藏成功", Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(this.contentActivity, "取消收藏失败", Toast.LENGTH_SHORT).show();
      }

      break;
    // Removing pending ticks first keeps only one tick queued. Each tick moves one page, for
    // example from item 4 to item 5, and queues the next one 5 s later.
    case 111:
      this.handler.removeMessages(111);

      if (this.autoScroll) {
        this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
        this.handler.sendEmptyMessageDelayed(111, 5000L);
      }

      break;
    default:
      break;
    }
  }

  /**
   * Hiding the fragment pauses the carousel; showing it again restarts it at once.
   */
  public void onHiddenChanged(boolean hidden) { super.onHiddenChanged(hidden);

    if (hidden)
      setAutoScroll(false);
    else
      setAutoScroll(true); 
  }

  /**
   * Position 3, for example, opens dramaBookList index 2; the header at position 0 is ignored.
   */
  public void onItemClick(AdapterView parent, View view, int position, long itemId)
  {
    // position 0 is the banner header
    if (position < 1)
      return;

    UiHelper.returnToDramabookInsideActivity(getActivity(), (DramaBookBean)this.dramaBookList.get(position - 1));
  }

  /**
   * Toggles collection of the pressed book. Without a token it starts login instead. With
   * mycollect <= 0 and a network it sends collect (96); with mycollect > 0 and a network it sends
   * uncollect (97). Offline it sends nothing.
   */
  public boolean onItemLongClick(AdapterView parent, View view, int position, long itemId)
  {
    if (TextUtils.isEmpty(PreferenceHelper.getToken())) {
      CommonUtils.toLoginOrRegisterOnWay(getActivity());
    } else {
      // position 0 is the banner header
      if (position < 1)
        return true;

      this.selectedBook = ((DramaBookBean)this.dramaBookList.get(position - 1));
      int mycollect = this.selectedBook.getMycollect();
      int id = this.selectedBook.getId();

      if ((mycollect <= 0) && (CommonUtils.isNetWorkConnected(this.contentActivity))) {
        get(this.handler, "https://api2.videosite.example/member_relation?action=collect&type=1&class=screenplay&id=" + id + "&token=" + PreferenceHelper.getToken(), 96);
      }
      else
      {
        // Reached when the book is already collected or the device is offline; only the offline
        // case returns here.
        if ((mycollect <= 0) || (!CommonUtils.isNetWorkConnected(this.contentActivity)))
          return true;

        get(this.handler, "https://api2.videosite.example/member_relation?action=collect&type=0&class=screenplay&id=" + id + "&token=" + PreferenceHelper.getToken(), 97);
      }
    }
    // Returning true consumes the long press in every path, so no item click follows it.
    return true;
  }

  /**
   * Ends the page view started in onResume, using the same page key.
   */
  public void onPause() {
    super.onPause();
    AnalyticsUtil.createJxUserAnialysis().pageviewEnd("FragmentDramaBookHome.java");
  }

  public void onResume() {
    super.onResume();
    AnalyticsUtil.createJxUserAnialysis().pageviewStart("FragmentDramaBookHome.java");
  }

  /**
   * Restarts the carousel on start unless the fragment is hidden; onStop halts it.
   */
  public void onStart() {
    super.onStart();
    if (isHidden())
      setAutoScroll(false);
    else
      setAutoScroll(true);
  }

  public void onStop() {
    super.onStop();
    setAutoScroll(false);
  }
}
