/*
 * Shows a filterable list of tutorials that can be sorted by time, hits or likes and narrowed by a
 * type picked from a drop-down grid. onCreate builds the views and then requests both the type
 * list and the first page. Each later request goes through get() with a numeric code, and
 * onHandleMessage dispatches on that code to replace the list, append a page, fill the type menu
 * or report a collect result. The shared fields JUDGE, currentRank and typeString remember the
 * active sort and type, so that load-more and pull-down refresh build matching query strings.
 */
package com.braretec.oa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.adapter.RecommendAdapter;
import com.braretec.oa.adapter.TextListAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.BannerFocusBean;
import com.braretec.oa.bean.TeachingIndecatorRecommentListViewBean;
import com.braretec.oa.custom.GridViewDrownMenuFilterOnCustom;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.menu.FloatMenuController;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.LinkedList;

/** 筛选教程页面，包括更新、热门、精华的筛选显示 */
public class FilterTeachCourseAty extends HttpRequstBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {

	private View loading, mengceng;
	private Button btnBack, btnOk;
	private TextView tvTitle, tvloading;

	private ProgressBar progressBar;
	private RadioGroup mRadioGroup;
	private RadioButton tbtNew, rbtHot, rbtGood;

	/**
	 * True while the type drop-down is showing; the back button, radio changes and menu toggles
	 * all read it so that one press closes the menu before anything else.
	 */
	private boolean isPop = false;
	// ===============================filter var
	private RelativeLayout typeLayout;
	private GridViewDrownMenuFilterOnCustom lgType;
	private FloatMenuController popMenu;
	private View preTypeView;
	private Button btnSelectType;
	private TextListAdapter typeAdapter;
	private RecommendAdapter adapter;
	/**
	 * Current list contents; load-more uses its size as the next offset, so it must hold exactly
	 * what the adapter shows.
	 */
	LinkedList<BannerFocusBean> linkBeans;

	/**
	 * Message code for the delayed reload after a type is chosen; it is a public constant.
	 */
	public static final int CHANG_UI = 1;
	private final int REQUEST_DATA = 1;
	private final int REFRESH_REQUEST_DATA = 2;
	private String currentRank = "&order=time";
	/**
	 * Selects which query onFootergetMore builds: 1 is time, 2 is hits, 3 is likes, and 4 takes
	 * the order from currentRank. It stays at -1 until the first request, so load-more falls
	 * through to the error branch.
	 */
	private int JUDGE = -1;
	/**
	 * Extra query part for the chosen type, either "&type=<id>" or empty for all types.
	 */
	private String typeString = "";
	// ================refresh list
	private PullToRefreshListView refreshList;
	TeachingIndecatorRecommentListViewBean teachBean;
	private ListView mListView;

	/**
	 * Always returns true, so onKeyDown reports the back key as handled even when only the menu
	 * was closed.
	 */
	private boolean closeCurrentAty() {
		if (isPop) {
			popMenu.hideMenuMethod();
			isPop = false;
		} else {
			UiHelper.returnBack(this);
		}
		return true;
	}

	// 处理过滤筛选ListView部分的数据
	final void handleFilterListView(View itemView, int position) {
		// position indexes linkBeans directly, so the list view rows must line up one-to-one with
		// linkBeans.
		if (linkBeans != null && linkBeans.size() > 0) {
			UiHelper.returnToTeachingInsideActivity(this, linkBeans
					.get(position));
		} else {
			UiHelper.toast("网络请求错误，请稍后重试");
		}
	}

	// === 类型筛选中的处理
	private LinkedList<String> typeItems;
	private LinkedList<Integer> typeIds;
	private int TYPE_ID;

