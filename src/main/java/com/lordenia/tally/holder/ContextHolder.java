/*
 * Holds a Context in a public, reassignable field.
 */
package com.lordenia.tally.holder;

import android.content.Context;

public class ContextHolder {
    public Context context;

    public ContextHolder(Context c) {
        this.context = c;
    }
}
