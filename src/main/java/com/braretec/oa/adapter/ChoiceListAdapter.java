/*
 * Feeds a list view with text rows from a list, drawing the row whose index equals the stored
 * selection in an accent color and every other row in white. Rows are recycled through a holder
 * kept in each view's keyed tag. notifyRefresh swaps in a new list and selection together before
 * redrawing.
 */
package com.braretec.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braretec.oa.R;

import java.util.ArrayList;

public class ChoiceListAdapter extends BaseAdapter {
	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Row index to highlight; a value outside 0 to size minus 1 leaves every row white.
	 */
	private int selected;
	private Context context;

	public ChoiceListAdapter(Context context, ArrayList items, int selected) {
		this.context = context;
		this.items = items;
		this.selected = selected;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ChoiceViewHolder holder;
		if (convertView == null) {
			holder = new ChoiceViewHolder(this);
			convertView = inflater.inflate(R.layout.choice_list_item, null);
			holder.label = (TextView) convertView
					.findViewById(R.id.choice_list_item_text);
			// The holder is stored under a keyed tag so the else branch can recover it from a
			// recycled view.
			convertView.setTag(R.id.choice_holder, holder);
		} else {
			holder = (ChoiceViewHolder) convertView
					.getTag(R.id.choice_holder);
		}
		// Items must be CharSequence values, or this cast throws.
		holder.label.setText((CharSequence) items.get(position));
		holder.label.setTag(position);
		if(selected==position){
			holder.label.setTextColor(Color.parseColor("#f39c12"));
		}else{
			holder.label.setTextColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}

	public void notifyRefresh(ArrayList items, int selected) {
		this.items = items;
		this.selected = selected;
		this.notifyDataSetChanged();
	}
}
