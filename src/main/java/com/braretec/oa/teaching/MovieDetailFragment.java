/*
 * Shows the details of the movie playing in the host MovieOnPlayActivity and fetches a short list
 * of related videos for it. The host pushes a MovieDetailsBean through the MovieDetailListener
 * callbacks. If the bean is not there yet when showDetail runs, detailMessage is re-posted every
 * 1000 ms and the handler retries until it arrives. Related videos are requested 1500 ms after
 * onActivityCreated, or at once for the next movie, and the parsed list is kept for
 * getRelatedDramas. Pending handler messages are removed on destroy and when a new movie arrives.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.bean.MovieDetailsBean;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.movie.MovieDetailListener;
import com.braretec.oa.movie.MovieOnPlayActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.LoadingStateHelper;
import com.braretec.oa.share2.TimeUtils;
import com.braretec.oa.share2.UiHelper;

import java.util.ArrayList;

/**
 * 影片详情
 */
public class MovieDetailFragment extends HttpRequstBaseFragment implements View.OnClickListener, 
	MovieDetailListener{
	
	private MovieOnPlayActivity playActivity; // 上下文， 为了传递数据
	/**
	 * Set only by the listener callbacks; it stays null until the host supplies it, which keeps
	 * the detailMessage retry loop running.
	 */
	private MovieDetailsBean movieDetail; // 当前播放电影详细信息 bean
	/**
	 * Lazy singleton slot, cleared in onDestroy only while it still holds this object.
	 */
	private static MovieDetailFragment instance;
	
	private TextView yearText; // 年份
	private TextView descriptionText; // 描述
	private TextView introLabel; // 简介
	private TextView titleText;  // 标题
	private TextView scoreText;  // 评分
	private TextView directorText; // 导演
	private TextView writerText; // 编剧
	private TextView actorText; // 主演
	private TextView genreText; //  类型
	private TextView zoneText; // 地区
	private TextView dateText; // 日期
	private TextView introText; // 简介
	private TextView publisherText; // 发布者
	private TextView hiddenText;
	private ImageView publisherFaceImage;
	/**
	 * Null until the first non-empty related reply is parsed.
	 */
	private ArrayList relatedDramas;
	int movieId; // movie id
	/**
	 * Handler codes: 1 drives the detail retry loop and 2 carries the related-video reply. Because
	 * they are final with constant values, they can serve as case labels.
	 */
	private final int detailMessage = 1;
	private final int relatedMessage = 2;
	/**
	 * Kept across view re-creations and dropped in onDetach, so bindViews runs once per attach.
	 */
	private View rootView;
	
	private TextView statusText; // 文字
	private View loadingView; // 需要设置隐藏、显示的view
	
	public MovieDetailFragment(){}
	
	/**
	 * 初始化view
	 * 
	 * @param rootView
	 */
	private void bindViews(View rootView){
		
		titleText = (TextView) rootView.findViewById(R.id.title);
		scoreText = (TextView) rootView.findViewById(R.id.bean_score);
		directorText = (TextView) rootView.findViewById(R.id.director);
		writerText = (TextView) rootView.findViewById(R.id.writer);
		actorText = (TextView) rootView.findViewById(R.id.leadactor);
		genreText = (TextView) rootView.findViewById(R.id.bean_type);
		zoneText = (TextView) rootView.findViewById(R.id.caststudio);
		dateText = (TextView) rootView.findViewById(R.id.description);
		yearText = (TextView) rootView.findViewById(R.id.shortcompany);
		descriptionText = (TextView) rootView.findViewById(R.id.motion);
		introText = (TextView) rootView.findViewById(R.id.introduction);
		publisherFaceImage = (ImageView) rootView.findViewById(R.id.pubface);
		publisherFaceImage.setOnClickListener(this);
		
		publisherText = (TextView) rootView.findViewById(R.id.publisher);
		introLabel = (TextView) rootView.findViewById(R.id.bean_label_introduction);
		hiddenText = (TextView) rootView.findViewById(R.id.free);
		hiddenText.setVisibility(View.GONE);
		
		statusText = (TextView) rootView.findViewById(R.id.text);
		loadingView = rootView.findViewById(R.id.progress_bar_layout);
	}
	
	/**
	 * 设置可选话文字, 如果为null. 设置为隐藏view， 否则显示view
	 * 
	 * @param view
	 * @param optional
	 * @param prefix
	 */
	private void setOptionalText(TextView view, String optional, String prefix){
		// Null or empty hides the view; otherwise the prefix is prepended, so optional A with
		// prefix 地区： shows 地区：A.
		if(!TextUtils.isEmpty(optional)){
			view.setVisibility(View.VISIBLE);
			view.setText(prefix + optional);
		}else {
			view.setVisibility(View.GONE);
		}
	}
	/**
	 * 显示视频详细数据
	 * 
	 * @param movieDetailsBean
	 */
	private void showDetail(MovieDetailsBean movieDetailsBean){
		
		if(movieDetailsBean == null){
			
			// Retries in 1000 ms; the detailMessage case calls showDetail again once movieDetail
			// is set.
			handler.sendEmptyMessageDelayed(detailMessage, 1000);
		}else {
			
			titleText.setText(movieDetailsBean.getTitle());
			scoreText.setText(movieDetailsBean.getScore() + "");
			
			setOptionalText(directorText, movieDetailsBean.getDirectors(), "导演：");
			setOptionalText(writerText, movieDetailsBean.getWriters(), "编剧：");
			String timeDesc = TimeUtils.getStringTimePublished(movieDetailsBean.getTime());
			setOptionalText(dateText, timeDesc, "");
			setOptionalText(yearText, movieDetailsBean.getYear(), "年份：");
			setOptionalText(actorText, movieDetailsBean.getActors(), "主演：");
			setOptionalText(descriptionText, movieDetailsBean.getDescription(), "");
			setOptionalText(zoneText, movieDetailsBean.getZone(), "地区：");
			
			// 设置简介
			if(!TextUtils.isEmpty(movieDetailsBean.getIntroduction())){
				introLabel.setVisibility(View.VISIBLE);
				introText.setVisibility(View.VISIBLE);
				introText.setText(movieDetailsBean.getIntroduction());
			}else {
				introLabel.setVisibility(View.GONE);
				introText.setVisibility(View.GONE);
			}
			
			// 设置类型
			StringBuffer genreSb2 = new StringBuffer();
			String[] types = movieDetailsBean.getType();
			// getType must not return null. Items are joined with " / ", so [a, b, c] shows as
			// 类型：a / b / c, and an empty array hides the row.
			if( types.length > 0 ){
				genreText.setVisibility(View.VISIBLE);
				for (int i = 0; i < types.length; i++) {
					if (i == types.length - 1) {
						genreSb2.append(types[i]);
					} else {
						genreSb2.append(types[i] + " / ");
					}
				}
				genreText.setText("类型："+ genreSb2.toString());
			} else{ // 类型不存在
				genreText.setVisibility(View.GONE);
			}
			
			setOptionalText(publisherText, movieDetailsBean.getPubnick(), "");
			
			// 类型设置
			highlightLabels(directorText,writerText,actorText,yearText,zoneText,genreText);
			
			// 头像设置
			FaceImageUtil.setUserFaceMethod(playActivity, publisherFaceImage, movieDetailsBean.getPubface());
			
			// 设置隐藏界面
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			
		}
	}
	
	/**
	 * 分类标签区域色彩高亮
	 */
	private void highlightLabels(TextView... labels){
		
		for (int i = 0; i < labels.length; i++) {
			
			// Only visible, non-empty labels are coloured. The span covers characters 0 to 3, the
			// three-character prefixes such as 导演：, so every label passed here must hold at least
			// three characters or setSpan throws.
			if(labels[i].getVisibility() != View.GONE && !TextUtils.isEmpty(labels[i].getText().toString())){
				SpannableStringBuilder builder = new SpannableStringBuilder(labels[i].getText().toString());
				builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6d6d72")), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				labels[i].setText(builder);
			}
		}
	}
	
	/**
	 * 初始化实例
	 * 
	 * @return
	 */
	public static MovieDetailFragment getInstance(){
		if(instance == null){
			instance = new MovieDetailFragment();
		}
		return instance;
	}
	/**
	 * 加载相关搜索数据
	 * 
	 * @param id
	 */
	protected void loadRelated(int id){
		if(CommonUtils.isNetWorkConnected(getActivity())){
			// count=6 limits the list and the reply returns as relatedMessage; without network
			// nothing is requested.
			String url = "https://api2.filmhub.example/video_related?id=" + id + "&count=6";
			get(handler, url, relatedMessage);
		}

	}
	
	/**
	 * 返回相关搜索data
	 * 
	 * @return
	 */
	public ArrayList getRelatedDramas(){
		
		// May be null before the reply arrives or when every reply so far had empty JSON.
		return relatedDramas;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		// showDetail either fills the views or starts the retry loop; RelatedLoadTask then runs on
		// the handler 1500 ms later.
		super.onActivityCreated(savedInstanceState);
		// 填充界面 bean view
		showDetail(movieDetail);
		//延时处理消息加载
		handler.postDelayed(new RelatedLoadTask(this), 1500);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException for any other host; showDetail and onClick use this reference.
		playActivity = (MovieOnPlayActivity) activity;
	}
	/**
	 * 点击事件，这里头像点击
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.pubface:
			// The avatar click reads the host's detailBean, not this fragment's movieDetail.
			MovieDetailsBean detailsBean = playActivity.detailBean;
			
			UiHelper.returnToPersonalHomeActivity(playActivity, detailsBean);
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated and bound once; the loading text and indicator stay until showDetail hides
		// them.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.fragment_tag_detail, null);
			// 加载布局界面
			bindViews(rootView);
			
			statusText.setText("努力加载中...");
			LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);
		}
			return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		movieDetail = null;
		if(instance == this){
			instance = null;
		}
		// 移除handler
		handler.removeMessages(detailMessage);
		// Removing both codes stops the detail retry loop and drops any queued related reply once
		// the fragment is destroyed.
		handler.removeMessages(relatedMessage);
	}
	
	@Override
	public void onDestroyView() {
		// rootView is reused by onCreateView, so it is removed from its old parent here; re-adding
		// a view that still has a parent throws IllegalStateException.
		super.onDestroyView();
		((ViewGroup)rootView.getParent()).removeView(rootView); // 指定执行销毁时删除
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Forces a fresh inflate and bindViews the next time a view is created.
		if(rootView != null){
			rootView = null;
		}
	}
	// 消息控制机制
	@Override
	public void onHandleMessage(Message msg) {
		
		String json;
		
		switch (msg.what) {
		
		case detailMessage:
			
			// Keeps re-posting itself every 1000 ms while no bean has been supplied.
			if(movieDetail == null){
				handler.sendEmptyMessageDelayed(detailMessage, 1000);
			}else {
				showDetail(movieDetail);
			}
			break;
		
		case relatedMessage: // 获取关联视频
			
			json = msg.getData().getString("json");
			
			// 解析json 填充view
			if(!CommonUtils.isStringDataEmpety(json)){
				// Empty JSON leaves the previous list in place.
				relatedDramas = (ArrayList) JsonParser.jsonParseShortMovie(json);
			}
			break;

		default:
			break;
		}
		
	}

	/**
	 * 接口回调的方式获取上层方法
	 */
	@Override
	public void onMovieDetailListener(MovieDetailsBean detailsBean, int movieId) {
		
		// Only stores the bean and id; display happens through onActivityCreated or the retry
		// loop.
		this.movieDetail = null;
		this.movieDetail = detailsBean;
		this.movieId = movieId;
	}; 
	
	/**
	 * 下一部影片的详情回调
	 */
	@Override
	public void onMovieDetailNextListener(MovieDetailsBean detailsBean,	int movieId) {
		
		// Drops queued retries and related replies from the previous movie before showing the new
		// one, so they cannot run after it.
		handler.removeMessages(detailMessage); // 删除加载中的消息
		handler.removeMessages(relatedMessage); // 删除加载中的消息
		
		this.movieDetail = detailsBean;
		this.movieId = movieId;
		
		// 显示详情
		showDetail(movieDetail);
		// 加载related list
		loadRelated(movieId);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with pageviewStart in onResume.
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("MovieTab-Detail.java");
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("MovieTab-Detail.java");
	}

}
