/*
 * Binds a list of UserMyDynamicBean rows to a ListView using two row layouts: rows whose entry
 * type is null get a text-only layout, and all others get a layout with a title line, cover images
 * and a summary. getView fills each row from the bean, except the avatar and nickname, which come
 * from static fields of PersonalHomeAty. It also tags the like and comment buttons with the item
 * id and count views and attaches fresh click listeners. loadInfo fetches entry details over HTTP
 * for a row holder. bindContent then fills the title, cover and summary from the bean's info
 * object, but only when the title view's tag equals the fetched title.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.activity.PersonalHomeAty;
import com.braretec.oa.bean.UserDynamicInfoBean;
import com.braretec.oa.bean.UserMyDynamicBean;
import com.braretec.oa.image.CoverImageUtil;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.TimeUtils;

import java.util.LinkedList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

public class DynamicAdapter2 extends BaseAdapter 

{
	/**
	 * Used to load avatars, to check network state and to decode covers.
	 */
	Context context;
	
	/**
	 * Raw list whose elements are all cast to UserMyDynamicBean; replaced by notifyRefresh or
	 * refreshDramaBookBeanList.
	 */
	private LinkedList items;
	private LayoutInflater inflater;
	/**
	 * Configured to show loadFailResId when a load fails; getView calls display on it for every
	 * entry row, so setFinalBitmapNull must only be called once the list no longer draws such
	 * rows.
	 */
	private FinalBitmap bitmapLoader;
	/**
	 * One client is shared by every entry-info request from loadInfo.
	 */
	private FinalHttp http;	
	/**
	 * Overwritten on each getView call, so it only holds the type of the row bound last.
	 */
	@SuppressWarnings("unused")
	private int viewType;
	private final int loadFailResId = R.drawable.default_load_fail;
	
	DynamicActionListener2 listener;
	/**
	 * The list is kept by reference, so the caller's later changes show up after a
	 * notifyDataSetChanged.
	 */
	public DynamicAdapter2(Context context, LinkedList items)
	{
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		bitmapLoader = FinalBitmap.create(context);
		bitmapLoader.configLoadfailImage(R.drawable.default_load_fail);
		bitmapLoader.configLoadfailImage(loadFailResId);
		http = new FinalHttp();
	}
	
	// get the type of the movieitem
	@Override
	public int getItemViewType(int position) 
	{
		// Example: entrytype null gives 0 (text layout), while "" gives 1, so an empty entry type
		// uses the entry layout and loadInfo then hides its info block.
		if(((UserMyDynamicBean)items.get(position)).getEntrytype() == null)
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}

	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is the position, so ids shift whenever rows are inserted or removed ahead of a
		// row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup group) 
	{	
		View view = null;
		DynamicItemHolder dynamicHolder = null;
		TextItemHolder2 textHolder = null;
		viewType = getItemViewType(position);
		if(viewType == 1)
		{
			// view is always null here, so every row is inflated anew
			if(view == null)
			{
				view = inflater.inflate(R.layout.item_dynamic2, null);
				
				dynamicHolder = new DynamicItemHolder(this);
				
				dynamicHolder.avatar = (ImageView) view.findViewById(R.id.item_avatar);
				dynamicHolder.nick = (TextView) view.findViewById(R.id.item_nick);
				dynamicHolder.content = (TextView) view.findViewById(R.id.item_content);
				dynamicHolder.title = (TextView) view.findViewById(R.id.item_title);
				dynamicHolder.likeCount = (TextView) view.findViewById(R.id.item_like_count);
				dynamicHolder.commentCount = (TextView) view.findViewById(R.id.item_comment_count);
				dynamicHolder.time = (TextView) view.findViewById(R.id.item_time);
				dynamicHolder.infoLayout = view.findViewById(R.id.info_layout);
				
				dynamicHolder.name = (TextView) view.findViewById(R.id.item_name);
				dynamicHolder.dramaCover = (ImageView) view.findViewById(R.id.item_movie_drama_cover);
				dynamicHolder.videoCover = (ImageView) view.findViewById(R.id.item_movie_video_cover);
				dynamicHolder.summary = (TextView) view.findViewById(R.id.item_summary);
				
				dynamicHolder.likeButton = (ImageButton) view.findViewById(R.id.item_like);
				dynamicHolder.commentButton = (ImageButton) view.findViewById(R.id.item_comment);
				
				view.setTag(dynamicHolder);
			}
			else
			{
				dynamicHolder = (DynamicItemHolder)view.getTag();
			}
			
			UserMyDynamicBean item = (UserMyDynamicBean)items.get(position);
			
			// Face and nickname come from PersonalHomeAty's static fields rather than the bean, so
			// all rows show the same user.
			FaceImageUtil.setUserFaceMethod(context, dynamicHolder.avatar, PersonalHomeAty.pubFace);
			dynamicHolder.nick.setText(PersonalHomeAty.pubNick);
			
			// The video cover is passed a null address here; bindEntryCover later decides which
			// cover view is visible.
			bitmapLoader.display(dynamicHolder.videoCover, null);
			
			// Empty or null content hides the view, so the layout does not keep a blank gap.
			if(!TextUtils.isEmpty(item.getContent()))
			{
				dynamicHolder.content.setVisibility(View.VISIBLE);
				dynamicHolder.content.setText(item.getContent());
			}
			else
			{
				dynamicHolder.content.setVisibility(View.GONE);
			}
			
			// Appending "" turns the int into a String, because setText(int) would treat the
			// number as a resource id.
			dynamicHolder.commentCount.setText(item.getCommentcount() + "");
			
			dynamicHolder.time.setText(TimeUtils.getStringTimeDM(item.getTime() + ""));
			
			// The comment button carries the comment count view under tag_like and the item id as
			// its plain tag, for the click listener that receives this adapter.
			dynamicHolder.commentButton.setTag(R.id.tag_like, dynamicHolder.commentCount);
			dynamicHolder.commentButton.setTag(item.getId());
			
			dynamicHolder.likeCount.setText(item.getLikecount() + "");
			// Normalises the praise flag to 0 or 1: a value of 3 shows the pressed icon and is
			// stored as 1, and -2 shows the normal icon and is stored as 0.
			if(item.getMypraise() > 0)
			{
				dynamicHolder.likeButton.setBackgroundResource(R.drawable.ic_item_like_press);
				item.setMypraise(1);
	            
			}
			else
			{
				dynamicHolder.likeButton.setBackgroundResource(R.drawable.ic_item_like);
				item.setMypraise(0);
			}
			
			// The like button carries three tags: the like count view, the item id and the row
			// position.
			dynamicHolder.likeButton.setTag(R.id.tag_like, dynamicHolder.likeCount);
			dynamicHolder.likeButton.setTag(item.getId());
			dynamicHolder.likeButton.setTag(R.id.tag_position, position);
			// New listener objects are created on every bind; the praise listener also gets the
			// bean itself.
			dynamicHolder.commentButton.setOnClickListener(new DynamicCommentClickListener(this));
			dynamicHolder.likeButton.setOnClickListener(new DynamicPraiseClickListener(this, item));
			
			// Receives the whole list, the holder and the position, so it can look the item up
			// again later.
			new ImageLoadHelper(this).moreThreadImageLoad(items, dynamicHolder, position);
		}
		else if(viewType == 0)
		{
			if(view == null)
			{
				view = inflater.inflate(R.layout.item_dynamic_text2, null);
				
				textHolder = new TextItemHolder2(this);
				textHolder.avatar = (ImageView) view.findViewById(R.id.item_text_avatar);
				textHolder.nick = (TextView) view.findViewById(R.id.item_text_nick);
				textHolder.content = (TextView) view.findViewById(R.id.item_text_content);
				
				textHolder.likeCount = (TextView) view.findViewById(R.id.item_text_like_count);
				textHolder.commentCount = (TextView) view.findViewById(R.id.item_text_comment_count);
				textHolder.time = (TextView) view.findViewById(R.id.item_text_time);
				textHolder.likeButton = (ImageButton) view.findViewById(R.id.item_text_like);
				textHolder.commentButton = (ImageButton) view.findViewById(R.id.item_text_comment);
				view.setTag(textHolder);
			}
			else
			{
				textHolder = (TextItemHolder2)view.getTag();
			}
			
			UserMyDynamicBean item = (UserMyDynamicBean)items.get(position);
			textHolder.nick.setText(PersonalHomeAty.pubNick);
			// Unlike the entry layout, empty content is not hidden here.
			textHolder.content.setText(item.getContent());
			textHolder.commentCount.setText(item.getCommentcount() + "");
			
			textHolder.commentButton.setTag(item.getId());
			// The text avatar is tagged with its row position.
			textHolder.avatar.setTag(position);
			FaceImageUtil.setUserFaceMethod(context, textHolder.avatar, PersonalHomeAty.pubFace);

			textHolder.likeCount.setText(item.getLikecount() + "");
			
			if(item.getMypraise() > 0)
			{
				textHolder.likeButton.setBackgroundResource(R.drawable.ic_item_like_press);
				item.setMypraise(1);
			}
			else
			{
				textHolder.likeButton.setBackgroundResource(R.drawable.ic_item_like);
				item.setMypraise(0);
			}
			
			// Text rows use a different comment listener class, and their comment button carries
			// only the item id, without a count view.
			textHolder.commentButton.setOnClickListener(new DynamicCommentButtonListener(this));

			textHolder.time.setText(TimeUtils.getStringTimeDM(item.getTime() + ""));
			textHolder.likeButton.setTag(R.id.tag_like, textHolder.likeCount);
			textHolder.likeButton.setTag(item.getId());
			textHolder.likeButton.setTag(R.id.tag_position, position);
			textHolder.likeButton.setOnClickListener(new DynamicPraiseLoginClickListener(this, item));
		}
		else
		{
			// getItemViewType only yields 0 or 1, so this branch is reached only if that method
			// changes.
			view = convertView;
		}
		return view;
	}

	/**
	 * Synchronized on the adapter. An empty or null entry type hides the info block and clears the
	 * title tag to null, so a later bindContent blanks the title. Otherwise a GET is sent carrying
	 * entrytype and entryid, with DynamicInfoCallBack holding the list, position and holder. When
	 * offline, nothing is requested and the holder keeps its inflated state.
	 */
	synchronized void loadInfo(final LinkedList items, final DynamicItemHolder dynamicItemHolder, final int postion)
	{
		
		if(TextUtils.isEmpty(((UserMyDynamicBean)items.get(postion)).getEntrytype()))
		{
			dynamicItemHolder.infoLayout.setVisibility(View.GONE);
			dynamicItemHolder.title.setTag(null);
			dynamicItemHolder.title.setText("");
			dynamicItemHolder.title.invalidate();
		}
		else
		{
			if(CommonUtils.isNetWorkConnected(context))
			{
				http.get("https://api2.videoapp.example/entry_info" + "?entrytype=" + ((UserMyDynamicBean)items.get(postion)).getEntrytype() + "&id=" + ((UserMyDynamicBean)items.get(postion)).getEntryid(), new DynamicInfoCallBack(this, items, postion, dynamicItemHolder));
			}
		}
	}
	
	/**
	 * Reads the bean's info object and, if the title view is tagged, shows the cover, a shortened
	 * title in 《》 and a prefix chosen by action type.
	 */
	final void bindContent(LinkedList items, DynamicItemHolder holder, int postion)
	{
		
		UserDynamicInfoBean dynamicInfoBean = ((UserMyDynamicBean)items.get(postion)).getInfoBean();
		
		// The tag is cast to String, so any other tag type throws ClassCastException.
		if((String)holder.title.getTag() == null)
		{
			holder.title.setText("");
			holder.title.invalidate();
		}
		else
		{
			String title = dynamicInfoBean.getTitle();
			String cover = dynamicInfoBean.getImg();
			String detailSubject = dynamicInfoBean.getInfo();
			// Also toggles cover visibility; the returned category label is "" for unknown entry
			// types, so the title then carries only its verb prefix.
			String type = bindEntryCover(((UserMyDynamicBean)items.get(postion)), cover, holder);
			String subStringTitle = "《" + CommonUtils.getSubStringTitleMethod(title) + "》";
			
			holder.infoLayout.setVisibility(View.VISIBLE);
			//判断是将要显示的信息的类型是不是一样的，不一样就不进行设置，以解决listview的重用问题带来的
			if("view".equalsIgnoreCase(((UserMyDynamicBean)items.get(postion)).getActiontype()))
			{
				if(holder.title.getTag().equals(title))
				{
					holder.title.setText("看过" + type + subStringTitle);
					holder.title.invalidate();
				}
			}
			
			else if("favorite".equalsIgnoreCase(((UserMyDynamicBean)items.get(postion)).getActiontype()))
			{
				
				if(holder.title.getTag().equals(title))
				{
					holder.title.setText("喜欢" + type + subStringTitle);
					holder.title.invalidate();
				}
			}
			
			else if("release".equalsIgnoreCase(((UserMyDynamicBean)items.get(postion)).getActiontype()))
			{
				if(holder.title.getTag().equals(title))
				{
					holder.title.setText("发布" + type + subStringTitle);
					holder.title.invalidate();
				}
			}
			
			else if("share".equalsIgnoreCase(((UserMyDynamicBean)items.get(postion)).getActiontype()))
			{
				if(holder.title.getTag().equals(title))
				{
					holder.title.setText("分享" + type + subStringTitle);
					holder.title.invalidate();
				}
			}
			
			// Name and summary are set whether or not the title tag matched.
			holder.name.setText(title);

			holder.summary.setText("摘要：\t" + detailSubject);
			
			// The label before the tab is three characters long, so the span from 0 to 3 colours
			// exactly that label.
			SpannableStringBuilder style = new SpannableStringBuilder(holder.summary.getText().toString());
			//设置文字的前景色
	        style.setSpan(new ForegroundColorSpan(Color.parseColor("#6d6d72")), 0, 3,
	        		Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	        holder.summary.setText(style);
		}
	}
	
	/**
	 * Picks a cover view and category label by entry type, compared case-insensitively. News,
	 * screenplay and tutorials show dramaCover, while video and drama show videoCover. The image
	 * is loaded only when dramaCover's tag equals the cover address, so dramaCover must already
	 * carry a tag, since getTag().equals is called on it. An unknown type changes no views and
	 * returns "".
	 */
	private String bindEntryCover(UserMyDynamicBean userMyDynamicBean, String cover, DynamicItemHolder dynamicItemHolder)
	{
		String type = "";
		if("news".equalsIgnoreCase(userMyDynamicBean.getEntrytype()))
		{
			dynamicItemHolder.dramaCover.setVisibility(View.VISIBLE);
			dynamicItemHolder.videoCover.setVisibility(View.GONE);
			if(dynamicItemHolder.dramaCover.getTag().equals(cover))
			{
				CoverImageUtil.setMovieDramaCoversMethod(context, dynamicItemHolder.dramaCover, cover);
				dynamicItemHolder.dramaCover.invalidate();
			}
			type = "资讯";
		}
		else if("video".equalsIgnoreCase(userMyDynamicBean.getEntrytype()))
		{
			dynamicItemHolder.dramaCover.setVisibility(View.GONE);
			dynamicItemHolder.videoCover.setVisibility(View.VISIBLE);
			if(dynamicItemHolder.dramaCover.getTag().equals(cover))
			{
				CoverImageUtil.setMovieDramaCoversMethod(context, dynamicItemHolder.videoCover, cover);
				dynamicItemHolder.dramaCover.invalidate();
			}
			type = "微电影";
		}
		else if("drama".equalsIgnoreCase(userMyDynamicBean.getEntrytype()))
		{
			dynamicItemHolder.dramaCover.setVisibility(View.GONE);
			dynamicItemHolder.videoCover.setVisibility(View.VISIBLE);
			if(dynamicItemHolder.dramaCover.getTag().equals(cover))
			{
				CoverImageUtil.setMovieDramaCoversMethod(context, dynamicItemHolder.videoCover, cover);
				dynamicItemHolder.dramaCover.invalidate();
			}
			type = "网络剧";
		}
		else if("screenplay".equalsIgnoreCase(userMyDynamicBean.getEntrytype()))
		{
			dynamicItemHolder.dramaCover.setVisibility(View.VISIBLE);
			dynamicItemHolder.videoCover.setVisibility(View.GONE);
			if(dynamicItemHolder.dramaCover.getTag().equals(cover))
			{
				CoverImageUtil.setMovieDramaCoversMethod(context, dynamicItemHolder.dramaCover, cover);
				dynamicItemHolder.dramaCover.invalidate();
			}
			type = "剧本";
		}
		else if("tutorials".equalsIgnoreCase(userMyDynamicBean.getEntrytype()))
		{
			dynamicItemHolder.dramaCover.setVisibility(View.VISIBLE);
			dynamicItemHolder.videoCover.setVisibility(View.GONE);
			if(dynamicItemHolder.dramaCover.getTag().equals(cover))
			{
				CoverImageUtil.setMovieDramaCoversMethod(context, dynamicItemHolder.dramaCover, cover);
				dynamicItemHolder.dramaCover.invalidate();
			}
			type = "教程";
		}
		return type;
	}
	
	/**
	 * Swaps in the new list and makes the ListView re-query the count and rows.
	 */
	public void notifyRefresh(LinkedList items)
	{
		this.items = items;

		notifyDataSetChanged();
	}
	
	/**
	 * Swaps the list without notifying, so the caller must call notifyDataSetChanged before the
	 * ListView lays out again.
	 */
	public void refreshDramaBookBeanList(LinkedList items)
	{
		this.items = items;
	}

	/**
	 * 将bitmapLoader置为空
	 */
	public void setFinalBitmapNull() 
	{
		bitmapLoader = null;
	}
	
	/**
	 * Stores the listener in the package-visible field.
	 */
	public void setOnDynamicClickListener(DynamicActionListener2 listener)
	{
		this.listener = listener;
	}
}
