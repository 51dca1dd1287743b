/*
 * Binds AttentionBean users to line_his rows, each showing a nickname, a profile text and a face
 * image. Rows are recycled through a LabelViewHolder kept as the view tag. On each bind the face
 * value is set as the image view's own tag before FaceImageUtil loads it. notifyRefresh swaps in a
 * new list and redraws.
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
import com.braretec.oa.bean.AttentionBean;
import com.braretec.oa.image.FaceImageUtil;

import java.util.List;

/**
 * 用户适配器
 */
public class UserAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List users;
    /**
     * A field reassigned on every getView call, so it refers to the row bound last.
     */
    LabelViewHolder holder = null;


    public UserAdapter(Context context, List users) {
        this.context = context;
        this.users = users;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return users.size();
    }

    public Object getItem(int position) {
        return users.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the row root's XML layout params are not applied.
            convertView = inflater.inflate(R.layout.line_his, null);
            holder = new LabelViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.labelText = (TextView) convertView.findViewById(R.id.nickname);
            holder.summaryText = (TextView) convertView.findViewById(R.id.profile);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }
        // Each element must be an AttentionBean; the item is fetched and cast again for each
        // field.
        holder.labelText.setText(((AttentionBean)users.get(position)).getNick());
        System.out.println(">>>"+((AttentionBean)users.get(position)).getProfile());;
        holder.summaryText.setText(((AttentionBean)users.get(position)).getProfile());
        // Set on every bind, so a recycled image view always carries the current user's face value
        // as its tag.
        holder.imageView.setTag(((AttentionBean)users.get(position)).getFace());
        FaceImageUtil. setUserFaceMethod(context, holder.imageView, ((AttentionBean)users.get(position)).getFace());
        return convertView;
    }

    /**
     * Replaces the list reference, then triggers a redraw that reads the new size.
     */
    public void notifyRefresh(List users) {
        this.users = users;
        notifyDataSetChanged();
    }
}
