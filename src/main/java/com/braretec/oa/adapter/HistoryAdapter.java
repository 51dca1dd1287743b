/*
 * Shows search history strings as rows, each with a text view and a delete icon. Taps go to the
 * HistoryListener set through setOnHistoryRemovieListener: a text tap goes through
 * HistoryTextClickListener, and an icon tap goes through HistoryRemoveClickListener, which lets
 * the listener remove the entry and then refreshes the list. The listener must be set before rows
 * are tapped.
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

import java.util.LinkedList;

public class HistoryAdapter extends BaseAdapter {

	HistoryListener listener;
	
	private LayoutInflater inflater;
	private LinkedList<String> items;
	private Context context;
	/**
	 * Only the values 1 and 2 change the delete icon; any other value leaves it as the layout or a
	 * recycled row left it.
	 */
	private int mode;
	
	
	public HistoryAdapter( Context context, LinkedList<String> items, int mode){
		this.mode = mode;
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int p, View v, ViewGroup group) {
		HistoryViewHolder holder;
		if(v == null){
			holder = new HistoryViewHolder();
			v = inflater.inflate(R.layout.intellectual_search_hot_area, null);
			holder.text = (TextView) v.findViewById(R.id.id_intellectual_search_hot_area_textview);
			holder.deleteButton = (ImageView) v.findViewById(R.id.id_intellectual_search_hot_area_button);
			v.setTag(holder);
		}else{
			holder = (HistoryViewHolder) v.getTag();
		}
		
		holder.text.setText(items.get(p));
		holder.text.setOnClickListener(new HistoryTextClickListener(this));
		
		// mode 1: entries can be removed; mode 2: no delete button
		if(1 == mode){
			holder.deleteButton.setVisibility(View.VISIBLE);
			// The row position is stored as an Integer tag, so the listener that receives this
			// view can read which entry was tapped.
			holder.deleteButton.setTag(Integer.valueOf(p));
			holder.deleteButton.setOnClickListener(new HistoryRemoveClickListener(this));
		}else if(2 == mode){
			holder.deleteButton.setVisibility(View.INVISIBLE);
		}
		
		return v;
	}
	
	public void setOnHistoryRemovieListener(HistoryListener l){
		this.listener = l;
	}

}
