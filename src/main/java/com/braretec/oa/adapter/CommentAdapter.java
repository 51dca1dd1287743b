/*
 * Turns a list of CheckCommentsBean comments into rows of the line layout for a list widget. Each
 * getView call reuses a recycled row through the CommentViewHolder kept as its plain tag, or
 * inflates a new one. It then stores the bean on a second keyed tag and hands the row to the
 * MessageEditFrame interactor. Last, it fills in name, count, content and avatar. Only the row at
 * position 0 shows the badge layout.
 */
package com.braretec.oa.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.bean.CheckCommentsBean;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.share2.MessageEditFrame;

import java.util.LinkedList;

public class CommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private LinkedList comments;

    private Activity activity;
    private MessageEditFrame interactor;
    /**
     * This is a field, not a local, so each getView call reassigns it; after a call it refers to
     * the holder of the row bound last.
     */
    CommentViewHolder holder = null;

    public CommentAdapter(Activity activity, LinkedList comments,
                          MessageEditFrame interactor) {
        this.activity = activity;
        this.comments = comments;
        this.interactor = interactor;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The raw LinkedList is cast per element, so every item must be a CheckCommentsBean or a
        // ClassCastException is thrown here.
        final CheckCommentsBean commentBean = (CheckCommentsBean) comments.get(position);
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            convertView = inflater.inflate(R.layout.line, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.contentcount);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.content);
            holder.badgeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.badgeLayout);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // The keyed tag leaves the holder in the plain tag untouched and lets code that only has
        // the row view reach its bean.
        convertView.setTag(R.id.tag_position, commentBean);
        // This runs on every bind, for new and recycled rows alike, so the interactor always sees
        // the view with its current bean tag.
        interactor.setInitViewsToInteractive(this, comments,
                convertView);

        holder.nameView.setText(commentBean.getName());
        // Appending an empty string makes the count text, so setText takes the CharSequence
        // overload rather than an int resource id.
        holder.countView.setText(commentBean.getCommentNumber() + "");
        holder.contentView.setText(commentBean.getCommentContent());

        // Both branches set visibility, so a recycled row that once showed position 0 hides the
        // badge again.
        if (position == 0) {
            holder.badgeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.badgeLayout.setVisibility(View.GONE);
        }

        FaceImageUtil.setUserFaceMethod(activity, holder.avatar,
                commentBean.getHead());

        return convertView;
    }
}
