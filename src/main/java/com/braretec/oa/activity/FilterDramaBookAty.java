/*
 * Shows a pull-to-refresh list of screenplay entries that the user can narrow with two drop-down
 * filter grids and sort with three radio buttons. The sale grid is filled from a fixed list, and
 * the type grid comes from preferences or from the server. Each filter or sort change builds a
 * query from the sort order plus the fragments in allString and typeString, sends it through the
 * inherited get method, and the response returns to onHandleMessage keyed by the request code.
 * JUDGE records which action produced the current list, so pull-up paging can repeat a matching
 * query with an offset equal to the number of loaded items. isPopAll and isPopType track which
 * filter panel TwoMenuController has open, so the back key closes a panel before leaving the
 * screen.
 */
package com.braretec.oa.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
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
import com.braretec.oa.adapter.DramaBookAdapter;
import com.braretec.oa.adapter.TextListAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.DramaBookBean;
import com.braretec.oa.config.AppConfig;
import com.braretec.oa.custom.GridViewDrownMenuFilterOnCustom;
import com.braretec.oa.custom.pullrefresh.PullToRefreshBase;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.menu.TwoMenuController;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.LinkedList;

public class FilterDramaBookAty extends HttpRequstBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,RadioGroup.OnCheckedChangeListener {

	/**
	 * Message code posted with a 400 ms delay after a filter pick; case 1 in onHandleMessage turns
	 * it into a fresh first-page request.
	 */
	private final int REQUEST_DATA = 1;
	/**
	 * Request code for pull-down refresh; its response is handled by case 2.
	 */
	private final int REFRESH_REQUEST_DATA = 2;

