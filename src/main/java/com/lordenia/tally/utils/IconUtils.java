package com.lordenia.tally.utils;

import android.content.Context;

import com.lordenia.tally.R;

public final class IconUtils {

    /**
     * Resolves a classify icon name to its mipmap; an unknown name gives the default icon.
     */
    public static int getIconResId(Context context, String icon) {
        int resId = context.getResources().getIdentifier(icon, "mipmap", context.getPackageName());
        return resId == 0 ? R.mipmap.ic_default : resId;
    }
}
