/*
 * Feeds a ListView with user activity rows from a LinkedList of DynamicBean, choosing between a
 * rich layout for rows that reference a resource and a compact layout for plain posts. getView
 * inflates a fresh row each time, fills text, counts and avatar, and attaches per-row click
 * handlers that carry data through view tags. For resource rows, cover loading and a network
 * lookup of entry details run through helper classes that call back into loadEntryInfo, bindInfo
 * and bindCoverAndLabel, which share the adapter's lock with getView. Avatar clicks are forwarded
 * to the DynamicClickListener set through setOnDynamicClickListener.
 */
package com.braretec.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;

import net.tsz.afinal.FinalHttp;

import com.braretec.oa.R;
import com.braretec.oa.bean.DynamicBean;
import com.braretec.oa.image.CoverImageUtil;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.TimeUtils;

public class UserTrendsAdapter extends BaseAdapter implements OnClickListener {

	private LayoutInflater inflater;
	private LayoutInflater secondInflater;
	/**
	 * Raw list whose elements are cast to DynamicBean wherever they are read; replaced wholesale
	 * by notifyRefresh or refreshDramaBookBeanList.
	 */
	private LinkedList list;
	DynamicClickListener listener;
	private FinalHttp http;
	Context context;

	public UserTrendsAdapter(Context context, LinkedList list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		secondInflater = LayoutInflater.from(context);
		// One FinalHttp instance is created here and reused for every entry-info request from
		// loadEntryInfo.
		http = new FinalHttp();
	}

	/**
	 * Written by getView for the row being built; shared across calls rather than kept per row.
	 */
	private int itemViewType;

	/**
	 * 绑定封面图像及标签方法
	 * @param d 实体
	 * @param img 图像地址
	 * @param viewHolder 缓存
	 * @return 资源类型标签
	 */
	private synchronized String bindCoverAndLabel(DynamicBean d, String img, DynamicViewHolder2 viewHolder) {
		// Stays empty when the entry type matches none of the five known types, so the caller's
		// label then has no type word.
		String targetTitle = "";
		if ("news".equalsIgnoreCase(d.getEntrytype())) {// 资讯
			
			viewHolder.newsCover.setVisibility(View.VISIBLE);
			viewHolder.videoCover.setVisibility(View.INVISIBLE);

			// The cover is drawn only when the image view's tag equals img, so a view tagged for a
			// different image is not overwritten.
			if (viewHolder.newsCover.getTag().equals(img)) {
				CoverImageUtil.setMovieDramaCoversMethod(context,viewHolder.newsCover, img);
				viewHolder.newsCover.invalidate();
			}

			targetTitle = "资讯";

		} else if ("video".equalsIgnoreCase(d.getEntrytype())) {// 微电影

			// Video and drama entries show the video-style cover; news, screenplay and tutorials
			// use the news-style cover, and the unused one is hidden.
			viewHolder.newsCover.setVisibility(View.INVISIBLE);
			viewHolder.videoCover.setVisibility(View.VISIBLE);

			if (viewHolder.videoCover.getTag().equals(img)) {
				CoverImageUtil.setMovieDramaCoversMethod(context,viewHolder.videoCover, img);
				viewHolder.videoCover.invalidate();
			}

			targetTitle = "微电影";

		} else if ("drama".equalsIgnoreCase(d.getEntrytype())) {// 网络剧

			viewHolder.newsCover.setVisibility(View.INVISIBLE);
			viewHolder.videoCover.setVisibility(View.VISIBLE);

			if (viewHolder.videoCover.getTag().equals(img)) {
				CoverImageUtil.setMovieDramaCoversMethod(context,viewHolder.videoCover, img);
				viewHolder.videoCover.invalidate();
			}

			targetTitle = "网络剧";

		} else if ("screenplay".equalsIgnoreCase(d.getEntrytype())) {// 剧本

			viewHolder.newsCover.setVisibility(View.VISIBLE);
			viewHolder.videoCover.setVisibility(View.INVISIBLE);

			if (viewHolder.newsCover.getTag().equals(img)) {
				CoverImageUtil.setMovieDramaCoversMethod(context,viewHolder.newsCover, img);
				viewHolder.newsCover.invalidate();
			}
			targetTitle = "剧本";

		} else if ("tutorials".equalsIgnoreCase(d.getEntrytype())) {// 教程

			viewHolder.newsCover.setVisibility(View.VISIBLE);
			viewHolder.videoCover.setVisibility(View.INVISIBLE);

			if (viewHolder.newsCover.getTag().equals(img)) {
				CoverImageUtil.setMovieDramaCoversMethod(context,viewHolder.newsCover, img);
				viewHolder.newsCover.invalidate();
			}
			targetTitle = "教程";

		}
		return targetTitle;
	}

