/*
 * Supplies the sliding menu list with one row per entry in the owning fragment's tabNames, reusing
 * inflated rows through a CategoryViewHolder kept in each row's tag. The row whose position equals
 * the static CategoryMenuFragment.selectedIndex gets the selected background and orange text, and
 * every other row gets a dark grey background and white text.
 */
package com.braretec.oa.dramabook;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braretec.oa.R;

class CategoryAdapter extends BaseAdapter {
	final CategoryMenuFragment owner;

	public CategoryAdapter(CategoryMenuFragment menuFragment) {
		this.owner=menuFragment;
	}

	@Override
	public int getCount() {
		// tabNames must be set before this adapter is attached; onActivityCreated assigns it
		// before calling setAdapter.
		int count = owner.tabNames.length;
		return count;
	}

	@Override
	public Object getItem(int position) {
		return owner.tabNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;

		// A recycled row already carries its holder in the tag, so inflation and findViewById run
		// only for new rows.
		if (convertView == null) {
			holder = new CategoryViewHolder(this);
			convertView = owner.inflater.inflate(R.layout.sliding_menu_item,
					null);
			holder.label = (TextView) convertView
					.findViewById(R.id.sliding_menu_item_label_textview);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		holder.label.setText(owner.tabNames[position]);
		if (CategoryMenuFragment.selectedIndex == position) {
			convertView.setBackgroundResource(R.drawable.category_item_selected);
			holder.label.setTextColor(Color.parseColor("#f39c12"));
			holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		} else {
			// Both branches set the background and colours because a recycled row may last have
			// been drawn as the selected one.
			convertView.setBackgroundColor(Color.parseColor("#363636"));
			holder.label.setTextColor(Color.WHITE);
			 holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		}

		return convertView;
	}

}
