/*
 * Shows the offline download screen: storage use, a list of download tasks, and buttons to start,
 * pause, select and delete them. State is shared through static fields on Constant, such as
 * pending URLs, the video list, thread maps and run flags, which loadDownloadData and addNewTasks
 * refill from the download database. Background work reports back through two handlers.
 * pollHandler reloads the list or the storage bar, and messageHandler reacts to codes 501 to 505.
 * onCreateView builds the view once, while onResume reloads data and starts a poll thread each
 * time the page returns.
 */
package com.braretec.oa.teaching;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.adapter.DownloadAdapter;
import com.braretec.oa.adapter.DownloadAdapter2;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.down.bean.DownloadFile;
import com.braretec.oa.down.bean.DownloadThread;
import com.braretec.oa.down.util.Constant;
import com.braretec.oa.down.database.DownUrlDao;
import com.braretec.oa.down.database.FileDao;
import com.braretec.oa.down.database.ThreadDao;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.StorageUtils;
import com.braretec.oa.share2.UiHelper;

import org.apache.http.HttpStatus;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线缓存
 */
public class OffCacheingFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,Handler.Callback{
	
	/**
	 * Inflated once and reused when the view is recreated; onDestroyView detaches it from its old
	 * parent so it can be attached again.
	 */
	private View rootView;

	private RelativeLayout taskLayout;
	private TextView titleText;
	private TextView storageText;
	private View headerView;
	private RelativeLayout listLayout;
	private TextView noTaskText;
	private ListView fileListView;
	private ListView downloadListView;
	private ProgressBar mStorageBar;
	private RelativeLayout loadingLayout;
	
	/**
	 * Bound to downloadListView over Constant.videoList; rebuilt on message 501 and pollHandler
	 * message 1, and used by messages 503 and 504 and the start and stop buttons.
	 */
	private com.braretec.oa.adapter.DownloadAdapter downloadAdapter;
	/**
	 * Bound to fileListView over the rows FileDao returns; its check map drives select-all and
	 * delete, and it is created only in showTaskList.
	 */
	private com.braretec.oa.adapter.DownloadAdapter2 fileAdapter;
	
	private static OffCacheingFragment instance;
	/**
	 * request shows the task list when this is true and the loading layout otherwise; delete
	 * resets it to false.
	 */
	private boolean editMode = false;
	/**
	 * Exposed through isFlag; select-all sets it true and onStop clears it.
	 */
	private boolean flag = true;
	
	private String token;
	private ArrayList pendingUrls;
	