	/**
	 * 加载资源信息
	 * @param list
	 * @param viewHolder
	 * @param position
	 */
	synchronized void loadEntryInfo(LinkedList list, DynamicViewHolder2 viewHolder, int position) {
		// Clearing the tag and text first means bindInfo shows a blank label until a tag is set
		// again for this holder.
		viewHolder.targetTitle.setTag(null);
		viewHolder.targetTitle.setText("");
		viewHolder.targetTitle.invalidate();
		// When offline no request is sent and the label stays cleared; the URL takes the row's
		// entry type and entry id, and the callback receives this adapter, the list, the position
		// and the holder.
		if (CommonUtils.isNetWorkConnected(context))
			http.get("https://api2.service.example/entry_info?entrytype="+ ((DynamicBean) list.get(position)).getEntrytype()+ "&id="+ ((DynamicBean) list.get(position)).getEntryid(),new EntryInfoCallBack(this, list , position, viewHolder));
	}

	/**
	 * 绑定资源数据
	 * @param list
	 * @param viewHolder
	 * @param position
	 */
	final synchronized void bindInfo(LinkedList list,DynamicViewHolder2 viewHolder, int position) {

		com.braretec.oa.bean.UserDynamicInfoBean dib = ((DynamicBean) list.get(position)).getInfoBean();

		// A null tag means no entry info has been attached yet, so the label is blanked instead of
		// built.
		if((String)viewHolder.targetTitle.getTag() == null){
			viewHolder.targetTitle.setText("");
			viewHolder.targetTitle.invalidate();
		}else{
			String title = dib.getTitle();
			// 资源封面URL
			String img = dib.getImg();
			// 资源简介
			String info = dib.getInfo();
			// 绑定封面图像方法
			String targetTitle = bindCoverAndLabel((DynamicBean) list.get(position), img, viewHolder);
			
			// The title is shortened by CommonUtils and wrapped in book brackets, e.g. a title "X"
			// becomes "《X》" if the helper leaves it unchanged.
			String title_string = "《" + CommonUtils.getSubStringTitleMethod(title) + "》";
			
			// 看过
			if ("view".equalsIgnoreCase(((DynamicBean) list.get(position)).getActiontype())) {
				// Text is set only when the tag still equals this entry's title; for any action
				// type other than the four listed, the label keeps its current text.
				if (viewHolder.targetTitle.getTag().equals(title)) {
					viewHolder.targetTitle.setText("看过" + targetTitle+title_string);
					viewHolder.actionLayout.setVisibility(View.VISIBLE);
					viewHolder.targetTitle.invalidate();
				}
			// 喜欢
			} else if ("favorite".equalsIgnoreCase(((DynamicBean) list.get(position)).getActiontype())) {
				if (viewHolder.targetTitle.getTag().equals(title)) {
					viewHolder.targetTitle.setText("喜欢" + targetTitle + title_string);
					viewHolder.actionLayout.setVisibility(View.VISIBLE);
					viewHolder.targetTitle.invalidate();
				}
			// 否则为发布状态
			} else if ("release".equalsIgnoreCase(((DynamicBean) list.get(position)).getActiontype())) {
				if (viewHolder.targetTitle.getTag().equals(title)) {
					viewHolder.targetTitle.setText("发布" + targetTitle+ title_string);
					viewHolder.actionLayout.setVisibility(View.VISIBLE);
					viewHolder.targetTitle.invalidate();
				}
			// 否则为分享状态
			} else if ("share".equalsIgnoreCase(((DynamicBean) list.get(position)).getActiontype())) {
				if (viewHolder.targetTitle.getTag().equals(title)) {
					viewHolder.targetTitle.setText("分享"+ targetTitle + title_string);
					viewHolder.actionLayout.setVisibility(View.VISIBLE);
					viewHolder.targetTitle.invalidate();
				}
			}
			// 资源标题
			viewHolder.title.setText(title);
			// 简介
			viewHolder.summary.setText("摘要：" + info);
			
			// Rebuilds the summary as a spannable so only its prefix can be recoloured.
			SpannableStringBuilder style = new SpannableStringBuilder(viewHolder.summary.getText().toString());
			// Range 0 to 3 covers exactly the three characters of the "摘要：" prefix added above,
			// leaving the info text in the default colour.
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#6d6d72")), 0, 3,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			viewHolder.summary.setText(style);
		}
		
	}

	@Override
	public int getCount() {
		// Returns list.size(), so the list must be non-null once the adapter is attached.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable across list replacement.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 = 带有资源的
		// Type 0 = 常规的
		return ((DynamicBean)list.get(position)).getEntrytype() == null ? 0 : 1;
	}

