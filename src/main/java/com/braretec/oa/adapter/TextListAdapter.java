/*
 * Shows a list of strings in one of two grid item layouts chosen by viewType, 1 for the intro
 * layout and 2 for the number layout, and tags each row view with its index.
 */
package com.braretec.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.braretec.oa.R;

import java.util.LinkedList;

public class TextListAdapter extends BaseAdapter implements ListAdapter {

    /**
     * viewtype must be 1 or 2; any other value leaves convertView null and getView fails at
     * findViewById.
     */
    public TextListAdapter(Context context, LinkedList items,int viewtype) {
        this.items = items;
        this.context = context;
        this.viewType = viewtype;
        inflater = LayoutInflater.from(context);
    }

    private Context context;
    private LayoutInflater inflater;
    private LinkedList items;
    private int viewType;


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int id) {
        return items.get(id);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int id, View convertView, ViewGroup parent) {
        TextListHolder holder = null;

    if (convertView == null) {
       holder = new TextListHolder(this);
        if (1==viewType) {
            convertView = inflater.inflate(R.layout.item_griditem_episode_intro, null);
        }else if (2==viewType) {
            convertView = inflater.inflate(R.layout.item_griditem_episode_number, null);
        }
        // Both layouts must contain griditem_num, since one holder field serves either.
        holder.textView = (TextView) convertView.findViewById(R.id.griditem_num);
        convertView.setTag(holder);
    } else {
        holder = (TextListHolder) convertView.getTag();
    }

    holder.textView.setText((String)items.get(id));
    // The index is id modulo the list size, which equals id for any valid position: row 3 of 10 is
    // tagged 3. An empty list never reaches this line because getCount is then 0.
    convertView.setTag(R.id.tag_text_item_index, id%items.size());

    return convertView;

    }
}
