/*
 * Lists ShortDramaBean items in the linear item layout, each row showing a title, the latest
 * episode text and a cover. Rows are recycled through a ShortDramaViewHolder kept as the view tag.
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
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.image.CoverImageUtil;

import java.util.List;

public class ShortDramaAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List dramas;

    public ShortDramaAdapter(Context context, List dramas) {
        this.dramas = dramas;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return dramas.size();
    }

    @Override
    public Object getItem(int position) {
        return dramas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShortDramaViewHolder holder;
        if (convertView == null) {
            holder = new ShortDramaViewHolder(this);
            // With a null parent, the layout root's XML layout params are not applied when
            // inflating.
            convertView = inflater.inflate(R.layout.short_drama_linear_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.episodeView = (TextView) convertView.findViewById(R.id.maxepisode);
            holder.cover = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ShortDramaViewHolder) convertView.getTag();
        }

        // The raw List is cast per element, so each item must be a ShortDramaBean.
        ShortDramaBean bean = (ShortDramaBean) dramas.get(position);
        holder.titleView.setText(bean.getTitle());
        // Example: a max episode of 12 gives 更新至12集.
        holder.episodeView.setText("更新至" + bean.getMaxepisode()  + "集");

        // The cover is loaded on every bind, so a recycled row gets this item's image.
        CoverImageUtil.setMovieDramaCoversMethod(context, holder.cover, bean.getImg());

        return convertView;
    }

    /**
     * Replaces the list reference, then triggers a redraw that reads the new size.
     */
    public void notifyRefresh(List dramas) {
        this.dramas = dramas;
        notifyDataSetChanged();
    }

}
