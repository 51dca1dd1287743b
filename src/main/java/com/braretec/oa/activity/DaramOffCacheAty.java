/*
 * Screen for choosing which episodes of a short drama to cache offline, and at what quality. On
 * every start it requests the drama's per-episode file list (message 304). onHandleMessage turns
 * that reply into an episode-number-to-quality-JSON map, builds the EpisodeAdapter and marks each
 * episode's state from DaramIndexDao. The download button walks the adapter's check map and queues
 * each episode still at state 0 in DownUrlDao and DaramIndexDao. getDownloadFiles turns the URLs
 * in Constant.pendingTasks into DownloadFile records, probing each one's length over HTTP and
 * reporting the result through handleMessage.
 */
package com.braretec.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.adapter.EpisodeAdapter;
import com.braretec.oa.bean.DramaSelectionsBean;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.down.bean.DownloadFile;
import com.braretec.oa.down.bean.VideoStatus;
import com.braretec.oa.down.util.Constant;
import com.braretec.oa.down.database.DaramIndexDao;
import com.braretec.oa.down.database.DownUrlDao;
import com.braretec.oa.down.database.FileDao;
import com.braretec.oa.teaching.DramaSelectionsFragment;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.menu.ShareMenu;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.DramaDownUtil;
import com.braretec.oa.share2.JsonParser;
import com.braretec.oa.share2.UiHelper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短剧剧集下载页面
 */
