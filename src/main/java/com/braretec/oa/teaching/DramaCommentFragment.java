/*
 * Lists, refreshes and pages the comments of the programme playing in DramaOnPlayActivity, and
 * lets the user post a comment, reply to one or toggle praise on one. Each action builds a
 * comment_list, comment_add or member_relation GET, and the reply comes back through
 * onHandleMessage keyed by a code: 58 first page, 59 reload after posting, 3 pull-down refresh, 82
 * next page, 121 and 129 post results, 122 and 123 praise results, while 128 carries the input
 * field whose text is submitted. The comments list, the adapter and the praise widgets captured in
 * onPraiseOnclickListener are shared state that these branches read and replace. The host sets
 * dramaId through the DramaCommentListener callbacks, and loads for an id of zero or less are
 * skipped.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.adapter.CommentActionListener;
import com.braretec.oa.adapter.CommentAdapter2;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.CommentsBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.movie.DramaCommentListener;
import com.braretec.oa.movie.DramaOnPlayActivity;
import com.braretec.oa.share2.CommentInputController;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

/**
* @Description: 节目评论
*/
public class DramaCommentFragment extends HttpRequstBaseFragment implements AdapterView.OnItemClickListener,CommentActionListener,DramaCommentListener{

	/**
	 * Cleared in onDestroy when it is this object, so getInstance after destruction builds a fresh
	 * fragment.
	 */
	private static DramaCommentFragment instance;
	private View rootView;
	
