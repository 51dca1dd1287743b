package com.braretec.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.down.database.DaramIndexDao;

import java.util.HashMap;
import java.util.Map;

public class EpisodeAdapter extends BaseAdapter {

	EpisodeViewHolder holder = null;
	private LayoutInflater inflater;
	int[] episodes;
	Map downloadUrls;
	private Map checkMap;
	private boolean checkedFlag = false;
	ShortDramaBean drama;
	String title;
	public int index = -1;
	Context context;
	String quality;

	public EpisodeAdapter(Context context, int[] episodes, Map downloadUrls,
			ShortDramaBean drama, String quality, boolean hasDownload) {

		inflater = LayoutInflater.from(context);
		this.quality = quality;
		this.episodes = episodes;
		this.downloadUrls = downloadUrls;
		this.context = context;
		this.drama = drama;

		checkMap = new HashMap<Integer, Integer>();
		if (hasDownload) {
			// With hasDownload the lookup key is only the text inside the first 《…》, e.g.
			// "A《Name》B" becomes "Name"; otherwise the full title is the key.
			if (drama.getTitle().contains("《")
					&& drama.getTitle().contains("》")) {
				title = drama.getTitle().substring(
						drama.getTitle().indexOf("《") + 1,
						drama.getTitle().indexOf("》"));
			} else {
				title = drama.getTitle();
			}
		}
		else {
			title = drama.getTitle();
		}

		// 0 = not downloaded, 1 = downloading, 2 = downloaded
		for (int i = 0; i < episodes.length; i++) {

			// Every position starts at 0, so getView always finds an Integer here; a map passed to
			// setIsCheckMap or notifyRefresh must also cover every position.
			getIsCheckMap().put(i, 0);
			for (int j = 0; j < DaramIndexDao.getBean(context, title).size(); j++) {
				// Stored indexes are 1-based, so index 1 marks position 0.
				if (i == DaramIndexDao.getBean(context,
						title).get(j).getIndex() - 1) {
					String isStatus = DaramIndexDao.getBean(context,
							title).get(j).getState();
					// Other states leave 0; when several rows match, the last one wins.
					if (isStatus.equals("downloading")) {
						getIsCheckMap().put(i, 1);
					} else if (isStatus.equals("downloaded")) {
						getIsCheckMap().put(i, 2);
					}
				}
			}
			System.out.println(((i + 1) + "集") + "--->"
					+ getIsCheckMap().get(i));
		}

	}

	@Override
	public int getCount() {
		return episodes.length;
	}

	public Map getIsCheckMap() {
		return checkMap;
	}

	@Override
	public Object getItem(int position) {
		return episodes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new EpisodeViewHolder(this);
			convertView = inflater.inflate(R.layout.grid_item, null);

			holder.numberView = (TextView) convertView
					.findViewById(R.id.page_number);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.status_icon);
			convertView.setTag(holder);
		} else {
			holder = (EpisodeViewHolder) convertView.getTag();
		}

		holder.numberView.setText(episodes[position] + "");
		System.out.println("--------------?"
				+ getIsCheckMap().get(position));
		if (((Integer) getIsCheckMap().get(position)).intValue() == 1) {
			// Recycled rows keep the previous row's icon state, so each branch sets it explicitly.
			if (holder.statusIcon.getVisibility() == View.INVISIBLE) {
				holder.statusIcon.setVisibility(View.VISIBLE);
			}
			holder.statusIcon.setImageResource(R.drawable.download_ing);
		} else if (((Integer) getIsCheckMap().get(position)).intValue() == 2) {
			if (holder.statusIcon.getVisibility() == View.INVISIBLE) {
				holder.statusIcon.setVisibility(View.VISIBLE);
			}
			holder.statusIcon.setImageResource(R.drawable.download_ed);
		} else {
			if (holder.statusIcon.getVisibility() == View.VISIBLE) {
				holder.statusIcon.setVisibility(View.INVISIBLE);
			}
		}

		// A fresh listener per bind keeps clicks tied to the position this recycled view now
		// shows.
		holder.numberView.setOnClickListener(new EpisodeClickListener(this, position));

		return convertView;
	}

	public void notifyRefresh(Map checkMap) {
		this.episodes = episodes;
		// The map is taken by reference, not copied.
		this.checkMap = checkMap;
		notifyDataSetChanged();
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setIsCheckMap(Map checkMap) {
		this.checkMap = checkMap;
	}

}
