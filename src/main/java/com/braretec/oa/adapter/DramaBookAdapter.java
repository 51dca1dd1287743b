/*
 * Shows DramaBookBean items as book rows with a cover, a title joined to its description, a type
 * and a price. Rows are recycled through a DramaBookViewHolder kept as the view tag. notifyRefresh
 * swaps in a new list and asks the list widget to redraw.
 */
package com.braretec.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.bean.DramaBookBean;
import com.braretec.oa.image.CoverImageUtil;
import com.braretec.oa.share2.CommonUtils;

import java.util.LinkedList;

public class DramaBookAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private LinkedList books;
    /**
     * Reassigned on every getView call, so it refers to the row bound last rather than to any
     * fixed row.
     */
    private DramaBookViewHolder holder = null;
    private Context context;

    public DramaBookAdapter(Context context, LinkedList books) {
        this.books = books;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new DramaBookViewHolder(this);
            convertView = inflater.inflate(R.layout.list_book_item, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.book_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.typeView = (TextView) convertView.findViewById(R.id.type);
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            convertView.setTag(holder);
        } else {
            holder = (DramaBookViewHolder) convertView.getTag();
        }

        DramaBookBean bean = (DramaBookBean) books.get(position);
        String description = bean.getDescription();

        // A null or empty description becomes the empty string, so the title line never shows the
        // text null.
        if (TextUtils.isEmpty(description)) {
            description = "";
        }

        // Example: title X and description Y give 《X》 Y; with no description the line ends in a
        // trailing space.
        holder.titleView.setText("《" + bean.getTitle() + "》" + " " +  description);
        // Commas in the type become slashes before CommonUtils shortens the string, so a,b is
        // passed as a/b; a null type throws here.
        holder.typeView.setText(CommonUtils.subStringDramaBookType(bean.getType().replace(",", "/")));

        // A positive price shows the yuan sign and the whole part, because the int cast truncates
        // (12.9 shows ￥12). A negative price shows the 议价 label. Zero sets empty text, which also
        // clears text left over from a recycled row.
        if (bean.getPrice() > 0) {
            holder.priceView.setText("￥" + (int)bean.getPrice());
        } else if (bean.getPrice() < 0) {
            holder.priceView.setText("议价");
        } else {
            holder.priceView.setText("");
        }

        CoverImageUtil.setDramaBookCoversMethos(context, holder.cover, bean.getImg());

        return convertView;
    }

    /**
     * Replaces the list reference instead of copying into it, then triggers a redraw that reads
     * the new size.
     */
    public void notifyRefresh(LinkedList books) {
        this.books = books;
        notifyDataSetChanged();
    }
}
