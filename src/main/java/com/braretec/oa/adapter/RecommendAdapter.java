/*
 * Feeds a list view with recommended entries, using the inside-page recommend row layout. Each row
 * shows the title, a type string and a cover image, with the subtitle blanked. Views are cached in
 * a RecommendViewHolder kept as the row tag, and notifyRefresh swaps in a new list and redraws.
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
import com.braretec.oa.bean.TeachingIndecatorRecommentListViewBean;
import com.braretec.oa.image.CoverImageUtil;
import com.braretec.oa.share2.CommonUtils;

import java.util.LinkedList;

public class RecommendAdapter extends BaseAdapter {

	private LinkedList<TeachingIndecatorRecommentListViewBean> items;
	private Context context;
	private LayoutInflater inflater;
	private final int coverResId = R.drawable.essay_default_cover;
	
	/**
	 * Takes a raw LinkedList, so its elements are only checked as
	 * TeachingIndecatorRecommentListViewBean when getView reads them.
	 */
	public RecommendAdapter(Context context,  LinkedList items){
		this.items = items;
		this.context = context;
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
	public long getItemId(int p) {
		return p;
	}

	@Override
	public View getView(int p, View v, ViewGroup g) {
		RecommendViewHolder holder;
		if(v == null){
			holder = new RecommendViewHolder(this);
			v = inflater.inflate(R.layout.inside_page_recommend_item, null);
			holder.title = (TextView) v.findViewById(R.id.id_inside_page_recommend_item_title);
			holder.subtitle = (TextView) v.findViewById(R.id.id_inside_page_recommend_item_subtitle);
			holder.type = (TextView) v.findViewById(R.id.id_inside_page_recommend_item_type);
			holder.cover = (ImageView) v.findViewById(R.id.id_inside_page_recommend_item_cover);
			v.setTag(holder);
		}else{
			holder = (RecommendViewHolder) v.getTag();
		}
		
		final TeachingIndecatorRecommentListViewBean bean = items.get(p);
		holder.title.setText(bean.getTitle());
		String type = bean.getType();
		// Commas become slashes before trimming: for example, "a,b,c" turns into "a/b/c", which is
		// then passed to subStringDramaBookType.
		type = type.replace(",", "/");
		type = CommonUtils.subStringDramaBookType(type);
		holder.type.setText(type);
		holder.subtitle.setText("");
		CoverImageUtil.setDramaBookCoversMethos(context, holder.cover, bean.getImg());
		
		return v;
	}
	
	/**
	 * Keeps the given list reference instead of copying it, so later changes to newList show up on
	 * the next redraw.
	 */
	public void notifyRefresh(LinkedList newList){
		this.items = newList;
		notifyDataSetChanged();
	}

}
