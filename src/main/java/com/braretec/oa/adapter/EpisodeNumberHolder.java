/*
 * View holder storing the number text view of one episode grid cell.
 */
package com.braretec.oa.adapter;

import android.widget.TextView;

class EpisodeNumberHolder
{
    EpisodeNumberHolder(EpisodeNumberAdapter episodenumberadapter)
    {
        adapter = episodenumberadapter;

    }

    TextView numberView;
    final EpisodeNumberAdapter adapter;
}
