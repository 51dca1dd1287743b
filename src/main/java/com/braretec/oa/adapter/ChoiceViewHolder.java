/*
 * Caches the label of one choice row so recycled rows skip repeated view lookups.
 */
package com.braretec.oa.adapter;

import android.widget.TextView;

public class ChoiceViewHolder {
    final ChoiceListAdapter adapter;
    TextView label;

    public ChoiceViewHolder(ChoiceListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
