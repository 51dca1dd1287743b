/*
 * Lists the MP4 videos cached in the download folder and lets the user open or delete them.
 * getVideoList scans the folder, keeps the files VideoDao knows, and builds cachedMap from a group
 * name to a map of video name to VideoBean, where names containing "_第" share a group by their
 * prefix. requestMethod rebuilds cachedMap on each resume and shows either the plain group list
 * or, when the tagged flag is set, the checkable list used by select-all and delete. List
 * positions are turned into groups through the key order of cachedMap, so the adapters and the
 * click handlers must read the same map.
 */
package com.braretec.oa.teaching;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.activity.CacheInPageAty;
import com.braretec.oa.adapter.CachedDramaAdapter;
import com.braretec.oa.adapter.GroupedVideoAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.down.bean.VideoBean;
import com.braretec.oa.down.util.Constant;
import com.braretec.oa.down.database.DaramIndexDao;
import com.braretec.oa.down.database.VideoDao;
import com.braretec.oa.httpres.HttpRequstBaseFragment;
import com.braretec.oa.movie.MovieOnPlayActivity;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.StorageUtils;
import com.braretec.oa.share2.UiHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 离线缓存
 */
public class OfflineCacheFragment extends HttpRequstBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private View emptyView;
	private static OfflineCacheFragment instance;
	private TextView selectAllView;
	private View rootView;
	private ProgressBar progressBar;
	private TextView usedSpaceText;
	private ListView cacheListView;
	private ListView groupListView;
	private RelativeLayout groupContainer;
	private RelativeLayout cacheListContainer;
	/**
	 * Folder that scanVideoFiles lists, turned into a string once when the fragment is created, so
	 * a later change to Constant.savePath is not seen.
	 */
	private String downloadPath = Constant.savePath.toString();

	/**
	 * Separate from the handler inherited from the base class, which is the one onDestroy clears.
	 */
	Handler handler2 = new OfflineCacheHandler(this);
	private CachedDramaAdapter cacheAdapter;

	/**
	 * Starts with an empty cachedMap so the views can be shown before the first scan; group taps
	 * go to onItemClick while select-all and delete share onClick.
	 */
	private void initViews(View rootView) {
		cachedMap = new HashMap<String, Map<String, VideoBean>>();
		userToken = PreferenceHelper.getToken();
		groupListView = (ListView) rootView.findViewById(R.id.teacherListView);
		cacheListView = (ListView) rootView.findViewById(R.id.courseListView);
		groupContainer = (RelativeLayout) rootView.findViewById(R.id.groupContainer);
		cacheListContainer = (RelativeLayout) rootView.findViewById(R.id.cacheListContainer);
		selectAllView = (TextView) rootView.findViewById(R.id.selectAll);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
		usedSpaceText = (TextView) rootView.findViewById(R.id.used_space);
		emptyView = rootView.findViewById(R.id.emptyView);
		groupListView.setOnItemClickListener(this);
		selectAllView.setOnClickListener(this);
		rootView.findViewById(R.id.btnDelete).setOnClickListener(this);
	}

	/**
	 * Compares the text after the last dot, ignoring case, so "a.MP4" matches; a path with no dot
	 * is compared whole.
	 */
	private boolean isMp4File(String path) {
		String aSuffix = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
		return aSuffix.equals("mp4");
	}

	/**
	 * Returns one shared fragment created on the first call; because onCreateView keeps rootView,
	 * the same views are reused each time this instance is shown.
	 */
	public static OfflineCacheFragment getInstance() {
		if (instance == null) {
			instance = new OfflineCacheFragment();
		}
		return instance;
	}

	/**
	 * Used share is (total - free) * 100 / total, computed as a long before the cast: with 64 GB
	 * total and 16 GB free the bar shows 48 * 100 / 64 = 75. Without an SD card the bar is full
	 * and a notice replaces the sizes.
	 */
	final void updateSpaceInfo() {
		if (CommonUtils.checkSDCard()) {
			long size = StorageUtils.getAllSize();
			long leftSize = StorageUtils.getLeftSize();
			long userSize = size - leftSize;
			progressBar.setMax(100);
			progressBar.setProgress((int) (userSize * 100 / size));
			usedSpaceText.setText("使用空间：" + StorageUtils.getFormSize(StorageUtils.getAllSize() - StorageUtils.getLeftSize()) + " | 可用空间：" + StorageUtils.getFormSize(StorageUtils.getLeftSize()));
		} else {
			progressBar.setMax(100);
			progressBar.setProgress(100);
			usedSpaceText.setText("未检测到SD卡");
		}
	}

	/**
	 * Edit mode shows groupContainer and gives cacheListView a fresh CachedDramaAdapter, whose
	 * check states select-all and delete read; the select-all toggle and its label are reset to
	 * unselected.
	 */
	private void showCacheList() {
		if (cachedMap != null && cachedMap.size() > 0) {
			groupContainer.setVisibility(View.VISIBLE);
			cacheListContainer.setVisibility(View.GONE);

			cacheAdapter = new CachedDramaAdapter(getActivity(), cachedMap);
			allSelected = false;
			selectAllView.setText("全选");

			cacheListView.setAdapter(cacheAdapter);

		} else {
			emptyView.setVisibility(View.VISIBLE);

			groupContainer.setVisibility(View.GONE);
			cacheListContainer.setVisibility(View.GONE);

		}

	}

	/**
	 * Normal mode shows cacheListContainer and binds the groups to groupListView; a null or empty
	 * map shows emptyView instead.
	 */
	private void showGroupList() {
		if (cachedMap != null && cachedMap.size() > 0) {
			groupContainer.setVisibility(View.GONE);
			cacheListContainer.setVisibility(View.VISIBLE);

			offlineAdapter = new GroupedVideoAdapter(getActivity(), cachedMap);
			groupListView.setAdapter(offlineAdapter);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			groupContainer.setVisibility(View.GONE);
			cacheListContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the paths of .mp4 entries in downloadPath, or null when the folder cannot be listed
	 * or no SD card is detected; null leads getVideoList to return null, while an empty list gives
	 * an empty map.
	 */
	private List scanVideoFiles() {
		File[] files = new File(downloadPath).listFiles();
		List list = new ArrayList();
		if (files == null) {
			return null;
		}
		if (CommonUtils.checkSDCard()) {
			String avideo[] = new String[files.length];

			for (int i = 0; i < files.length; i++) {
				File tempFile = files[i];
				String name = tempFile.getPath();
				if (isMp4File(name)) {
					list.add(tempFile.getPath());
				}
			}
		} else {
			return null;
		}

		return list;
	}

	private Map videoMap;
	private List videoList;

	private Map cachedMap;

	/**
	 * Each scanVideoFiles() call in this method lists the folder again, and null is returned when
	 * the scan itself returns null.
	 */
	public Map getVideoList() {
		if(scanVideoFiles()!=null){
			Map data = new HashMap();
			videoMap = new HashMap();
			videoList = new ArrayList();
			List<String> data2 = new ArrayList<String>();
			for (int i = 0; i < scanVideoFiles().size(); i++) {
				// 拆分 存入data2
				String string = (String) scanVideoFiles().get(i);
				// Keeps the text between the last slash and the first dot in the path:
				// ".../课程A_第1集.mp4" gives "课程A_第1集", which is then looked up in VideoDao and
				// skipped if it has no bean.
				String string2 = string.substring(string.lastIndexOf("/") + 1, string.indexOf("."));
				if (VideoDao.getBean(getActivity(), string2) != null) {
					// Episode names are grouped by the part before the last underscore, so
					// "课程A_第1集" and "课程A_第2集" both add "课程A".
					if (string2.contains("_第")) {
						data2.add(string2.substring(0, string2.lastIndexOf("_")));
					} else {
						data2.add(string2);
					}
				}
			}
			// 去掉重复数据
			HashSet<String> h = new HashSet<String>(data2);
			data2.clear();
			data2.addAll(h);
	
			VideoDao.getListBean(getActivity());
			Map map = new HashMap();
			// For each group the files are scanned again: episodes are keyed by their full name
			// and a single video by the group name, so a group whose key lacks "_第" is handled as
			// one film by onItemClick and delete.
			for (int i = 0; i < data2.size(); i++) {
				Map innerMap = new HashMap();
				String groupName = data2.get(i);
	
				for (int j = 0; j < scanVideoFiles().size(); j++) {
					String string = (String) scanVideoFiles().get(j);
					String string2 = string.substring(string.lastIndexOf("/") + 1, string.indexOf("."));
					if (string2.contains("_第") && VideoDao.getBean(getActivity(), string2) != null) {
						String groupInnerName = string2.substring(0, string2.lastIndexOf("_"));
						if (groupInnerName.equals(groupName)) {
							innerMap.put(string2, VideoDao.getBean(getActivity(), string2));
						}
	
					} else if (VideoDao.getBean(getActivity(), string2) != null) {
						if (string2.equals(groupName)) {
							innerMap.put(groupName, VideoDao.getBean(getActivity(), string2));
						}
					}
				}
				map.put(groupName, innerMap);
			}
			return map;
		}
		return null;
	}

	/**
	 * True while the checkable list is in use; onResume and a finished delete set it back to
	 * false.
	 */
	private boolean tagged = false;

	public boolean isTag() {
		return tagged;
	}

	public void setTag(boolean tagged) {
		this.tagged = tagged;
	}

	/**
	 * Set to false in onDestroy while cacheListContainer is visible and to true by select-all; it
	 * is read only through isFlag.
	 */
	private boolean flag = true;
	private boolean allSelected = false;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Calls getVideoList again, rescanning the folder, marks positions 0 to group count minus
		// 1 checked or unchecked in the adapter, then flips the toggle.
		case R.id.selectAll:
			if (getVideoList() != null) {
				if (!allSelected) {
					selectAllView.setText("取消");
					for (int i = 0; i < getVideoList().size(); i++) {
						cacheAdapter.getIsCheckMap().put(i, true);
						flag =  true;
					}
				} else {
					selectAllView.setText("全选");
					for (int i = 0; i < getVideoList().size(); i++) {
						cacheAdapter.getIsCheckMap().put(i, false);
					}
				}
				allSelected = !allSelected;
				cacheAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.btnDelete:
			List<VideoBean> tmpList = new ArrayList<VideoBean>();
			List<Integer> selectIds = new ArrayList<Integer>();
			// Reads check states for keys 0 up to the check map's size minus 1, so that map must
			// hold a Boolean for each such index.
			for (int i = 0; i < cacheAdapter.getIsCheckMap().size(); i++) {
				if ((Boolean) cacheAdapter.getIsCheckMap().get(i)) {
					selectIds.add(i);
				}
			}
			for (int i = 0; i < selectIds.size(); i++) {

				// The checked index picks the group at that position in cachedMap's current key
				// order; an episode group queues each of its videos and deletes the group's
				// DaramIndexDao record, while a single-video group queues only itself.
				String group = cachedMap.keySet().toArray()[selectIds.get(i)].toString();
				String firstObj = ((Map) cachedMap.get(group)).keySet().toArray()[0].toString();
				if (firstObj.contains("_第")) {
					Map<String, VideoBean> cdFatherMap = new HashMap<String, VideoBean>();
					cdFatherMap = (Map<String, VideoBean>) cachedMap.get(group);
					for (String childKey : cdFatherMap.keySet()) {
						tmpList.add(cdFatherMap.get(childKey));
						DaramIndexDao.delete(getActivity(), group);
					}
				} else {
					tmpList.add((VideoBean) ((Map) cachedMap.get(group)).get(firstObj));
				}
			}
			// Each queued video loses its database record and its file, and its group is removed
			// from cachedMap, taking the text before the first underscore for episode names.
			for (VideoBean vb : tmpList) {
				VideoDao.delete(getActivity(), vb);
				String group = "";
				if (vb.getName().contains("_第")) {
					group = vb.getName().substring(0, vb.getName().indexOf("_"));
				} else {
					group = vb.getName();
				}
				cachedMap.remove(group);
				File file = new File(vb.getPath());
				if (file.exists()) {
					file.delete();
				}
			}
			// Leaves edit mode and redraws the normal group list from the reduced map.
			cacheAdapter.setData(cachedMap);
			cacheAdapter.notifyDataSetChanged();
			setTag(false);
			showGroupList();
			break;
		default:
			break;
		}
	}

	public GroupedVideoAdapter offlineAdapter;
	private String userToken;

	/**
	 * Inflates and reads storage size only on the first call; later calls return the kept
	 * rootView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.offline_cache, null);
			initViews(rootView);
			updateSpaceInfo();
		}
		return rootView;
	}

	/**
	 * Drops messages 55 and 82 still queued on the inherited handler so they are not delivered
	 * after destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(55);
		handler.removeMessages(82);
		if (cacheListContainer.getVisibility() == View.VISIBLE) {
			setFlag(false);
		}
	}

	/**
	 * A view can have only one parent, so the kept rootView is detached here to let onCreateView
	 * return it again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ViewGroup parent = (ViewGroup) rootView.getParent();
		parent.removeView(rootView);
	}

	@Override
	public void onHandleMessage(Message msg) {
		int what = msg.what;
	}

	/**
	 * Ignored in edit mode. A group whose first key contains "_第" opens CacheInPageAty with that
	 * group's episode map; otherwise its single VideoBean is played in MovieOnPlayActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String group = "";
		if (cachedMap != null && !isTag()) {
			System.out.println("点击   " + cachedMap.keySet().toArray()[position].toString());
			group = cachedMap.keySet().toArray()[position].toString();
			String firstObj = ((Map) cachedMap.get(group)).keySet().toArray()[0].toString();
			if (firstObj.contains("_第")) {
				UiHelper.returnToCacheedInsideActivity(getActivity(), CacheInPageAty.class, (Serializable) cachedMap.get(group));
			} else {
				UiHelper.returnToActivity(getActivity(), MovieOnPlayActivity.class, (VideoBean) ((Map) cachedMap.get(group)).get(firstObj), true);
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("offcacheed   onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("offcacheed---------------stop");
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("offcacheed------onpause");
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd("OffCacheed--cached.java");

	}

	/**
	 * Rescans storage each time the page returns, with edit mode cleared first so the normal list
	 * is shown; CacheRefreshThread starts only when that list ended up visible, which a null or
	 * empty map prevents.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setTag(false);
		requestMethod();
		if (cacheListContainer.getVisibility() == View.VISIBLE) {
			new CacheRefreshThread(this).start();
		}
		AnalyticsUtil.createJxUserAnialysis().pageviewStart("OffCacheed--cached.java");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		System.out.println("offcacheed   onViewCreate");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		System.out.println("offcacheed  onDetach");
	}

	public void requestMethod() {
		cachedMap = getVideoList();
		if (isTag()) {
			showCacheList();
		} else if (!isTag()) {
			showGroupList();
		}
	}
}
