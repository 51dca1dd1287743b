/*
 * Binds a list of MyMicroMovieBean items to rows showing a cover, a title and a subtitle. Recycled
 * row views keep their MovieItemHolder in the view tag, so findViewById runs only when a row is
 * first inflated. notifyRefresh replaces the list and redraws.
 */
package com.braretec.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.braretec.oa.R;
import com.braretec.oa.bean.MyMicroMovieBean;
import com.braretec.oa.image.CoverImageUtil;

/**
 * @Description 		：  我的微电影列适配器
 */
public class MovieListAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;
	private Context context;

	public MovieListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MovieItemHolder holder = null;

		// A new row is inflated and its views are looked up once; a recycled row gets its holder
		// back from the tag set here.
		if (convertView == null) {
			holder = new MovieItemHolder(this);
			convertView = inflater.inflate(R.layout.listadapter_my_movie_item,null);
			holder.titleText = (TextView)convertView.findViewById(R.id.my_movie_title);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.my_movie_subtitle);
			holder.cover = (ImageView)convertView.findViewById(R.id.my_movie_cover);
			convertView.setTag(holder);
		} else {
			holder = (MovieItemHolder)convertView.getTag();
		}

		// isdrama 0 shows the description as the subtitle, and isdrama 1 shows the episode count;
		// for example, maxepisode 12 gives 第 12 集.
		MyMicroMovieBean bean = (MyMicroMovieBean) items.get(position);
		CoverImageUtil.setMovieDramaCoversMethod(context, holder.cover, bean.getImg());		
		holder.titleText.setText(bean.getTitle());
		//微电影
		if (bean.getIsdrama() == 0)
			holder.subtitleText.setText(bean.getDescription());
		//剧集
		else if (bean.getIsdrama() == 1)
			holder.subtitleText.setText("第 " + bean.getMaxepisode() + " 集");

		return convertView;
	}

	/**
	 * 刷新列表
	 * notifyRefresh
	 * return void
	 */
	public void notifyRefresh(List items) {
		// Replaces the backing list and asks the list view to rebind every row.
		this.items = items;
		notifyDataSetChanged();
	}


}
