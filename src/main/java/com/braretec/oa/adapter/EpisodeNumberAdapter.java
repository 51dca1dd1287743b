/*
 * Grid adapter listing episode numbers, highlighting the selected one and acting as the click
 * listener for every cell. A click parses the tapped number, posts it to the activity's handler
 * after a short delay, marks it selected and redraws the grid, then notifies a static listener on
 * the activity. notifyRefresh swaps in a new number array and selection together.
 */
package com.braretec.oa.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.movie.DramaOnPlayActivity;

public class EpisodeNumberAdapter  extends BaseAdapter implements View.OnClickListener,ListAdapter{

    private LayoutInflater inflater;
    private int [] numbers;
    private DramaOnPlayActivity activity;
    private Handler handler;
    /**
     * The episode number to highlight, compared against values in numbers rather than positions;
     * several equal values would all be highlighted.
     */
    private int selected;

    public EpisodeNumberAdapter(DramaOnPlayActivity activity,Handler handler,int [] numbers,int selected) {
        this.numbers = numbers;
        this.activity =activity;
        this.handler = handler;
        this.selected = selected;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return numbers.length;
    }

    @Override
    public Object getItem(int id) {
        return numbers[id];
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int id, View convertView, ViewGroup parent) {
        EpisodeNumberHolder holder = null;
        if (convertView == null) {
            holder = new EpisodeNumberHolder(this);
            convertView = inflater.inflate(R.layout.item_griditem_episode_number, null);
            holder.numberView = (TextView) convertView.findViewById(R.id.griditem_num);
            convertView.setTag(holder);
        } else {
            holder = (EpisodeNumberHolder) convertView.getTag();
        }
        holder.numberView.setText(numbers[id]+"");
        // Reset to the normal color first, because a recycled cell may still carry the highlight
        // from an earlier position.
        holder.numberView.setTextColor(Color.parseColor("#ffffff"));
        if (numbers[id]==selected) {
            holder.numberView.setTextColor(Color.parseColor("#f39c12"));
        }
        holder.numberView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        TextView num = (TextView) v;
        // The episode number is read back from the cell's text, so it depends on getView writing
        // only the number; non-numeric text would throw NumberFormatException.
        int cVID = Integer.valueOf(num.getText().toString());
        Message msg = handler.obtainMessage();
        // The handler receives the chosen episode in arg1 under code 139.
        msg.what = 139;
        msg.arg1 = cVID;
        handler.sendMessageDelayed(msg, 100);
        selected = cVID;
        notifyDataSetChanged();
        DramaOnPlayActivity.dramaSelectionsListener.onDramaSelectionsSetCurrentButtonColorListener(activity.detailBean);
    }

    public void notifyRefresh(int []  numbers2,int vid) {
        this.numbers = numbers2;
        this.selected = vid;
        notifyDataSetChanged();
    }
}
