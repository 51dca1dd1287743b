/*
 * Lists ShortMoviesBean items in the linear movie layout, each row showing a cover, a title and a
 * description. Rows are recycled through a ShortMoviesViewHolder kept as the view tag.
 * notifyRefresh swaps in a new list and redraws.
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

public class ShortMoviesAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List movies;

    public ShortMoviesAdapter(Context context, List movies) {
        this.context = context;
        this.movies = movies;
        inflater = LayoutInflater.from(context);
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
        ShortMoviesViewHolder holder;
        if (convertView == null) {
            holder = new ShortMoviesViewHolder(this);
            convertView = inflater.inflate(R.layout.short_movie_linear_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            // The description goes into the view with id maxepisode.
            holder.descriptionView = (TextView) convertView.findViewById(R.id.maxepisode);
            holder.cover = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ShortMoviesViewHolder) convertView.getTag();
        }

        // Each element must be a ShortMoviesBean for this cast.
        ShortMoviesBean bean = (ShortMoviesBean) movies.get(position);
        // The cover is loaded before the texts on every bind, so a recycled row gets this item's
        // image.
        CoverImageUtil.setMovieDramaCoversMethod(context, holder.cover, bean.getImg());
        holder.titleView.setText(bean.getTitle());
        holder.descriptionView.setText(bean.getDescription());

        return convertView;
    }

    /**
     * Replaces the list reference, then triggers a redraw that reads the new size.
     */
    public void notifyRefresh(List movies) {
        this.movies = movies;
        notifyDataSetChanged();
    }
}
