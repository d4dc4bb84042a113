/*
 * Keeps the partner's app id, secret and context in static fields that the payment requests read
 * back through getContext, so initialize has to run before any of them. initialize stores the
 * three values, asks SessionManager for a session and passes that outcome to the caller's
 * listener. It then starts a separate lookup of the newest SDK version, whose result is only
 * logged. clearSession resets the session and the scoped user but leaves the stored app id, secret
 * and context in place.
 */
package vn.belretro.app360.sdk;

import android.content.Context;
import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import vn.belretro.app360.sdk.scopedid.App360Service;
import vn.belretro.app360.sdk.scopedid.ScopedUser;
import vn.belretro.app360.sdk.scopedid.SessionManager;
import vn.belretro.app360.sdk.scopedid.data.Version;

/**
 * App360SDK is the main entity of Developer SDK.
 */
public class App360SDK {

    /**
     * Stays null until initialize runs; every request class that calls getContext reads it from
     * here.
     */
    private static Context ctx;
    private static String appId;
    private static String appSecret;

    private static final String TAG = App360SDK.class.getSimpleName();
    /**
     * Compared, ignoring case, with the version name the server returns in checkVersion.
     */
    private static final String SDK_VERSION = "v1.2";

    private App360SDK() {
    }

    /**
     * Initialize the SDK. Must be called before using any services.
     *
     * @param appId     partner's App Id.
     * @param appSecret partner's App Secret.
     * @param ctx       application context.
     */
    public static void initialize(String appId, String appSecret, Context ctx, final InitListener listener) {
        // Assigned before any network call is started, so the getters return the new values from
        // here on.
        App360SDK.ctx = ctx;
        App360SDK.appId = appId;
        App360SDK.appSecret = appSecret;

        // The listener must be non-null, since both callbacks call it without a check; it only
        // hears the session outcome.
        SessionManager.getSession(new SessionManager.SessionCallback() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure(e);
            }
        });

        // Runs whatever the session outcome is; the listener never learns its result.
        checkVersion();
    }

    private static void checkVersion() {
        App360Service service = App360Service.Factory.newInstance();
        service.getNewestVersion(new Callback<Version>() {
            @Override
            public void success(Version version, Response response) {
                // Any name that differs from SDK_VERSION ignoring case is logged as newer,
                // including an older one: "v1.3" or "v1.1" logs, "V1.2" does not.
                if (!version.getVersionName().equalsIgnoreCase(getVersion())) {
                    Log.i(TAG,
                            String.format("Newer version %s available since %s",
                                    version.getVersionName(),
                                    version.getMetadata().getCreationTime()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure is only logged, so it never changes the outcome of initialize.
                Log.i(TAG, "Failed to check for newest SDK version", error);
            }
        });
    }

    public static String getVersion() {
        return SDK_VERSION;
    }

    /**
     * The session and the scoped user are cleared, while appId, appSecret and ctx keep their
     * values.
     */
    public static void clearSession() {
        SessionManager.clearSession();
        ScopedUser.clearUser();
    }

    public static Context getContext() {
        return ctx;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }
}
