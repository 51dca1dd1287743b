/*
 * Lists cached videos grouped by title, where videoGroups maps each title to a map of episode
 * names to VideoBean objects. Each row shows the title, the cover of the group's first entry, and
 * either an episode count or a storage size. Row order follows the key iteration order of the
 * outer map, which is rebuilt into the keys list on every getView call. setNoity swaps in a new
 * map and redraws.
 */
package com.braretec.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.down.bean.VideoBean;
import com.braretec.oa.image.CoverImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupedVideoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Map videoGroups;
    private List keys;// 得到keySet之后转换成的list集合
	/**
	 * This field is shared by all rows and only holds the current row's holder during a getView
	 * call.
	 */
	private GroupedVideoHolder holder = null;
    private Context context;
	
	public GroupedVideoAdapter(Context context, Map videos) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.videoGroups = videos;
        this.context = context;
        keys = new ArrayList();
	}

	@Override
	public int getCount() {
		return this.videoGroups.size();
	}

	@Override
	public Object getItem(int position) {
		return this.videoGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new GroupedVideoHolder(this);
            convertView = inflater.inflate(R.layout.cached_video_item, null);
            holder.storage = (TextView) convertView.findViewById(R.id.cached_video_size);
            holder.title = (TextView) convertView.findViewById(R.id.cached_video_title);
            holder.cover = (ImageView) convertView.findViewById(R.id.cached_video_cover);
            convertView.setTag(holder);
        } else {
            holder = (GroupedVideoHolder) convertView.getTag();
        }
        // 获取第一级的key
		if(videoGroups != null){
            // The list is rebuilt from the current map each time so positions match its key order
            // after setNoity.
            keys.clear();
            Iterator iter = videoGroups.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                keys.add(key);
            }
        }

        holder.title.setTag(keys.get(position));
		if (holder.title.getTag().equals(keys.get(position)))
			holder.title.setText((CharSequence) keys.get(position));

		// 获取第一集 作为封面
        Map video = new HashMap();
        video = (Map) videoGroups.get(keys.get(position));
        // The first entry of the inner map, by its iteration order, supplies the cover image.
        VideoBean videoBean = (VideoBean) video.get(video.keySet().toArray()[0]);
		holder.cover.setTag(videoBean.getImg());
		if (holder.cover.getTag().equals(((VideoBean) video.get(video.keySet().toArray()[0])).getImg()))
            CoverImageUtil.setMovieDramaCoversMethod(context,holder.cover, videoBean.getImg());

		// 集数
		String name = video.keySet().toArray()[0].toString();
		// A first name containing "_第" marks a series, which shows the entry count, so an inner
		// map of 3 episodes gives "已缓存3集". Otherwise the storage text of that single entry is
		// shown.
		if(name.contains("_第")){
        holder.storage.setTag(video.size());
		if(holder.storage.getTag().equals(video.size()))
		holder.storage.setText("已缓存"+video.size()+"集");
		}else {
			holder.storage.setTag(((VideoBean) video.get(name)).getStorage());
			if(holder.storage.getTag().equals(((VideoBean) video.get(name)).getStorage()))
			holder.storage.setText(((VideoBean) video.get(name)).getStorage());
		}
		return convertView;
	}

	/**
	 * Both arguments are ignored, and the call only redraws.
	 */
	public void notifyRefresh(int[] updateIndexs, int position) {
		this.notifyDataSetChanged();
	}

    public void setNoity(Map videos) {
		this.videoGroups = videos;
		this.notifyDataSetChanged();
	}
}
