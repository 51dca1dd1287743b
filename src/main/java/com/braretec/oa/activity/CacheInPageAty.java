/*
 * Shows the cached episodes of one title, taken from the "listMapVideo" intent extra, in a plain
 * list that opens playback and in a checkable list used for deletion. initViews replaces the extra
 * with the copy from setSort, which is ordered by episode number, so list positions line up with
 * keySet order. The tag field selects which of the two layouts is shown. onStart and onResume both
 * call setData, so the adapter for the current mode is rebuilt every time the screen returns.
 */
package com.braretec.oa.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.adapter.CheckableVideoAdapter;
import com.braretec.oa.adapter.VideoMapAdapter;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.down.bean.VideoBean;
import com.braretec.oa.down.database.DaramIndexDao;
import com.braretec.oa.down.database.VideoDao;
import com.braretec.oa.httpres.HttpRequstBaseActivity;
import com.braretec.oa.movie.DramaOnPlayActivity;
import com.braretec.oa.share2.UiHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 点击每个item进去看到的页面
 */
public class CacheInPageAty extends HttpRequstBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listView, listView2;
	private VideoMapAdapter noEditAdapter;// 未点击编辑状态下的adapter
	private CheckableVideoAdapter editAdapter;// 点击编辑状态下的adapter
	private VideoBean videoBean;
	private Map listMapVideo;
	private String name;
	private TextView btnSelectAll,tvTitle;
	private boolean tag = false;// 标识是否点击编辑按钮
	private boolean flag = false;// 标识点击全选后的状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_cache_inside);
		initViews();
	}

	@Override
	public void onHandleMessage(Message msg) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Class<DramaOnPlayActivity> instance = DramaOnPlayActivity.class;
		// The position indexes the map's keySet. After initViews this is a LinkedHashMap in the
		// same order the adapter was built from, so the position selects the matching entry.
		String key = listMapVideo.keySet().toArray()[position].toString();// 点击每项获得key（videoName）
		UiHelper.returnToActivity(this, instance, (Serializable) listMapVideo, (VideoBean) listMapVideo.get(key), true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After returnBack, super.onKeyDown still runs, so the default back handling also takes
		// place.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiHelper.returnBack(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_right:
			if (!isTag()) {// 显示编辑内容
				showInsideEdit();
			} else {
				showInsideNoEdit();
			}
			break;
		case R.id.btn_end:// 删除视频
			deleteVideo();
			break;
		case R.id.tv_cancel:// 全选
			setCheckBtn();
			break;
		case R.id.btn_left:// 返回上一界面
			UiHelper.returnBack(this);
			break;
		case R.id.btn_download://缓存列表跳转
			Class<DaramOffCacheAty> instance = DaramOffCacheAty.class;
			// name is the first key after sorting, so it belongs to the lowest-numbered episode.
			// The text before "_" is used as the title, and that first bean supplies the id and
			// image.
			String videoName = name.substring(0,name.indexOf("_"));
			int animeId = videoBean.getId();// 获取动漫ID
			String imageUrl = videoBean.getImg();// 获取动漫图片地址
			ShortDramaBean shortDrama = new ShortDramaBean(animeId, videoName, imageUrl, 0, "", 0, 0, 0);
			UiHelper.returnToActivity(this,instance,shortDrama,0);
			break;
		}
	}

	public boolean isTag() {// 获得是点击编辑还是未编辑状态
		return tag;
	}

	public void setTag(boolean tag) {// 用来保存点击编辑还是未编辑状态
		this.tag = tag;
	}

	private void deleteVideo() {// 点击编辑删除缓存的数据
		Map<Integer, Boolean> isCheckMap = editAdapter.getIsCheckMap();
		List<Integer> listKey = new ArrayList<Integer>();// 用来保存位置
		List<VideoBean> listVideo = new ArrayList<VideoBean>();// 用来保存对象
		// Each index from 0 to size-1 is read from isCheckMap and unboxed, so every position must
		// have an entry.
		for (int i = 0; i < isCheckMap.size(); i++) {
			if (isCheckMap.get(i)) {// 遍历出那个被选中
				listKey.add(i);
			}
		}
		// All selected beans are collected before anything is removed. Removing an entry shifts
		// the keySet positions of later entries, so resolving positions during removal would pick
		// the wrong videos.
		for (int i = 0; i < listKey.size(); i++) {
			String key = listMapVideo.keySet().toArray()[listKey.get(i)].toString();// 根据位置获取key
			listVideo.add((VideoBean) listMapVideo.get(key));// 待删除的对象
		}
		for (VideoBean video : listVideo) {
			VideoDao.delete(this, video);
			// This works because setSort keys each entry by getName() of its own bean.
			listMapVideo.remove(video.getName());// 删除数据源的对象
			DaramIndexDao.delete(this, video.getName());
			File file = new File(video.getPath());// 本地缓存文件
			if (file.exists()) {
				file.delete();
			}
		}
		editAdapter.setData(listMapVideo);// 重新设置数据源
		editAdapter.notifyDataSetChanged();// 刷新数据
		// Leaving edit mode builds a new non-edit adapter from the reduced map.
		showInsideNoEdit();// 重新设置单独显示未编辑状态下的布局
	}

	/**
	 * Returns a new LinkedHashMap ordered by ascending episode number and keyed by each bean's
	 * getName(). The caller decides whether to store it.
	 */
	private Map setSort() {// 整理已经缓存数据集合顺序
		List<Integer> listKey = new ArrayList<Integer>();
		Map<Integer, VideoBean> videoMap = new HashMap<Integer, VideoBean>();
		Map<String, VideoBean> videoMap2 = new HashMap<String, VideoBean>();
		for (int i = 0; i < listMapVideo.keySet().toArray().length; i++) {
			String key = listMapVideo.keySet().toArray()[i].toString();// 获取每一集的名字
			// The number is read from two characters after the first "_" up to, but not including,
			// the last character. For example, "A_#3#" gives indexOf=1, substring(3,4), which is
			// "3". A slice that is not an integer makes parseInt throw NumberFormatException.
			int index = Integer.parseInt(key.substring(key.indexOf("_")+2, key.length()-1));// 去出第几集然后转换成int型
			listKey.add(index);// 将数字存放于集合
			videoMap.put(index, (VideoBean) listMapVideo.get(key));// 将存放第几集和VideoBean对象存放到map集合
		}
		// A bubble sort into ascending order. For example, [3,1,2] becomes [1,2,3] after two
		// passes.
		for (int i = 0; i < listKey.size() - 1; i++) {
			for (int j = 1; j < (listKey.size() - i); j++) {
				if (listKey.get(j - 1).compareTo(listKey.get(j)) > 0) {// 判断两个数大小
					int temp = listKey.get(j - 1);// temp保存较大的值
					listKey.set(j - 1, listKey.get(j));// 将较小值放到j-1位置
					listKey.set(j, temp);// 较大值放到j位置
				}
			}
		}
		ArrayList<String> arrName = new ArrayList<String>();
		LinkedHashMap<String, VideoBean> setData = new LinkedHashMap<String, VideoBean>();
		for (int index : listKey ) {
			setData.put(videoMap.get(index).getName(), videoMap.get(index));
		}
		return setData;
	}

	private void showInsideEdit() {
		setTag(true);
		findViewById(R.id.rlEdit).setVisibility(View.VISIBLE);
		findViewById(R.id.rlNoEdit).setVisibility(View.GONE);
		// A new adapter is created on every entry to edit mode, so earlier check marks are not
		// carried over.
		editAdapter = new CheckableVideoAdapter(this, setSort());
		listView2.setAdapter(editAdapter);
	}

	private void showInsideNoEdit() {
		setTag(false);
		findViewById(R.id.rlEdit).setVisibility(View.GONE);
		findViewById(R.id.rlNoEdit).setVisibility(View.VISIBLE);
		noEditAdapter = new VideoMapAdapter(this, setSort());
		listView.setAdapter(noEditAdapter);
	}

	private void setData() {
		// tag is always true or false, so exactly one branch runs.
		if (isTag() == true) {
			showInsideEdit();// 点击编辑时展现的缓存列表
		} else if (isTag() == false) {
			showInsideNoEdit();// 展现的缓存列表
		}
	}

	private void setCheckBtn() {
		// flag is only changed inside the loops. With an empty map the button text changes but
		// flag keeps its value.
		if (!flag) {
			btnSelectAll.setText("取消");
			for (int i = 0; i < listMapVideo.size(); i++) {
				editAdapter.getIsCheckMap().put(i, true);
				flag = true;
			}
		} else {
			btnSelectAll.setText("全选");
			for (int i = 0; i < listMapVideo.size(); i++) {
				editAdapter.getIsCheckMap().put(i, false);
				flag = false;
			}
		}
		editAdapter.notifyDataSetChanged();
	}

	private void initViews() {
		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setText("编辑");
		tvTitle = (TextView) findViewById(R.id.title_content);
		listView = (ListView) findViewById(R.id.listView_inside);
		listView2 = (ListView) findViewById(R.id.listView_inside_edit);
		btnSelectAll = (TextView) findViewById(R.id.tv_cancel);
		// The extra is sorted right away so that positions in onItemClick, deleteVideo and
		// setCheckBtn line up with the adapters' order.
		listMapVideo = (Map) getIntent().getSerializableExtra("listMapVideo");
		listMapVideo = setSort();
		// The map must not be empty here, or toArray()[0] throws. The key must also contain "_"
		// for the substring on the title.
		name = listMapVideo.keySet().toArray()[0].toString();
		videoBean = (VideoBean) listMapVideo.get(name);
		tvTitle.setText(name.substring(0, name.indexOf("_")));
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
		findViewById(R.id.btn_download).setOnClickListener(this);
		findViewById(R.id.btn_end).setOnClickListener(this);
		listView.setOnItemClickListener(this);
		btnSelectAll.setOnClickListener(this);
	}
}
