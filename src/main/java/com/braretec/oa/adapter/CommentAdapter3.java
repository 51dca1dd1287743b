/*
 * Binds a LinkedList of comment beans to comment rows and routes taps on them. getView reuses the
 * FeedViewHolder kept as each row's tag. It shows the delete button only for comments whose id
 * equals the stored user id, and gives each heart button its own PraiseClickListener4. onClick
 * sends avatar taps to the registered OnCommentActionListener. For the delete button it opens a
 * confirm dialog wired to DialogDismissListener and DeleteClickListener2. The list, context, http
 * client and token are package-visible so those listeners and DeleteCallback can read and change
 * them.
 */
package com.braretec.oa.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import com.braretec.oa.bean.CommentsCountBean;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;

import java.util.LinkedList;

import net.tsz.afinal.FinalHttp;

public class CommentAdapter3 extends BaseAdapter implements View.OnClickListener {

    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment.
     */
    private FeedViewHolder holder = null;
	LinkedList comments;
	Context context;
	private LayoutInflater inflater;
	FinalHttp http;
	private int userId;
	String token;
	private View dialogView;
	private LayoutInflater dialogInflater;
	private TextView confirmView;
	private TextView cancelView;

	public CommentAdapter3(Context context, LinkedList comments) {
		this.comments = comments;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		http = new FinalHttp();
		dialogInflater = LayoutInflater.from(context);

		// User id and token are read once here, so a later change in preferences is not seen by
		// this adapter.
		userId=PreferenceHelper.getUserId();
		token=PreferenceHelper.getToken();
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

	/**
	 * 返回相应position的view
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final CommentsBean bean = (CommentsBean)comments.get(position);

		if (convertView == null) {
			holder = new FeedViewHolder(this);
			convertView = inflater.inflate(R.layout.item_mycommnents_list, null);

			holder.avatar = (ImageView) convertView.findViewById(R.id.friends_detail_pic);
			holder.nameView = (TextView) convertView.findViewById(R.id.friends_detail_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.commnet_time_text);
			holder.praiseButton = (ImageButton) convertView.findViewById(R.id.commnet_special_image);
			holder.faceButton = (ImageButton) convertView.findViewById(R.id.commnet_good_image);
			holder.contentView = (TextView) convertView.findViewById(R.id.commnet_content_text);
			// 将holder绑定到convertView
			convertView.setTag(holder);
		} else {
			holder = (FeedViewHolder) convertView.getTag();
		}

		// The row position is stored as the button's tag so onClick can look up the comment to
		// delete.
		if(bean.getId() == userId){
			holder.praiseButton.setTag(position);
			holder.praiseButton.setOnClickListener(this);
			holder.praiseButton.setVisibility(View.VISIBLE);
		}else{
			holder.praiseButton.setVisibility(View.GONE);
		}

		// 设置点赞不同背景
		if(bean.getMypraise()>0){
			holder.faceButton.setBackgroundResource(R.drawable.xin_2);
			// Normalizes the praise flag to exactly 1 or 0, so a stored value of 3 becomes 1;
			// PraiseClickListener4 then toggles between these two values.
			bean.setMypraise(1);
		}else{
			holder.faceButton.setBackgroundResource(R.drawable.xin_1);
			bean.setMypraise(0);
		}

		// PraiseClickListener4 reads this TextView back through R.id.text to change the shown like
		// count in place.
		holder.faceButton.setTag(R.id.text, holder.timeView);
		holder.faceButton.setTag(R.id.text2, bean.getLike());
		holder.faceButton.setTag(R.id.positions, position);
		holder.faceButton.setTag(bean.getCoid());
		// A new listener is made on each bind so it holds the bean of the current position, not of
		// a recycled row.
		holder.faceButton.setOnClickListener(new PraiseClickListener4(this,bean));

		holder.nameView.setText(bean.getNick());
		holder.timeView.setText(bean.getLike()+"");
		holder.contentView.setText(bean.getContent());

		holder.avatar.setOnClickListener(this);
		// onClick reads this tag to pick the comment passed to the avatar callback.
		holder.avatar.setTag(position);

		FaceImageUtil.setUserFaceMethod(context, holder.avatar, bean.getFace());

		return convertView;

	}

	/**
	 * 刷新comment
	 *
	 * @param newlist
	 */
	public void notifyRefresh(LinkedList newlist) {
		// Unlike refreshListBean, this also redraws the list at once.
		this.comments = newlist;
		this.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
        switch (view.getId()){
			case R.id.friends_detail_pic:
				int facePosition = (Integer) view.getTag();
				// praiseListener is used directly, so setPraiseOnclickListener must be called
				// before an avatar can be tapped.
				praiseListener.onFaceOnclickListener(view,(CommentsCountBean) comments.get(facePosition));
				break;
			case R.id.commnet_special_image:
				if (!CommonUtils.isNetWorkConnected(context)) {
					Toast.makeText(context, "网路未连接，请检查网路...", Toast.LENGTH_SHORT).show();
				} else {

					int position = (Integer) view.getTag();
					// The coid, not the bean id, is the id sent in the delete request.
					int id = ((CommentsCountBean) comments.get(position)).getCoid();


					// The dialog layout is inflated again for each delete tap, so each dialog gets
					// fresh buttons and listeners.
					dialogView = dialogInflater.inflate(R.layout.dialog_custom_confirm, null);
					confirmView = (TextView) dialogView.findViewById(R.id.confirm);
					cancelView = (TextView) dialogView.findViewById(R.id.cancel);

                    final Dialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setCanceledOnTouchOutside(false);

                    // 取消
                    cancelView.setOnClickListener(new DialogDismissListener(this,dialog));

                    // 确定
                    confirmView.setOnClickListener(new DeleteClickListener2(this, dialog, id,position));
					dialog.show();
					// Content is set after show so that it replaces the default layout AlertDialog
					// installs when first shown.
					dialog.setContentView(dialogView);
				}
				break;
		}
	}

	/**
	 * 刷新数据
	 *
	 * @param comments
	 */
	public void refreshListBean(LinkedList comments) {
		// Only swaps the list; callers must call notifyDataSetChanged themselves for the rows to
		// update.
		this.comments = comments;
	}

	/**
	 * Receives avatar taps here and like or unlike events from PraiseClickListener4.
	 */
	OnCommentActionListener praiseListener;

	public void setPraiseOnclickListener(OnCommentActionListener praiseListener){
		this.praiseListener = praiseListener;
	}

}
