/*
 * Builds list rows for a feed of activity entries, each a UserMyDynamicBean held in a LinkedList,
 * and picks one of two layouts by whether an entry has an entry type. Every row shows the avatar
 * and nickname of the user stored locally, read once in the constructor, along with the entry's
 * content, like and comment counts, and a formatted time. For rows with an entry type,
 * loadEntryInfo sends an HTTP request and hands the list, position and holder to
 * EntryInfoCallback. bindDynamicInfo then fills the action label, title and summary, and calls
 * applyEntryCover to pick the cover view. Avatar taps go through onClick to the listener set by
 * setOnDynamicClickListener.
 */
package com.braretec.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import com.braretec.oa.R;
import com.braretec.oa.bean.UserBean;
import com.braretec.oa.bean.UserDynamicInfoBean;
import com.braretec.oa.bean.UserMyDynamicBean;
import com.braretec.oa.database.DatabaseManager;
import com.braretec.oa.image.CoverImageUtil;
import com.braretec.oa.image.FaceImageUtil;
import com.braretec.oa.share2.CommonUtils;
import com.braretec.oa.share2.TimeUtils;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

/**
 * @Description 		：  用户动态适配器
 */
public class DynamicAdapter extends BaseAdapter implements OnClickListener {

    /**
     * Drawable that imageLoader falls back to when an image load fails.
     */
    private final int defaultAvatarRes = R.drawable.icon_default_avatar;
    Context context;
    /**
     * Elements are cast to UserMyDynamicBean wherever they are read, so any other element type
     * throws ClassCastException in getItemViewType, getView or onClick.
     */
    private LinkedList items;
    private LayoutInflater inflater;
    private FinalBitmap imageLoader;
    private FinalHttp httpClient;
    /**
     * Stays null until setOnDynamicClickListener is called, and onClick dereferences it, so it
     * must be set before any avatar is tapped.
     */
    DynamicActionListener dynamicListener;
    /**
     * Overwritten on every getView call with the type of the row being built.
     */
    private int viewType;
    /**
     * If no user is stored, userFace and userNick stay null, and every row gets a null face and
     * nickname.
     */
    private String userFace;
    private String userNick;

    public DynamicAdapter(Context context, LinkedList items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);

        imageLoader = FinalBitmap.create(context);
        imageLoader.configLoadfailImage(defaultAvatarRes);
        imageLoader.configLoadfailImage(defaultAvatarRes);
        httpClient = new FinalHttp();