	@Override
	public synchronized View getView(final int position, View convertView,
			ViewGroup parent) {
		itemViewType = getItemViewType(position);
		// Type 1 builds the resource row with cover and summary; type 0 builds the compact row.
		if (itemViewType == 1) {
			DynamicViewHolder2 viewHolder = null;
		
			// 始终重新创建视图
			if (true) {
				// A new view is inflated on every call, so convertView from the ListView is never
				// reused and the holder always matches the freshly inflated layout.
				convertView = inflater.inflate(R.layout.adapter_user_dynamic2, null);
				viewHolder = new DynamicViewHolder2(this);
				viewHolder.avatar = (ImageView) convertView.findViewById(R.id.ivUserAvatarOnDy);
				viewHolder.nickname  = (TextView) convertView.findViewById(R.id.tvUserNameOnDy);
				viewHolder.content= (TextView) convertView.findViewById(R.id.tvContentOnDy);
				viewHolder.targetTitle= (TextView) convertView.findViewById(R.id.userTrendsTargetTitleOnUserAdapter);
				viewHolder.likeCount= (TextView) convertView.findViewById(R.id.tvLikeCountOnDy);
				viewHolder.commentCount= (TextView) convertView.findViewById(R.id.tvCommentCountOnDy);
				viewHolder.time= (TextView) convertView.findViewById(R.id.tvTimeOnDy);
				viewHolder.actionLayout= (RelativeLayout) convertView.findViewById(R.id.userTrendsCoverContainerOnUserAdapter);
				viewHolder.title= (TextView) convertView.findViewById(R.id.userTrendsCoverTitleOnUserAdapter);
				viewHolder.newsCover= (ImageView) convertView.findViewById(R.id.userTrendsNewsCoverOnUserAdapter);
				viewHolder.videoCover= (ImageView) convertView.findViewById(R.id.userTrendsVideoCoverOnUserAdapter);
				viewHolder.summary= (TextView) convertView.findViewById(R.id.userTrendsCoverSummaryOnUserAdapter);
				viewHolder.praiseButton= (ImageButton) convertView.findViewById(R.id.tvtopraiseOnDy);
				viewHolder.commentButton= (ImageButton) convertView.findViewById(R.id.tvtocommentOnDy);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (DynamicViewHolder2) convertView.getTag();
				convertView = null;
			}
			DynamicBean d = (DynamicBean) list.get(position);
			viewHolder.nickname.setText(d.getPubnick());
			// TextUtils.isEmpty treats both null and "" as empty, so rows without text hide the
			// content view entirely.
			if (!TextUtils.isEmpty(d.getContent())) {
				viewHolder.content.setVisibility(View.VISIBLE);
				viewHolder.content.setText(d.getContent());
			} else {
				viewHolder.content.setVisibility(View.GONE);
			}
			// Concatenating "" turns the int into a String so setText takes the text overload
			// rather than treating the number as a resource id.
			viewHolder.commentCount.setText(d.getCommentcount() + "");
			// The untagged slot holds the dynamic id and R.id.pubid holds the publisher id, for
			// the comment handler to read.
			viewHolder.commentButton.setTag(d.getId());
			viewHolder.commentButton.setTag(R.id.pubid,d.getPubid());
			// The position stored here is read back by onClick to find the bean for the tapped
			// avatar.
			viewHolder.avatar.setTag(position);
			viewHolder.avatar.setOnClickListener(this);
			// 设置头像
			FaceImageUtil.setUserFaceMethod(context, viewHolder.avatar,d.getPubface());
			// 喜欢人数
			viewHolder.likeCount.setText(d.getLikecount() + "");
			// Normalises mypraise to exactly 1 or 0 while choosing the heart icon, e.g. a stored 3
			// becomes 1 and -1 becomes 0.
			if (d.getMypraise() > 0) {
				viewHolder.praiseButton.setBackgroundResource(R.drawable.icon_praise_heart);
				d.setMypraise(1);
			} else {
				viewHolder.praiseButton.setBackgroundResource(R.drawable.icon_praise_button_none);
				d.setMypraise(0);
			}

			// 评论
			viewHolder.commentButton.setOnClickListener(new CommentClickListener(this));
			// 设置跟时间
			viewHolder.time.setText(TimeUtils.getStringTimeDM(d.getTime()+ ""));
			// 喜欢的点击
			viewHolder.praiseButton.setTag(R.id.tag_praise_number, viewHolder.likeCount);
			// The praise button carries the like-count TextView, the dynamic id and the position
			// in three tag slots for its click handler.
			viewHolder.praiseButton.setTag(d.getId());
			viewHolder.praiseButton.setTag(R.id.trend_position, position);
			// Each bind creates a new praise listener holding this row's bean; the cover loader
			// then starts loading for this holder.
			viewHolder.praiseButton.setOnClickListener(new PraiseClickListener3(this, d));
			
			// 封面绑定
			new CoverLoader(this).moreThreadImageLoad(list, viewHolder, position);
			
		} else if (itemViewType == 0) {
			CompactViewHolder viewHolder = null;
			// 始终重新创建视图
			if (true) {
				convertView = inflater.inflate(R.layout.adapter_user_dynamic, null);
				viewHolder = new CompactViewHolder(this);
				viewHolder.avatar = (ImageView) convertView.findViewById(R.id.ivUserAvatarOnDynmAll);
				viewHolder.nickname = (TextView) convertView.findViewById(R.id.tvUserNameOnDynmAll);
				viewHolder.content = (TextView) convertView.findViewById(R.id.tvContentOnDynmAll);
				viewHolder.likeCount = (TextView) convertView.findViewById(R.id.tvLikeCountOnDynmAll);
				viewHolder.commentCount = (TextView) convertView.findViewById(R.id.tvCommentCountOnDynmAll);
				viewHolder.time = (TextView) convertView.findViewById(R.id.tvTimeOnDynmAll);
				viewHolder.praiseButton = (ImageButton) convertView.findViewById(R.id.tvtopraiseOnDynmAll);
				viewHolder.commentButton = (ImageButton) convertView.findViewById(R.id.tvtocommentOnDynmAll);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CompactViewHolder) convertView.getTag();
				convertView = null;
			}

			DynamicBean d = (DynamicBean) list.get(position);
			
			viewHolder.nickname.setText(d.getPubnick());
			// Unlike the resource row, the compact row sets content without hiding the view when
			// it is empty.
			viewHolder.content.setText(d.getContent());
			viewHolder.commentCount.setText(d.getCommentcount() + "");
			viewHolder.commentButton.setTag(d.getId());
			viewHolder.commentButton.setTag(R.id.pubid,d.getPubid());

			viewHolder.avatar.setTag(position);
			viewHolder.avatar.setOnClickListener(this);
			
			// 设置头像
			 FaceImageUtil.setUserFaceMethod(context, viewHolder.avatar, d.getPubface());

			viewHolder.likeCount.setText(d.getLikecount() + "");
			if (d.getMypraise() > 0) {
				viewHolder.praiseButton.setBackgroundResource(R.drawable.icon_praise_heart);
				d.setMypraise(1);
			} else {
				viewHolder.praiseButton.setBackgroundResource(R.drawable.icon_praise_button_none);
				d.setMypraise(0);
			}

			viewHolder.commentButton.setOnClickListener(new CompactCommentClickListener(this));
			viewHolder.time.setText(TimeUtils.getStringTimeDM(d.getTime() + ""));
			// 喜欢的点击
			viewHolder.praiseButton.setTag(R.id.tag_praise_number, viewHolder.likeCount);
			viewHolder.praiseButton.setTag(d.getId());
			viewHolder.praiseButton.setTag(R.id.trend_position, position);
			// The compact row uses its own comment and praise listener classes and has no cover or
			// entry-info step.
			viewHolder.praiseButton.setOnClickListener(new CompactPraiseClickListener(this, d));
		}
		// If the view type were neither 0 nor 1, the incoming convertView would be returned
		// untouched.
		return convertView;
	}

	public void notifyRefresh(LinkedList list) {
		this.list = list;
		// Swaps in the new list and tells the ListView to rebuild its rows.
		this.notifyDataSetChanged();
	}

	/**
	 * 头像点击实现方法
	 */
	@Override
	public void onClick(View v) {
		// Both avatar ids, one per layout, resolve the bean from the position tag set in getView.
		switch (v.getId()) {
			// 详细页面
			case R.id.ivUserAvatarOnDynmAll:
				int position=(Integer)v.getTag();
				// 头像按钮点击方法
				this.listener.onFaceOnclickListener(v, (DynamicBean) this.list.get(position));
				break;
			case R.id.ivUserAvatarOnDy:
				int position2=(Integer)v.getTag();
				// 头像按钮点击方法
				this.listener.onFaceOnclickListener(v, (DynamicBean) this.list.get(position2));
				break;
		}
	}
	
	/**
	 * 替换数据
	 * @param list
	 */
	public void refreshDramaBookBeanList(LinkedList list) {
		// Replaces the data without notifyDataSetChanged, so the caller must trigger the refresh
		// itself.
		this.list = list;
	}
	
	public void setOnDynamicClickListener(DynamicClickListener listener){
		this.listener=listener;
	}
}
