/*
 * Handles a tap on one episode cell of EpisodeAdapter. On the first tap it marks the position in
 * the adapter's check map and picks a download URL from that episode's JSON, using the adapter's
 * quality label. It then redraws the list and records the download with DownUrlDao and
 * DaramIndexDao. A tap on a position already marked skips that work and only logs the marked
 * positions.
 */
package com.braretec.oa.adapter;

import android.view.View;

import com.braretec.oa.down.database.DaramIndexDao;
import com.braretec.oa.down.database.DownUrlDao;
import com.braretec.oa.share2.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class EpisodeClickListener implements android.view.View.OnClickListener {
    final EpisodeAdapter owner;
    /**
     * Zero-based position; the episode number shown and stored is position + 1.
     */
    private final int position;


    EpisodeClickListener(EpisodeAdapter episodeadapter, int i) {
        owner = episodeadapter;
        position = i;
    }

    public void onClick(View view) {
        owner.holder.numberView.setTag(owner.episodes[position]);
        // 0 means not yet marked; the Integer cast needs the map to hold an entry for this
        // position.
        if (((Integer) owner.getIsCheckMap().get(position)).intValue() == 0) {

            owner.getIsCheckMap().put(position, 1);
            if (owner.holder.statusIcon.getVisibility() == View.INVISIBLE) {
                owner.holder.statusIcon.setVisibility(View.VISIBLE);
            }

            JSONObject obj;
            String url = "";
            try {
                // The URL list is read at position + 1, so position 0 uses entry 1.
                obj = new JSONObject((String) owner.downloadUrls
                        .get(position + 1));
                // Each of the three quality labels maps to one JSON key: 720P, 480P or 360P. Any
                // other label leaves url as the empty string.
                if (owner.quality.equals("高清")) {
                    url = obj.getString("720P");

                } else if (owner.quality.equals("标清")) {
                    url = obj.getString("480P");

                } else if (owner.quality.equals("流畅")) {
                    url = obj.getString("360P");
                }

                owner.getIsCheckMap().put(position, 1);
                owner.notifyDataSetChanged();
                // Example: title T at position 2 is saved as T_第3集 with the drama's image and id,
                // and is indexed as episode 3 with status downloading.
                DownUrlDao.insert(owner.context, url, owner.title + "_第"
                        + (position + 1) + "集", owner.drama.getImg(),
                        owner.drama.getId());
                DaramIndexDao.insert(owner.context, owner.title,
                        (position + 1) + "", "downloading");
            } catch (JSONException e) {
                e.printStackTrace();
                UiHelper.toast("添加失败");
            }

        }
        // Walks keys 0 to size - 1, so it assumes the map is keyed by every position in that
        // range.
        for (int i = 0; i < owner.getIsCheckMap().size(); i++) {
            if (((Integer) owner.getIsCheckMap().get(i)).intValue() == 1) {
                System.out.println(("第" + (i + 1) + "集") + owner.getIsCheckMap().get(i)
                        + "下载中.");
            }
        }
    }
}