	private void handleFilterTypeMethod(View itemView, int position) {
		// The network is checked first, so while offline the menu stays open and the type is left
		// unchanged.
		if (!CommonUtils.isNetWorkConnected(this)) {
			UiHelper.toast("网络未连接");
			return;
		}
		popMenu.hideMenuMethod();
		isPop = false;
		// typeIds and typeItems share indexes. Index 0 is the "全部" entry with id 0, which is added
		// in requestMethod and in case 65.
		TYPE_ID = typeIds.get(position);

		// JUDGE 4 makes later load-more calls use currentRank together with the new typeString.
		JUDGE = 4;
		typeString = "&type=" + TYPE_ID;
		if (typeItems.get(position).equalsIgnoreCase("全部")) {
			btnSelectType.setText("类型");
			// Choosing "全部" drops the type filter completely instead of sending "&type=0".
			typeString = "";
		} else {
			btnSelectType.setText(typeItems.get(position));
		}

		// The tapped cell is highlighted unless it is "全部"; afterwards the previously highlighted
		// cell is cleared and the tapped one is remembered.
		itemView.setBackgroundResource(R.drawable.txtlist_item_preselected);
		if (typeItems.get(position).equalsIgnoreCase("全部")) {
			itemView.setBackgroundResource(R.drawable.txtlist_item_bg);
		}
		// The reload runs 400 ms later on CHANG_UI rather than here, after the menu has started to
		// hide.
		mHandler.sendEmptyMessageDelayed(CHANG_UI, 400);

		if (preTypeView != null) {
			preTypeView.setBackgroundResource(R.drawable.txtlist_item_bg);
		}
		preTypeView = itemView;
	}

	// 处理弹出关闭菜单
	private void handlePopdownMenuMethod() {
		if (isPop) {
			popMenu.hideMenuMethod();
			isPop = false;
		} else {
			popMenu.showMenuMethod();
			isPop = true;
		}
	}

	private void initViews() {
		// //////////////refresh list
		
		refreshList = (PullToRefreshListView) findViewById(R.id.refresh_filter_list);
		// Both pull-up loading and scroll-to-bottom loading are enabled, and both end up in
		// onFootergetMore through the refresh listener.
		refreshList.setPullLoadEnabled(true);
		refreshList.setScrollLoadEnabled(true);
		mListView = refreshList.getRefreshableView();
		// The inner ListView is given a fixed id.
		mListView.setId(R.id.id_lv);

		mListView
				.setOnItemClickListener(new FilterTeachCourseItemClickListener(this));
		mListView
				.setOnItemLongClickListener(new FilterTeachCourseItemLongClickListener(this));

		// =======================Initlize the Var

		linkBeans = new LinkedList<BannerFocusBean>();
		// ---------------------loading var
		loading = this.findViewById(R.id.loading);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		tvloading = (TextView) this.findViewById(R.id.tvloading);

		// =========type
		typeLayout = (RelativeLayout) this.findViewById(R.id.drownMenuTwo);
		lgType = (GridViewDrownMenuFilterOnCustom) this
				.findViewById(R.id.lgsub);
		lgType.setOnItemClickListener(this);
		btnSelectType = (Button) this.findViewById(R.id.btndrownMenuTwo);
		btnSelectType.setText("类型");

		btnSelectType.setOnClickListener(this);// 弹出一级菜单类型／全部
		// Only the type drop-down is used on this screen, so the second menu is hidden.
		this.findViewById(R.id.lggradetwo).setVisibility(View.GONE);

		mengceng = this.findViewById(R.id.ll_lday_mengceng);

		// ==============Title
		// 标题
		tvTitle = (TextView) this.findViewById(R.id.tv_title);
		tvTitle.setText("筛选教程");
		// 左侧返回按钮
		btnBack = (Button) this.findViewById(R.id.btn_back);
		btnBack.setBackgroundResource(R.drawable.back_selector);
		btnBack.setOnClickListener(this);
		// 右侧按钮
		btnOk = (Button) this.findViewById(R.id.btn_ok);
		btnOk.setVisibility(View.GONE);

		// ==============RadioGroup
		// =========RadioGroup
		mRadioGroup = (RadioGroup) this.findViewById(R.id.mRadioGroup);
		mRadioGroup.setOnCheckedChangeListener(this);

		tbtNew = (RadioButton) this.findViewById(R.id.radio_new);
		rbtHot = (RadioButton) this.findViewById(R.id.radio_hot);
		rbtGood = (RadioButton) this.findViewById(R.id.radio_good);

		// ======================================filter initview

		popMenu = new FloatMenuController(this, mengceng, typeLayout,
				btnSelectType);
		refreshList
				.setOnRefreshListener(new FilterTeachCourseRefreshListener(this));
	}

