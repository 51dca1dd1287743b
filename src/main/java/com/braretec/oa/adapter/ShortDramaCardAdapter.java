/*
 * Shows ShortDramaBean items in the card item layout, with the same title, latest episode text and
 * cover as the linear drama adapter. Rows are recycled through a ShortDramaCardViewHolder kept as
 * the view tag. There is no refresh method, so the list reference set in the constructor is the
 * one always shown.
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

public class ShortDramaCardAdapter extends BaseAdapter {
    private List dramas;
    private Context context;
    private LayoutInflater inflater;

    public ShortDramaCardAdapter(Context context, List items) {
        this.dramas = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public int getCount() {
        return dramas.size();
    }

    public Object getItem(int position) {
        return dramas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ShortDramaCardViewHolder holder;
        if (convertView == null) {
            holder = new ShortDramaCardViewHolder(this);
            // Inflated with a null parent, so the card root's XML layout params are not applied.
            convertView = inflater.inflate(R.layout.short_drama_card_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.episodeView = (TextView) convertView.findViewById(R.id.maxepisode);
            holder.cover = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ShortDramaCardViewHolder) convertView.getTag();
        }

        // Each element must be a ShortDramaBean for this cast.
        ShortDramaBean bean = (ShortDramaBean) dramas.get(position);
        holder.titleView.setText(bean.getTitle());
        // Example: a max episode of 8 gives 更新至8集.
        holder.episodeView.setText("更新至" + bean.getMaxepisode()  + "集");

        CoverImageUtil.setMovieDramaCoversMethod(context, holder.cover, bean.getImg());

        return convertView;
    }
}
