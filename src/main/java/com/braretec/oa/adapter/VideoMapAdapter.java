/*
 * Lists cached videos from a map of names to VideoBean objects, one row per entry, showing the
 * name, the storage text and a cover passed to CoverImageUtil. The row at a position is the key at
 * that index in the map's key-set order, so a map with stable iteration order keeps rows in place
 * between redraws.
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

import java.util.Map;

public class VideoMapAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Map videos;
	/**
	 * This shared field only holds the current row's holder during a getView call.
	 */
	private VideoMapHolder holder = null;
    private Context context;
	
	public VideoMapAdapter(Context context, Map videos) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.videos = videos;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.videos.size();
	}

	@Override
	public Object getItem(int position) {
		return this.videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
            holder =new VideoMapHolder(this);
			convertView = inflater.inflate(R.layout.cached_video_item, null);
			// The shared row layout's progress view is hidden once per inflation, and recycled
			// rows keep it hidden.
			convertView.findViewById(R.id.cached_video_progress).setVisibility(View.GONE);
			holder.storage =(TextView) convertView.findViewById(R.id.cached_video_size);
            holder.title = (TextView) convertView.findViewById(R.id.cached_video_title);
			holder.cover = (ImageView) convertView.findViewById(R.id.cached_video_cover);
			convertView.setTag(holder);
		} else {
			holder = (VideoMapHolder) convertView.getTag();
		}
		// The key set is copied to an array on each call, so each row costs time linear in the map
		// size.
		String name = videos.keySet().toArray()[position].toString();
		VideoBean videoBean =  (VideoBean) videos.get(name);
		
		holder.title.setTag(name);
		if(holder.title.getTag().equals(name))
			holder.title.setText(name);
		
        holder.storage.setTag(videoBean.getStorage());
        if (holder.storage.getTag().equals(videoBean.getStorage()))
            holder.storage.setText(videoBean.getStorage());
		
		holder.cover.setTag(videoBean.getImg());
		if(holder.cover.getTag().equals(videoBean.getImg()))
        CoverImageUtil.setMovieDramaCoversMethod(context,holder.cover, videoBean.getImg());
		
		
		return convertView;
	}

	/**
	 * The arguments are unused, and this only redraws the whole list.
	 */
	public void notifyRefresh(int[] updateIndexs, int position) {
		this.notifyDataSetChanged();
	}

}
