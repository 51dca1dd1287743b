/*
 * Shows the comment list for the movie playing in the host MovieOnPlayActivity, and lets the user
 * post comments, reply to a comment, and praise or unpraise one. Each request goes through
 * get(handler, url, code), and its JSON reply comes back to onHandleMessage under that code: 58 is
 * the first load, 59 a reload after posting, 3 a pull-down refresh and 82 load more. Codes 122 and
 * 123 are praise results, 129 the post result and 121 the reply result, while 128 carries a submit
 * from the input frame. The comments list is the shared model that adapter rows, item clicks and
 * praise tags all index into.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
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
import com.braretec.oa.adapter.CommentAdapter2;
import com.braretec.oa.adapter.CommentActionListener;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.CommentsBean;
import com.braretec.oa.custom.pullrefresh.PullToRefreshListView;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.movie.MovieCommentListener;
import com.braretec.oa.movie.MovieOnPlayActivity;
import com.braretec.oa.share2.CommentInputController2;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.RefreshHelper;
import com.braretec.oa.share2.UiHelper;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

/**
 * 评论界面 -- 在电影详情页的tab界面当中
 */
public class CommentFragment extends HttpRequstBaseFragment implements AdapterView.OnItemClickListener,
	CommentActionListener, MovieCommentListener{
	
	
	/**
	 * 界面初始化控件
	 */
	private ListView commentListView; // 评论列表界面
	/**
	 * Raw list of CommentsBean. It is replaced on first load, refresh and reload, appended to on
	 * load more, and nulled in onDestroy. Its positions match the adapter rows, which onItemClick
	 * and the praise cases rely on.
	 */
	private LinkedList comments; // 评论model绑定list
	private CommentAdapter2 commentAdapter; // 评论adapter
	private View rootView; // 根view试图
	private EditText inputField;  // input区域
	private PullToRefreshListView pullRefreshView; // 下拉和上拉刷新listview
	/**
	 * Lazy singleton slot, filled by getInstance and cleared in onDestroy only while it still
	 * points to this object.
	 */
	private static CommentFragment instance; // 初始化当前类的instance
	/**
	 * Set in onAttach; its theMoviePlayingId is the id placed in every comment_list URL, so
	 * onAttach must run before any loader.
	 */
	MovieOnPlayActivity playActivity; //播放界面上下文
	
	private TextView statusText; // 文字
	private ProgressBar progressBar; // 滚动条
	private View loadingView; // 需要设置隐藏、显示的view
	/**
	 * Movie id handed in by the MovieCommentListener callbacks; a top-level comment is posted
	 * against it in case 128.
	 */
	int movieId; // 电影id, 用于点击或其他请求需要传输的参数
	
	/**
	 * Input界面区域模块start
	 */
	public static CommentInputController2 commentInputFrame; // 控制输入和状态提交etc
	/**
	 * Static and shared. In case 128, 2 posts a comment on movieId, 1 posts a reply to replyToId,
	 * and any other value sends nothing.
	 */
	static int replyMode; // 回复模式， 值为 1， 2.
	/**
	 * Id of the comment picked in onItemClick, used as the target when replyMode is 1.
	 */
	private int replyToId; // 记录到底回复给谁
	/**
	 * Field taken from message 128 and cleared after a successful post in case 129.
	 */
	private EditText messageEditText;
	/**
	 * Input界面区域模块end
	 */
	
	/**
	 * 点赞区域start
	 */
	private ImageView praiseButton; 
	/**
	 * Button and count text of the last praise click; cases 122 and 123 update these views, so
	 * only the most recently clicked row is adjusted.
	 */
	private TextView praiseCountText; 
	/**
	 * 点赞区域end
	 */
	
	public CommentFragment(){}
	
	/**
	 * 传入movie id访问端
	 * 
	 * @param id
	 */
	void loadComments(int id){
		// Without network nothing is requested and the loading view is left as it was.
		if(CommonUtils.isNetWorkConnected(getActivity())){
			
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);
			statusText.setText("努力加载中...");
			
			// No offset is sent and count=10 is the page size, so this asks for the first page;
			// the reply arrives as message 58, which builds a fresh adapter.
			String url = "https://api2.filmhub.example/comment_list?token=" + PreferenceHelper.getToken() + "&id=" + playActivity.theMoviePlayingId + "&type=2&count=10" ;
			get(handler, url, 58);
		}
	}
	
	/**
	 * 初始化实例单例
	 * 
	 * @return
	 */
	public static CommentFragment getInstance(){
		if(instance == null){
			instance = new CommentFragment();
		} 
		return instance;
	}
	
	/**
	 * 重加载评论数据：形式等同为refresh
	 */
	private void reloadComments(){
		//访问网络
			if(CommonUtils.isNetWorkConnected(getActivity())){
				
				// Same first-page request as loadComments, but reported as message 59 and without
				// touching the loading indicator; it runs after a post or reply succeeds.
				String url = "https://api2.filmhub.example/comment_list?token=" + PreferenceHelper.getToken() + "&id=" + playActivity.theMoviePlayingId + "&type=2&count=10" ;
				get(handler, url, 59);
			}
	}
	
	/**
	 * 加载更多数据
	 */
	protected void loadMoreComments(){
		if(CommonUtils.isNetWorkConnected(getActivity())){
			
			// offset is the number of comments already held, so the next page starts after them:
			// with 20 loaded, offset=20 asks for items 21 to 30. The reply arrives as message 82.
			String url = "https://api2.filmhub.example/comment_list?id=" + playActivity.theMoviePlayingId + "&token=" + PreferenceHelper.getToken()
					+ "&type=2&count=10&offset=" + comments.size();
			get(handler, url, 82);
		}
	}
	
	/**
	 * 更新最后刷新的时间
	 */
	protected void updateRefreshTime(){
		// Shows the current time, formatted by CommonUtils, as the pull view's last-updated label.
		pullRefreshView.setLastUpdatedLabel(CommonUtils.formatDateTime(System.currentTimeMillis()));
	}
	
	/**
	 * refresh 数据
	 * 
	 */
	protected void refreshComments(){
		//访问网络
		if(CommonUtils.isNetWorkConnected(getActivity())){
			
			RefreshHelper.getInstance().resetShortVariable(1);
			statusText.setText("努力加载中...");
			
			// The reply arrives as message 3, which reuses the existing adapter if there is one
			// and ends the pull-down animation.
			String url = "https://api2.filmhub.example/comment_list?token=" + PreferenceHelper.getToken() + "&id=" + playActivity.theMoviePlayingId + "&type=2&count=10" ;
			get(handler, url, 3);
		}
		
	}
	
	/**
	 *  延迟加载模式
	 */
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Defers the first load by posting CommentReloadTask to the handler 1500 ms later, instead
		// of requesting inside this callback.
		handler.postDelayed(new CommentReloadTask(this), 1500);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException for any other host activity; every URL builder and the adapter
		// depend on this reference.
		playActivity = (MovieOnPlayActivity) activity;
	}
	/**
	 * 初始化view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the input area stays
		// visible.
		playActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		// The inflated view is kept across view re-creations, so preInitMethod and its listeners
		// are set up only once per instance.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.fragment_tag_comment, null);
			
			preInitMethod(rootView); // 预载入ui界面
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() { // 释放数据
		super.onDestroy();
		comments = null;
		// Another instance may already sit in the slot, so it is cleared only when it is this one.
		if(instance == this){
			instance = null;
		}
	}
	@Override
	public void onDestroyView() {
		// rootView is reused by onCreateView, so it is removed from its old container here; adding
		// a view that still has a parent throws IllegalStateException.
		super.onDestroyView();
		((ViewGroup)rootView.getParent()).removeView(rootView); // 指定执行销毁时删除
	}
	
	@Override
	public void onFaceOnclickListener(View v, CommentsBean commentsBean) { // 点击头像事件
		UiHelper.returnToPersonalHomeActivity(playActivity, commentsBean);
	}
	
	/**
	 * 消息控制机handler
	 */
	@Override
	public void onHandleMessage(Message msg) {

		String json;
		
		switch (msg.what) {
		
		// First load: the loading view is hidden whatever the result. After that, either a new
		// adapter is shown or, for empty JSON or an empty list, the no-content state appears.
		case 58: // 第一次进入加载
			
			json = msg.getData().getString("json");
			
			statusText.setText("内容加载完毕");
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			
			// 解析json 填充view
			if(!CommonUtils.isStringDataEmpety(json)){
				comments = JsonParser.jsonParseCommnets(json);
				if(comments != null &&  comments.size() > 0){
					commentAdapter = new CommentAdapter2(playActivity, comments);
					commentListView.setAdapter(commentAdapter);
					commentAdapter.setPraiseOnclickListener(this);
				}else{
					LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView, progressBar, statusText, "没有相关内容");
				}
			} else{
				LoadingStateHelper.getInstance().setEmpetyStateAnimation(loadingView, progressBar, statusText, "没有相关内容");
			}
			break;
			
		// Load more: new items are appended to comments and pushed to the adapter, and an empty
		// page leaves the list unchanged. The pull-up indicator is completed even when nothing
		// came back.
		case 82:  // 加载更多
			
			json = msg.getData().getString("json");
			
			if(!CommonUtils.isStringDataEmpety(json)){
				LinkedList listTemp = JsonParser.jsonParseCommnets(json);
				if(listTemp != null &&  listTemp.size() > 0){
					comments.addAll(listTemp);
					commentAdapter.notifyRefresh(comments);
					commentAdapter.setPraiseOnclickListener(this);
				}
			}
			
			pullRefreshView.onPullUpRefreshComplete();
			
			break;
			
		// Refresh: replaces comments. The adapter is created only if the first load never made
		// one, and the pull-down indicator is ended in every case.
		case 3: // 刷新数据
			
			json = msg.getData().getString("json");
			
			if(!CommonUtils.isStringDataEmpety(json)){
				comments = JsonParser.jsonParseCommnets(json);
				if(comments != null &&  comments.size() > 0){
					if(commentAdapter == null){
						commentAdapter = new CommentAdapter2(playActivity, comments);
						commentListView.setAdapter(commentAdapter);
						LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
					}
					commentAdapter.notifyRefresh(comments);
					commentAdapter.setPraiseOnclickListener(this);
				}
			}
			
			RefreshHelper.getInstance().CheckRefreshInLoading(pullRefreshView, true);
			
			break;
			
		// Reload after posting: replaces comments and installs a new adapter; an empty result
		// changes nothing.
		case 59:
			
			json = msg.getData().getString("json");
			
			if(!CommonUtils.isStringDataEmpety(json)){
				comments = JsonParser.jsonParseCommnets(json);
				if(comments != null &&  comments.size() > 0){
					commentAdapter = new CommentAdapter2(playActivity, comments);
					commentListView.setAdapter(commentAdapter);
					commentAdapter.setPraiseOnclickListener(this);
				}
			}
			
			break;
			
		// Praise result. Empty JSON counts as failure: the button goes back to normal and the
		// count drops by one. Otherwise the bean at the row index stored under btn_info_key is
		// marked praised with the shown count, and the adapter then gets the updated list.
		case 122: // 点赞
			
			json = msg.getData().getString("json");
			
			if(CommonUtils.isStringDataEmpety(json)){
				praiseButton.setBackgroundResource(R.drawable.btn_praise_normal);
				praiseCountText.setText(String.valueOf(Integer.valueOf(praiseCountText.getText().toString()) - 1));
				// 点赞取消-1 数据更新 和 状态
				((CommentsBean) comments.get((Integer) praiseButton.getTag(R.id.btn_info_key))).setMypraise(0);
				((CommentsBean) comments.get((Integer) praiseButton.getTag(R.id.btn_info_key))).setLike(Integer.valueOf(praiseCountText.getText().toString()) - 1);
			}else {
				((CommentsBean) comments.get((Integer) praiseButton.getTag(R.id.btn_info_key))).setMypraise(1);
				((CommentsBean) comments.get((Integer) praiseButton.getTag(R.id.btn_info_key))).setLike(Integer.valueOf(praiseCountText.getText().toString()));
			}
			
			commentAdapter.refreshDramaBookBeanList(comments);
			break;
		// Mirror of 122 for unpraise. On empty JSON the pressed look and count plus one are
		// restored; otherwise the bean is marked unpraised.
		case 123: // 取消点赞
			
			json = msg.getData().getString("json");
			
			if(CommonUtils.isStringDataEmpety(json)){
				praiseButton.setBackgroundResource(R.drawable.btn_praise_pressed);
				praiseCountText.setText(String.valueOf(Integer.valueOf(praiseCountText.getText().toString()) + 1 ));
				// 点赞+1 数据更新 和 状态
				((CommentsBean) comments.get((Integer) praiseButton.getTag(R.id.btn_info_key))).setMypraise(1);
				((CommentsBean) comments.get((Integer) praiseButton.getTag(R.id.btn_info_key))).setLike(Integer.valueOf(praiseCountText.getText().toString()) + 1 );
			}else {
				((CommentsBean) comments.get((Integer) praiseButton.getTag(R.id.btn_info_key))).setMypraise(0);
				((CommentsBean) comments.get((Integer) praiseButton.getTag(R.id.btn_info_key))).setLike(Integer.valueOf(praiseCountText.getText().toString()));
			}
			
			commentAdapter.refreshDramaBookBeanList(comments);
			
			break;
			
		// msg.obj must be the EditText holding the typed text; the frame is hidden before any
		// request goes out.
		case 128: // 提交评论输入内容
			
			messageEditText = (EditText) msg.obj;
			final String content = messageEditText.getText().toString();
			commentInputFrame.hideEdtMessageFrame();
			
			try {
				if(replyMode == 2 && CommonUtils.isNetWorkConnected(getActivity())){ // 给影片发表评论
					// Content is URL-encoded as UTF-8, so a space becomes + and non-ASCII text
					// becomes percent escapes; the reply arrives as 129.
					String url = "https://api2.filmhub.example/comment_add?token=" + PreferenceHelper.getToken() + "&id=" + movieId + "&type=2&content=" + java.net.URLEncoder.encode(content, "UTF-8"); 
					get(handler, url, 129);
				} else { // 给评论留言
					if(replyMode == 1 && CommonUtils.isNetWorkConnected(getActivity())){
						
						String url = "https://api2.filmhub.example/comment_add?token=" + PreferenceHelper.getToken() + "&id=" + replyToId + "&type=2&content=" + java.net.URLEncoder.encode(content, "UTF-8"); 
						get(handler, url, 129);
					}
				}
			} catch (UnsupportedEncodingException e) {
				
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// expected to run.
				e.printStackTrace();
			}
			break;
			
		case 129: // 发表评论
			
			json = msg.getData().getString("json");
			
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			
			if(!CommonUtils.isStringDataEmpety(json)){
				
				Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();

				// Fetches the first page again as message 59, so the list is rebuilt from the
				// server.
				reloadComments(); // 按照拉下刷新的方式，重新加载
				
				// messageEditText is the field saved in case 128.
				messageEditText.setText(""); // 清空输入框
			}else {
				Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
			}
			break;
			
		// Reply result: success reloads the list, while empty JSON shows a failure toast.
		case 121: // 回复评论记录
			 json = msg.getData().getString("json");
			
			if(!CommonUtils.isStringDataEmpety(json)){
				
				reloadComments();
				
			}else {
				Toast.makeText(getActivity(), "回复评论失败", Toast.LENGTH_SHORT).show();
			}
			break;
			
		default: // 并未有操作
			break;
		
		}
	}
	
	@Override
	public void onItemClick(AdapterView listView, View itemView, int position, long id) { // 评论条目点击
		
		// Without a token the user is sent to login and no reply frame opens.
		if(TextUtils.isEmpty(PreferenceHelper.getToken())){ // 跳转到登录界面
			CommonUtils.toLoginOrRegisterOnWay(getActivity());
		}else { // 回复某人评论
			
				// Puts the shared input into reply mode; position indexes comments directly, so
				// the list must match the adapter rows.
				replyMode = 1; // 1. 回复某人评论
				CommentsBean comments3 = (CommentsBean) comments.get(position);
				
					commentInputFrame.setEdtMessageText(comments3.getNick(), "回复评论");
					commentInputFrame.popEdtMessageFrame();
			
				replyToId = ((CommentsBean) comments.get(position)).getId(); // 设置要回复的id
				
				if(PreferenceHelper.getUserId() == replyToId){
				}
		}
		
	}
	
	@Override
	public void onMovieCommentlListener(int movieId) {
		// Only stores the id; no request is made here.
		this.movieId = movieId;
	}
	
	@Override
	public void onMovieCommentlNextListener(int movieId) {
		
		// Before onCreateView runs, loadingView and statusText are unset, so loading is skipped,
		// and the id is not stored either.
		if(rootView != null){
			this.movieId = movieId;
			loadComments(this.movieId);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with pageviewStart in onResume to time this tab.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("MovieTab-Comment.java");
	}

	/**
	 * 点赞事件，单独作用于点赞区域
	 */
	@Override
	public void onPraiseOnclickListener(View v,boolean isPraised) { 
		
		// The clicked view must carry an Integer praise id as its plain tag and its count TextView
		// under praise_info_key.
		praiseButton = (ImageView) v;
		int praiseId = (Integer) v.getTag(); // 点赞id
		praiseCountText = (TextView) v.getTag(R.id.praise_info_key);
		
		if(isPraised){ // 点赞
			
			// Drops a queued unpraise result so it cannot adjust these views after this newer
			// praise.
			if(handler.hasMessages(123)){
				handler.removeMessages(123);
			}
			
			if(CommonUtils.isNetWorkConnected(playActivity)){
				
				// type=1 asks to praise and type=0 to unpraise, both on the same endpoint; this
				// reply arrives as 122.
				String url = "https://api2.filmhub.example/member_relation?token=" + PreferenceHelper.getToken() + "&action=praise&class=comment&id=" + praiseId + "&type=1"; // 评论点赞、取消点赞 都是这个请求
				
				get(handler, url, 122);
			}
		}else if(!isPraised){
			
			// Drops a queued praise result before the unpraise request.
			if(handler.hasMessages(122)){
				handler.removeMessages(122);
			}
			
			if(CommonUtils.isNetWorkConnected(playActivity)){
				
				String url = "https://api2.filmhub.example/member_relation?token=" + PreferenceHelper.getToken() + "&action=praise&class=comment&id=" + praiseId + "&type=0"; // 评论点赞、取消点赞 都是这个请求
				get(handler, url, 123);
			}
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("MovieTab-Comment.java");
	}
	
	/**
	 * 预定义
	 * 
	 * @param rootView
	 */
	public void preInitMethod(View rootView){
		
		loadingView = rootView.findViewById(R.id.progress_bar_layout);
		statusText = (TextView) rootView.findViewById(R.id.text);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		
		// 初始化集合数据
		comments = new LinkedList();
		
		// 初始化评论输入框
		inputField = (EditText) rootView.findViewById(R.id.edit_frame_text_txt);
		// TYPE_NULL keeps the keyboard from editing this field directly; touches go to
		// CommentInputTouchListener instead.
		inputField.setInputType(InputType.TYPE_NULL);
		inputField.setOnTouchListener(new CommentInputTouchListener(this));
		
		pullRefreshView = (PullToRefreshListView) rootView.findViewById(R.id.index_refresh_view);
		// Pull-up and scroll-to-end loading are both on; CommentRefreshListener receives the
		// refresh gestures.
		pullRefreshView.setPullLoadEnabled(true);
		pullRefreshView.setScrollLoadEnabled(true);
		commentListView = pullRefreshView.getRefreshableView();
		commentListView.setId(R.id.comment_listview);
		commentListView.setOnItemClickListener(this);
		
		pullRefreshView.setOnRefreshListener(new CommentRefreshListener(this));
		
	}
	
}