	private View loading, mengceng;
	private ProgressBar progressBar;
	private TextView tvloading;
	private TwoMenuController popMenu;
	/**
	 * True while the matching filter panel is shown; the toggle methods only open a panel when
	 * neither flag is set, so at most one is true.
	 */
	private boolean isPopAll, isPopType;
	private PullToRefreshListView refreshList;
	private DramaBookAdapter adapter;
	private Button btnSelectType, btnSelectAll, btnOk, btnBack;
	private TextListAdapter adp;
	/**
	 * Names shown in the sale grid; a tapped position is sent directly as the sale value.
	 */
	private LinkedList allSlections;
	/**
	 * typeIds and typeSlections are parallel lists, so index i of one matches index i of the
	 * other; index 0 is the 全部 entry with id 0.
	 */
	private LinkedList typeIds, typeSlections;
	private RelativeLayout allLayout, typeLayout;
	private GridViewDrownMenuFilterOnCustom lgAll, lgType;
	/**
	 * Sort parameter reused by the delayed reload, pull-down refresh and paging modes 4 and 5;
	 * onCheckedChanged keeps it in step with the checked button, starting at the time order of the
	 * first load.
	 */
	private String currentRank = "&order=time";
	// 当前列表的请求类型，上拉加载时据此拼接请求地址
	private int JUDGE = -1;
	/**
	 * Filter fragments appended to every list query; an empty string means no filter, so
	 * concatenating them is harmless when unset.
	 */
	private String allString = "", typeString = "";
	/**
	 * ALL_ID holds the tapped sale grid position, and TYPE_ID holds the server id at the tapped
	 * type position.
	 */
	private int ALL_ID, TYPE_ID;
	private RadioButton tbtNew,rbtHot,rbtGood;
	private RadioGroup mRadioGroup;
	/**
	 * Entry whose collect flag is updated by the results handled in cases 96 and 97.
	 */
	DramaBookBean bookBean;
	/**
	 * Backing list of the shown entries; its size is the paging offset, and initViews sets it to
	 * an empty list so size() works before the first response.
	 */
	LinkedList listDramaBookBean;
	@Override
	public void onHandleMessage(Message msg) {
		String json;
		switch (msg.what) {
		// First page after the initial load, a sort change or a delayed filter reload: hides the
		// loading view, replaces the list and binds a new adapter, or shows the empty-state text
		// when the body is empty or parses to no items.
		case 61:
			json = msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loading, true);
			if (listDramaBookBean != null&& listDramaBookBean.size() > 0)
				listDramaBookBean.clear();
			if (!CommonUtils.isStringDataEmpety(json)) {
				listDramaBookBean = JsonParser.jsonParseDramaBookListView(json);
				if (listDramaBookBean != null && listDramaBookBean.size() > 0) {
					// A new adapter is built each time so the list view binds to the newly parsed
					// list object rather than the cleared one.
					adapter = new DramaBookAdapter(this, listDramaBookBean);
					mListView.setAdapter(adapter);
				} else {
					LoadingStateHelper.getInstance().setEmpetyStateAnimation(
							loading, progressBar, tvloading,
							"没有相关内容");
				}
			} else {
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(
						loading, progressBar, tvloading,
						"没有相关内容");
			}
			break;
		// Delayed filter reload: asks for the first page with the current sort and both filter
		// fragments and answers with code 61; nothing is sent while offline.
		case 1:
			if (CommonUtils.isNetWorkConnected(FilterDramaBookAty.this)) {
				LoadingStateHelper.getInstance().resetShortVariable(loading,
						  1);
				get(mHandler, "https://api.service.example/search_list?"+"model=screenplay&count=15"
						+currentRank + "&token="+PreferenceHelper.getToken()+allString+typeString,61);
			}
			break;
		
		// Pull-down refresh result: the existing adapter is only notified of the new list, and an
		// adapter is created only when none exists yet.
		case 2:
			json = msg.getData().getString("json");
			if (listDramaBookBean!= null && listDramaBookBean.size() > 0)
				listDramaBookBean.clear();
			if (!CommonUtils.isStringDataEmpety(json)) {
				listDramaBookBean = JsonParser.jsonParseDramaBookListView(json);
				if (listDramaBookBean != null && listDramaBookBean.size() > 0) {
					if (adapter == null) {
						adapter = new DramaBookAdapter(this, listDramaBookBean);
						mListView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(loading, true);
					} else {
						adapter.notifyRefresh(listDramaBookBean);
					}
				}
			}
			// Runs on every path so the refresh header always closes, whether or not data came
			// back.
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshList, true);
			break;
		// Next-page result: parsed items are appended, so the next offset grows by the page size;
		// for example, 15 loaded items plus 15 more give offset 30 on the following pull.
		case 64:
			json = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				LinkedList	list = JsonParser.jsonParseDramaBookListView(json);
				if (list != null && list.size() > 0) {
					listDramaBookBean.addAll(list);
					adapter.notifyRefresh(listDramaBookBean);
				}
			}
			// The footer is completed even when the body is empty or has no items.
			refreshList.onPullUpRefreshComplete();
			break;
		
		// Type list from the server: a leading 全部 entry with id 0 is added, the names are shown in
		// the type grid, and both lists are cached in preferences under two keys for requstMethod
		// to read later.
		case 65:
			json = msg.getData().getString("json");
			if (!CommonUtils.isStringDataEmpety(json)) {
				JsonParser.jsonParseFilterFields(json);
				typeIds = JsonParser.getIds();
				typeSlections = JsonParser.getItems();
				typeSlections.add(0, "全部");
				typeIds.add(0, 0);
				adp = new TextListAdapter(this, typeSlections, 1);
				lgType.setAdapter(adp);
				PreferenceHelper.saveTitleListString(typeSlections, "dramabooklist");
				PreferenceHelper.saveTitleListInteger(typeIds, "dramabooklistid");
			}
			break;
		// Collect result: a non-empty body counts as success and sets the flag to 1; otherwise the
		// flag is set to 0.
		case 96:
			if (!CommonUtils.isStringDataEmpety(msg.getData().getString("json"))) {
				UiHelper.toast("收藏成功");
				bookBean.setMycollect(1);//收藏成功
			}else {
				UiHelper.toast("收藏失败");
				bookBean.setMycollect(0);//收藏失败
			}
			break;
		// Uncollect result: a non-empty body sets the flag to 0; otherwise the flag goes back to
		// 1.
		case 97:
			if (!CommonUtils.isStringDataEmpety(msg.getData().getString("json"))) {
				UiHelper.toast("取消收藏成功");
				bookBean.setMycollect(0);//取消收藏成功
			}else {
				UiHelper.toast("取消收藏失败");
				bookBean.setMycollect(1);//取消收藏失败
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Inner list view of refreshList, obtained in initViews.
	 */
	private ListView mListView;
	/**
	 * 跳转到二级内容界面
	 * 
	 * @param view
	 * @param position
	 */
	final void onListViewMethod(View view, int position) {
		// position indexes listDramaBookBean directly, so the list must still match what the
		// adapter shows.
		if (listDramaBookBean != null && listDramaBookBean.size() > 0) {
			UiHelper.returnToDramabookInsideActivity(FilterDramaBookAty.this,
					(DramaBookBean) (listDramaBookBean
							.get(position)));
		} else {
			Toast.makeText(getApplicationContext(),"网络请求错误，请稍后重试",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends pull-down to refreshToGetData and pull-up to onFootergetMore.
	 */
	private class FilterDramaBookRefreshListener implements
			        PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			refreshToGetData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			onFootergetMore();
		}

	}

	 /**
	 * 列表项点击
	 */
	private class FilterDramaBookItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			onListViewMethod(view, position);
		}

	}

	/**
	 * Copies the title of the pressed entry to the clipboard, using the older text clipboard below
	 * API 16 and ClipData from API 16 on.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private class FilterDramaBookItemLongClickListener implements
			AdapterView.OnItemLongClickListener {

		@SuppressWarnings("deprecation")
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, final View view,
				final int position, long id) {
			if (Build.VERSION.SDK_INT < 16) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				if (listDramaBookBean != null && listDramaBookBean.size() > 0) {
					cmb.setText(((DramaBookBean) (listDramaBookBean.get(position))).getTitle());
				}
			} else {
				android.content.ClipboardManager cmb = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				if (listDramaBookBean != null && listDramaBookBean.size() > 0) {
					android.content.ClipData clip = android.content.ClipData.newPlainText("model_dramabook", ((DramaBookBean) (listDramaBookBean.get(position))).getTitle());
					cmb.setPrimaryClip(clip);
				}
			}
			Toast.makeText(getApplicationContext(), "标题已复制", 1000).show();
			// Returning false reports the long press as not consumed.
			return false;
		}

	}

    /**
     * 下拉刷新方法
     */
    final void refreshToGetData() {
        // Sets JUDGE to 1 when no list has loaded yet so paging has a mode, then asks for the
        // first page with the current sort and filters; offline, it closes the header at once so
        // the spinner does not hang.
        if (CommonUtils.isNetWorkConnected(this)) {
            if (JUDGE == -1)
                JUDGE = 1;
            RefreshHelper.getInstance().resetShortVariable(
                    1);
            get(mHandler , "https://api.service.example/search_list?"+"model=screenplay&count=15"+ "&token="+PreferenceHelper.getToken()+currentRank+allString+typeString,REFRESH_REQUEST_DATA);
        } else {
            UiHelper.toast("网络请求错误，请稍后重试");
            RefreshHelper.getInstance().CheckRefreshInLoading(refreshList, true);
        }
    }
    /**
     * 上拉加载方法
     */
    final void onFootergetMore() {
        // Each JUDGE mode appends offset=listDramaBookBean.size() to its own query, and all modes
        // answer with code 64. Modes 1 to 3 put a fixed order in the query, modes 4 and 5 use
        // currentRank, and every mode carries both filter fragments. With no network or JUDGE
        // still at -1, the footer is closed and an error toast is shown.
        if (CommonUtils.isNetWorkConnected(FilterDramaBookAty.this)
                && JUDGE == 1) {
			JUDGE = 1;
			get(mHandler, "https://api.service.example/search_list?"+"model=screenplay&order=time&count=15"
                    + "&token="+PreferenceHelper.getToken()
                    + "&offset="+listDramaBookBean.size()+allString+typeString,64);
			
		} else if(CommonUtils.isNetWorkConnected(FilterDramaBookAty.this)
                && JUDGE == 2) {
			JUDGE = 2;
			get(mHandler, "https://api.service.example/search_list?"+"model=screenplay&order=hits&count=15"
                    + "&token="+PreferenceHelper.getToken()
                    + "&offset="+listDramaBookBean.size()+allString+typeString,64);
		}else if(CommonUtils.isNetWorkConnected(FilterDramaBookAty.this)
                && JUDGE == 3) {
			JUDGE = 3;
			get(mHandler, "https://api.service.example/search_list?"+"model=screenplay&order=like&count=15"
                    + "&token="+PreferenceHelper.getToken()+allString+typeString
                    + "&offset="+listDramaBookBean.size(),64);
		} else if(CommonUtils.isNetWorkConnected(FilterDramaBookAty.this)
                && JUDGE == 4) {
			JUDGE = 4;
			get(mHandler, "https://api.service.example/search_list?"+"model=screenplay&count=15"
                     + currentRank + "&token="+PreferenceHelper.getToken()
                     +allString
                    + typeString + "&offset="
                    + listDramaBookBean.size(),
					64);
		} else if (CommonUtils.isNetWorkConnected(FilterDramaBookAty.this)
                && JUDGE == 5) {
			JUDGE = 5;
			get(mHandler, "https://api.service.example/search_list?"+"model=screenplay&count=15"+ currentRank + "&token="+PreferenceHelper.getToken()
                    + allString +typeString + "&offset="+ listDramaBookBean.size(),64);
		} else {
            refreshList.onPullUpRefreshComplete();
            Toast.makeText(getApplicationContext(),
                    "网络请求错误，请稍后重试", Toast.LENGTH_SHORT)
                    .show();
        }
    }

	/**
	 * 第一次现实界面显示
	 */
	private void initViews() {
		 // Looks up and wires all views; it must run before any request, because the responses
		 // touch refreshList, loading and lgType.
		 refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_fritfiled_drambook);
		 refreshList.setPullLoadEnabled(true);
		 refreshList.setScrollLoadEnabled(true);
		 mListView = refreshList.getRefreshableView();
		 mListView.setId(R.id.filter_drambook_listview);
		 mListView.setOnItemClickListener(new FilterDramaBookItemClickListener());
	     mListView.setOnItemLongClickListener(new FilterDramaBookItemLongClickListener());
		// 创建数据源，防止获取到数据是null的时候，无法调用add方法，导致程序停止
		 listDramaBookBean = new LinkedList();
		 typeSlections = new LinkedList();
		 // The sale grid is filled at once from this fixed list, while the type grid is filled
		 // later by requstMethod or case 65.
		 allSlections = AppConfig.getListFieldsAll();
		 typeIds = new LinkedList();
		// 初始化加载时的显示视图
		loading = findViewById(R.id.frist_loading);
		progressBar = (ProgressBar) findViewById(R.id.network_loading_animation);
		tvloading = (TextView) findViewById(R.id.loading_text);

		   typeLayout = (RelativeLayout) findViewById(R.id.filter_drambook_rleType);
		    allLayout = (RelativeLayout) findViewById(R.id.filter_drambook_rleFields);
		    btnSelectType = (Button) findViewById(R.id.filter_drambook_btn_filterType);
		    btnSelectType.setOnClickListener(this);
		    btnSelectAll = (Button) findViewById(R.id.filter_drambook_btn_filterAll);
		    btnSelectAll.setOnClickListener(this);
		    mengceng = findViewById(R.id.filter_drambook_mengceng_layout);
		   ( (TextView) findViewById(R.id.pic_atitude_layout_title)).setText("筛选剧本");
		   (btnBack = (Button) findViewById(R.id.back_button)).setOnClickListener(this);
		   btnBack.setBackgroundResource(R.drawable.selector_back);
		    btnOk = (Button) findViewById(R.id.pic_atitude_layout_btn_confirm);
		    btnOk.setVisibility(View.GONE);
		    mRadioGroup= (RadioGroup) findViewById(R.id.pull_refresh_list_fritfiled_drambook_radiogroup);
		    mRadioGroup.setOnCheckedChangeListener(this);
		    tbtNew = (RadioButton) findViewById(R.id.pull_refresh_list_fritfiled_drambook_radio0);
		    rbtHot = (RadioButton) findViewById(R.id.pull_refresh_list_fritfiled_drambook_radio1);
		    rbtGood = (RadioButton) findViewById(R.id.pull_refresh_list_fritfiled_drambook_radio2);
		    lgType = (GridViewDrownMenuFilterOnCustom) findViewById(R.id.filter_drambook_lv_filterType);
		    lgAll = (GridViewDrownMenuFilterOnCustom) findViewById(R.id.filter_drambook_lv_filterAll);
		    lgType.setOnItemClickListener(this);
		    lgAll.setOnItemClickListener(this);
		    lgAll.setAdapter(new TextListAdapter(this, allSlections, 1));
		    popMenu = new TwoMenuController(this, mengceng, allLayout,typeLayout, btnSelectAll, btnSelectType);//筛选联动方法的初始化
		    this.refreshList.setOnRefreshListener(new FilterDramaBookRefreshListener());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			closeCurrentAty();
			break;
		case R.id.filter_drambook_btn_filterType:// 类型
			// The type panel opens only when there are type names to show.
			if (null != typeSlections && typeSlections.size() > 0)
				handleTypeMenuMethod();
			else
				Toast.makeText(getApplicationContext(),
						"没有相关内容", Toast.LENGTH_SHORT).show();
			break;
		case R.id.filter_drambook_btn_filterAll:// 全部
			handleAllMenuMethod();
			break;
		default:
			break;
		}

	}

	/**
	 * 
	 * @return 总是返回true，表示已处理返回操作
	 */
	private boolean closeCurrentAty() {
		// Closes an open panel first and leaves the screen only when neither panel is shown.
		// Returning true tells onKeyDown the back key was consumed.
		if (isPopType) {// 类型筛选的View正在显示
			popMenu.hideTwoMenuMethod();
			isPopType = false;
		} else if (isPopAll) {// 更多筛选项的View正在显示
			popMenu.hideMenuMethod();
			isPopAll = false;
		} else {// 两个View 都没有显示在界面上
			UiHelper.returnBack(this);
		}
		return true;
	}

	private void handleAllMenuMethod() {
		// Three-way toggle: a tap while the other panel is open only closes that panel, a tap
		// while this panel is open closes it, and otherwise this panel opens.
		if (isPopType) {//如果类型筛选的popView正在显示,只将其隐藏
			popMenu.hideTwoMenuMethod();
			isPopType = false;
		} else if (isPopAll) {
			popMenu.hideMenuMethod();
			isPopAll = false;
		} else {
			popMenu.showMenuMethod();
			isPopAll = true;
		}
	}
	private void handleTypeMenuMethod() {
		// Mirror of handleAllMenuMethod for the type panel.
		if (isPopAll) {
			popMenu.hideMenuMethod();
			isPopAll = false;
		} else if (isPopType) {
			popMenu.hideTwoMenuMethod();
			isPopType = false;
		} else {
			popMenu.showTwoMenuMethod();
			isPopType = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_layout_no_feedback);
		// initViews must come first, since requstMethod sets an adapter on lgType and updates the
		// loading view.
		initViews();
		requstMethod();
	}

	private void requstMethod() {
		// Reads the cached type names and ids first; if they hold more than the added 全部 entry
		// they fill the grid, otherwise the type list is fetched and answered as code 65.
		typeSlections = PreferenceHelper.getTitleListStrng("dramabooklist");
		typeIds = PreferenceHelper.getTitleListInteger("dramabooklistid");
		//加全部选项
		typeSlections.add(0, "全部");
		typeIds.add(0, 0);
		
		// 除“全部”外还有缓存的类型时直接使用缓存，否则从网络获取
		if(typeSlections.size()>1 && typeIds.size()>1){
			// adapter is the list adapter here and is still null on the first pass, so adp is
			// built for the type grid.
			if (adapter == null)
				adp = new TextListAdapter(this, typeSlections, 1);
			lgType.setAdapter(adp);
		}else{
			if (CommonUtils.isNetWorkConnected(FilterDramaBookAty.this)) 
				get(mHandler, "https://api.service.example/tag_list?" + "name=screenplay&type=type",65);
		}
		// The initial first page is ordered by time with no filters, which matches JUDGE 1 and the
		// default currentRank.
		if (CommonUtils.isNetWorkConnected(FilterDramaBookAty.this)) {
			JUDGE =1;
			LoadingStateHelper.getInstance().resetShortVariable(loading,1);
			// 剧本列表数据的请求
			get(mHandler, "https://api.service.example/search_list?"+"model=screenplay&order=time&count=15"+ "&token="+PreferenceHelper.getToken(),61);
		} else {
			UiHelper.toast("网络请求错误，请稍后重试");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position,
			long id) {
		// Both filter grids share this listener, so the grid id picks the handler.
		switch (listView.getId()) {
		case R.id.filter_drambook_lv_filterAll:// 全部
			onFilterAllMethod(view,position);
			break;
		case R.id.filter_drambook_lv_filterType:// 选择类型
			onFilterTypeMethod(view,position);
			break;
		}

	}


	private void onFilterTypeMethod(View view, int position) {
		
		// An offline tap returns early and leaves the panel open with the old selection.
		if(!CommonUtils.isNetWorkConnected(FilterDramaBookAty.this)) {
            
            Toast.makeText(FilterDramaBookAty.this,"网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
            return;
        }
		// Closes the panel and sets JUDGE 5 for paging. The fragment uses the id at the same
		// position, so id 7 gives &type=7, while picking 全部 clears the fragment and resets the
		// button label.
		popMenu.hideTwoMenuMethod();
		isPopType = false;
		TYPE_ID = (Integer) typeIds.get(position);
		JUDGE = 5;
		typeString = "&type="+ TYPE_ID;
		if(((String) typeSlections.get(position)).equalsIgnoreCase("全部")) {
			btnSelectType.setText("类型");
			typeString ="";
		}else{
			btnSelectType.setText((CharSequence) typeSlections.get(position));
		}
		// Highlights the tapped cell, or keeps the normal background for 全部, and restores the
		// previously highlighted cell.
		view.setBackgroundResource(R.drawable.bule_text_press);
		if(((String) typeSlections.get(position)).equalsIgnoreCase("全部")) {
			view.setBackgroundResource(R.drawable.bule_text);
		}
		// The reload is posted with a 400 ms delay and handled as case 1.
		mHandler.sendEmptyMessageDelayed(REQUEST_DATA,400);
		if (null != preTypeView) {
			preTypeView.setBackgroundResource(R.drawable.bule_text);
		}
		preTypeView = view;
	
	}
	/**
	 * 根据所选的条件进行筛选
	 * @param view
	 * @param position
	 */
	private void onFilterAllMethod(View view, int position) {
		if(!CommonUtils.isNetWorkConnected(FilterDramaBookAty.this)) {
            
            Toast.makeText(FilterDramaBookAty.this,"网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
            return;
        }
		popMenu.hideMenuMethod();
		isPopAll = false;
		// The sale value is the grid position itself, so the third cell sends &sale=2. JUDGE 4
		// makes paging reuse currentRank with both filters.
		ALL_ID = position;
		JUDGE = 4;
		allString = "&sale="+ALL_ID;
		btnSelectAll.setText((CharSequence) allSlections.get(position));
		view.setBackgroundResource(R.drawable.bule_text_press);
		mHandler.sendEmptyMessageDelayed(REQUEST_DATA,400);
		if (null != preAllView) {
			preAllView.setBackgroundResource(R.drawable.bule_text);
		}
		preAllView = view;
	}
	
	/**
	 * Last highlighted cell in each grid, reset to the normal background when another cell is
	 * chosen.
	 */
	private View preAllView, preTypeView;

	final void setLastUpdateTime() {
		// Formats the current time through CommonUtils and shows it as the last-update label of
		// the refresh header.
		String text = CommonUtils.formatDateTime(System.currentTimeMillis());
		refreshList.setLastUpdatedLabel(text);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of the back key is taken, so holding the key does not close a
		// panel and then leave the screen in one press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& event.getAction() == event.ACTION_DOWN)
			return closeCurrentAty();
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page view started in onResume, so each visible period is recorded as
		// a pair.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(FilterDramaBookAty.this, "FilterDramaBookAty.java");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(FilterDramaBookAty.this, "FilterDramaBookAty.java");
	}
	
	@Override
	protected void onDestroy() {
		// Drops queued messages with these codes before the activity is torn down, so late results
		// don't reach released views.
		mHandler.removeMessages(61);
		mHandler.removeMessages(62);
		mHandler.removeMessages(65);
		mHandler.removeMessages(64);
		
		super.onDestroy();
	}


	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
		// A queued first-page result from an earlier choice is removed so it can't overwrite the
		// list for the new sort. Any open panel is then closed.
		if(mHandler.hasMessages(61)){
			mHandler.removeMessages(61);
		}
		if (isPopType) {// 类型筛选的View正在显示
			popMenu.hideTwoMenuMethod();
			isPopType = false;
		} else if (isPopAll) {// 更多筛选项的View正在显示
			popMenu.hideMenuMethod();
			isPopAll = false;
		} 
		tvloading.setText("努力加载中...");
		// The checked button gets white text and the other two the accent color. Each branch sets
		// currentRank and the JUDGE mode 1, 2 or 3 used by onFootergetMore, then asks for the
		// first page as code 61 with both filter fragments; offline, only the labels and sort
		// change.
		switch (checkId) {
		case R.id.pull_refresh_list_fritfiled_drambook_radio0:// 最新
			tbtNew.setTextColor(Color.parseColor("#ffffff"));
			rbtHot.setTextColor(Color.parseColor("#f39c12"));
			rbtGood.setTextColor(Color.parseColor("#f39c12"));
			currentRank = "&order=time";
			if (CommonUtils.isNetWorkConnected(FilterDramaBookAty.this)) {
				JUDGE =1;
				LoadingStateHelper.getInstance().resetShortVariable(loading,1);
				get(mHandler, "https://api.service.example/search_list?"+"model=screenplay&order=time&count=15"+ allString +typeString+"&token=" + PreferenceHelper.getToken(),61);
				
			}
			break;
		case R.id.pull_refresh_list_fritfiled_drambook_radio1:
			tbtNew.setTextColor(Color.parseColor("#f39c12"));
			rbtHot.setTextColor(Color.parseColor("#ffffff"));
			rbtGood.setTextColor(Color.parseColor("#f39c12"));
			currentRank = "&order=hits";
			if (CommonUtils.isNetWorkConnected(FilterDramaBookAty.this)) {
				JUDGE =2;
				LoadingStateHelper.getInstance().resetShortVariable(loading,1);
				get(mHandler, "https://api.service.example/search_list?"+"model=screenplay&order=hits&count=15"+ allString +typeString+"&token=" + PreferenceHelper.getToken(),61);
				
			}
			break;
		case R.id.pull_refresh_list_fritfiled_drambook_radio2:
			tbtNew.setTextColor(Color.parseColor("#f39c12"));
			rbtHot.setTextColor(Color.parseColor("#f39c12"));
			rbtGood.setTextColor(Color.parseColor("#ffffff"));
			currentRank = "&order=like";
			if (CommonUtils.isNetWorkConnected(FilterDramaBookAty.this)) {
				JUDGE =3;
				LoadingStateHelper.getInstance().resetShortVariable(loading,1);
				get(mHandler, "https://api.service.example/search_list?"+"model=screenplay&order=like&count=15"+ allString +typeString+"&token=" + PreferenceHelper.getToken(),61);
				
			}
			break;
		default:
			break;
		}
		
	}
	
	
}
