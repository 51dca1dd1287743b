/*
 * Lists the drama books the logged-in user has collected, fifteen per request, with
 * pull-to-refresh, paging and a long-press toggle of the collected mark. The first page is
 * requested once, when the view is first created, using the token that initViews reads from
 * PreferenceHelper. Each reply reaches onHandleMessage under its request code: 60 for the first
 * page, 1 for refresh, 82 for the next page, and 96 and 97 for collect and uncollect. A long press
 * remembers the book in selectedBook so the reply can update that bean. A tap opens the book
 * through UiHelper.
 */
package com.braretec.oa.teaching;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.adapter.DramaBookAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.DramaBookBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.share2.UiHelper;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.PreferenceHelper;

import java.util.LinkedList;

/**
 * 我的剧本中心
 * 我的收藏页面
 */
public class MyCollectDramaBookTab extends HttpRequstBaseFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	private static MyCollectDramaBookTab instance;
	/**
	 * Current books in list order. The first page and refresh replace it, paging appends to it,
	 * and tap and long press index into it by list position.
	 */
	private LinkedList items;  //数据集合
	private String token;
	private int userId;
	private DramaBookAdapter adapter;
	private final int initialPage=1;
	private View rootView;
	private View loadingView;
	private ProgressBar progressBar;
	private TextView emptyText;  //listView数据为空或加载数据出错时显示的文本
	private ListView listView;
	private PullToRefreshListView refreshView;
	/**
	 * Book last long-pressed. The collect and uncollect replies update its mycollect value, so it
	 * must stay set until the reply arrives.
	 */
	private DramaBookBean selectedBook;
	
	public MyCollectDramaBookTab(){
		
	}
	
	/**
	 * 初始化组件
	 */
	private void initViews(View v){
		// The token is read once here for the list requests. onItemLongClick reads it again, so a
		// login made after this point is still used.
		token=PreferenceHelper.getToken();
		userId=PreferenceHelper.getUserId();
		loadingView=v.findViewById(R.id.loading);
		emptyText = (TextView) v.findViewById(R.id.empty_text);
		progressBar=(ProgressBar) v.findViewById(R.id.progressBar);
		// Starts empty so loadMore can use its size as the offset even before the first reply.
		items=new LinkedList();
		refreshView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list_pv);
		refreshView.setPullLoadEnabled(true);
		refreshView.setScrollLoadEnabled(true);
		listView=refreshView.getRefreshableView();
		listView.setId(R.id.my_collect_dramabook_listv);
		listView.setOnItemClickListener(this);  //设置单击监听器
		listView.setOnItemLongClickListener(this);  //设置长按监听器
		refreshView.setOnRefreshListener(new MyCollectRefreshListener(this));   //设置监听器
	}
	
	public static MyCollectDramaBookTab getInstance(){
		if(instance==null){
			instance=new MyCollectDramaBookTab();
		}
		return instance;
	}

	/**
	 * 加载首页数据，（初始化时使用）
	 */
	private void loadFirstPage() {
		if(CommonUtils.isNetWorkConnected(getActivity())){
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);
			emptyText.setText("努力加载中...");
			String url="https://api.shortvideo.example/my_screenplay?token="+token+"&type=collect&count=15";
			get(handler, url, 60);
		}
	}

	/**
	 * 加载更多
	 */
	protected void loadMore() {
		if(CommonUtils.isNetWorkConnected(getActivity())){
			// The offset is the count already held, so after a first page of 15 the next request
			// starts at 15.
			String url="https://api.shortvideo.example/my_screenplay?token="+token+"&type=collect&count=15&offset="+items.size();
			get(handler, url, 82);
		}
	}
	/**
	 * 更新刷新时间
	 */
	protected void updateRefreshTime() {
		refreshView.setLastUpdatedLabel(CommonUtils.formatDateTime(System.currentTimeMillis()));
	}
	
	/**
	 * 刷新
	 * 更新数据
	 */
	protected void refreshData() {
		if(CommonUtils.isNetWorkConnected(getActivity())){
			RefreshHelper.getInstance().resetShortVariable(1);
			String url="https://api.shortvideo.example/my_screenplay?token="+token+"&type=collect&count=15";
			get(handler, url, 1);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views, adapter and the first load are set up only on the first creation. Later calls
		// return the kept view, which onDestroyView detaches from its previous parent.
		if(rootView==null){
		rootView=inflater.inflate(R.layout.xad_my_dramabook_rank, null);
		 initViews(rootView);
		 loadFirstPage();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//清空所有待处理的消息
		handler.removeMessages(60);
		handler.removeMessages(82);
		handler.removeMessages(96);
		handler.removeMessages(97);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup)rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onHandleMessage(Message msg) {
		Bundle bundle=msg.getData();
		String json;
		switch (msg.what) {
		// Refresh replaces items only with a non-empty result. Creating the adapter here also
		// hides the loading view, which covers a first load that found nothing. The pull indicator
		// is reset either way.
		case 1:  //刷新完成
			json=bundle.getString("json");
			if(!CommonUtils.isStringDataEmpety(json)){
				items =JsonParser.jsonParseDramaBookListView(json);
			if(items!=null&&items.size()>0){
				if(adapter==null){
					adapter=new DramaBookAdapter(getActivity(),items);
					listView.setAdapter(adapter);
					LoadingStateHelper.getInstance().CheckInLoading(loadingView,true);
				}else
				adapter.notifyRefresh(items);
			}
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshView,true);
			break;
		case 60: //第一次成功加载获得数据
			json=bundle.getString("json");
			// Hides the loading spinner first, then shows either the list or the empty-state text
			// in its place.
			LoadingStateHelper.getInstance().CheckInLoading(loadingView,true);
			if(!CommonUtils.isStringDataEmpety(json)){
				items =JsonParser.jsonParseDramaBookListView(json);
				if(items!=null&&items.size()>0){
					adapter=new DramaBookAdapter(getActivity(),items);
					listView.setAdapter(adapter);						
				}else{
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView,progressBar,emptyText,"没有相关内容");
				}
			}else{
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView,progressBar,emptyText,"没有相关内容");
			}
			break;
		case 82 : // 加载完当前页
			json=bundle.getString("json");
			if(!CommonUtils.isStringDataEmpety(json)){
				LinkedList list=JsonParser.jsonParseDramaBookListView(json);
				if(list!=null&&list.size()>0){
					// Appends the new page to the current list. If no adapter exists yet, one is
					// built from it and the loading view is hidden.
					items.addAll(list);
					if(adapter==null){
						adapter=new DramaBookAdapter(getActivity(),items);
						listView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(loadingView,true);
					}else
					adapter.notifyRefresh(items);
				}
			}
			// Ends the pull-up indicator whether or not new books arrived.
			refreshView.onPullUpRefreshComplete();
			break;
		case 96: //收藏剧本
			json=bundle.getString("json");
			if(!CommonUtils.isStringDataEmpety(json)){   //更新页面状态
				Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
				// Any non-empty reply counts as success. Marking the book collected makes the next
				// long press on it send an uncollect request.
				selectedBook.setMycollect(1); //设置该剧本已收藏
			}else{
				Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
			}
			break;	
		case 97: //取消收藏
			json=bundle.getString("json");
			if(!CommonUtils.isStringDataEmpety(json)){   //更新页面状态
				Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
				// Clearing the mark makes the next long press on this book send a collect request
				// again.
				selectedBook.setMycollect(0); //设置该剧本取消收藏
			}else{
				Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
			}
			break;	
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UiHelper.returnToDramabookInsideActivity(getActivity(), (DramaBookBean) items.get(position));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a saved token the user is sent to log in and no request is made.
		if(TextUtils.isEmpty(PreferenceHelper.getToken())){
			CommonUtils.toLoginOrRegisterOnWay(getActivity());
		}else{
			token=PreferenceHelper.getToken();
			selectedBook=(DramaBookBean) items.get(position);
			int bookid=selectedBook.getId();
			int type=selectedBook.getMycollect();
			// The mycollect value picks the action: 0 or below sends a collect request with
			// type=1, answered under 96, and above 0 sends type=0, answered under 97. With no
			// connection, neither request is sent.
			if(type<=0&&CommonUtils.isNetWorkConnected(getActivity())){
				String url="https://api.shortvideo.example/member_relation?action=collect&type=1&class=screenplay&id="+bookid+"&token="+token;
				get(handler, url, 96);
			}else if(type>0&&CommonUtils.isNetWorkConnected(getActivity())){
				String url="https://api.shortvideo.example/member_relation?action=collect&type=0&class=screenplay&id="+bookid+"&token="+token;
				get(handler, url, 97);
			}
		}
		// Returning true consumes the long press, so the item click does not also open the book.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with pageviewStart in onResume to time this page under a fixed page name.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("MyDramaBookAtyTab-Collect.java");//页面跳转统计
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("MyDramaBookAtyTab-Collect.java");//页面跳转统计
	}

}