        // All rows show this one stored user's face and nickname, not any per-entry author.
        UserBean userBean = DatabaseManager.getInstance(context).getUserInfo("USER_INFO");
        if (userBean != null) {
            userFace = userBean.getFace();
            userNick = userBean.getNick();
        }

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
        // The id is just the position, so an entry's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry type selects the plain text layout (0) and anything else selects the entity
        // layout (1). An empty string still gives 1, but loadEntryInfo then hides that row's
        // action row.
        return ((UserMyDynamicBean) items.get(position)).getEntrytype() == null ? 0 : 1;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // 条目视图每次都重新创建，不复用传入的视图
        View convertView = null;
        // getView reads this field to choose which branch builds the row.
        viewType = getItemViewType(position);
        DynamicViewHolder holder;
        TextItemHolder textHolder;
        if (viewType == 1) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listadapter_user_dynamic_item, null);
                holder = new DynamicViewHolder(this);
                holder.avatar = (ImageView) convertView.findViewById(R.id.dynamicFace);
                holder.nameText = (TextView) convertView.findViewById(R.id.dynamicName);
                holder.contentText = (TextView) convertView.findViewById(R.id.dynamicStatus);
                holder.actionLabel = (TextView) convertView.findViewById(R.id.dynamicInterestLabel);
                holder.likeCount = (TextView) convertView.findViewById(R.id.dynamicLikeCount);
                holder.commentCount = (TextView) convertView.findViewById(R.id.tvCommentCount);
                holder.timeText = (TextView) convertView.findViewById(R.id.tvUpTime);
                holder.actionRow = convertView.findViewById(R.id.userDynamicActionRow);
                holder.titleText = (TextView) convertView.findViewById(R.id.dynamicTitle);
                holder.newsCover = (ImageView) convertView.findViewById(R.id.dynamicCover);
                holder.videoCover = (ImageView) convertView.findViewById(R.id.userDynamicVideoIcon);
                holder.summaryText = (TextView) convertView.findViewById(R.id.dynamicSummary);
                holder.likeButton = (ImageButton) convertView.findViewById(R.id.ibtnZan);
                holder.commentButton = (ImageButton) convertView.findViewById(R.id.ibtnComment);
                // The holder is stored as the view's tag so a view can be matched back to its
                // holder.
                convertView.setTag(holder);
            } else {
                holder = (DynamicViewHolder) ((View) null).getTag();
                convertView = null;
            }
            UserMyDynamicBean bean = (UserMyDynamicBean) items.get(position);

            FaceImageUtil.setUserFaceMethod(context, holder.avatar, userFace);
            holder.nameText.setText(userNick);
            imageLoader.display(holder.newsCover, null);
            // The content view is hidden when the content is null or empty, and shown again
            // otherwise.
            if (!TextUtils.isEmpty(bean.getContent())) {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(bean.getContent());
            } else {
                holder.contentText.setVisibility(View.GONE);
            }
            // Appending "" makes a String, because setText with a bare int would look the number
            // up as a string resource id.
            holder.commentCount.setText(bean.getCommentcount() + "");
            holder.timeText.setText(TimeUtils.getStringTimeDM("" + bean.getTime()));

            // onClick reads this position back to find which entry's avatar was tapped.
            holder.avatar.setTag(position);
            holder.avatar.setOnClickListener(this);
            // The like button carries three tags: the count view under praise_count_tag, the entry
            // id as the plain tag, and the row position under dynamic_position. A click handler
            // can reach all three from the button alone.
            holder.likeButton.setTag(R.id.praise_count_tag, holder.likeCount);
            holder.likeButton.setTag(bean.getId());
            holder.likeButton.setTag(R.id.dynamic_position, position);
            holder.commentButton.setTag(R.id.praise_count_tag, holder.commentCount);
            holder.commentButton.setTag(bean.getId());
            holder.likeCount.setText(bean.getLikecount() + "");
            // Normalises mypraise to 0 or 1 in the bean itself. For example 3 becomes 1 and shows
            // the selected drawable, while 0 or a negative value becomes 0.
            if (bean.getMypraise() > 0) {
                holder.likeButton.setBackgroundResource(R.drawable.uncollection_anim_list_s);
                bean.setMypraise(1);
            } else {
                holder.likeButton.setBackgroundResource(R.drawable.uncollection_anim_list);
                bean.setMypraise(0);
            }

            // 评论
            holder.commentButton.setOnClickListener(new DynamicCommentListener(this));
            // 点赞
            holder.likeButton.setOnClickListener(new PraiseClickListener(this, bean));

            // 初始化对应数据
            loadEntryInfo(items, holder, position);
        } else if (viewType == 0) {
            // Text-only rows have no action label, title, summary or covers, so TextItemHolder
            // holds fewer views.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listadapter_user_dynamic_with_text_item, null);
                textHolder = new TextItemHolder(this);
                textHolder.avatar = (ImageView) convertView.findViewById(R.id.textFaceImageView);
                textHolder.nameText = (TextView) convertView.findViewById(R.id.textNameTextView);
                textHolder.contentText = (TextView) convertView.findViewById(R.id.textStatusTextView);
                textHolder.likeCount = (TextView) convertView.findViewById(R.id.textLikeCountTextView);
                textHolder.commentCount = (TextView) convertView.findViewById(R.id.textCommentCountTextView);
                textHolder.timeText = (TextView) convertView.findViewById(R.id.textTimeTextView);
                textHolder.likeButton = (ImageButton) convertView.findViewById(R.id.textZanButton);
                textHolder.commentButton = (ImageButton) convertView.findViewById(R.id.textCommentButton);
                convertView.setTag(textHolder);
            } else {
                textHolder = (TextItemHolder) ((View) null).getTag();
            }
            UserMyDynamicBean textBean = (UserMyDynamicBean) items.get(position);
            textHolder.nameText.setText(userNick);
            // Unlike entity rows, the content is set without an emptiness check, so this view is
            // never hidden.
            textHolder.contentText.setText(textBean.getContent());
            textHolder.commentCount.setText(textBean.getCommentcount() + "");
            textHolder.commentButton.setTag(R.id.praise_count_tag, textHolder.commentCount);
            textHolder.commentButton.setTag(textBean.getId());
            textHolder.avatar.setTag(position);
            textHolder.avatar.setOnClickListener(this);
            FaceImageUtil.setUserFaceMethod(context, textHolder.avatar, userFace);
            // 点赞
            textHolder.likeCount.setText(textBean.getLikecount() + "");
            // Same 0/1 normalisation of mypraise as in the entity branch.
            if (textBean.getMypraise() > 0) {
                textHolder.likeButton.setBackgroundResource(R.drawable.uncollection_anim_list_s);
                textBean.setMypraise(1);
            } else {
                textHolder.likeButton.setBackgroundResource(R.drawable.uncollection_anim_list);
                textBean.setMypraise(0);
            }
            // 评论
            textHolder.commentButton.setOnClickListener(new TextCommentListener(this));
            textHolder.timeText.setText(TimeUtils.getStringTimeDM(textBean.getTime() + ""));
            // Same three-tag scheme as the entity row's like button, but the listener below is a
            // LoginPraiseListener rather than a PraiseClickListener.
            textHolder.likeButton.setTag(R.id.praise_count_tag, textHolder.likeCount);
            textHolder.likeButton.setTag(textBean.getId());
            textHolder.likeButton.setTag(R.id.dynamic_position, position);
            textHolder.likeButton.setOnClickListener(new LoginPraiseListener(this, textBean));
        } else {
            convertView = view;
        }
        return convertView;
    }

    /**
     * 动态目标实体展示
     */
    final void bindDynamicInfo(final LinkedList items, DynamicViewHolder holder, final int position) {
        // Reads the entry's info bean. It is dereferenced only in the branch where the action
        // label has a tag, so it must be non-null there.
        UserDynamicInfoBean infoBean = ((UserMyDynamicBean) items.get(position)).getInfoBean();
        // A null tag on the label, which loadEntryInfo sets for entries with no type, blanks the
        // label instead of filling it.
        if((String)holder.actionLabel.getTag()==null) {
            holder.actionLabel.setText("");
            holder.actionLabel.invalidate();
        }else {
            String title = infoBean.getTitle();
            String img = infoBean.getImg();
            String info = infoBean.getInfo();
            // The cover is applied first because its returned type word, such as 资讯 or 微电影, is
            // built into the label text.
            String type = applyEntryCover((UserMyDynamicBean) items.get(position), img, holder);
            StringBuilder builder = new StringBuilder();
            // The title passes through CommonUtils.getSubStringTitleMethod and is wrapped in 《》
            // for the label only; titleText below gets the title as it is.
            builder.append("《").append(CommonUtils.getSubStringTitleMethod(title)).append("》");
            holder.actionRow.setVisibility(View.VISIBLE);

            // 每个data的动态类型
            if ("view".equalsIgnoreCase(((UserMyDynamicBean) items.get(position)).getActiontype())) {
                // The label text is written only when the label's tag equals this entry's title,
                // so a label tagged for a different title keeps its old text.
                if (holder.actionLabel.getTag().equals(title)) {
                    holder.actionLabel.setText("看过" + type + builder);
                    holder.actionLabel.invalidate();
                }
            } else if ("favorite".equalsIgnoreCase(((UserMyDynamicBean) items.get(position)).getActiontype())) {
                if (holder.actionLabel.getTag().equals(title)) {
                    holder.actionLabel.setText("喜欢" + type + builder);
                    holder.actionLabel.invalidate();
                }
            } else if ("release".equalsIgnoreCase(((UserMyDynamicBean) items.get(position)).getActiontype())) {
                if (holder.actionLabel.getTag().equals(title)) {
                    holder.actionLabel.setText("发布" + type + builder);
                    holder.actionLabel.invalidate();
                }
            } else if ("share".equalsIgnoreCase(((UserMyDynamicBean) items.get(position)).getActiontype())) {
                if (holder.actionLabel.getTag().equals(title)) {
                    holder.actionLabel.setText("分享" + type + builder);
                    holder.actionLabel.invalidate();
                }
            }
            // Title and summary are set whether or not the label text matched.
            holder.titleText.setText(title);
            holder.summaryText.setText("摘要：\t" + info);
            SpannableStringBuilder span = new SpannableStringBuilder(holder.summaryText.getText().toString());
            // Greys characters 0 to 3, which is exactly the "摘要：" prefix, leaving the tab and the
            // info text in the default colour. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the
            // span's end would take the grey too.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#6d6d72")), 0, 3, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.summaryText.setText(span);
        }
    }

    /**
     * 对应目标不同的实体处理
     * applyEntryCover
     * return String
     */
    private String applyEntryCover(UserMyDynamicBean entry, String img, DynamicViewHolder holder) {
        // Stays empty when the entry type matches none of the five known types, and no cover
        // visibility is changed in that case.
        String type = "";

        // 轻资讯
        if ("news".equalsIgnoreCase(entry.getEntrytype())) {
            // News, screenplay and tutorials show newsCover, while video and drama show videoCover
            // instead.
            holder.newsCover.setVisibility(View.VISIBLE);
            holder.videoCover.setVisibility(View.GONE);
            // The cover loads only when newsCover's tag equals the image URL. getTag() must
            // therefore be non-null here, or equals throws.
            if (holder.newsCover.getTag().equals(img)) {
                CoverImageUtil.setMovieDramaCoversMethod(context, holder.newsCover, img);
                holder.newsCover.invalidate();
            }
            type = "资讯";
            // 微电影
        } else if ("video".equalsIgnoreCase(entry.getEntrytype())) {
            holder.newsCover.setVisibility(View.GONE);
            holder.videoCover.setVisibility(View.VISIBLE);
            // The comparison reads newsCover's tag even though the image is drawn into videoCover.
            if (holder.newsCover.getTag().equals(img)) {
                CoverImageUtil.setMovieDramaCoversMethod(context, holder.videoCover, img);
                holder.newsCover.invalidate();
            }
            type = "微电影";
            // 网络剧
        } else if ("drama".equalsIgnoreCase(entry.getEntrytype())) {
            holder.newsCover.setVisibility(View.GONE);
            holder.videoCover.setVisibility(View.VISIBLE);
            if (holder.newsCover.getTag().equals(img)) {
                CoverImageUtil.setMovieDramaCoversMethod(context, holder.videoCover, img);
                holder.newsCover.invalidate();
            }
            type = "网络剧";
            // 剧本
        } else if ("screenplay".equalsIgnoreCase(entry.getEntrytype())) {
            holder.newsCover.setVisibility(View.VISIBLE);
            holder.videoCover.setVisibility(View.GONE);
            if (holder.newsCover.getTag().equals(img)) {
                CoverImageUtil.setMovieDramaCoversMethod(context, holder.newsCover, img);
                holder.newsCover.invalidate();
            }
            type = "剧本";
            // 教程
        } else if ("tutorials".equalsIgnoreCase(entry.getEntrytype())) {
            holder.newsCover.setVisibility(View.VISIBLE);
            holder.videoCover.setVisibility(View.GONE);
            if (holder.newsCover.getTag().equals(img)) {
                CoverImageUtil.setMovieDramaCoversMethod(context, holder.newsCover, img);
                holder.newsCover.invalidate();
            }
            type = "教程";
        }
        // The returned word is used only to build the action label in bindDynamicInfo.
        return type;
    }

    /**
     * 判断实体目标类型
     * loadEntryInfo
     * return void
     */
    private synchronized void loadEntryInfo(final LinkedList items, final DynamicViewHolder holder, final int position) {
        // Null or empty entry types hide the action row and clear the label's tag, so
        // bindDynamicInfo would blank that label.
        if (TextUtils.isEmpty(((UserMyDynamicBean) items.get(position)).getEntrytype())) {
            holder.actionRow.setVisibility(View.GONE);
            holder.actionLabel.setTag(null);
            holder.actionLabel.setText("");
            holder.actionLabel.invalidate();
            return;
        } else {
            // Nothing is requested while offline, so the entity views keep whatever state the
            // inflated layout gives them.
            if (CommonUtils.isNetWorkConnected(context)) {
                // The entry type and entry id are concatenated into the query string as they are.
                String requestUrl = "https://api.videohub.example/entry_info?entrytype=" + ((UserMyDynamicBean) items.get(position)).getEntrytype() + "&" + "id=" + ((UserMyDynamicBean) items.get(position)).getEntryid();
                // The callback receives the list and position rather than the bean, so it reads
                // whatever sits at that position when the response arrives.
                httpClient.get(requestUrl, new EntryInfoCallback(this, items, position, holder));
            }
        }
    }


    /**
     * Replaces the whole list and asks the list view to redraw from the new one.
     */
    public void notifyRefresh(LinkedList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int position;
        // Both layouts route avatar taps here, and the two cases are identical apart from the view
        // id.
        switch (v.getId()) {
            case R.id.dynamicFace:
                position = (Integer) v.getTag();
                // The cast to Integer relies on getView having tagged the avatar with its
                // position.
                dynamicListener.onFaceOnclickListener(v, (UserMyDynamicBean) items.get(position));
                break;
            // 文字动态
            case R.id.textFaceImageView:
                position = (Integer) v.getTag();
                dynamicListener.onFaceOnclickListener(v, (UserMyDynamicBean) items.get(position));
                break;
            default:
                break;
        }

    }


    /**
     * 设置动态事件监听
     * setOnDynamicClickListener
     * return void
     *
     * @param listener
     */
    public void setOnDynamicClickListener(DynamicActionListener listener) {
        // This listener is the only target for avatar taps, and a later call replaces an earlier
        // one.
        this.dynamicListener = listener;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so getCount changes at once but the
     * list view redraws only when something else notifies it.
     */
    public void refreshDramaBookBeanList(LinkedList moreItems) {
        this.items = moreItems;
    }


}