	// 自动加载更多
	final void onFootergetMore() {
		// Each branch requests 15 items with offset linkBeans.size(). For example, after one page
		// of 15 the next request asks for items 15 to 29. The reply comes back on code 73 and is
		// appended.
		if (1 == JUDGE && CommonUtils.isNetWorkConnected(this)) {
			JUDGE = 1;
			get(mHandler,
					"https://api.media-service.example/search_list" + "?model="
							+ "tutorials" + "&count=" + "15" + "&order=time"
							+ typeString + "&token="
							+ PreferenceHelper.getToken() + "&offset="
							+ linkBeans.size(), 73);
		} else if (2 == JUDGE && CommonUtils.isNetWorkConnected(this)) {
			JUDGE = 2;
			get(mHandler,
					"https://api.media-service.example/search_list" + "?model="
							+ "tutorials" + "&count=" + "15" + "&order=hits"
							+ "&token=" + PreferenceHelper.getToken()
							+ typeString + "&offset=" + linkBeans.size(),
					73);
		} else if (3 == JUDGE && CommonUtils.isNetWorkConnected(this)) {
			JUDGE = 3;
			get(mHandler,
					"https://api.media-service.example/search_list" + "?model="
							+ "tutorials" + "&count=" + "15" + "&order=like"
							+ "&token=" + PreferenceHelper.getToken()
							+ typeString + "&offset=" + linkBeans.size(),
					73);
		} else if (4 == JUDGE && CommonUtils.isNetWorkConnected(this)) {
			JUDGE = 4;
			get(mHandler,
					"https://api.media-service.example/search_list" + "?model="
							+ "tutorials" + "&count=" + "15" + currentRank
							+ "&token=" + PreferenceHelper.getToken() + typeString
							+ "&offset=" + linkBeans.size(),
					73);

		} else {
			// When JUDGE is unset or the network is down, the footer spinner is stopped here,
			// because no code-73 reply will arrive to stop it.
			refreshList.onPullUpRefreshComplete();
			UiHelper.toast("网络请求错误，请稍后重试");
		}
	}

