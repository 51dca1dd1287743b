/*
 * View holder caching the single text view of a text list row.
 */
package com.braretec.oa.adapter;

import android.widget.TextView;

class TextListHolder
{

    TextListHolder(TextListAdapter textlistadapter)
    {
        adapter = textlistadapter;
    }

    final TextListAdapter adapter;
    TextView textView;
}
