/*
 * Lets the user cache the movie being played: it wires the cache-menu buttons, picks a playback
 * URL for the chosen quality and records a download entry both in the database and in static state
 * on Constant. initViews must run first, because it sets the activity and beans and builds
 * playUrls, which addToCache reads. A click reaches onClick, which hides the share menu and calls
 * addToCache. Messages sent to the handler arrive in handleMessage; on code 501 it starts download
 * threads again for every file in Constant.videoList.
 */
package com.braretec.oa.share2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.braretec.oa.R;
import com.braretec.oa.bean.MovieDefinitionBean;
import com.braretec.oa.bean.MovieDetailsBean;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.down.util.Constant;
import com.braretec.oa.down.bean.DownloadFile;
import com.braretec.oa.down.bean.DownloadThread;
import com.braretec.oa.down.bean.DownloadUrl;
import com.braretec.oa.down.database.DownUrlDao;
import com.braretec.oa.down.database.FileDao;
import com.braretec.oa.down.database.VideoDao;
import com.braretec.oa.menu.ShareMenu;
import com.braretec.oa.movie.MovieOnPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;

public class MovieCacheController implements Handler.Callback, View.OnClickListener{

	/******一些成员变量*******/
	// Activity
	private MovieOnPlayActivity activity;
    private Handler handler;
    private FinalHttp httpClient;
    private Map infoMap;
    private ShortMoviesBean movieBean;
    private MovieDetailsBean videoInfo;
    private MovieDefinitionBean playUrls;
	
	public ShareMenu shareMenu;
	
	/**
	 * The handler uses this object as its callback, so every message posted to it is processed by
	 * handleMessage below.
	 */
	public MovieCacheController(){
		this.handler = new Handler(this);
	}
	

	/*
	 * ========================================================================
	 * ========================================================================
	 * 下载部分
	 */
	private List createDownloadTasks(int filelength, String url, Handler handler) {
		List list = new ArrayList();
		// With thread fixed at 1, currentPartSize equals filelength and the loop runs once. For
		// filelength 1000 the single task gets startPos 0, and endPos becomes 1000 because the i
		// == 0 branch overrides the computed 999.
		int thread=1;
		int currentPartSize = filelength / thread;// 计算每个线程要下载的数据量
		for (int i = 0; i < thread; i++) {
			int startPos = i * currentPartSize;// 计算每条线程下载的开始位置
			int endPos = startPos + currentPartSize - 1;// 计算每条线程下载的结束位置
			if (i == 0) {
				endPos = filelength;
			}
			DownloadThread downloadthread = new DownloadThread(activity, handler, i + 1, url, startPos, endPos, 0);
			// Each thread is added to the global Constant.currentThreads as well as to the
			// returned list, and it starts right away.
			Constant.currentThreads.add(downloadthread);
			list.add(downloadthread);
			downloadthread.start();
		}
		return list;
	}
	
	private void continueDowm() {
		// The loop index is used as the key in both flagsByIndex and threadsByIndex, so each entry
		// in those maps matches a position in videoList.
		for (int key = 0; key < Constant.videoList.size(); key++) {
			Constant.flagsByIndex.put(key, true);
			DownloadFile file = Constant.videoList.get(key);
			List<DownloadThread> list = createDownloadTasks(file.getFileLength(), file.getUrl(), file.getHandler());
			Constant.threadsByIndex.put(key, list);
		}
	}
	
	
	/*
	 * ========================================================================
	 * ========================================================================
	 * 使缓存 
	 */
	// 缓存正在看的电影
    private void addToCache(int id){
    	String tempUrlPath = null;
    	// regular_cache reads getSuperP, high_cache reads getHightP and normal_cache reads
    	// getNormalP. Any other id leaves the path null, so the normal URL is used.
    	switch(id){
    	case R.id.regular_cache:
    		tempUrlPath = playUrls.getSuperP();
    		break;
    	case R.id.high_cache:
    		tempUrlPath = playUrls.getHightP();
    		break;
    	case R.id.normal_cache:
    		tempUrlPath = playUrls.getNormalP();
    		break;
    	}
    	 //最后防错处理，以防所选择的动画清晰度没有视频播放路径导致无视频路径的问题
		if(tempUrlPath == null || tempUrlPath.equals("")){
			tempUrlPath = playUrls.getNormalP();
		}
		// These four values are reloaded from the database before every add, so the duplicate
		// checks below see the current saved state.
		Constant.pendingTasks = DownUrlDao.getUrl(activity); //获取未完成任务
		Constant.threadMap = DownUrlDao.getMapUrlName(activity);
		Constant.finishedMap = DownUrlDao.getMapUrlImg(activity);
		Constant.videoList = FileDao.getFiles(activity, handler);
		
		//最后做判断，判断选中url是否有值，有的话添加临时创建的DOWNLOADED进入数据库
		System.out.println("选中的url"+tempUrlPath);
		if(tempUrlPath != null){
			// A new entry is only considered when the movie title is not yet one of threadMap's
			// values.
			if(!Constant.threadMap.containsValue(videoInfo.getTitle()) && Constant.threadMap != null){ //threadMap若没有title
				String url =  tempUrlPath; //播放路径
				Constant.pendingTasks.add(playUrls.getSuperP());
				DownloadUrl downLoadUrl = new DownloadUrl(movieBean.getImg(), videoInfo.getTitle(),url,movieBean.getId());
				
				//查找数据库，是否已有此标题的缓存
				if(VideoDao.getBean(activity, videoInfo.getTitle()) != null){
					UiHelper.toast("已经缓存完");
				}else{
					DownUrlDao.insert(activity, downLoadUrl); //添加后放进数据库里面
					// The entry is stored in downloadMap under the title and in selectedMap under
					// its URL with the value 0.
					Constant.downloadMap.put(videoInfo.getTitle(), downLoadUrl);
					Constant.selectedMap.put(url, 0);
					
					Map<String, DownloadUrl> map = new HashMap<String, DownloadUrl>();
					map.put(url, downLoadUrl);
					
					System.out.println("添加  的downloadedURL 》"+downLoadUrl);
					UiHelper.toast("成功添加至缓存列表");
				}
			}else{ //threadMap若有title,
				// If the title is already in threadMap, the user is told the item is already in
				// the cache list.
				if(Constant.threadMap.containsValue(videoInfo.getTitle())){
					UiHelper.toast("已存在缓存列表");
				}
			}
		}
    }
	