	/**
	 * Message 1 reloads database state and rebuilds the download list adapter; message 2 refreshes
	 * the storage bar.
	 */
	Handler pollHandler = new Handler() {//刷新列表的handler
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				
				loadDownloadData();
				downloadAdapter = new DownloadAdapter(getActivity(),Constant.videoList);
				downloadListView.setAdapter(downloadAdapter);
				
				break;
			case 2:
				
				updateStorageInfo();	//更新进度条
			default:
				break;
			}
			
		}
	};

	/**
	 * Passes its messages to this fragment's handleMessage callback rather than to a subclass.
	 */
	Handler messageHandler = new Handler(this);
	
	/**
	 * Returns one shared fragment, created on the first call; the cached rootView depends on this
	 * reuse.
	 */
	public static OffCacheingFragment getInstance() {
		if (instance == null) {
			instance = new OffCacheingFragment();
		}
		return instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates, wires the views, fills the storage bar and starts the
		// refresh thread; later calls return the cached view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_oflline_caching, null);
			initViews(rootView);
			updateStorageInfo();
			new ViewRefreshThread(OffCacheingFragment.this).start();
			
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("OffCacheingFragment.java");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("=====  onResume  ====");
	
		//初始化并且加载下载数据
		loadDownloadData();
		// An empty pending list shows the no-task text instead of the download list.
		if( Constant.pendingTasks.size()==0){
			listLayout.setVisibility(View.GONE);
			rootView.findViewById(R.id.no_task).setVisibility(View.VISIBLE);
			
		}else{
			listLayout.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.no_task).setVisibility(View.GONE);
		}
		
		request();
		// A new poll thread starts on every resume, after request has chosen the layout.
		new ProgressPollThread(this).start();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("OffCacheingFragment.java");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		setFlag(false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void initViews(View view) {
		// Pending URLs are loaded here before any handler or button can index into them.
		Constant.pendingTasks = DownUrlDao.getUrl(getActivity());
		System.out.println(Constant.pendingTasks);
		pendingUrls = new ArrayList();
		token = PreferenceHelper.getToken();
		headerView = view.findViewById(R.id.head_view);
		titleText = (TextView) view.findViewById(R.id.tv_title_name);
		storageText = (TextView) view.findViewById(R.id.storage_tip_text);
		mStorageBar = (ProgressBar) view.findViewById(R.id.mFileManagerStorageBar);
		listLayout = (RelativeLayout) view.findViewById(R.id.actionLayout);
		taskLayout = (RelativeLayout) view.findViewById(R.id.main);
		loadingLayout = (RelativeLayout) view.findViewById(R.id.loadingLayout);
		noTaskText = (TextView) view.findViewById(R.id.no_task);
		fileListView = (ListView) view.findViewById(R.id.listview_down);
		downloadListView = (ListView) view.findViewById(R.id.listview_actionLayout);
		view.findViewById(R.id.beginBufferAllBtn).setOnClickListener(this);
		view.findViewById(R.id.stopBufferAllBtn).setOnClickListener(this);
		view.findViewById(R.id.selectBtn).setOnClickListener(this);
		view.findViewById(R.id.deleteCacheBtn).setOnClickListener(this);
	}
	
	/**
	 * Adds a DownloadFile for each pending URL not yet in videoList. It does this by looking up
	 * the URL's task entry and asking the server for its length. It then reports through
	 * messageHandler.
	 */
	final void addNewTasks(){
		System.out.println("增加了新任务");
		Constant.pendingTasks=DownUrlDao.getUrl(getActivity());
		// urls is rebuilt from videoList on each pass, so a file added earlier in the loop counts
		// as present. For example, pending [A, B, A] with an empty videoList adds only A and B.
		for(int i=0;i<Constant.pendingTasks.size();i++){
			String url=(String) Constant.pendingTasks.get(i);
			List<String> urls=new ArrayList<String>();
			if(Constant.videoList.size()>0){
			for(DownloadFile df :Constant.videoList){
				urls.add(df.getUrl());
			}}
			if(Constant.videoList==null || Constant.videoList.size()==0 || !urls.contains(url)){
				// The taskMap entry for the URL supplies name, image and id; the final and temp
				// paths are both derived from the name.
				String videoname = Constant.taskMap.get(url).getName();
				String videoimage = Constant.taskMap.get(url).getImg_url();
				int video_id = Constant.taskMap.get(url).getVideo_id();
				String file= Constant.getFilePath(videoname);
				String tmpFile=Constant.getTempPath(videoname) ;
				int length = fetchContentLength(url);
				// A length below zero means the lookup failed, so message 502 is posted with the
				// pending index and nothing is added.
				if (length<0) {
					Message msg=Message.obtain();
					msg.what=502;
					msg.arg1=i;
					messageHandler.sendMessage(msg);
				}else{
				DownloadFile dFile = new DownloadFile(videoimage,url, file, videoname, tmpFile,length,video_id,messageHandler);
				Constant.videoList.add(dFile);
				Constant.selectedMap.put(url, 0);
				System.out.println("添加下载文件："+Constant.videoList);
				FileDao.insert(getActivity(), dFile);
				// Sent only after the database insert, so message 501 rebuilds the adapter from a
				// list that already holds the new file.
				messageHandler.sendEmptyMessage(501);
				}
			}
			
		}
	}
	
	
	/**
	 * 获取ContentLength
	 * @param url
	 * @return
	 */
	private int fetchContentLength(String url){
		// -1 remains the result for any non-200 response or any exception.
		int totalLength=-1;
		HttpURLConnection connection = null;
		try {

			connection = (HttpURLConnection) new URL(url)
			.openConnection();
			connection.setConnectTimeout(5 * 1000);
			connection.setRequestMethod("GET");
		// getContentLength itself returns -1 when the length is unknown, so callers see the same
		// failure value.
		if (connection.getResponseCode() == HttpStatus.SC_OK) {
			// 获取文件大小
			 totalLength = connection.getContentLength();
			
		}} catch (Exception e) {
			e.printStackTrace();
			totalLength=-1;
		}finally{
			if(connection!=null){
				// Disconnect runs after both success and failure.
				connection.disconnect();
			}
		}
		return totalLength;
		
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 501:
			downloadAdapter = new DownloadAdapter(getActivity(),Constant.videoList);
			downloadListView.setAdapter(downloadAdapter);
			break;
		case 502:
			// arg1 is the pending-list index from addNewTasks; the toast shows only when that URL
			// and its task name are non-empty.
			int index =msg.arg1;
			String newurl=(String) Constant.pendingTasks.get(index);
			if (!TextUtils.isEmpty(newurl) && !TextUtils.isEmpty(Constant.taskMap.get(newurl).getName())) {
				UiHelper.toast("获取资源失败");
			}
			break;
		case 503:
			// Progress messages carry the URL in obj and the progress in arg1; downloadAdapter
			// must already have been built by message 501 or pollHandler.
			String url = (String) msg.obj;
			int mprogress = msg.arg1;
			downloadAdapter.updateView(mprogress, url);
			break;
		case 504:
			System.out.println("------完成下载");
			// Once the last video is gone, the no-task text replaces both layouts; the adapter
			// still receives the current list.
			if(Constant.videoList.size()==0){
				noTaskText.setVisibility(View.VISIBLE);
				taskLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
			}
			downloadAdapter.setDataMethod(Constant.videoList);
			downloadAdapter.notifyDataSetChanged();
			break;
		case 505:
			UiHelper.toast("临时文件创建失败");
			break;

		default:
			break;
		}
		
		// Returning true marks each message as handled, so the Handler's own handleMessage is not
		// called.
		return true;
	}
	
	@Override
	public void onClick(View v) {
		List<Integer> list=new ArrayList<Integer>();
		switch(v.getId()){//点击下载，开启下载线程
		case R.id.beginBufferAllBtn:
			// Position m in this database list is used as the flagsByIndex key and the adapter
			// position, so all three must line up.
			List<DownloadFile> videos = FileDao.getFiles(getActivity(), messageHandler);
			for (int m = 0; m < videos.size(); m++) {
				// Only entries whose run flag is false are started. The flag turns true only when
				// the file has at least one thread record and the adapter exists. A file with no
				// thread rows keeps false yet still gets startDownload.
				if(!Constant.flagsByIndex.get(m)){
					DownloadFile dfile = videos.get(m);
					List<DownloadThread> threads = ThreadDao.getThreads(getActivity(), dfile.getUrl(),dfile.getHandler());
					for(int j=0;j<threads.size();j++){
						if(downloadAdapter!=null){
							Constant.flagsByIndex.put(m, true);
						}
					}
					if(downloadAdapter!=null){
						downloadAdapter.startDownload(m);
						downloadAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
			//暂停下载
		case R.id.stopBufferAllBtn:
			videos = FileDao.getFiles(getActivity(), messageHandler);
			for (int m = 0; m < videos.size(); m++) {
				// This mirrors the start case: only entries flagged true are stopped, and their
				// flag is cleared when thread records exist.
				if(Constant.flagsByIndex.get(m)){
					DownloadFile dfile = videos.get(m);
					List<DownloadThread> threads = ThreadDao.getThreads(getActivity(), dfile.getUrl(),dfile.getHandler());
					for(int j=0;j<threads.size();j++){
						if(downloadAdapter!=null){
							Constant.flagsByIndex.put(m, false);
						}
					}
					if(downloadAdapter!=null){
						downloadAdapter.stopDownload(m);
						downloadAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		//全选
		case R.id.selectBtn://选择所有条目
			// Each row index of the database list is marked checked, and the list is redrawn.
			for(int i=0;i<FileDao.getFiles(getActivity(), messageHandler).size();i++){
				fileAdapter.getIsCheckMap().put(i, true);
				flag=true;
				fileAdapter.notifyDataSetChanged();
			}
			break;
			//删除
		case R.id.deleteCacheBtn:
			// Checked positions are collected first and then mapped to files, so later removals
			// cannot shift positions still to be read.
			for(int p=0;p<fileAdapter.getIsCheckMap().size();p++){//从MAP中提取选中的条目
				if((Boolean) fileAdapter.getIsCheckMap().get(p)){
					list.add(p);
				}
			}
			List<DownloadFile> delList = FileDao.getFiles(getActivity(), messageHandler);
			List<DownloadFile> hList=new ArrayList<DownloadFile>();
			for(int k=0;k<list.size();k++){
				System.out.println("---->"+delList.get(list.get(k)));
				hList.add(delList.get(list.get(k)));
			}
			
			// Each selected file is removed from the database tables and from every shared
			// collection keyed by its URL. URLs are compared without regard to case.
			for(DownloadFile dFile:hList){//遍历查找File删除，下载文件表，线程表，任务集
				FileDao.delete(getActivity(), dFile);
				DownUrlDao.delete(getActivity(),dFile.getFilename());
				Constant.mapDownThread.remove(dFile.getUrl());
				for(int n=0;n<Constant.threadsByIndex.size();n++){
					if(Constant.threadsByIndex.get(n).get(0).getUrl().equalsIgnoreCase(dFile.getUrl())){
						Constant.threadsByIndex.remove(n);
					}
				}
				// Iterating copies lets removal from currentThreads and videoList avoid
				// ConcurrentModificationException.
				for(DownloadThread ct:new ArrayList<DownloadThread>(Constant.currentThreads)){
					if(ct.getUrl().equalsIgnoreCase(dFile.getUrl())){
						ct.stopDownload();
						Constant.currentThreads.remove(ct);
					}
				}
				for(DownloadFile dfiles:new ArrayList<DownloadFile>(Constant.videoList)){
					if(dfiles.getUrl().equalsIgnoreCase(dFile.getUrl())){
						Constant.videoList.remove(dfiles);
					}
				}
				if(Constant.downloadMap.containsKey(dFile.getUrl())){
					Constant.downloadMap.remove(dFile.getUrl());
				}
				if(Constant.taskMap.containsKey(dFile.getUrl())){
					Constant.taskMap.remove(dFile.getUrl());
				}
				if(Constant.pendingTasks.contains(dFile.getUrl())){
					Constant.pendingTasks.remove(dFile.getUrl());
				}
				//删除后界面实时更新
				delList.remove(dFile);
				
			}
			fileAdapter.setData(delList);
			fileAdapter.notifyDataSetChanged();
			// Leaving edit mode and showing the loading layout starts a new task check.
			setTag(false);
			showEmptyLayout();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	
	final void updateStorageInfo(){
		if (CommonUtils.checkSDCard()) {
			// Example: 64 GB total with 16 GB left gives 48 GB used, so the bar shows 48 * 100 /
			// 64 = 75.
			long useBytes = StorageUtils.getAllSize()- StorageUtils.getLeftSize();
			long totalBytes = StorageUtils.getAllSize();
			mStorageBar.setMax(100);
			mStorageBar.setProgress((int) (useBytes * 100 / totalBytes));
			storageText.setText("使用空间：" + formatSize(StorageUtils.getAllSize() - StorageUtils.getLeftSize()) + " | " + "可用空间：" + formatSize(StorageUtils.getLeftSize()));
		} else {
			// With no SD card the bar is shown full.
			mStorageBar.setMax(100);	
			mStorageBar.setProgress(100);
			storageText.setText("未检测到SD卡");
		}
		
	}
	

	public void request() {
		if(isTag()){
			showTaskList();
		}else if(!isTag()){
			System.out.println("未编辑");
			showEmptyLayout();
		}
	}
//从数据库中获取数据
	private void loadDownloadData() {
		System.out.println(".....................从数据库中获取数据....................");
		// Replaces the shared maps and list with fresh database reads, so earlier in-memory
		// additions are overwritten.
		Constant.taskMap=DownUrlDao.getDownloadURL(getActivity());
		Constant.videoList=FileDao.getFiles(getActivity(),messageHandler);
		Constant.videoMap = FileDao.getMapFiles(getActivity(),messageHandler);
		Constant.mapDownThread=ThreadDao.getMapThreads(getActivity(),messageHandler);

		int total = 0;
		if(Constant.mapDownThread!=null){
		Constant.pendingTasks=DownUrlDao.getUrl(getActivity());
		// Each URL's downloaded bytes are summed over its threads. For example, threads with 1000
		// and 2500 bytes store 3500 for that URL in selectedMap.
		for(int i=0;i< Constant.mapDownThread.keySet().toArray().length;i++){
			total=0;
			List<DownloadThread> ths = Constant.mapDownThread.get(Constant.mapDownThread.keySet().toArray()[i]);
			for(DownloadThread th:ths){
				total+=th.getDownloadLength();
			}
			System.out.println("获取数据库有url: "+Constant.mapDownThread.keySet().toArray()[i]+" -->length:"+StorageUtils.getFormSize(total));
			Constant.selectedMap.put((String)Constant.mapDownThread.keySet().toArray()[i], total);
			System.out.println(Constant.selectedMap);
		}
			
		for(int j=0;j<Constant.selectedMap.keySet().toArray().length;j++){
			System.out.println("url :"+Constant.selectedMap.keySet().toArray()[j]+" ---"+StorageUtils.getFormSize(Constant.selectedMap.get(Constant.selectedMap.keySet().toArray()[j])));
		}
		}else{
	
		// Without a thread map, every known file is recorded with zero downloaded bytes.
		for(DownloadFile df1:Constant.videoList){
			Constant.selectedMap.put(df1.getUrl(), 0);
		}
		}
	}
	
	private void showTaskList() {
		// A non-empty pending list shows the task layout, starts the task check and builds the
		// file adapter from the database; otherwise the no-task text shows.
		if(Constant.pendingTasks.size()>0&&Constant.pendingTasks!=null){
			taskLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			//一旦开始进入下载任务列表界面，即开始进行资源获取请求
			 requestMethods();
			 fileAdapter = new DownloadAdapter2(getActivity(), FileDao.getFiles(getActivity(), messageHandler));
			 fileListView.setAdapter(fileAdapter);
		}else{
			noTaskText.setVisibility(View.VISIBLE);
			taskLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		}
		
	}
	
	private void showEmptyLayout() {
		taskLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		//一旦开始进入下载任务列表界面，即开始进行资源获取请求
		requestMethods();
	}
	
	
	/**
	 * mkdirs also creates missing parent folders of the save path before the task-check thread
	 * starts.
	 */
	public void requestMethods() {
		if (CommonUtils.checkSDCard()) {
			File saveFile = new File(Constant.savePath);
			if (!saveFile.exists()) {
				saveFile.mkdirs();
			}
			
			new Thread(new TaskCheckRunnable(this)).start();
		
		} else {
			UiHelper.toast("未检测到SD卡");
		}
	}
	

	
	public boolean isTag() {
		return editMode;
	}

	public void setTag(boolean tag) {
		this.editMode = tag;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	/**
	 * 格式化MB、GB值
	 */
	private String formatSize(long value) {
		DecimalFormat df = new DecimalFormat("#.##");
		// m is integer kilobytes and b is megabytes. For 3,221,225,472 bytes, m = 3,145,728 and b
		// = 3072, which is over 1024, so the result is 0 + 3 = "3GB". For 524,288,000 bytes, b =
		// 500 and the result is "500MB". Exactly 1024 MB prints as "1024MB".
		double m = value/1024;
		double b = m/1024.0;
		double g = b/1024.0;
		if(b > 1024){
			return df.format(b%1024 / 1024 + (int)b / 1024) + "GB" ;
		}else{
			return df.format(m%1024 / 1024 + (int)m / 1024) + "MB" ;
		}
	}
}
