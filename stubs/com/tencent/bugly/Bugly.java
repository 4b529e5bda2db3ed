// Stand-in for Bugly's crash report entry point: not served by the registries here; keeps what it is
// given and sends nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static boolean developmentDevice;
    private static String appId;
    private static boolean debug;

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
        debug = isDebug;
    }
}
