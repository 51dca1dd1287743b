/*
 * Shows a list of CommentsBean rows and handles two kinds of click itself. Tapping an avatar
 * forwards that comment to a CommentActionListener. Tapping the delete button, which is visible
 * only on comments whose id equals the stored user id, opens a confirmation dialog wired to
 * DeleteCommentListener and DismissDialogListener. Like clicks go to a PraiseClickListener2
 * created for each row, and the count view, comment id and position are attached to the like
 * button as tags in getView. setPraiseOnclickListener must be called before any avatar is tapped.
 */
package com.braretec.oa.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braretec.oa.R;
import com.braretec.oa.bean.CommentsBean;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

import java.util.LinkedList;

import net.tsz.afinal.FinalHttp;

public class CommentAdapter2 extends BaseAdapter implements View.OnClickListener {

    /**
     * Elements are CommentsBean; list positions index into it directly.
     */
    LinkedList comments;
    Activity activity;

    FinalHttp http;

    private LayoutInflater inflater;

    private LayoutInflater dialogInflater;
    private View dialogView;
    CommentActionListener praiseListener;
    private TextView cancelView;
    private TextView confirmView;

    public CommentAdapter2(Activity activity, LinkedList comments) {
        this.comments = comments;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        http = new FinalHttp();
        dialogInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int id) {
        return comments.get(id);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int id, View convertView, ViewGroup parent) {
        CommentsBean comment = (CommentsBean) comments.get(id);

        CommentViewHolder2 holder = null;
        if (convertView == null) {
            holder = new CommentViewHolder2(this);
            convertView = inflater.inflate(R.layout.item_commentlist, null);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.item_avatar);
            holder.nickname = (TextView) convertView
                    .findViewById(R.id.item_txt_nickname);
            holder.content = (TextView) convertView
                    .findViewById(R.id.item_txt_commentcount);
            // praiseButton is bound to the delete button id.
            holder.praiseButton = (ImageButton) convertView
                    .findViewById(R.id.btn_comment_del);
            // replyButton is bound to the like button.
            holder.replyButton = (ImageButton) convertView
                    .findViewById(R.id.item_btn_reply);
            holder.time = (TextView) convertView.findViewById(R.id.item_date);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder2) convertView.getTag();
        }
        holder.avatar.setOnClickListener(this);
        // The keyed tag carries the position so onClick can look up the comment.
        holder.avatar.setTag(R.id.avatar_info_key, id);

        // Only the user's own comments get a visible, clickable delete button; other rows use GONE
        // so the button takes no space.
        if (comment.getId() == PreferenceHelper.getUserId()) {
            // The plain tag holds the position that onClick reads back.
            holder.praiseButton.setTag(id);
            holder.praiseButton.setOnClickListener(this);
            holder.praiseButton.setVisibility(View.VISIBLE);
        } else {
            holder.praiseButton.setVisibility(View.GONE);

        }
        // The content view shows the like count, turned into text by concatenating an empty
        // string; the comment text goes into the time view below.
        holder.content.setText(comment.getLike() + "");

        // Any positive mypraise counts as liked and is stored back as 1, otherwise 0, so later
        // code sees only 0 or 1; a value of 5 becomes 1.
        if (comment.getMypraise() > 0) {
            holder.replyButton
                    .setBackgroundResource(R.drawable.com_facebook_button_like_icon_selected);
            comment.setMypraise(1);
        } else {
            holder.replyButton
                    .setBackgroundResource(R.drawable.com_facebook_button_like_icon);
            comment.setMypraise(0);
        }
        // Three tags sit on one view: the count view under praise_info_key, the comment id in the
        // plain slot and the position under btn_info_key, so code holding the button can reach all
        // three.
        holder.replyButton.setTag(R.id.praise_info_key, holder.content);
        holder.replyButton.setTag(comment.getCoid());
        holder.replyButton.setTag(R.id.btn_info_key, id);
        holder.time.setTag(comment.getId());

        holder.nickname.setText(comment.getNick());
        holder.time.setText(comment.getContent());
        // A fresh listener on every bind ties the like button to this row's comment rather than to
        // whatever a recycled view showed before.
        holder.replyButton.setOnClickListener(new PraiseClickListener2(this,
                comment));
        FaceImageUtil.setUserFaceMethod(activity, holder.avatar,
                comment.getFace());

        return convertView;
    }

    /**
     * Replaces the list and redraws; refreshDramaBookBeanList replaces it without redrawing.
     */
    public void notifyRefresh(LinkedList cL) {
        this.comments = cL;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_avatar:
                int position = (Integer) v.getTag(R.id.avatar_info_key);
                // Throws NullPointerException if setPraiseOnclickListener was never called.
                praiseListener.onFaceOnclickListener(v, (CommentsBean) comments.get(position));
                break;
            case R.id.btn_comment_del://删除评论
                // Without a connection a toast is shown and no dialog opens.
                if (!CommonUtils.isNetWorkConnected(activity)) {
                    Toast.makeText(activity, "网路未连接，请检查网路...",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                int postion = (Integer) (v.getTag());
                int cid = ((CommentsBean) comments.get(postion)).getCoid();
                // The dialog view is inflated on each click, so each dialog gets its own confirm
                // and cancel listeners bound to this comment id and position.
                dialogView = dialogInflater.inflate(R.layout.dialog_delete_comment, null);
                confirmView = (TextView) dialogView.findViewById(R.id.txt_confirm);
                cancelView = (TextView) dialogView.findViewById(R.id.txt_cancel);
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .create();
                // Outside touches do not dismiss it, leaving closing to the cancel and confirm
                // listeners.
                dialog.setCanceledOnTouchOutside(false);
                cancelView.setOnClickListener(new DismissDialogListener(this, dialog));
                confirmView.setOnClickListener(new DeleteCommentListener(this, cid, dialog, postion));
                dialog.show();
                // The content is set after show(), since AlertDialog builds its own layout when
                // first shown and would replace a view set earlier.
                dialog.setContentView(dialogView);
                break;
        }
    }

    /**
     * The new list appears only after a later notifyDataSetChanged or notifyRefresh.
     */
    public void refreshDramaBookBeanList(LinkedList cL) {
        this.comments = cL;
    }

    public void setPraiseOnclickListener(CommentActionListener cal) {
        this.praiseListener = cal;
    }
}
