/*
 * Feeds a list view with essay entries from a LinkedList. Each row shows the title in book-title
 * marks, the getCname value in the author view and a cover image, and the subtitle is blanked.
 * Rows are inflated once, and their views are cached in an EssayViewHolder stored as the row tag,
 * so recycled rows skip the findViewById lookups.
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
import com.braretec.oa.bean.EssayRelatedOnTeachingInsidePageBean;
import com.braretec.oa.image.CoverImageUtil;

import java.util.LinkedList;

public class EssayAdapter extends BaseAdapter {

	private LinkedList<EssayRelatedOnTeachingInsidePageBean> items;
	private Context context;
	private LayoutInflater inflater;
	
	public EssayAdapter(Context context, LinkedList<EssayRelatedOnTeachingInsidePageBean> items){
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int p, View v, ViewGroup group) {
		EssayViewHolder holder;
		// A null convertView means a fresh row must be inflated; otherwise the holder saved with
		// setTag is reused.
		if(v == null){
			holder = new EssayViewHolder(this);
			v = inflater.inflate(R.layout.inside_page_recommend_item, null);
			holder.title = (TextView) v.findViewById(R.id.id_inside_page_recommend_item_title);
			holder.subtitle = (TextView) v.findViewById(R.id.id_inside_page_recommend_item_subtitle);
			holder.author = (TextView) v.findViewById(R.id.id_inside_page_recommend_item_type);
			holder.cover = (ImageView) v.findViewById(R.id.id_inside_page_recommend_item_cover);
			v.setTag(holder);
		}else{
			holder = (EssayViewHolder) v.getTag();
		}
		
		final EssayRelatedOnTeachingInsidePageBean bean = items.get(p);
		// A title Hamlet is shown as "《Hamlet》 ", with a trailing space.
		holder.title.setText("《" + bean.getTitle() + "》 ");;
		holder.author.setText(bean.getCname());
		holder.subtitle.setText("");
		
		CoverImageUtil.setDramaBookCoversMethos(context, holder.cover, bean.getImg());
		
		return v;
	}

}