	@Override
	public boolean handleMessage(Message msg) {
		// Only codes 501, 502 and 505 are handled. The method returns true in every case, so the
		// message always counts as consumed.
		switch (msg.what) {
		case 501: // 下载成功
			System.out.println("---成功下载...");
			continueDowm();
			System.out.println(Constant.flagsByIndex.size());
			System.out.println(Constant.threadsByIndex.size());
			for (int i = 0; i < Constant.threadsByIndex.size(); i++) {
				System.out.println(i + "【" + Constant.threadsByIndex.get(i) + "】");
				System.out.println(i + "{" + Constant.flagsByIndex.get(i) + "}");
			}
			
			break;
		case 502:
			int key = msg.arg1;
			// arg1 is an index into pendingTasks. The failure is logged only when that URL and its
			// threadMap entry are both non-empty.
			String url = (String) Constant.pendingTasks.get(key);
			if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty((String) Constant.threadMap.get(url))) {
				System.out.println("获取资源失败");
			}
			break;
		case 505:
			System.out.println("临时文件创建失败");
			break;
		}
		return true;
	}
	
	
	/*
	 * ========================================================================
	 * ========================================================================
	 * =====初始化方法=====
	 */
	public void initViews(MovieOnPlayActivity activity,  View rootView, View movieFrameLayout, View titleFrame, Map infoMap,ShortMoviesBean movieBean,MovieDetailsBean videoInfo) {
		this.activity = activity;
		this.infoMap = infoMap;
		this.movieBean = movieBean;
		this.videoInfo = videoInfo;
		
		httpClient = new FinalHttp();
		
		// The three quality URLs are read from infoMap by their keys. A missing key gives null,
		// which addToCache replaces with the normal URL.
		playUrls = new MovieDefinitionBean((String)infoMap.get("流畅"),(String)infoMap.get("标清"),(String)infoMap.get("高清"));
		
		
		// 绑定相关控件
		bindMenuClicks(activity, rootView,movieFrameLayout,titleFrame);
	}
	
	// 绑定动作条菜单点击事件
	private void bindMenuClicks(MovieOnPlayActivity activity,
			View parentView,View movieFrameLayout ,View titleFrame
			) {
		// this.activity is used here, so the activity must already be set, as initViews does.
		// parentView must be a RelativeLayout or the cast fails.
		this.shareMenu = new ShareMenu(this.activity,movieFrameLayout,
				(RelativeLayout) parentView,titleFrame);
		parentView.findViewById(R.id.menu_hide).setOnClickListener(this);
		parentView.findViewById(R.id.regular_cache).setOnClickListener(this);
		parentView.findViewById(R.id.high_cache).setOnClickListener(this);
		parentView.findViewById(R.id.normal_cache).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each cache button hides the share menu and calls addToCache with its own id, while
		// menu_hide only hides the menu.
		switch (v.getId()) {
		case R.id.menu_hide:
			this.shareMenu.hideShareMenuMethod();
			break;
		case R.id.regular_cache:
			shareMenu.hideShareMenuMethod();
			addToCache(R.id.regular_cache);
			break;
		case R.id.high_cache:
			addToCache(R.id.high_cache);
			shareMenu.hideShareMenuMethod();
			break;
		case R.id.normal_cache:
			addToCache(R.id.normal_cache);
			shareMenu.hideShareMenuMethod();
			break;
		}
	}
	
}