	private ListView listView;
	/**
	 * Static and recreated by every initViews, so it always points at the controller of the most
	 * recently built view.
	 */
	public static CommentInputController messageFrame;//底部评论输入
	DramaOnPlayActivity playActivity;
	private PullToRefreshListView refreshList;
	private CommentAdapter2 adapter;
	/**
	 * Raw list of CommentsBean; branches 3, 58 and 59 replace it with a newly parsed list, 82
	 * appends to it, and praise results and item clicks index into it.
	 */
	private LinkedList comments;
	private View loadingView;
	private TextView loadingText;
	//点赞
	private ImageView praiseIcon;
	/**
	 * Captured from the last praised row; the 122 and 123 branches update these, so they only
	 * reflect the most recent praise tap.
	 */
	private TextView praiseCount;
	private ProgressBar progressBar;
	/**
	 * Programme id used by loadComments, loadMoreComments and refreshComments; set by the
	 * DramaCommentListener callbacks.
	 */
	int dramaId;
	private EditText replyEdit;
	/**
	 * Id of the comment tapped in onItemClick; used as the target id when replyMode is 1.
	 */
	private int replyToId;
	/**
	 * 1 sends a reply to replyToId and 2 comments on the playing programme; any other value makes
	 * the 128 branch send nothing.
	 */
	static int replyMode ;
	EditText inputEdit;
	/**
	*@Description: 初始化控件
	*/
	private void initViews(View view) {
		messageFrame = new CommentInputController();
		//加载条视图
		loadingView = view.findViewById(R.id.loadingview_layout);
		progressBar = (ProgressBar) view
				.findViewById(R.id.progressBar_loading_iv);
		loadingText = (TextView) view.findViewById(R.id.loadingtip_tv);
		comments = new LinkedList();
		inputEdit = (EditText) view.findViewById(R.id.et_shortmessage);
		inputEdit.setOnTouchListener(new CommentTouchListener(this));
		
        refreshList = (PullToRefreshListView)view.findViewById(R.id.refreshlist);
		// Turns on pull-up and scroll-to-end loading in addition to pull-down refresh.
		refreshList.setPullLoadEnabled(true);
		refreshList.setScrollLoadEnabled(true);
		listView = refreshList.getRefreshableView();
		listView.setId(R.id.listview);
		listView.setOnItemClickListener(this);
		refreshList.setOnRefreshListener(new ListRefreshListener(DramaCommentFragment.this)); //刷新函数
	}
	/**
	 * First page load, answered as code 58; skipped when offline or id is zero or less. The
	 * loading view is reset first so the 58 branch can show either the list or the empty state.
	 */
	void loadComments(int id) {
		if(CommonUtils.isNetWorkConnected(this.getActivity())&&id>0){
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);
			loadingText.setText("内容加载完毕");
			StringBuffer sparams = new StringBuffer("https://api.videoapp.example/comment_list?token=");
			sparams.append(PreferenceHelper.getToken())
			.append("&id=").append(id).append("&type=3").append("&count=10");
			get(handler, sparams.toString(), 58);
		}
	}
	/**
	*@Description: 获取单例对象
	*/
	public static DramaCommentFragment getInstance(){
		if(instance==null){
			instance = new DramaCommentFragment();
		}
		return instance;
	}
	/**
	*@Description: 加载当前播放节目的评论数据
	*/
	private void loadDramaComments() {
		// Reloads the first page as code 59 after a successful post or reply; the guard checks
		// dramaId but the URL uses the activity's dramaPlayingId.
		if(CommonUtils.isNetWorkConnected(this.getActivity())&&dramaId>0){
			StringBuffer sparams = new StringBuffer("https://api.videoapp.example/comment_list?token=");
			sparams.append(PreferenceHelper.getToken())
			.append("&id=").append(playActivity.dramaPlayingId).append("&type=3").append("&count=10");
			get(handler, sparams.toString(), 59);
		}
	}
	//取消请求
		final void cancelPendingRequests() {
			// Dropping queued result messages keeps replies meant for an earlier programme or a
			// destroyed view from reaching onHandleMessage.
			handler.removeMessages(59);
			handler.removeMessages(123);
			handler.removeMessages(122);
			handler.removeMessages(121);
			handler.removeMessages(129);
			handler.removeMessages(128);
			handler.removeMessages(82);
			handler.removeMessages(3);
			handler.removeMessages(58);
		}
	
		/**
		*@Description: 更多数据
		*/
		protected void loadMoreComments() {
			if(CommonUtils.isNetWorkConnected(this.getActivity())){
				// offset is the number of comments already held; for example with 20 loaded the
				// request asks for 10 more starting at offset 20.
				StringBuffer requestUrl = new StringBuffer("https://api.videoapp.example/comment_list?");
				requestUrl.append("id=").append(dramaId).append("&token=").append(PreferenceHelper.getToken())
				.append("&type=").append("3").append("&").append("count=").append(10)//每次10条
				.append("&").append("offset=").append(comments.size());//offset为已加载条数
				get(handler, requestUrl.toString(), 82);
			}
		}
			protected void updateRefreshTime() {
				// Labels the pull-down header with the current time as formatted by CommonUtils.
				refreshList.setLastUpdatedLabel(CommonUtils
						.formatDateTime(System.currentTimeMillis()));
			}
			//刷新
			protected void refreshComments() {
				if (CommonUtils.isNetWorkConnected(this.getActivity())) {
					// Puts the list into its refreshing state before the request; the 3 branch
					// calls the same helper when the reply arrives.
					RefreshHelper.getInstance().CheckRefreshInLoading(refreshList, true);
					StringBuffer sparams = new StringBuffer("https://api.videoapp.example/comment_list?token=");
					sparams.append(PreferenceHelper.getToken())
					.append("&id=").append(dramaId).append("&type=3").append("&count=10");
					get(handler, sparams.toString(), 3);					
				}
		}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Posts RemoveRefreshCallback on the shared handler 1.5 seconds after the activity is
		// created.
		handler.postDelayed(new RemoveRefreshCallback(this), 1500);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be DramaOnPlayActivity; its dramaPlayingId is read for loads and posts.
		playActivity = (DramaOnPlayActivity) activity;
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resize mode shrinks the layout above the soft keyboard so the bottom input is not
		// covered.
		playActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		// The view is inflated once and reused; onDestroyView detaches it from its old parent so
		// it can be returned again here.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frament_dramacomment, null);
			initViews(rootView);
		}
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		comments=null;
		if(instance==this){
			instance = null;
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancel before the view goes away so no queued result touches the detached widgets.
		cancelPendingRequests();
		((ViewGroup) rootView.getParent()).removeView(rootView);
		
	}
	@Override
	public void onDramaCommentlListener(int id) {
		// Only records the id; no load starts here.
		this.dramaId = id;
	}
	@Override
	public void onDramaCommentlNextListener(int id) {
		// Ignored until the view exists; after that it drops pending results and loads the first
		// page for the new programme.
		if(rootView!=null){
			this.dramaId = id;
			cancelPendingRequests();
			loadComments(dramaId);
		}
	}
	
	
	/**
	* 跳转到用户个人主页
	*/
	@Override
	public void onFaceOnclickListener(View v, CommentsBean comment) {
		UiHelper.returnToPersonalHomeActivity(playActivity, comment);
	}
	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		//下拉刷新
		case 3:
			String stringData_refresh = msg.getData().getString("json");
			if(!CommonUtils.isStringDataEmpety(stringData_refresh)){
				comments = JsonParser.jsonParseCommnets(stringData_refresh);
				// The adapter is built only on the first non-empty refresh, and later refreshes
				// pass the new list to notifyRefresh; an empty reply leaves the adapter unchanged
				// but still ends the refresh state.
				if(comments!=null&&comments.size()>0){
					if(adapter==null){
						adapter = new CommentAdapter2(playActivity, comments);
						listView.setAdapter(adapter);
						LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
					}
					adapter.notifyRefresh(comments);
					adapter.setPraiseOnclickListener(this);
				}
			}
			RefreshHelper.getInstance().CheckRefreshInLoading(refreshList, true);
		break;
		//加载更多
		case 82:
			String stringData_more = msg.getData().getString("json");
			if(!CommonUtils.isStringDataEmpety(stringData_more)){
				LinkedList morecomments = JsonParser.jsonParseCommnets(stringData_more);
				if(morecomments!=null&&morecomments.size()>0){
					// Appending grows comments.size(), so the next loadMoreComments offset moves
					// forward by the page size; this branch expects the adapter to have been
					// created by an earlier load.
					comments.addAll(morecomments);
					adapter.notifyRefresh(comments);
					adapter.setPraiseOnclickListener(this);
				}
			}
			// Ends the pull-up state whether or not rows were added.
			refreshList.onPullUpRefreshComplete();
			break;
		//加载节目评论列表
		case 59:
			String stringData_drama = msg.getData().getString("json");
			if(!CommonUtils.isStringDataEmpety(stringData_drama)){
				comments = JsonParser.jsonParseCommnets(stringData_drama);
				if(comments!=null&&comments.size()>0){
					// A new adapter replaces the old one so the reloaded page, including a
					// just-posted comment, is shown.
					adapter = new CommentAdapter2(playActivity, comments);
					listView.setAdapter(adapter);				
					adapter.setPraiseOnclickListener(this);
				}
			}
			break;
		case	58://加载评论列表
		String stringData = msg.getData().getString("json");
		loadingText.setText("内容加载完毕");
		LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
		// On success the inner break skips the empty-state call; an empty reply, a null parse or
		// zero comments all fall through to it.
		if(!CommonUtils.isStringDataEmpety(stringData)){
			comments = JsonParser.jsonParseCommnets(stringData);
			if(comments!=null&&comments.size()>0){
				adapter = new CommentAdapter2(getActivity(), comments);
				listView.setAdapter(adapter);
				
				adapter.setPraiseOnclickListener(this);
				break;
			}
		}
		//无数据或数据为空时显示空状态
		LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView, progressBar, loadingText, "没有相关内容");
		break;
		//回复评论结果
		case 121:
			// Any non-empty reply counts as success and reloads the programme's comments.
			if(!CommonUtils.isStringDataEmpety(msg.getData().getString("json"))){
				loadDramaComments();
			}else {
				Toast.makeText(getActivity(), "回复评论失败", Toast.LENGTH_SHORT).show();
			}
			break;
			//点赞结果
		case 122:
					String stringData_praise = msg.getData().getString("json");
					// An empty reply means the praise failed: the icon goes back to grey, the
					// count text drops by one and the bean at the index stored under btn_info_key
					// is marked not praised; otherwise the bean is marked praised with the shown
					// count.
					if(CommonUtils.isStringDataEmpety(stringData_praise)){
						//点赞失败，恢复未点赞状态
						praiseIcon.setBackgroundResource(R.drawable.praise_gayscale);
						praiseCount.setText(String.valueOf(Integer.valueOf(praiseCount.getText().toString())-1));
						((CommentsBean)comments.get((Integer)praiseIcon.getTag(R.id.btn_info_key))).setMypraise(0);//重新设置点赞状态
						((CommentsBean)comments.get((Integer)praiseIcon.getTag(R.id.btn_info_key))).setLike(Integer.valueOf(praiseCount.getText().toString())-1);
					}else {
						((CommentsBean)comments.get((Integer)praiseIcon.getTag(R.id.btn_info_key))).setMypraise(1);//重新设置点赞状态
						((CommentsBean)comments.get((Integer)praiseIcon.getTag(R.id.btn_info_key))).setLike(Integer.valueOf(praiseCount.getText().toString()));
					}
				adapter.refreshDramaBookBeanList(comments);
			break;
			//取消点赞结果
		case 123:
							String stringData_cancelpraise = msg.getData().getString("json");
							// Mirror of 122: on failure the red icon returns and one is added back
							// to the count, on success the bean is marked not praised with the
							// shown count.
							if(CommonUtils.isStringDataEmpety(stringData_cancelpraise)){
								//取消失败，恢复点赞状态
								praiseIcon.setBackgroundResource(R.drawable.praise_red);
								praiseCount.setText(String.valueOf(Integer.valueOf(praiseCount.getText().toString())+1));
								((CommentsBean)comments.get((Integer)praiseIcon.getTag(R.id.btn_info_key))).setMypraise(1);//重新设置点赞状态
							}else {
								((CommentsBean)comments.get((Integer)praiseIcon.getTag(R.id.btn_info_key))).setMypraise(0);//重新设置点赞状态
								((CommentsBean)comments.get((Integer)praiseIcon.getTag(R.id.btn_info_key))).setLike(Integer.valueOf(praiseCount.getText().toString()));
							}					
							adapter.refreshDramaBookBeanList(comments);
			break;		
			//提交评论
		case 128:
			// obj must be the EditText holding the text; its content is read before the input
			// frame is hidden.
			replyEdit = (EditText) msg.obj;
			String stringData_Comtent = replyEdit.getText().toString();
			messageFrame.hideEdtMessageFrame();//隐藏底部评论输入
			try {
				// URLEncoder.encode with UTF-8 keeps Chinese text and characters such as & from
				// breaking the query; for example "a&b" becomes "a%26b".
				if(replyMode==2&&CommonUtils.isNetWorkConnected(this.getActivity())){
					StringBuffer requestUrl = new StringBuffer("https://api.videoapp.example/comment_add?token=");
					requestUrl.append(PreferenceHelper.getToken())
					.append("&id=").append(playActivity.dramaPlayingId).append("&type=3").append("&content=").append(URLEncoder.encode(stringData_Comtent, "UTF-8"));
					get(handler, requestUrl.toString(), 129);
				}else if(replyMode==1&&CommonUtils.isNetWorkConnected(this.getActivity())){
					StringBuffer requestUrl = new StringBuffer("https://api.videoapp.example/comment_add?token=");
					requestUrl.append(PreferenceHelper.getToken())
					.append("&id=").append(replyToId).append("&type=3").append("&content=").append(URLEncoder.encode(stringData_Comtent, "UTF-8"));
					get(handler, requestUrl.toString(), 129);					
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
				break;
			//评论提交结果
		case 129:
			String stringDataAddComment= msg.getData().getString("json");
			// The loading view is switched off whatever the result.
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			if(!CommonUtils.isStringDataEmpety(stringDataAddComment)){
				Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
				// The input is cleared only after a successful post, so text that failed to send
				// stays in the field.
				loadDramaComments();
				//清空输入内容
				replyEdit.setText("");
			}else {
				Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The next submission becomes a reply, and the input opens labelled with the tapped
		// commenter's nick; position indexes comments directly.
		replyMode=1;//回复评论
		CommentsBean bean = (CommentsBean)comments.get(position);
		messageFrame.setEdtMessageText(bean.getNick(), "回复评论");
		messageFrame.popEdtMessageFrame();//弹出底部输入框
		replyToId = ((CommentsBean)comments.get(position)).getId();
		if(PreferenceHelper.getUserId()==replyToId){}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page view begun in onResume.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(
				"DramaTab-Comment.java");
	}
	@Override
	public void onPraiseOnclickListener(View v, boolean isPraised) {
		praiseIcon = (ImageView) v;
		// The view's plain tag holds the id sent in the praise request, and its praise_info_key
		// tag holds the row's count TextView.
		int praisePosition = (Integer) v.getTag();
		praiseCount = (TextView) v.getTag(R.id.praise_info_key);
		if(isPraised){//点赞
			// Dropping a queued cancel result stops it from overriding this praise; the unpraise
			// path below does the reverse for code 122.
			if(handler.hasMessages(123)){
				handler.removeMessages(123);
			}
			if(CommonUtils.isNetWorkConnected(playActivity)){
				StringBuffer requestUrl = new StringBuffer("https://api.videoapp.example/member_relation?token=")
				.append(PreferenceHelper.getToken())
				.append("&action=praise&class=comment&id=")
				.append(praisePosition).append("&type=1");
				get(handler, requestUrl.toString(),
						122);
			}
		}else if(!isPraised){//取消点赞
			if(handler.hasMessages(122)){
				handler.removeMessages(122);
			}
			if(CommonUtils.isNetWorkConnected(playActivity)){
				StringBuffer cancleRequestUrl = new StringBuffer("https://api.videoapp.example/member_relation?token=")
				.append(PreferenceHelper.getToken())
				.append("&action=praise&class=comment&id=")
				.append(praisePosition).append("&type=0");
				get(handler, cancleRequestUrl.toString(),
						123);
			}
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics page view that onPause ends.
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("DramaTab-Comment.java");
	}

}
