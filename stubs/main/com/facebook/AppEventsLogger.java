// Stand-in for Facebook's app events logger (an analytics service, not rebuilt): events are logged.
package com.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Events go only to the Android log, unlike Facebook's logger, which uploads them.
 */
public class AppEventsLogger {
    private final String applicationId;

    private AppEventsLogger(String applicationId) {
        this.applicationId = applicationId;
    }

    public static AppEventsLogger newLogger(Context context, String applicationId) {
        return new AppEventsLogger(applicationId);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", applicationId + " " + eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i("AppEventsLogger", applicationId + " " + eventName + " " + valueToSum + " " + parameters);
    }
}
