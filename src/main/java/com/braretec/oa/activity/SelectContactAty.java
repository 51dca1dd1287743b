/*
 * Lets the user pick a contact for a private letter, either from the list of followed users or
 * from a user search, shown as two pull-to-refresh panels of which one is visible at a time. Each
 * request goes through the inherited get(mHandler, url, code), and the reply comes back to
 * onHandleMessage under the same code, which parses the JSON into attentionListbean or
 * searchListbean and binds or refreshes the matching adapter. Codes 204 and 205 are the first
 * loads, while the four REFRESH_ tags drive reloads and paging through refreshGetData and
 * uprefreshGetData. The visible panel decides which bean list an item click reads and what the
 * back arrow does.
 */
package com.braretec.oa.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.adapter.UserAdapter;
import com.braretec.oa.adapter.UserListAdapter2;
import com.braretec.oa.bean.AttentionBean;
import com.braretec.oa.bean.SearchBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;

/**
 * 选择私信联系人：关注列表与用户搜索
 */
public class SelectContactAty extends HttpRequstBaseActivity implements View.OnClickListener,AdapterView.OnItemLongClickListener{
	private PullToRefreshListView attentionListView;
	private EditText inputUser;
	private ListView listView1,listView2;
	private String token;
	private LinearLayout searchList,attentionList;
	private UserAdapter attentionAdapter;
	private UserListAdapter2 searchAdapter;
	private InputMethodManager imm;
	/**
	 * Raw lists of parsed beans: a first load or pull-down replaces them, a pull-up appends to
	 * them, and their size is the offset sent for the next page.
	 */
	private ArrayList attentionListbean,searchListbean;
	private View loading;
	private TextView tvloading;
	private PullToRefreshListView searchListView;
	private ProgressBar progressBar;
	/**
	 * These tags serve both as request codes and as message codes in onHandleMessage, so they must
	 * stay distinct from each other and from 204 and 205.
	 */
	private static final int REFRESH_DOWN_ATTENTION=2;				//关注刷新标志
	private static final int REFRESH_UP_ATTENTION=1;				//关注加载更多标志
	private static final int REFRESH_UP_SEARCH=3;				//搜索加载更多标志
    private static final int REFRESH_DOWN_SEARCH=4;				//搜索刷新标志
	private String nick,face;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_select_contact_layout);
        initViews();
    }
    @Override
    protected void onStart() {
    	super.onStart();
    	// Runs on every start, so the followed list is fetched again each time the user comes back
    	// to this screen; initViews in onCreate must already have set up tvloading, loading and
    	// token.
    	getAttentionList();
    }
    
    
    private void getAttentionList(){
    	// With no network nothing is requested and the loading view is left as it is.
    	if(CommonUtils.isNetWorkConnected(this)){
    		tvloading.setText("努力加载中...");
    		LoadingStateHelper.getInstance().resetShortVariable(loading, 1);
    		get(mHandler, "https://api.example/member_attention?token="+token, 204);
    	}
    }
    
    private void initViews(){
    	imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
    	token=PreferenceHelper.getToken();
    	searchList=(LinearLayout)findViewById(R.id.search_user_list);
    	attentionList=(LinearLayout)findViewById(R.id.attention_user_list);
    	tvloading=(TextView)findViewById(R.id.tv_loading_text);
    	progressBar=(ProgressBar)findViewById(R.id.pb_loading_bar);
    	// The clear button starts hidden; the cancel click hides it again after clearing the text.
    	findViewById(R.id.iv_cancel).setVisibility(View.INVISIBLE);
    	loading=findViewById(R.id.select_contact_loading);
    	inputUser=(EditText)findViewById(R.id.search_edittext);
    	inputUser.addTextChangedListener(new SearchTextWatcher(this));
    	inputUser.clearFocus();
    	inputUser.setCursorVisible(false);
    	
    	attentionListView = (PullToRefreshListView) findViewById(R.id.attention_listview);
    	searchListView=(PullToRefreshListView)findViewById(R.id.search_user_listview);
    	// The followed list pages by pull-up or scrolling, while the search list only pages by
    	// scrolling to its end.
    	attentionListView.setPullLoadEnabled(true);
    	attentionListView.setScrollLoadEnabled(true);
    	searchListView.setPullLoadEnabled(false);
    	searchListView.setScrollLoadEnabled(true);
    	
    	// Item listeners go on the inner ListView returned by getRefreshableView, so positions
    	// index the bean lists directly.
    	listView1=attentionListView.getRefreshableView();
    	listView2=searchListView.getRefreshableView();
    	inputUser.setOnClickListener(this);
    	listView1.setOnItemClickListener(this);
    	listView1.setOnItemLongClickListener(this);
    	listView2.setOnItemClickListener(this);
    	listView2.setOnItemLongClickListener(this);
    	findViewById(R.id.search_friend_btn).setOnClickListener(this);
    	findViewById(R.id.iv_cancel).setOnClickListener(this);
    	findViewById(R.id.iv_back).setOnClickListener(this);
    	attentionListView.setOnRefreshListener(new SelectContactRefreshListener(this));
    	searchListView.setOnRefreshListener(new SelectContactPageRefreshListener(this));
    }
    
    /**
     * 根据输入框搜索联系人
     */
    private void searchContact(){
    	// The panels are switched before the network check, so the search panel shows even when
    	// offline.
    	attentionList.setVisibility(View.GONE);
    	searchList.setVisibility(View.VISIBLE);
    	if(CommonUtils.isNetWorkConnected(this)){
    		tvloading.setText("努力加载中...");
    		// The typed text is URI-encoded into the query, one page of 30 users is asked for, and
    		// the reply arrives as code 205.
    		LoadingStateHelper.getInstance().resetShortVariable(loading, 1);
    		get(mHandler, "https://api.example/member_search?count=30&token=" + token + "&search=" + Uri.encode(inputUser.getText().toString()), 205);
    	}
    }
    
    
    /**
     * Only the two pull-down tags update a label; any other tag does nothing.
     */
    final void setLastUpdateTime(int tag){
    	if(tag==REFRESH_DOWN_ATTENTION){
    		attentionListView.setLastUpdatedLabel(CommonUtils.formatDateTime(
    				System.currentTimeMillis()));
    	}else if(tag==REFRESH_DOWN_SEARCH){
    		searchListView.setLastUpdatedLabel(CommonUtils.formatDateTime(
    				System.currentTimeMillis()));
    	}
    }
    
    
    @Override
    public void onHandleMessage(Message msg) {
        // Every case reads the response body from the "json" entry of the message data and calls
        // CheckInLoading on the loading view before looking at it.
        switch (msg.what) {
        case 204: 
			String json=msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loading,true);
			// An empty response shows the empty-state text instead of replacing the list; the
			// search case below uses the same helper without the panel argument.
			if(!CommonUtils.isStringDataEmpety(json)){
				attentionListbean=JsonParser.jsonParseAttentionlist(json);
				if(attentionListbean.size()>0&&attentionListbean!=null){
					attentionAdapter=new UserAdapter(this,attentionListbean);
					listView1.setAdapter(attentionAdapter);
				}
			}else{
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(attentionList, loading, progressBar, tvloading, "没有相关内容");
			}
          break;
        case 205: //搜索用户
			String json1=msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loading,true);
			if(!CommonUtils.isStringDataEmpety(json1)){				//根据search的内容进行搜索，得到的联系人列表
				searchListbean=JsonParser.jsonParseSearchlist(json1);
				if(searchListbean.size()>0&&searchListbean!=null){
					searchAdapter=new UserListAdapter2(this,searchListbean);
					listView2.setAdapter(searchAdapter);
				}
			}else{
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loading, progressBar, tvloading, "没有相关内容");
			}
          break;
        // A page is appended to the current list, and the adapter is handed the whole list;
        // onPullUpRefreshComplete runs even for an empty reply so the footer stops loading.
        case REFRESH_UP_ATTENTION://关注上拉加载更多
			String json2=msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loading,true);
			if(!CommonUtils.isStringDataEmpety(json2)){//判断json对象是否为空
				ArrayList morelist=JsonParser.jsonParseAttentionlist(json2);
				if(morelist!=null&&morelist.size()>0){
					attentionListbean.addAll(morelist);
					attentionAdapter.notifyRefresh(attentionListbean);
				}	
			} 
			attentionListView.onPullUpRefreshComplete();
          break;
        // A reload replaces the list; the adapter is created here only when no first load has made
        // one, otherwise it is refreshed with the new list.
        case REFRESH_DOWN_ATTENTION://关注下拉刷新
			String json3=msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loading,true);
			if(!CommonUtils.isStringDataEmpety(json3)){//判断json对象是否为空
				attentionListbean=JsonParser.jsonParseAttentionlist(json3);
				if(attentionListbean!=null&&attentionListbean.size()>0){
					if(attentionAdapter==null){
						attentionAdapter=new UserAdapter(this,attentionListbean);
						listView1.setAdapter(attentionAdapter);
					}else{
						attentionAdapter.notifyRefresh(attentionListbean);
					}
				}
				// onPullDownRefreshComplete is reached only for a non-empty reply, while
				// CheckRefreshInLoading below runs in both cases.
				attentionListView.onPullDownRefreshComplete();
			} 
			RefreshHelper.getInstance().CheckRefreshInLoading(attentionListView,true);
          break;
        case REFRESH_UP_SEARCH://搜索上拉加载更多
			String json4=msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loading,true);
			if(!CommonUtils.isStringDataEmpety(json4)){//判断json对象是否为空
				// New results are appended to the current searchListbean and the adapter is
				// refreshed with the combined list.
				ArrayList followlist=JsonParser.jsonParseSearchlist(json4);
				if(searchListbean!=null&&searchListbean.size()>0){
					searchListbean.addAll(followlist);
					searchAdapter.notifyRefresh(searchListbean);
				}
			} 
			searchListView.onPullUpRefreshComplete();
          break;
        case REFRESH_DOWN_SEARCH://搜索下拉刷新
			String json5=msg.getData().getString("json");
			LoadingStateHelper.getInstance().CheckInLoading(loading,true);
			if(!CommonUtils.isStringDataEmpety(json5)){//判断json对象是否为空
				searchListbean=JsonParser.jsonParseSearchlist(json5);
				if(searchListbean!=null&&searchListbean.size()>0){
					if(searchAdapter==null){
						searchAdapter=new UserListAdapter2(this,searchListbean);
						listView2.setAdapter(searchAdapter);
					}else{
						searchAdapter.notifyRefresh(searchListbean);
					}
				}
				searchListView.onPullDownRefreshComplete();
			} 
			RefreshHelper.getInstance().CheckRefreshInLoading(searchListView,true);
          break;
        }
    }
    /**
     * removeMessages drops any queued reply of the same tag before the new request, so an older
     * reply is not handled after it.
     */
    final void refreshGetData(int tag){
		if(CommonUtils.isNetWorkConnected(this)){
			if(tag==REFRESH_DOWN_ATTENTION){
				mHandler.removeMessages(REFRESH_DOWN_ATTENTION);
				RefreshHelper.getInstance().resetShortVariable(1);
				get(mHandler, "https://api.example/member_attention?token="+token, REFRESH_DOWN_ATTENTION);
			}else if(tag==REFRESH_DOWN_SEARCH){
				mHandler.removeMessages(REFRESH_DOWN_SEARCH);
				RefreshHelper.getInstance().resetShortVariable(1);
				get(mHandler, "https://api.example/member_search?count=30&token=" + token + "&search=" + Uri.encode(inputUser.getText().toString()), REFRESH_DOWN_SEARCH);
			}
		}else{
			// Offline, the refresh state is ended on the matching view; any tag other than
			// REFRESH_DOWN_ATTENTION selects the search list.
			RefreshHelper.getInstance().CheckRefreshInLoading(tag==REFRESH_DOWN_ATTENTION?attentionListView:searchListView,true);
		}
	}
	/**
	 * The offset is the current list size: with 30 users loaded, the next request asks from offset
	 * 30. The search page request carries no count, and offline nothing happens.
	 */
	final void uprefreshGetData(int tag){
		if(CommonUtils.isNetWorkConnected(this)){
			if(tag==REFRESH_UP_ATTENTION){
				mHandler.removeMessages(REFRESH_UP_ATTENTION);
				RefreshHelper.getInstance().resetShortVariable(1);
				get(mHandler, "https://api.example/member_attention?token="+token+"&offset="+attentionListbean.size(), REFRESH_UP_ATTENTION);
			}else if(tag==REFRESH_UP_SEARCH){
				mHandler.removeMessages(REFRESH_UP_SEARCH);
				RefreshHelper.getInstance().resetShortVariable(1);
				get(mHandler, "https://api.example/member_search?&token=" + token + "&offset="+searchListbean.size()+"&search=" + Uri.encode(inputUser.getText().toString()), REFRESH_UP_SEARCH);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			  case R.id.search_edittext:
				  inputUser.setCursorVisible(true);
				  break;
			  // The keyboard is hidden first; a search starts only when the box holds text,
			  // otherwise a toast asks for a user name.
			  case R.id.search_friend_btn:
				  CommonUtils.setSoftWareHide(this); 
				  if(!inputUser.getText().toString().equals("")&&inputUser.getText()!=null){
					  searchContact();
				  }else{
					  UiHelper.toast("输入用户名不能为空");
				  }
				  break;
			  case R.id.iv_cancel:
					inputUser.setText("");
					findViewById(R.id.iv_cancel).setVisibility(View.INVISIBLE);
				  break;
			  case R.id.iv_back:
			  	CommonUtils.setSoftWareHide(this);
				// While search results show, the back arrow returns to the followed list instead
				// of leaving the screen.
				if(searchList.getVisibility()==View.VISIBLE){
				  searchList.setVisibility(View.GONE);
				  attentionList.setVisibility(View.VISIBLE);
				}else{
					UiHelper.returnBack(this);
				}
				  break;
		  }	
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
		  // The visible panel picks which bean list the position reads; the target screen gets the
		  // name, id and face of the chosen user plus the current user's own face from the local
		  // user record.
		  if(attentionList.getVisibility()==View.VISIBLE){
			  UiHelper.returnToActivity(this, PersionalLetterInfoMessageAty.class,"username",((AttentionBean) attentionListbean.get(position)).getNick(),"userid",((AttentionBean) attentionListbean.get(position)).getId(),"face",((AttentionBean) attentionListbean.get(position)).getFace(),"myface",CommonUtils.getUserSQlite(this).getFace());
		  }else if(searchList.getVisibility()==View.VISIBLE){
			  UiHelper.returnToActivity(this, PersionalLetterInfoMessageAty.class,"username",((SearchBean) searchListbean.get(position)).getNick(),"userid",((SearchBean) searchListbean.get(position)).getId(),"face",((SearchBean) searchListbean.get(position)).getFace(),"myface",CommonUtils.getUserSQlite(this).getFace());
		  }
	}
	@SuppressWarnings("rawtypes")
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
	        long id) {
		// Returning false leaves long clicks unconsumed.
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//点击返回键的操作
		if(keyCode==KeyEvent.KEYCODE_BACK){ 
			// The back key calls returnBack and is still passed on to the default handling.
			UiHelper.returnBack(this);
		}
	    return super.onKeyDown(keyCode, event);
	}
}