	// 当下拉刷新时对网络的请求
	final void refreshToGetData() {
		if (CommonUtils.isNetWorkConnected(this)) {
			// A refresh reloads from offset 0 and sets JUDGE to 4, so later pages follow
			// currentRank and typeString.
			JUDGE = 4;
			RefreshHelper.getInstance().resetShortVariable(
					REQUEST_DATA);
			get(mHandler, "https://api.media-service.example/search_list" + "?model="
					+ "tutorials" + "&count=" + "15" + "&token="
					+ PreferenceHelper.getToken() + currentRank + typeString,
					REFRESH_REQUEST_DATA);
		} else {
			// Offline refresh stops the pull-down indicator at once.
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshList, true);
		}
	}

	private void requestMethod() {
		// =======================Process the data
		typeItems = PreferenceHelper.getTitleListStrng("teachlist");
		typeIds = PreferenceHelper.getTitleListInteger("teachlistid");
		typeIds.add(0, 0); // 手动增加0，表示全部类型资源
		typeItems.add(0, "全部");// 手动增加0，表示全部类型资源
		// Size > 1 means the cache held at least one real type beside the "全部" just added.
		// Otherwise the list is fetched from the server and handled in case 65.
		if (typeItems.size() > 1 && typeIds.size() > 1) {
			if (typeAdapter == null) {
				typeAdapter = new TextListAdapter(this, typeItems, 1);
			}
			lgType.setAdapter(typeAdapter);
		} else // 向服务器请求
		{
			get(mHandler,
					"https://api.media-service.example/tag_list?name=tutorials&type=type",
					65);
		}

		// 对刷新数据的request
		if (CommonUtils.isNetWorkConnected(this)) {
			// The first page always uses time order with no type filter. This matches the initial
			// values of currentRank and typeString.
			JUDGE = 1;
			LoadingStateHelper.getInstance().resetShortVariable(loading,
					REQUEST_DATA);
			get(mHandler, "https://api.media-service.example/search_list" + "?model="
					+ "tutorials" + "&count=" + "15" + "&order=time" + "&token="
					+ PreferenceHelper.getToken(), 61);
		}
	}

	final void setLastUpdateTime() {
		// 设置末次更新的时间
		String label = CommonUtils.formatDateTime(System.currentTimeMillis());
		refreshList.setLastUpdatedLabel(label);
	}

	private void showLinkBeans() {
		// The first result creates the adapter and hides the loading view; later results only
		// refresh the existing adapter.
		if (adapter == null) {
			adapter = new RecommendAdapter(FilterTeachCourseAty.this, linkBeans);
			mListView.setAdapter(adapter);
			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
		} else {
			adapter.notifyRefresh(linkBeans);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 首先要移出之前的请求
		if (mHandler.hasMessages(61)) {
			mHandler.removeMessages(61);
		}
		if (isPop) {
			popMenu.hideMenuMethod();
			isPop = false;
		}
		tvloading.setText("努力加载中...");
		switch (checkedId) {
		case R.id.radio_new: // 按照更新排名
			// The checked button turns white and the other two turn orange; each case sets the
			// colors in the same way.
			tbtNew.setTextColor(Color.parseColor("#ffffff"));
			rbtHot.setTextColor(Color.parseColor("#f39c12"));
			rbtGood.setTextColor(Color.parseColor("#f39c12"));
			// currentRank is saved even when offline, so the next type choice or refresh uses the
			// selected order.
			currentRank = "&order=time";
			if (CommonUtils.isNetWorkConnected(this)) {
				JUDGE = 1;
				LoadingStateHelper.getInstance().resetShortVariable(loading,
						REQUEST_DATA);
				get(mHandler,
						"https://api.media-service.example/search_list" + "?model="
								+ "tutorials" + "&count=" + "15" + "&order=time"
								+ typeString + "&token="
								+ PreferenceHelper.getToken(),
						61);

			} else {
				Toast.makeText(FilterTeachCourseAty.this, "网络未连接",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.radio_hot: // 按照点击量排名显示
			tbtNew.setTextColor(Color.parseColor("#f39c12"));
			rbtHot.setTextColor(Color.parseColor("#ffffff"));
			rbtGood.setTextColor(Color.parseColor("#f39c12"));
			currentRank = "&order=hits";
			if (CommonUtils.isNetWorkConnected(this)) {
				JUDGE = 2;
				LoadingStateHelper.getInstance().resetShortVariable(loading,
						REQUEST_DATA);
				get(mHandler,
						"https://api.media-service.example/search_list" + "?model="
								+ "tutorials" + "&count=" + "15" + "&order=hits"
								+ typeString + "&token="
								+ PreferenceHelper.getToken(),
						61);

			} else {
				Toast.makeText(FilterTeachCourseAty.this, "网络未连接",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.radio_good:// 按照点赞排名显示
			tbtNew.setTextColor(Color.parseColor("#f39c12"));
			rbtHot.setTextColor(Color.parseColor("#f39c12"));
			rbtGood.setTextColor(Color.parseColor("#ffffff"));
			currentRank = "&order=like";
			if (CommonUtils.isNetWorkConnected(this)) {
				JUDGE = 3;
				LoadingStateHelper.getInstance().resetShortVariable(loading,
						REQUEST_DATA);
				get(mHandler,
						"https://api.media-service.example/search_list" + "?model="
								+ "tutorials" + "&count=" + "15" + "&order=like"
								+ typeString + "&token="
								+ PreferenceHelper.getToken(),
						61);

			} else {
				Toast.makeText(FilterTeachCourseAty.this, "网络未连接",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btndrownMenuTwo:
			// The menu opens only after type names are loaded; otherwise a "没有相关内容" toast is
			// shown.
			if (typeItems != null && typeItems.size() > 0) {
				handlePopdownMenuMethod(); // 加入了类型筛选
			} else {
				Toast.makeText(getApplicationContext(), "没有相关内容", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.btn_back:
			closeCurrentAty();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitya_teach_filter);
		// initViews must run first, because requestMethod uses lgType and loading.
		initViews();
		requestMethod();
	}

	// ---------------------put this method in Destory
	@Override
	protected void onDestroy() {
		// Pending reply messages are removed so that they are not handled after the views are
		// gone.
		mHandler.removeMessages(61);
		mHandler.removeMessages(62);
		mHandler.removeMessages(65);
		mHandler.removeMessages(73);
		super.onDestroy();
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		// 类型切换后重新加载数据
		case CHANG_UI:

			// This reload has no offset, so it replaces the list (code 61) using the current sort
			// and type.
			if (CommonUtils.isNetWorkConnected(this)) {
				LoadingStateHelper.getInstance().resetShortVariable(loading,
						REQUEST_DATA);
				get(mHandler,
						"https://api.media-service.example/search_list" + "?model="
								+ "tutorials" + "&count=" + "15" + currentRank
								+ "&token=" + PreferenceHelper.getToken()
								+ typeString,
						61);
			}

			break;

		// 获取刷新时候的数据
		case REFRESH_REQUEST_DATA:
			String jsonA = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(jsonA)) {
				linkBeans = JsonParser
						.jsonParseTeachingIndecatorRecommentListViewBean(jsonA);
				// The parsed list replaces linkBeans outright. A null parse leaves the old
				// contents, but the refresh indicator is still stopped below.
				if (linkBeans != null) {
					showLinkBeans();
				}
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshList, true);

			break;
		case 61:
			String json11 = msg.getData().getString("json");
			// The loading view is hidden before parsing, so an empty reply shows the empty-state
			// message from the else branch.
			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			if (!CommonUtils.isStringDataEmpety(json11)) {
				linkBeans = JsonParser
						.jsonParseTeachingIndecatorRecommentListViewBean(json11);
				if (linkBeans != null) {
					// A new adapter is installed for every full load instead of calling
					// notifyRefresh.
					adapter = new RecommendAdapter(FilterTeachCourseAty.this,
							linkBeans);

					mListView.setAdapter(adapter);

				}
			} else {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(
						loading, progressBar, tvloading, "没有相关内容");
			}
			break;
		case 73:
			String json8 = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json8)) {
				LinkedList<BannerFocusBean> bean = JsonParser
						.jsonParseTeachingIndecatorRecommentListViewBean(json8);
				// Only a non-empty page is appended. The footer is always completed so that the
				// spinner stops on empty or failed replies.
				if (bean != null && bean.size() > 0) {
					linkBeans.addAll(bean);
					adapter.notifyRefresh(linkBeans);
				}
			}
			refreshList.onPullUpRefreshComplete();
			break;
		case 65:
			// ==============用于类型
			String json2 = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json2)) {
				JsonParser.jsonParseFilterFields(json2);
				typeItems = JsonParser.getItems();
				typeIds = JsonParser.getIds();
				// "全部" with id 0 is put at index 0 of both lists so that handleFilterTypeMethod
				// can match them by position. The lists are then saved under the same keys that
				// requestMethod reads.
				typeIds.add(0, 0); // 手动增加0，表示全部类型资源
				typeItems.add(0, "全部");// 手动增加0，表示全部类型资源
				if (typeItems != null && typeItems.size() > 0) {
					typeAdapter = new TextListAdapter(this, typeItems, 1);
					lgType.setAdapter(typeAdapter);
					// 保存到本地
					PreferenceHelper.saveTitleListString(typeItems,
							"teachlist");
					PreferenceHelper.saveTitleListInteger(typeIds,
							"teachlistid");

				}
			}
			break;

		case 96:
			String ss = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(ss)) {
				UiHelper.toast("收藏成功");
				// A non-empty reply on code 96 marks teachBean as collected, and on code 97 as not
				// collected.
				teachBean.setMycollect(1);
			} else {
				UiHelper.toast("收藏失败");
			}
			break;
		case 97:
			String ss2 = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(ss2)) {
				UiHelper.toast("取消收藏成功");
				teachBean.setMycollect(0);
			} else {
				UiHelper.toast("取消收藏失败");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {

		case R.id.lgsub:
			handleFilterTypeMethod(view, position);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of the back key is handled, so held-key repeats fall through to
		// the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return closeCurrentAty();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Analysis
		super.onPause();
		// Paired with pageviewStart in onResume under the same page name.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this,
				"FilterTeachCourseAty.java");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Focus is requested on the title when the screen resumes.
		CommonUtils.requstFocusMethod(tvTitle);
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this,
				"FilterTeachCourseAty.java");

	}

}
