/*
 * Lists cached videos grouped by title, with one row for each key of an outer map whose values are
 * inner maps of VideoBean entries. getView rebuilds an ordered key list from the outer map on
 * every call, so row N shows the Nth key in the map's iteration order. The first inner entry
 * supplies the cover image, and its key decides whether the subtitle shows an episode count or a
 * storage value. A position-indexed check map holds each row's checkbox state, which is handed to
 * a CacheCheckChangeListener for that row.
 */
package com.braretec.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.down.bean.VideoBean;
import com.braretec.oa.image.CoverImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CachedDramaAdapter extends BaseAdapter{

    private LayoutInflater inflater;

    private Context context;

    /**
     * The outer key is the row title; each value is a Map of VideoBean objects keyed by episode or
     * single-video name.
     */
    private Map dataMap;

    private List keys;

    private ItemViewHolder holder=null;

    /**
     * Keyed by Integer row position and valued Boolean; getView unboxes the entry for each shown
     * row, so every position below getCount needs an entry.
     */
    private Map checkMap = new HashMap();

    public CachedDramaAdapter(Context context,Map dataMap) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        this.dataMap = dataMap;
        keys = new ArrayList();
        // Seeds positions 0 to size-1 with false, so a map of 3 titles gives {0=false, 1=false,
        // 2=false}; setData does not reseed this map.
        for (int i = 0; i < dataMap.size(); i++) {
            getIsCheckMap().put(i, false);// 初始化checkbox为未选择状态
        }
    }

    @Override
    public int getCount() {
        return dataMap.size();
    }

    public Map getIsCheckMap() {
        return checkMap;
    }

    @Override
    public Object getItem(int position) {
        return dataMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new ItemViewHolder(this);
            convertView = inflater.inflate(R.layout.item_list_video_cache, null);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.title  = (TextView) convertView.findViewById(R.id.title);
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        if (dataMap != null) {
            // Clearing first stops repeated calls from appending duplicates; without it, keys
            // would grow by the map size on every row drawn.
            keys.clear();
            Iterator it = dataMap.keySet().iterator();
            while (it.hasNext()) {
                keys.add((String)it.next());
            }
        }

        dataMap.keySet().iterator();

        holder.title.setTag(keys.get(position));
        if (holder.title.getTag().equals(keys.get(position))) {
            holder.title.setText((String) keys.get(position));
        }

        Map map = new HashMap();
        map= (Map) dataMap.get(keys.get(position));
        // Only the first inner entry's bean is read, so one cover stands for the whole group.
        VideoBean dBean=(VideoBean)map.get(map.keySet().toArray()[0]);
        holder.cover.setTag(dBean.getImg());
        if (holder.cover.getTag().equals(((VideoBean)map.get(map.keySet().toArray()[0])).getImg())) {
            CoverImageUtil.setMovieDramaCoversMethod(context,holder.cover,dBean.getImg());
        }
        //判断key是单集还是集数
        String keyT=map.keySet().toArray()[0].toString();
        // A first key containing "_第" marks an episode group, so three entries show "已缓存3集"; any
        // other key shows that bean's storage value.
        if (keyT.contains("_第")) {//集数
            holder.subtitle.setTag(map.size());
            if (holder.subtitle.getTag().equals(map.size())) {
                holder.subtitle.setText("已缓存"+map.size()+"集");
            }
        }else {//单集
            holder.subtitle.setTag(((VideoBean)map.get(keyT)).getStorage());
            if (holder.subtitle.getTag().equals(((VideoBean)map.get(keyT)).getStorage())) {
                holder.subtitle.setText(((VideoBean)map.get(keyT)).getStorage());
            }
        }
        // The new listener replaces the one left on a recycled view before setChecked runs, so
        // restoring the state reports to this position, not to the row the view showed before.
        holder.checkBox.setOnCheckedChangeListener(new CacheCheckChangeListener(this,position));
        holder.checkBox.setChecked((Boolean) getIsCheckMap().get(position));
        return convertView;
    }



    public void setIsCheckMap(Map checkMap) {
        this.checkMap = checkMap;
    }

    /**
     * Redraws the rows from the current dataMap and checkMap.
     */
    public void notifyRefresh(int[] position_cids, int psize) {
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; call notifyRefresh afterwards, and keep checkMap holding an entry for each
     * position of the new map.
     */
    public void setData(Map dataMap) {
        this.dataMap = dataMap;
    }
}
