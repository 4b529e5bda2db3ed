/*
 * Base for timestamped list entries that carry an adapter-assigned row position.
 */
package com.lordenia.tally.ui.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class DatedItem {
    public int position = RecyclerView.NO_POSITION;

    public abstract long getTime();
}
