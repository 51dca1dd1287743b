/*
 * Shows ShortMoviesBean items in the short drama card layout for a grid, each cell showing a
 * cover, a title and a description. Cells are recycled through a ShortMoviesGridViewHolder kept as
 * the view tag. There is no refresh method, so the list given to the constructor is the one shown.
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
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.image.CoverImageUtil;

import java.util.List;

public class ShortMoviesGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List movies;

	public ShortMoviesGridAdapter(Context context, List movies) {
		// No field is assigned unless both the context and the list are non-null.
		if (context != null && movies != null) {
			this.context = context;
			this.movies = movies;
			inflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		return movies.size();
	}

	@Override
	public Object getItem(int position) {
		return movies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShortMoviesGridViewHolder holder;
		if (convertView == null) {
			holder = new ShortMoviesGridViewHolder(this);
			convertView = inflater
					.inflate(R.layout.short_drama_card_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			// The card layout's maxepisode view holds the movie description here.
			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.maxepisode);
			holder.cover = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ShortMoviesGridViewHolder) convertView.getTag();
		}

		// Each element must be a ShortMoviesBean for this cast.
		ShortMoviesBean bean = (ShortMoviesBean) movies.get(position);
		// Short movies use the same cover loader as short dramas
		CoverImageUtil.setMovieDramaCoversMethod(context, holder.cover,
				bean.getImg());
		holder.titleView.setText(bean.getTitle());
		holder.descriptionView.setText(bean.getDescription());

		return convertView;
	}
}
