/*
 * Binds a chat history of DialogInfoBean messages to a ListView. Messages whose publisher id
 * equals the stored user id use one layout, and all others use a second layout. getView sets each
 * row's text, formatted time and avatar, and attaches long-click and touch listeners that receive
 * this adapter. A press point is kept in pointX/pointY through the setters and getters.
 * deleteMessage sends a delete request with the stored token and passes the reply to
 * DeleteMessageCallBack.
 */
package com.braretec.oa.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.tsz.afinal.FinalHttp;

import com.braretec.oa.R;
import com.braretec.oa.bean.DialogInfoBean;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.TimeUtils;

public class MessageAdapter extends BaseAdapter
{
	/**
	 * Overwritten on every getView call, so these hold the holders of the rows bound last.
	 */
	TitleHolder selfHolder = null;
	DetailHolder otherHolder = null;
	List items;
	private int pointX;
	private int pointY;
	private int viewType;
	Context context;
	private LayoutInflater inflater;
	private FinalHttp http;
	private String userFace;
	private String peerFace;
	
	public MessageAdapter(Context context, List items, String userFace, String peerFace)
	{
		
		this.context = context;
		this.items = items;
		this.userFace = userFace;
		this.peerFace = peerFace;
		inflater = LayoutInflater.from(context);
		http = new FinalHttp();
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
		
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{	
		
		// Yields 1 for the user's own messages and 2 otherwise; for example, pubid 7 against a
		// stored id of 7 gives 1.
		return ((DialogInfoBean)items.get(position)).getPubid() == PreferenceHelper.getUserId() ? 1 : 2;
	}
	
	@Override
	public synchronized View getView(final int position, View convertView, ViewGroup parent)
	{
		// cachedView is always null here, so every row is inflated anew
		View cachedView = null;
		viewType = getItemViewType(position);
		if(viewType == 1)
		{
			if(cachedView == null)
			{
				convertView = inflater.inflate(R.layout.message_item_self, null);
				selfHolder = new TitleHolder(this);
				selfHolder.titleView = (TextView)convertView.findViewById(R.id.message_title_text_self);
				selfHolder.contentView = (TextView)convertView.findViewById(R.id.message_content_text_self);
				selfHolder.avatarView = (ImageView)convertView.findViewById(R.id.message_avatar_image_self);
				convertView.setTag(selfHolder);
			}
			else
			{
				selfHolder = (TitleHolder)cachedView.getTag();
				convertView = cachedView;
			}
			
			DialogInfoBean bean = (DialogInfoBean)items.get(position);
			
			((DialogInfoBean)items.get(position)).getTime();
			
			selfHolder.contentView.setTag(bean.getTime());
			
			selfHolder.titleView.setTag(bean.getContent());
			
			selfHolder.titleView.setOnLongClickListener(new MessageLongClickListener(this, bean, position));
			selfHolder.titleView.setOnTouchListener(new PointPosTouchListener(this));
			
			final String cacheTitle = (String)selfHolder.titleView.getTag();
			// The tag is unboxed through Integer, so bean.getTime() must box to Integer; a null
			// tag would throw on unboxing.
			final int cacheTime = (Integer)selfHolder.contentView.getTag();
			// Own-message rows show peerFace. When the face is set but the device is offline, the
			// tag is stored and no image loads, so the view keeps its inflated picture.
			if(peerFace != null)
			{
				selfHolder.avatarView.setTag(peerFace);
				if(CommonUtils.isNetWorkConnected(context))
				{
					if(peerFace.equals(selfHolder.avatarView.getTag()))
					{						FaceImageUtil.setUserFaceMethod(context, selfHolder.avatarView, peerFace);
					}
				}
			}
			else
			{
				// A null face falls back to the bundled default avatar, decoded on every bind.
				selfHolder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar));
			}
			if(cacheTitle.equals(bean.getContent()))
			selfHolder.titleView.setText(bean.getContent());
			if(cacheTime == bean.getTime())
			selfHolder.contentView.setText(TimeUtils.getStringTime(bean.getTime() + ""));
		}
		else if(viewType == 2)
		{
			if(cachedView == null)
			{
				convertView = inflater.inflate(R.layout.message_item_other, null);
				otherHolder = new DetailHolder(this);
				otherHolder.titleView = (TextView)convertView.findViewById(R.id.message_title_text);
				otherHolder.contentView = (TextView)convertView.findViewById(R.id.message_content_text);
				otherHolder.avatarView = (ImageView)convertView.findViewById(R.id.message_avatar_image);
				convertView.setTag(otherHolder);
			}
			else
			{
				otherHolder = (DetailHolder)cachedView.getTag();
				convertView = cachedView;
			}
			
			DialogInfoBean bean = (DialogInfoBean)items.get(position);
			otherHolder.contentView.setTag(bean.getTime());
			otherHolder.titleView.setTag(bean.getContent());
			
			int cacheTime = (Integer)otherHolder.contentView.getTag();
			String cacheTitle = (String)otherHolder.titleView.getTag();
			if(cacheTime == bean.getTime())
			otherHolder.contentView.setText(TimeUtils.getStringTime(bean.getTime() + ""));
			if(userFace != null)
			{
				otherHolder.avatarView.setTag(userFace);
				
				if(CommonUtils.isNetWorkConnected(context))
				{
					if(userFace.equals(otherHolder.avatarView.getTag()))
					{
						FaceImageUtil.setUserFaceMethod(context, otherHolder.avatarView, userFace);
					}
				}
			}
			else
			{
				otherHolder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar));
			}
			
			// On other-message rows, the text and the long-click and touch listeners are set only
			// when the title tag matches the content.
			if(cacheTitle.equals(bean.getContent()))
			{
				otherHolder.titleView.setText(bean.getContent());
				otherHolder.titleView.setOnLongClickListener(new PopupLongClickListener(this, bean, position));
				otherHolder.titleView.setOnTouchListener(new PointXTouchListener(this));
			}
		}
		return convertView;
	}
	
	public void notifyRefresh(List list)
	{
		this.items = list;
		
		notifyDataSetChanged();
	}
	
	/**
	 * Sends a GET with the stored token and message id; nothing in the list changes here.
	 */
	final void deleteMessage(int msgId, List msgList)
	{	
		
		http.get("https://api2.videoapp.example/message_delete?token=" + PreferenceHelper.getToken() + "&id=" + msgId, new DeleteMessageCallBack(this));
	}
	
	/**
	 * The pointX/pointY pair is read and written only through these four accessors.
	 */
	public int getPointx() 
	{
		return pointX;
	}
	
	public int getPointy() 
	{	
		
		return pointY;
	}
	public void setPointx(int pointx)
	{
		pointX = pointx;
	}

	public void setPointy(int pointy) 
	{
		pointY = pointy;
	}
}
