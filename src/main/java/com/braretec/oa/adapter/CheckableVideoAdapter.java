/*
 * Adapts a map of titles to VideoBean entries into checkable list rows, each showing a title, a
 * storage text, a cover and a check box. Row order is the map's key iteration order: getView takes
 * the key at the row's index and looks the bean up by that key. Checked state lives in a separate
 * map from Integer row index to Boolean, filled with false for every index at construction. After
 * setData or setIsCheckMap, keeping the two maps in step is left to the caller.
 */
package com.braretec.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.down.bean.VideoBean;
import com.braretec.oa.image.CoverImageUtil;

import java.util.HashMap;
import java.util.Map;

public class CheckableVideoAdapter extends BaseAdapter {

	
	public CheckableVideoAdapter(Context context, Map data) {
		super();
		inflater = LayoutInflater.from(context);
		this.checkMap = new HashMap();
		this.data = data;
		// 初始化，默认情况下为没选中状态
		for (int i = 0; i < data.size(); i++) {
			getIsCheckMap().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	public Map getIsCheckMap() {
		return checkMap;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Rows are inflated once and then reused; the holder stored as the view's tag carries the
		// child views, so later binds skip findViewById.
		if (convertView == null) {
			viewHolder = new VideoViewHolder(this);
			convertView = inflater.inflate(R.layout.house_loan_apply_list_item, null);
			convertView.findViewById(R.id.state).setVisibility(View.GONE);
			viewHolder.subtitle = (TextView) convertView.findViewById(R.id.userApplyListSubTitle);
			viewHolder.title = (TextView) convertView.findViewById(R.id.userApplyListTitle);
			viewHolder.cover = (ImageView) convertView.findViewById(R.id.userApplyListCover);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxOnList);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VideoViewHolder) convertView.getTag();
		}

		// keySet().toArray() is rebuilt on every bind, so a position only points at the same title
		// while the map's iteration order stays unchanged.
		Object tempTitle = data.keySet().toArray()[position];
		String title = tempTitle.toString();
		VideoBean videoBean = (VideoBean) data.get(title);

		viewHolder.title.setTag(title);
		if (viewHolder.title.getTag().equals(title)) {
			viewHolder.title.setText(title);
		}
		viewHolder.subtitle.setTag(videoBean.getStorage());
		if (viewHolder.subtitle.getTag().equals(videoBean.getStorage())) {
			viewHolder.subtitle.setText(videoBean.getStorage());
		}
		viewHolder.cover.setTag(videoBean.getImg());
		if (viewHolder.cover.getTag().equals(videoBean.getImg())) {
			CoverImageUtil.setMovieDramaCoversMethod(context, viewHolder.cover, videoBean.getImg());
		}
		// The check map must hold an entry for this index, or unboxing null throws
		// NullPointerException. The listener is attached before setChecked, so any change that
		// setChecked makes reaches the listener for this position, not the one left from the row's
		// previous position.
		boolean isCheck = (Boolean) getIsCheckMap().get(position);
		viewHolder.checkBox.setOnCheckedChangeListener(new CheckStateListener(this, position));
		viewHolder.checkBox.setChecked(isCheck);
		return convertView;
	}

	public void notifyRefresh(int[] selectId, int status) {
		this.notifyDataSetChanged();
	}
	
	private Context context;
	private Map data;
	private Map checkMap;
	private LayoutInflater inflater;
	private VideoViewHolder viewHolder = null;

	public void setData(Map data) {
		this.data = data;
	}

	public void setIsCheckMap(Map checkMap) {
		this.checkMap = checkMap;
	}
}
