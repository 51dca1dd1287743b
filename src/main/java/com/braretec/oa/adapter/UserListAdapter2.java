/*
 * Lists user search results from a raw List whose elements are cast to SearchBean, showing
 * nickname, profile text and avatar for each row. Rows are inflated once, and their views are
 * cached in a UserViewHolder2 tag; notifyRefresh replaces the list and redraws.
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
import com.braretec.oa.bean.SearchBean;
import com.braretec.oa.image.FaceImageUtil;

import java.util.List;

public class UserListAdapter2 extends BaseAdapter {

	private List items;
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * This is a field, not a local variable: each getView call overwrites it with the holder of
	 * the row being bound, so it only has meaning during that call.
	 */
	UserViewHolder2 holder = null;
	
	public UserListAdapter2( Context context, List items){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int p, View v, ViewGroup g) {
		if(null == v){
			v = inflater.inflate(R.layout.intellectual_search_user, null);
			holder =  new UserViewHolder2(this);
			holder.face = (ImageView) v.findViewById(R.id.id_intellectual_search_item_face);
			holder.nick = (TextView) v.findViewById(R.id.id_intellectual_search_item_nick);
			holder.profile = (TextView) v.findViewById(R.id.id_intellectual_search_item_profile);
			v.setTag(holder);
		}else{
			holder = (UserViewHolder2) v.getTag();
		}
		
		// Each items.get(p) result is cast to SearchBean separately, so an element of any other
		// type throws ClassCastException here.
		holder.nick.setText(((SearchBean)items.get(p)).getNick());
		holder.profile.setText(((SearchBean)items.get(p)).getProfile());
		
			holder.face.setTag(((SearchBean)items.get(p)).getFace());
			FaceImageUtil.setUserFaceMethod(context, holder.face, ((SearchBean)items.get(p)).getFace());
		
		
		return v;
	}
	
	public void notifyRefresh(List items){
		this.items = items;
		notifyDataSetChanged();
	}

}
