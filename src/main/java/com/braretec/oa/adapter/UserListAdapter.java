/*
 * Binds a list of PersonalBean rows to a reusable list item that shows a nick, some content, an
 * avatar and a check mark. The constructor removes duplicate ids from the checked list in place.
 * getView reads that same list to decide whether each row's check mark is visible. When
 * AppConfig.isFollowList is set, getView instead deletes each drawn row's id from the list, so the
 * marks stay hidden. setNotify, setData and notifyRefresh each swap in a list and trigger a
 * redraw.
 */
package com.braretec.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.bean.PersonalBean;
import com.braretec.oa.config.AppConfig;
import com.braretec.oa.image.FaceImageUtil;

import java.util.HashSet;
import java.util.List;

public class UserListAdapter extends BaseAdapter{

    /**
     * ids is deduplicated through a HashSet and then refilled, so the caller's own list is changed
     * and loses its order. For example, [3, 5, 3] becomes the two values 3 and 5 in set order. The
     * same list object is kept and later mutated by getView.
     */
    public UserListAdapter(Context context,List dataList,List<Integer> ids) {
        this.context = context;
        this.items = dataList;
        HashSet hs = new HashSet(ids);
        ids.clear();
        ids.addAll(hs);
        this.checkedIds = ids;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Reassigned on every getView call, so it only ever holds the holder of the row currently
     * being bound.
     */
    UserViewHolder holder=null;
    private Context context;
    private List items;
    private List<Integer> checkedIds;
    private LayoutInflater inflater;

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
        // A new row view is inflated and its child views are looked up once; recycled views reuse
        // the holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_common_user, null);
            holder = new UserViewHolder(this);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.roundImgView);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_description);
            holder.checkView = (ImageView) convertView.findViewById(R.id.checkView);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        holder.nameView.setTag(((PersonalBean)items.get(id)).getNick());
        if (holder.nameView.getTag().equals(((PersonalBean)items.get(id)).getNick())) {
            holder.nameView.setText(((PersonalBean)items.get(id)).getNick());
        }
        holder.contentView.setTag(((PersonalBean)items.get(id)).getContent());
        if (TextUtils.equals((String) holder.contentView.getTag(), ((PersonalBean)items.get(id)).getContent())) {
            holder.contentView.setText(((PersonalBean)items.get(id)).getContent());
        }

        // A null face falls back to the default drawable; otherwise the face value is loaded
        // through FaceImageUtil.
        if (((PersonalBean)items.get(id)).getFace()==null) {
            holder.avatarView.setImageResource(R.drawable.avater_def);
        }else {
            holder.avatarView.setTag(((PersonalBean)items.get(id)).getFace());
            if (holder.avatarView.getTag().equals(((PersonalBean)items.get(id)).getFace())) {
                FaceImageUtil.setUserFaceMethod(context,holder.avatarView,((PersonalBean)items.get(id)).getFace());
            }

        }

        // 关注列表模式下，从ID列表中移除当前用户
        if (AppConfig.isFollowList) {
            // This mutates the shared checkedIds list, and an id is removed only when its row is
            // actually drawn.
            if (checkedIds.size() > 0
                    && checkedIds.contains(((PersonalBean)items.get(id)).getId())) {
                for (int jd = 0; jd < checkedIds.size(); jd++) {
                    if (checkedIds.get(jd) == ((PersonalBean)items.get(id)).getId()) {
                        checkedIds.remove(jd);
                    }
                }
            }
        }
        // 关注
        if (checkedIds.contains(((PersonalBean)items.get(id)).getId()) && AppConfig.isFollowList == false) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        return convertView;

    }

    /**
     * Replaces the checked list without the duplicate removal done in the constructor.
     */
    public void setNotify( List<Integer> ids) {
        this.checkedIds = ids;
        notifyDataSetChanged();
    }

    public void setData(List dataList) {
        this.items= dataList;
        notifyDataSetChanged();
    }

    /**
     * Does the same as setData.
     */
    public void notifyRefresh(List dataList) {
        this.items= dataList;
        notifyDataSetChanged();
    }

}
