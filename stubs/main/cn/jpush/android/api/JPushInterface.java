// Stand-in for the JPush client (a push service, not rebuilt), reached by reflection from SDKBase:
// it logs the calls; messages reach the app as broadcasts to JPushReceiver.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPush";

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause");
    }
}
