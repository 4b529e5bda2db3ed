// Stand-in for TalkingData's TCAgent (analytics): not served by the registries here; keeps what it
// is given and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static boolean LOG_ON;
    private static String appId;
    private static String channelId;
    private static boolean reportUncaughtExceptions;

    public static void init(Context context, String appId, String channelId) {
        TCAgent.appId = appId;
        TCAgent.channelId = channelId;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }
}
