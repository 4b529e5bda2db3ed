// Stand-in for Bugly's Beta (upgrade and hot-fix settings): not served by the registries here; keeps
// the settings it is given, downloads and patches nothing.
package com.tencent.bugly.beta;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canNotifyUserRestart;
    public static boolean canAutoPatch;
    public static boolean autoDownloadOnWifi;
    public static String appChannel;
    public static final List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();

    public static void installTinker() {
    }
}
