/*
 * Global static references; any read before they are assigned gets null.
 */
package com.lordenia.tally.utils;

import android.content.Context;

import com.lordenia.tally.TallyApplication;

/**
 * Set once by TallyApplication.onCreate.
 */
public final class AppHolder {
    public static TallyApplication application;
    public static Context context;
}
