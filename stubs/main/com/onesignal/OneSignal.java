// Stand-in for the OneSignal push service (not rebuilt): init and tags are logged, nothing is sent.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    private static final String TAG = "OneSignal";

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void sendTag(String key, String value) {
        Log.i(TAG, "tag " + key + "=" + value);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public void init() {
            Log.i(TAG, "init " + context.getPackageName());
        }
    }
}
