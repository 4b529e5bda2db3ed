/*
 * List entry that reports its timestamp field to DatedItem as its time.
 */
package com.lordenia.tally.bean;

import com.lordenia.tally.ui.adapter.DatedItem;

public final class ListItem extends DatedItem {
    public int flags;
    public long timestamp;   //时间戳
    public int day;
    public boolean checked;

    @Override
    public long getTime() {
        return timestamp;
    }
}
