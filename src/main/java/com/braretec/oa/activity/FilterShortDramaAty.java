/*
 * Shows a paged grid of short dramas that can be sorted with radio buttons and filtered by type
 * through a dropdown grid. onCreate calls initViews to wire the views, then requestMethod loads
 * the type list and the first page. Each request goes through get(mHandler, path, code), and
 * onHandleMessage reads the "json" string from the message for that code: 61 replaces the list, 2
 * is a pull-down refresh, 64 appends a page, 65 fills the type menu, and 1 reruns the search after
 * a type pick. currentRank and typeString are appended to every search URL, and the size of
 * listBeans sets the paging offset.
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
import com.braretec.oa.adapter.ShortDramaAdapter;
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

public class FilterShortDramaAty extends HttpRequstBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * 筛选网络剧
	 */

	
	private Button btnBack;
	private Button btnSelectType;// 类型筛选按钮
	// dropdownmenu
	private FloatMenuController popMenu;

	/**
	 * Used both as the code of the delayed re-search message sent after a type pick and as the key
	 * handed to the loading and refresh helpers.
	 */
	private final int REQUEST_DATA = 1;
	/**
	 * Message code whose result is handled as a pull-down refresh rather than a fresh load.
	 */
	private final int REFRESH_REQUEST_DATA = 2;

	private View loading;
	private View mengceng;
	// 类型布局显示
	private RelativeLayout typeLayout;

	// child 网格布局
	private PullToRefreshGridView refreshGrid;
	private GridView mGridView;
	private ProgressBar progressBar;
	private TextView tvloading;

	// 筛选
	private GridViewDrownMenuFilterOnCustom lgType;

	private TextListAdapter adp;

	// 子类型加载
	private ShortDramaAdapter adapter;

	/**
	 * Tracks whether the type menu is open; the back button, the type button and a sort change all
	 * read this flag and reset it, so it must stay in step with popMenu.
	 */
	private boolean isPop = false;

	private int TYPE_ID;
	/**
	 * Starts as the "time" order, which matches the "new" radio button.
	 */
	private String currentRank = "&order=time";
	/**
	 * Empty means no type filter; otherwise it holds a fragment such as "&type=7".
	 */
	private String typeString = "";
	private RadioGroup radioGroup;
	private RadioButton rbtNew;
	private RadioButton rbtHot;
	private RadioButton rbtGood;
	
	/**
	 * Parallel lists: the label at index i belongs to the id at index i, and index 0 is always the
	 * "全部"/0 entry inserted here in code.
	 */
	private LinkedList typeSlections;
	private LinkedList typeIds;
	
	/**
	 * Items currently shown; its size is used as the offset when the next page is requested.
	 */
	ArrayList listBeans ;
	
	/**
	 * Back closes an open menu first and leaves the screen only on a later press; it returns true
	 * so the key event counts as handled.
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
	 * Toggles the menu and flips isPop to match.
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
		refreshGrid = (PullToRefreshGridView) findViewById(R.id.gridview);
		refreshGrid.setPullLoadEnabled(true);
		refreshGrid.setScrollLoadEnabled(true);
		mGridView = refreshGrid.getRefreshableView();
		mGridView.setId(R.id.filter_short_drama_grid);
		mGridView.setOnItemClickListener(new FilterShortDramaItemClickListener(this));
		typeSlections = new LinkedList();
		typeIds = new LinkedList();
		listBeans = new ArrayList();
		
		loading = findViewById(R.id.wait);
		progressBar = (ProgressBar) findViewById(R.id.proloading);
		tvloading = (TextView) findViewById(R.id.tv_loading);
		typeLayout = (RelativeLayout) findViewById(R.id.layout_type);
		lgType = (GridViewDrownMenuFilterOnCustom) findViewById(R.id.lgType);
		lgType.setOnItemClickListener(this);
		btnSelectType = (Button) findViewById(R.id.btnSelectType);
		btnSelectType.setText("类型");
		btnSelectType.setOnClickListener(this);
		mengceng = findViewById(R.id.mengceng);
		TextView textTitle = (TextView) findViewById(R.id.topTitle);
		textTitle.setText("筛选网络剧");
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(R.drawable.btn_back);
		btnBack.setOnClickListener(this);
		Button topRightButton = (Button) findViewById(R.id.topRightBtn);
		topRightButton.setVisibility(View.GONE);
		radioGroup = (RadioGroup)findViewById(R.id.radiogroup_cate);
		rbtNew = (RadioButton)findViewById(R.id.rbtn_new);
		rbtHot = (RadioButton)findViewById(R.id.rbtn_hotplay);
		rbtGood = (RadioButton)findViewById(R.id.rbtn_goodplay);
		radioGroup.setOnCheckedChangeListener(this);
		
		// The controller gets the overlay view, the type layout and the button that opens it.
		popMenu = new FloatMenuController(this, mengceng, typeLayout,
				btnSelectType);
		refreshGrid.setOnRefreshListener(new FilterShortDramaRefreshListener(this));
	}

	/**
	 * Loads the next page of 15 from offset listBeans.size(), for example offset=15 after one
	 * page, with result code 64; when offline it ends the pull-up state right away so the footer
	 * does not spin forever.
	 */
	final void onFootergetMore() {
		if (CommonUtils.isNetWorkConnected(this)) {
			String path = "https://api2.videoapp.example/search_list?model=drama&direction=1&count=15"
					+ currentRank
					+ typeString
					+ "&offset="
					+ listBeans.size();
			get(mHandler,path, 64);
		}else {
			refreshGrid.onPullUpRefreshComplete();
			UiHelper.toast("网络请求错误，请稍后重试");
		}
	}

	/**
	 * Reloads the first page with the current sort and type and no offset; the result comes back
	 * as code 2.
	 */
	final void refreshToGetData() {
		if (CommonUtils.isNetWorkConnected(this)) {
			RefreshHelper.getInstance().resetShortVariable(REQUEST_DATA);
			
			String path = "https://api2.videoapp.example/search_list?model=drama&direction=1&count=15"
					+ currentRank
					+ typeString;
			get(mHandler, path, REFRESH_REQUEST_DATA);
		} else {
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshGrid, true);
		}
	}
	
	/**
	 * Reads the cached type labels and ids from preferences and puts "全部"/0 at the front. If
	 * anything was cached beyond that entry (size > 1), the menu is filled from the cache;
	 * otherwise the tag list is fetched as code 65.
	 */
	private void requestMethod() {
		typeIds = PreferenceHelper.getTitleListInteger("dramalistid");
		typeSlections = PreferenceHelper.getTitleListStrng("dramalist");
		typeIds.add(0, 0);
		typeSlections.add(0, "全部");
		if (typeSlections.size() > 1 && typeIds.size() > 1) {
			if (adp == null) {
				adp = new TextListAdapter(this, typeSlections, 1);
			}
			lgType.setAdapter(adp);
		} else {
			// 加载筛选类型
			if (CommonUtils.isNetWorkConnected(this)) {
				String path = "https://api2.videoapp.example/tag_list?name=drama&type=type";
				get(mHandler,path, 65);
			}
		}
		
		// First page load; typeString is still empty at this point, so only the sort order is
		// sent.
		if (CommonUtils.isNetWorkConnected(this)) {
			LoadingStateHelper.getInstance().resetShortVariable(loading, REQUEST_DATA);
			String path = "https://api2.videoapp.example/search_list?model=drama&direction=1&count=15"
					+ currentRank;
			get(mHandler, path, 61);
		}

	}

	final void setLastUpdateTime() {
		String text = CommonUtils.formatDateTime(System.currentTimeMillis());
		refreshGrid.setLastUpdatedLabel(text);

	}

	/**
	 * Stores the rank before the request so later paging and refreshes use the same order.
	 */
	private void setSearchList(String rank) {
		currentRank = rank;
		if (CommonUtils.isNetWorkConnected(this)) {
			LoadingStateHelper.getInstance().resetShortVariable(loading, REQUEST_DATA);
			String path = "https://api2.videoapp.example/search_list?model=drama&direction=1&count=15"
					+ currentRank
					+ typeString;
			get(mHandler,path, 61);
		}
	}
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Drops a pending first-page result that has not been handled yet, so results for the old
		// order do not replace the new ones.
		if (mHandler.hasMessages(61)) {
			mHandler.removeMessages(61);
		}
		if (isPop) {
			popMenu.hideMenuMethod();
			isPop = false;
		}
		tvloading.setText("努力加载中...");

		// The selected button's text turns white and the other two turn orange; each case sends
		// its own order value.
		switch (checkedId) {
		case R.id.rbtn_new:
			rbtNew.setTextColor(Color.parseColor("#ffffff"));
			rbtHot.setTextColor(Color.parseColor("#f39c12"));
			rbtGood.setTextColor(Color.parseColor("#f39c12"));
			setSearchList("&order=time");
			break;
		case R.id.rbtn_hotplay:
			rbtNew.setTextColor(Color.parseColor("#f39c12"));
			rbtHot.setTextColor(Color.parseColor("#ffffff"));
			rbtGood.setTextColor(Color.parseColor("#f39c12"));
			setSearchList("&order=hits");
			break;
		case R.id.rbtn_goodplay:
			rbtNew.setTextColor(Color.parseColor("#f39c12"));
			rbtHot.setTextColor(Color.parseColor("#f39c12"));
			rbtGood.setTextColor(Color.parseColor("#ffffff"));
			setSearchList("&order=like");
			break;

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:
			closeCurrentAty();
			break;
		case R.id.btnSelectType:
			// The menu opens only when there is at least one type label; otherwise a toast is
			// shown.
			if (typeSlections != null && typeSlections.size() > 0) {
				handlePopdownMenuMethod();
			} else {
				Toast.makeText(getApplicationContext(), "没有相关内容",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shortdarama_filter_aty);
		initViews();
		requestMethod();

	}

	@Override
	protected void onDestroy() {
		// Clears the queued result messages so the handler does not update views after the
		// activity is gone.
		mHandler.removeMessages(61);
		mHandler.removeMessages(62);
		mHandler.removeMessages(64);
		mHandler.removeMessages(65);
		super.onDestroy();
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		// Sent with a delay by a type pick; reruns the search with the current order and type, and
		// the result arrives as code 61.
		case REQUEST_DATA:
			if (CommonUtils.isNetWorkConnected(this)) {
				LoadingStateHelper.getInstance().resetShortVariable(loading, REQUEST_DATA);
				String path = "https://api2.videoapp.example/search_list?model=drama&count=15"
						+ currentRank
						+ typeString;
				get(mHandler, path, 61);
			}
			break;
		// A refresh replaces listBeans with the parsed page. The adapter is created on first use,
		// and the refresh indicator is cleared whether or not data came back.
		case REFRESH_REQUEST_DATA:
			String data = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(data)) {
				listBeans= (ArrayList) JsonParser.jsonParseShortDrama(data);
				if (listBeans != null && listBeans.size()>0) {
					if (adapter == null) {
						adapter = new ShortDramaAdapter(this,listBeans);
						mGridView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(loading, true);
					} else {
						adapter.notifyRefresh(listBeans);
					}
				}
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshGrid, true);
			break;
		// Loading is ended before parsing. An empty response shows the empty-state text, and a
		// non-empty list is given a new adapter.
		case 61:
			String json = msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			if (!CommonUtils.isStringDataEmpety(json)) {

				listBeans = (ArrayList) JsonParser.jsonParseShortDrama(json);
				if (listBeans != null && listBeans.size()>0) {
					adapter = new ShortDramaAdapter(this,listBeans);
					mGridView.setAdapter(adapter);
				}

			} else {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loading,
						progressBar, tvloading, "没有相关内容");
			}
			break;
			
		// Adds the new page to listBeans so the next offset grows by its size, then clears the
		// pull-up footer in every case.
		case 64:
			String dataMore = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(dataMore)) {
				ArrayList moreList = (ArrayList) JsonParser.jsonParseShortDrama(dataMore);
				if (moreList != null && moreList.size()>0) {
					listBeans.addAll(moreList);
					if (adapter == null) {
						adapter = new ShortDramaAdapter(this,listBeans);
						mGridView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(loading, true);
					} else {
						adapter.notifyRefresh(listBeans);
					}
				}

			}
			refreshGrid.onPullUpRefreshComplete();
			break;
		// Parses the tags, adds "全部"/0 at index 0 of both lists, shows them in the menu, and saves
		// both lists so the next requestMethod can use the cache.
		case 65:
			String JSonData = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(JSonData)) {
				JsonParser.jsonParseFilterFields(JSonData);
				typeIds = JsonParser.getIds();
				typeIds.add(0, 0);
				typeSlections = JsonParser.getItems();
				typeSlections.add(0, "全部");
				adp = new TextListAdapter(this, typeSlections, 1);
				lgType.setAdapter(adp);
				PreferenceHelper.saveTitleListString(typeSlections, "dramalist");
				PreferenceHelper.saveTitleListInteger(typeIds, "dramalistid");
			}
			break;
		default:
			break;
		}
	}


		/**
		 * The type cell clicked last, whose highlight is cleared when another cell is picked.
		 */
		private View preView;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (parent.getId()) {
			case R.id.lgType:
				if (!CommonUtils.isNetWorkConnected(this)) {
					UiHelper.toast("网络未连接");
					return;
				}
				popMenu.hideMenuMethod();
				isPop = false;
				// The id at the clicked position becomes the filter; for example, position 2 with
				// id 7 gives "&type=7". Picking "全部" resets the button label and clears the
				// filter.
				TYPE_ID = (Integer) typeIds.get(position);
				typeString ="&type="+ TYPE_ID;

				if(((String)typeSlections.get(position)).equalsIgnoreCase("全部")){
					btnSelectType.setText("类型");
					typeString="";
				}else{
					btnSelectType.setText((CharSequence) typeSlections.get(position));
				}
				
				// Highlights the picked cell, but "全部" keeps the normal background.
				view.setBackgroundResource(R.color.viewBackground);  
				if(((String)typeSlections.get(position)).equalsIgnoreCase("全部")){
					view.setBackgroundResource(R.color.viewBackgroundNormal);  
				}
				// Reruns the search 400 ms later through the REQUEST_DATA case of onHandleMessage.
				mHandler.sendEmptyMessageDelayed(1, 400);
				if (preView != null) {
					preView.setBackgroundResource(R.color.viewBackgroundNormal); 
				}
				preView = view;
				
				break;
			default:
				break;
			}	
		}
		
		
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Only the first down event of a back press is handled, so a held key does not close
	        // the menu and then the screen.
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
	                && event.getAction() == KeyEvent.ACTION_DOWN) {
                return closeCurrentAty();
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	    
	    
		@Override
		protected void onPause() {
			super.onPause();
			// Ends the page-view record that onResume started under the same name.
			AnalyticsUtil.createJxUserAnialysis().pageviewEnd(this, "FilterShortDramaAty.java");
		}

		@Override
		protected void onResume() {
			super.onResume();
			AnalyticsUtil.createJxUserAnialysis().pageviewStart(this, "FilterShortDramaAty.java");
		}

}
