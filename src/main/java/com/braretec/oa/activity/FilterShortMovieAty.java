/*
 * Shows a pull-to-refresh grid of short videos that can be filtered by a sort order, chosen with
 * radio buttons, and by a type, chosen from a drop-down menu. Every request goes through the
 * inherited get() with mHandler and a message code, and onHandleMessage branches on that code: 61
 * replaces the grid, 2 refreshes it, 64 appends a page and 65 loads the type list. The shared
 * fields currentRank and typeString build each query, so a sort change keeps the chosen type and a
 * type change keeps the sort. isPop tracks whether the type menu is showing, so back first closes
 * the menu.
 */
package com.braretec.oa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.adapter.ShortMoviesAdapter;
import com.braretec.oa.adapter.TextListAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.custom.GridViewDrownMenuFilterOnCustom;
import com.braretec.oa.custom.pullrefresh.PullToRefreshGridView;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.menu.FloatMenuController;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;
import java.util.LinkedList;

public class FilterShortMovieAty extends HttpRequstBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	private GridView mGridView;
	private PullToRefreshGridView refreshGrid;
	private ShortMoviesAdapter adapter;
	/**
	 * Code 1 is sent with a delay after a type is picked; code 2 carries pull-down refresh
	 * results.
	 */
	private final int REQUEST_DATA = 1;
	private final int REFRESH_REQUEST_DATA = 2;
	private int TYPE_ID;
	/**
	 * Items currently shown; its size is the offset for the next page.
	 */
	ArrayList listBeans;

	private Button btnBack, btnOk, btnSelectType;
	private View loading;
	private TextView tvTitle, tvloading;
	private ProgressBar progressBar;
	private View mengceng;
	/**
	 * Last tapped type row, kept so its highlight can be reset when another row is tapped.
	 */
	private View preView;

	private FloatMenuController popMenu;

	/**
	 * Must be flipped at every showMenuMethod/hideMenuMethod call, because each toggle reads it to
	 * decide which one to call.
	 */
	private boolean isPop = false;

	private RadioGroup mRadioGroup;

	private RadioButton tbtNew, rbtHot, rbtGood;
	/**
	 * Sort fragment appended to every search URL; starts as the time order that matches the first
	 * radio button.
	 */
	private String currentRank = "&order=time";

	private GridViewDrownMenuFilterOnCustom lgType;
	private RelativeLayout typeLayout;
	/**
	 * Parallel lists: index i of the names matches index i of the ids, and index 0 is "全部" with id
	 * 0.
	 */
	private LinkedList typeSlections, typeIds;
	private TextListAdapter adp;
	/**
	 * Type fragment appended to search URLs; empty means no type filter.
	 */
	private String typeString = "";

	/**
	 * The first press only hides an open menu, and a second press leaves. It returns true so
	 * onKeyDown consumes the key.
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

	/**
	 * 按下筛选 对应的处理方法
	 */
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
		refreshGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		{
			refreshGrid.setPullLoadEnabled(true);
			refreshGrid.setScrollLoadEnabled(true);

			mGridView = refreshGrid.getRefreshableView();
			mGridView.setId(R.id.gridview);
			mGridView.setOnItemClickListener(new FilterShortMovieItemClickListener(FilterShortMovieAty.this));

			listBeans = new ArrayList();

			typeSlections = new LinkedList();
			typeIds = new LinkedList();

			typeLayout = (RelativeLayout) findViewById(R.id.typell);

			mengceng = findViewById(R.id.mengceng);
			lgType = (GridViewDrownMenuFilterOnCustom) findViewById(R.id.listview);
			lgType.setOnItemClickListener(this);

			btnSelectType = (Button) findViewById(R.id.popdown_menu);
			btnSelectType.setText("类型");
			btnSelectType.setOnClickListener(this);

			loading = findViewById(R.id.loading_page);
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
			tvloading = (TextView) findViewById(R.id.loading_text);

			tvTitle = (TextView) findViewById(R.id.txMid);
			tvTitle.setText("筛选微电影");
			btnBack = (Button) findViewById(R.id.leftBtn);
			btnBack.setBackgroundResource(R.drawable.nav_logo);
			btnBack.setOnClickListener(this);
			btnOk = (Button) findViewById(R.id.rightBtn);

			btnOk.setVisibility(View.GONE);

			mRadioGroup = (RadioGroup) findViewById(R.id.tip_type_list);
			mRadioGroup.setOnCheckedChangeListener(this);

			tbtNew = (RadioButton) findViewById(R.id.rbtNew);
			rbtHot = (RadioButton) findViewById(R.id.rbtHot);
			rbtGood = (RadioButton) findViewById(R.id.rbtGood);

			popMenu = new FloatMenuController(this, mengceng, typeLayout, btnSelectType);

		}

		refreshGrid.setOnRefreshListener(new FilterShortMovieRefreshListener(this));
	}

	/**
	 * 刷新获取数据
	 */
	final void refreshToGetData() {
		if (CommonUtils.isNetWorkConnected(this)) {
			RefreshHelper.getInstance().resetShortVariable(1);
			this.get(mHandler, "https://api.videosite.example/search_list?model=video&direction=1&count=15"
					+ currentRank + typeString, REFRESH_REQUEST_DATA);
		} else {
			Toast.makeText(getApplication(), "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
			// When offline, makes the same call case 2 makes after data arrives, so the pull-down
			// ends either way.
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshGrid, true);
		}
	}

	/**
	 * 加载电影数据
	 * 
	 */
	private void requestMethod() {
		// Cached type lists from preferences. After "全部" is prepended, a size above 1 means the
		// cache held at least one real type; otherwise the tags are fetched as code 65.
		typeSlections = PreferenceHelper.getTitleListStrng("movielist");
		typeIds = PreferenceHelper.getTitleListInteger("movielistid");

		typeSlections.add(0, "全部");
		typeIds.add(0, 0);

		if (typeSlections.size() > 1 && typeIds.size() > 1) {
			if (adp == null) {
				adp = new TextListAdapter(this, typeSlections, 1);
			}
			lgType.setAdapter(adp);

		} else {
			this.get(mHandler, "https://api.videosite.example/tag_list?name=video&type=type", 65);
		}

		// The first load adds no typeString, because no type has been picked yet.
		if (CommonUtils.isNetWorkConnected(this)) {
			LoadingStateHelper.getInstance().resetShortVariable(loading, 1);
			this.get(mHandler, "https://api.videosite.example/search_list?model=video&direction=1&count=15"
					+ currentRank, 61);
		}

	}

	final void setLastUpdateTime() {
		refreshGrid.setLastUpdatedLabel(CommonUtils.formatDateTime(System.currentTimeMillis()));
	}

	/**
	 * 设置排序查询条件并重新加载。
	 * 
	 * @param sort
	 */
	private void setSearchList(String sort) {
		// Stored before the network check, so later refresh and paging requests use the new sort
		// even if this load is skipped.
		currentRank = sort;
		if (CommonUtils.isNetWorkConnected(this)) {
			LoadingStateHelper.getInstance().resetShortVariable(loading, 1);
			this.get(mHandler, "https://api.videosite.example/search_list?model=video&direction=1&count=15"
					+ currentRank + typeString, 61);
		} else {
			Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup rg, int checkedId) {

		// Drops a first-page result that is still queued, so it cannot be applied after the new
		// sort is chosen.
		if (mHandler.hasMessages(61)) {
			mHandler.removeMessages(61);
		}

		if (isPop) {
			popMenu.hideMenuMethod();
			isPop = false;
		}
		tvloading.setText("努力加载中...");

		// Each case turns the checked button white and the other two orange, then reloads the list
		// with its sort fragment.
		switch (checkedId) {

		case R.id.rbtNew:
			tbtNew.setTextColor(Color.parseColor("#ffffff"));
			rbtHot.setTextColor(Color.parseColor("#f39c12"));
			rbtGood.setTextColor(Color.parseColor("#f39c12"));

			setSearchList("&order=time");
			break;
		case R.id.rbtHot:
			tbtNew.setTextColor(Color.parseColor("#f39c12"));
			rbtHot.setTextColor(Color.parseColor("#ffffff"));
			rbtGood.setTextColor(Color.parseColor("#f39c12"));

			setSearchList("&order=hits");
			break;
		case R.id.rbtGood:
			tbtNew.setTextColor(Color.parseColor("#f39c12"));
			rbtHot.setTextColor(Color.parseColor("#f39c12"));
			rbtGood.setTextColor(Color.parseColor("#ffffff"));

			setSearchList("&order=like");
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popdown_menu:
			// The menu only toggles when a type list exists and is not empty.
			if (typeSlections != null && typeSlections.size() > 0) {
				handlePopdownMenuMethod();
			} else {
				UiHelper.toast("没有相关内容");
			}
			break;
		case R.id.leftBtn:
			closeCurrentAty();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_movie_aty);
		initViews();
		requestMethod();
	}

	@Override
	protected void onDestroy() {
		// Clears queued results for codes 61, 62, 64 and 65, so they are not handled after the
		// activity is gone.
		mHandler.removeMessages(61);
		mHandler.removeMessages(62);
		mHandler.removeMessages(64);
		mHandler.removeMessages(65);
		super.onDestroy();
	}

	/**
	 * 加载更多
	 */
	public void onFootergetMore() {
		if (CommonUtils.isNetWorkConnected(this)) {
			// The offset is the number of loaded items, so after two pages of 15 the request asks
			// for offset=30.
			this.get(mHandler, "https://api.videosite.example/search_list?model=video&direction=1&count=15"
					+ currentRank + typeString + "&offset=" + listBeans.size(),
					64);

		} else {
			// Ends the pull-up footer even when no request is sent.
			refreshGrid.onPullUpRefreshComplete();
			UiHelper.toast("网络请求错误，请稍后重试");
		}

	}

	@Override
	public void onHandleMessage(Message msg) {
		String data = "";
		switch (msg.what) {

		// Sent 400 ms after a type pick. It reloads the first page with the current sort and type,
		// and the result comes back as code 61.
		case REQUEST_DATA:
			if (CommonUtils.isNetWorkConnected(this)) {
				LoadingStateHelper.getInstance().resetShortVariable(loading, 1);
				this.get(mHandler, "https://api.videosite.example/search_list?model=video&count=15"
						+ currentRank + typeString, 61);
			}
			break;
		case REFRESH_REQUEST_DATA:
			data = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(data)) {
				// Refresh replaces the whole list. The adapter is created here if the first load
				// returned nothing.
				listBeans = (ArrayList) JsonParser.jsonParseShortMovie(data);
				if (listBeans != null && listBeans.size() > 0) {
					// The first load may have come back empty, leaving no adapter yet
					if (adapter == null) {
						adapter = new ShortMoviesAdapter(this, listBeans);
						mGridView.setAdapter(adapter);
					} else {
						adapter.notifyRefresh(listBeans);
					}
				}
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshGrid, true);
			break;
		case 64:
			data = msg.getData().getString("json");
			// Appends only onto a non-empty list. listBeans becomes non-empty only in cases 61 and
			// 2, and both set the adapter, so adapter is non-null here.
			if (!CommonUtils.isStringDataEmpety(data) && listBeans != null && listBeans.size() > 0) {
				ArrayList pulldata = (ArrayList) JsonParser.jsonParseShortMovie(data);
				if (pulldata != null && pulldata.size() > 0) {
					listBeans.addAll(pulldata);
					adapter.notifyRefresh(listBeans);
				}
			}
			// Always ends the pull-up, whether or not any items were added.
			refreshGrid.onPullUpRefreshComplete();
			break;
		case 61:
			data = msg.getData().getString("json");
			// The loading view is hidden before parsing. An empty response shows the empty-state
			// message instead.
			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			if (!CommonUtils.isStringDataEmpety(data)) {

				listBeans = (ArrayList) JsonParser.jsonParseShortMovie(data);

				// If the parse yields nothing, the grid keeps its previous adapter and items.
				if (listBeans != null && listBeans.size() > 0) {
					adapter = new ShortMoviesAdapter(this, listBeans);
					mGridView.setAdapter(adapter);
				}

			} else {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loading, progressBar, tvloading,
						"没有相关内容");
			}
			break;
		case 65:
			data = msg.getData().getString("json");

			if (!CommonUtils.isStringDataEmpety(data)) {
				LoadingStateHelper.getInstance().CheckInLoading(loading, true);
				// The parser stores the results itself. getIds and getItems only read what this
				// call parsed, so this call must come first.
				JsonParser.jsonParseFilterFields(data);

				typeIds = JsonParser.getIds();
				typeSlections = JsonParser.getItems();
				// "全部" with id 0 is prepended to keep the two lists aligned by index.
				typeSlections.add(0, "全部");
				typeIds.add(0, 0);

				adp = new TextListAdapter(this, typeSlections, 1);
				lgType.setAdapter(adp);
				// These are cached for the preference read at the start of requestMethod on the
				// next launch.
				PreferenceHelper.saveTitleListString(typeSlections, "movielist");
				PreferenceHelper.saveTitleListInteger(typeIds, "movielistid");
			}
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		switch (parent.getId()) {
		case R.id.listview:
			if (CommonUtils.isNetWorkConnected(this)) {
				popMenu.hideMenuMethod();
				isPop = false;
				// The same position indexes both parallel lists.
				TYPE_ID = (Integer) typeIds.get(position);

				// For example, id 7 gives "&type=7". Picking "全部" clears the fragment, so all
				// types are searched.
				typeString = "&type=" + TYPE_ID;
				if (((String) typeSlections.get(position)).equalsIgnoreCase("全部")) {
					btnSelectType.setText("类型");
					typeString = "";
				} else {
					btnSelectType.setText((String) typeSlections.get(position));
				}
				// The tapped row gets the pressed background, but "全部" gets the top-row variant.
				v.setBackgroundResource(R.drawable.bg_dd_li_p);
				if (((String) typeSlections.get(position)).equalsIgnoreCase("全部")) {
					v.setBackgroundResource(R.drawable.bg_top_dd_li_p);
				}
				// The reload is not requested here; message 1 triggers it 400 ms later in
				// onHandleMessage.
				mHandler.sendEmptyMessageDelayed(1, 400);
				if (preView != null) {
					preView.setBackgroundResource(R.drawable.bg_top_dd_li_p);
				}
				preView = v;
			} else {
				UiHelper.toast("网络未连接");
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press is handled, so a held key does not close
		// repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
			closeCurrentAty();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page-view record that onResume starts under the same page name.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this, "FilterShortMovieAty.java");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(this, "FilterShortMovieAty.java");
	}
}