public class DaramOffCacheAty extends HttpRequstBaseActivity implements
		Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener {
	private ShortDramaBean shortDramaBean;
	private String clear_text;
	/**
	 * Sent with the episode-file request and stored with every queued episode.
	 */
	private int dramaId;
	/**
	 * DaramIndexDao rows are keyed by this name, so setIcon and downAll must see the same value.
	 */
	private String dramaName;
	private String img;
	private Button tabLeftBtn;
	private GridView grideView;
	/**
	 * Null until reply 304 arrives; the download button checks it before calling downAll.
	 */
	private EpisodeAdapter adapter;
	private List listdarambean;
	private String name;
	private int index;
	private Map dramUrl;
	private DramaSelectionsBean dramaSelectionsBean;
	private ShareMenu popSelectCacheUtil;//下载清晰度弹窗事件
	private View popSelectDown;//选择清晰度
	private View mengceng;
	private DramaSelectionsFragment fSelect;
	private boolean flag = false;
	private boolean tag = false;
	Handler handler = new Handler(this);
	/**
	 * Episode numbers 1..n, one for each key of the 304 reply.
	 */
	private int[] max;
	/**
	 * One-based episode number to that episode's quality JSON, kept as text.
	 */
	private Map urlMap;
	private List listFrament;
	private Intent intent;
	/**
	 * True when opened with tag 1 and false when reopened from download management with tag 0;
	 * handed to the adapter.
	 */
	private boolean isplay = true;
	private DramaDownUtil daramDownUtil;
	Context context;
	private int currentDown;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daram_offcache_layout);
		initViews();
	}



	@Override
	protected void onStart() {
		super.onStart();
		// Because this runs on every start, returning to the screen re-requests the list and
		// rebuilds the adapter.
		getURL();
		

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	/* 请求剧集下载地址 */
	private void getURL() {
		// With no connection nothing is requested, so the grid stays empty and adapter stays null.
		if (CommonUtils.isNetWorkConnected(this)) {
			get(mHandler, "https://api2.videoapp.example/drama_file?id=" + dramaId, 304);
		}
	}

	/* 初始化控件 */
	private void initViews() {
		context = this;
		// Any tag other than 0 or 1 leaves shortDramaBean, daramDownUtil and dramUrl unset.
		if (getIntent().getExtras().getInt("tag") == 1) {
			isplay = true;
			shortDramaBean = getIntent().getParcelableExtra("parcelable");
			dramaId = shortDramaBean.getId();
			System.out.println("-------------------" + dramaId + "-------------------------");
			if (shortDramaBean.getTitle().contains("《")
					&& shortDramaBean.getTitle().contains("》")) {
				// Takes the text between the first 《 and the first 》, e.g. "短剧《归途》第一季" gives "归途".
				dramaName = shortDramaBean.getTitle().substring(
						shortDramaBean.getTitle().indexOf("《") + 1,
						shortDramaBean.getTitle().indexOf("》"));
			} else {
				dramaName = shortDramaBean.getTitle();
			}
			fSelect = DramaSelectionsFragment.getInstance();
			img = shortDramaBean.getImg();
			daramDownUtil = new DramaDownUtil();
			dramUrl = new HashMap();
		} else if (getIntent().getExtras().getInt("tag") == 0) {
			//下载管理中继续下载按钮跳转到这里
			isplay = false;
			shortDramaBean = getIntent().getParcelableExtra("parcelable");
			dramaId  = shortDramaBean.getId();
			DownUrlDao.getMapIdImg(context).get(dramaId);
			dramaName =shortDramaBean.getTitle();
			img = shortDramaBean.getImg();
			// Rebuilt from only the id, title and image, with the other fields zero or null.
			shortDramaBean = new ShortDramaBean(dramaId, dramaName, img, 0, null, 0, 0, 0);
			daramDownUtil = new DramaDownUtil();
			dramUrl = new HashMap();
		}
		
		urlMap = new HashMap();
		mengceng = findViewById(R.id.dima_mengceng_id);//蒙层
		popSelectDown = findViewById(R.id.daramcache_popview_id);//弹出框
		tabLeftBtn = (Button) findViewById(R.id.share_tab_left_btn);//下载清晰度
		// The button's starting quality label, passed to the adapter.
		clear_text = tabLeftBtn.getText().toString();
		grideView = (GridView) findViewById(R.id.grid);
		findViewById(R.id.share_tab_right_btn).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_cache_title)).setText("添加缓存");
		findViewById(R.id.share_tab_down_btn).setOnClickListener(this);//下载按钮
		tabLeftBtn.setOnClickListener(this);//下载清晰度弹框
		findViewById(R.id.cache_back_btn).setOnClickListener(this);
		findViewById(R.id.share_tab_down_btn).setOnClickListener(this);
		grideView.setOnItemClickListener(this);
		
	}

	private void setData() {

	}

	private void setIcon() {
		// Must run after the adapter exists. Stored indexes are one-based, so episode 3 sets
		// position 2; "downloading" maps to 1, "downloaded" to 2 and any other state to 0.
		listdarambean = DaramIndexDao.getBean(this, dramaName);

		for (int i = 0; i < listdarambean.size(); i++) {
			System.out.println(listdarambean.get(i));
			if (((VideoStatus) listdarambean.get(i)).getState().equals(
					"downloading")) {
				adapter.getIsCheckMap().put(
						((VideoStatus) listdarambean.get(i)).getIndex() - 1, 1);
			} else if (((VideoStatus) listdarambean.get(i)).getState().equals(
					"downloaded")) {
				adapter.getIsCheckMap().put(
						((VideoStatus) listdarambean.get(i)).getIndex() - 1, 2);
			} else {
				adapter.getIsCheckMap().put(
						((VideoStatus) listdarambean.get(i)).getIndex() - 1, 0);
			}

		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cache_back_btn:
			UiHelper.returnBack(this);
			break;
		case R.id.share_tab_left_btn:
			getURL();
			// DramaDownUtil is handed the popup, the overlay and dramUrl each time, before its
			// menu is shown.
			daramDownUtil.initViews(this, popSelectDown, findViewById(R.id.dima_mengceng_id), dramUrl,findViewById(R.id.share_tab_layout));
			daramDownUtil.shareMenu.showShareMenuMethod();
			break;
		case R.id.share_tab_down_btn:
			if (adapter != null) {
				downAll();
			}
			break;
		}
	}

	@Override
	public void onHandleMessage(Message msg) {

		switch (msg.what) {
		case 304:
			// 请求短剧剧集列表数据
			com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) JsonParser.jsonParseDownMovie(msg.getData()
					.getString("json"));
			// Episode numbers follow the iteration order of the reply's values, e.g. three keys
			// give max {1,2,3} and urlMap entries 1 to 3.
			max = new int[json.keySet().size()];
			for (int i = 0; i < json.keySet().size(); i++) {
				max[i] = i + 1;
				urlMap.put(max[i], json.values().toArray()[i].toString());
			}

			adapter = new EpisodeAdapter(DaramOffCacheAty.this, max, urlMap,shortDramaBean,clear_text,isplay);
			grideView.setAdapter(adapter);
			System.out.println("设置adapter完毕");
			setIcon();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	// 下载方法执行
	private void down() {

		File file = new File(Constant.savePath);
		if (!file.exists()) {
			file.mkdirs();
		}

		new Thread(new DaramOffCacheLoader(this)).start();
		
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Leaves through UiHelper before the default back handling also runs.
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 按所选清晰度取得各集下载地址并存入下载表 */
	private void downAll() { 
		String url = "";
		Map downuMap = adapter.getIsCheckMap();
		// Position i reads urlMap entry i+1, so the check map is expected to hold the contiguous
		// positions 0..size-1.
		for (int i = 0; i < downuMap.size(); i++) {
			try {
				JSONObject json = new JSONObject(((String)urlMap.get(i+1)));
				// The button text picks the key: 流畅 gives 360P, 标清 gives 480P and 高清 gives 720P.
				// For any other text, url keeps its previous value.
				if(tabLeftBtn.getText().toString().equals("流畅")){
					url = json.getString("360P");
				}else if(tabLeftBtn.getText().toString().equals("标清")){
					url = json.getString("480P");
				}else if(tabLeftBtn.getText().toString().equals("高清")){
					url = json.getString("720P");
				}
				System.out.println(url);
				// Only episodes still at state 0 are queued. Pressing again inserts no second row
				// for episodes already marked 1 or 2.
				if (((Integer) downuMap.get(i)).intValue() == 0) {  //已载入(或处于待处理)  为1   已下载为2
					adapter.getIsCheckMap().put(i, 1);
					// Stored under names such as "归途_第3集" when i is 2.
					DownUrlDao.insert(context, url, dramaName+"_第"+(i+1)+"集", img, dramaId);
					DaramIndexDao.insert(context, dramaName, i + 1 + "", "downloading");
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/*******
	 * 获取待下载文件(针对文件，进行判断处理)
	 */
	final void getDownloadFiles() {
		// For each pending URL, reads its local file name and finished marker from the Constant
		// maps, then derives the final path and the temp path.
		String urlstr, localfile, finishface = "", path;

		for (int i = 0; i < Constant.pendingTasks.size(); i++) {

			urlstr = (String) Constant.pendingTasks.get(i);
			localfile = (String) Constant.threadMap.get(urlstr);
			finishface = (String) Constant.finishedMap.get(urlstr);
			path = Constant.getFilePath(localfile);
			String tmppath = Constant.getTempPath(localfile);
			// Blocking network call, so this loop cannot run on Android's main thread.
			int len = getFileLength(urlstr);
			// The URL must already have an id in DownUrlDao; a missing one fails when unboxed.
			int id = (Integer) DownUrlDao.getMapUrlId(context).get(urlstr);

			// A negative length posts 502 with the task's position. Otherwise the file is added to
			// videoList, saved through FileDao, and 501 is posted.
			if (len < 0) {
				Message msg = Message.obtain();
				msg.what = 502;
				msg.arg1 = i;
				handler.sendMessage(msg);
			} else {
				final DownloadFile file = new DownloadFile(finishface, urlstr,
						path, localfile, tmppath, len, id, handler);// 文件信息，状态信息
				Constant.videoList.add(file);
				FileDao.insert(context, file);
				// 改变状态
				handler.sendEmptyMessage(501);
			}
		}
	}

	/**
	 * Returns Content-Length from a GET with a five-second connect timeout. It returns -1 for a
	 * non-200 status, an unknown length or any exception, and the finally block disconnects in
	 * every case.
	 */
	private int getFileLength(String url) {
		int len = -1;
		HttpURLConnection con = null;
		try {
			URL u = new URL(url);
			con = (HttpURLConnection) u.openConnection(); //打开指定的网络连接
			con.setConnectTimeout(5 * 1000); //设置参数
			con.setRequestMethod("GET");
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				len = con.getContentLength();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return len;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 502:
			int position = msg.arg1;
			String urlstr = (String) Constant.pendingTasks.get(position);
			if (!TextUtils.isEmpty(urlstr) && !TextUtils.isEmpty((String) Constant.threadMap.get(urlstr))) {
				System.out.println("获取资源失败");
			}
			break;
		case 504:
			adapter.notifyDataSetChanged();
			break;
		case 505:
			System.out.println("临时文件创建失败");
			break;
		default:
			break;
		}
		return true;
	}

}
