// Stand-in for the DataEye analytics agent (an analytics service, not rebuilt): it logs each event it is given.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
    private static final String TAG = "DCAgent";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "debug " + debug);
    }

    public static void setReportMode(int mode) {
        Log.i(TAG, "report mode " + mode);
    }

    public static void openAdTracking() {
        Log.i(TAG, "ad tracking");
    }

    public static void initConfig(Context context, String appId, String channelId) {
        Log.i(TAG, "init " + appId + " " + channelId);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume");
    }

    public static void onKillProcessOrExit() {
        Log.i(TAG, "exit");
    }
}
