/*
 * Fills a grid with page numbers from an int array and highlights every cell whose value equals
 * selected. Cells are recycled through a NumberViewHolder kept as the view tag. notifyRefresh
 * replaces both the array and the selection before redrawing.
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

public class NumberGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int numbers[];
	/**
	 * Compared with cell values, not with positions.
	 */
	private int selected;

	public NumberGridAdapter(Context context, int[] numbers, int selected) {
		this.numbers = numbers;
		inflater = LayoutInflater.from(context);
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return numbers.length;
	}

	@Override
	public Object getItem(int position) {
		return numbers[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NumberViewHolder holder;
		if (convertView == null) {
			holder = new NumberViewHolder(this);
			convertView = inflater.inflate(R.layout.grid_number, null);

			holder.numberView = (TextView) convertView.findViewById(R.id.page_number);
			convertView.setTag(holder);
		} else {
			holder = (NumberViewHolder) convertView.getTag();
		}

		// The default color and background are applied first, so a recycled cell that was
		// highlighted is reset before the check below.
		holder.numberView.setText(numbers[position] + "");
		holder.numberView.setTextColor(Color.parseColor("#494949"));
		holder.numberView.setBackgroundResource(R.drawable.grid_bg);
		
		// Example: numbers {1, 2, 3} with selected 2 highlights only the middle cell; repeated
		// values would all be highlighted.
		if (numbers[position] == selected) {
			holder.numberView.setTextColor(Color.parseColor("#ffffff"));
			holder.numberView.setBackgroundResource(R.drawable.grid_bg_selected);
		}

	

		return convertView;
	}
	
	public void notifyRefresh(int[] numbers, int selected) {
		this.numbers = numbers;
		this.selected = selected;
		notifyDataSetChanged();
	}

}
