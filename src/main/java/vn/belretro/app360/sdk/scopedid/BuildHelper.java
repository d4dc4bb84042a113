package vn.belretro.app360.sdk.scopedid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Helper class for getting channel info
 */
public class BuildHelper {

    /**
     * Keys missing from the properties file yield empty strings rather than null.
     */
    private static final String DEFAULT_CHANNEL = "";
    private static final String CHANNEL_KEY = "channel";

    private static final String DEFAULT_SUB_CHANNEL = "";
    private static final String SUB_CHANNEL_KEY = "sub_channel";

    private static final String PROPERTIES_FILE_NAME = "app360.properties";

    private static BuildHelper instance;

    private Properties properties;

    private BuildHelper() {

    }

    /**
     * Initialize and load channels from properties file
     *
     * @param ctx
     * @throws IOException
     */
    public static void init(Context ctx) throws IOException {
        // Loads only on the first successful call. Later calls keep the first properties, even
        // when given another context.
        if (instance == null) {
            Properties channelProp = new Properties();
            // A missing or unreadable asset throws here before instance is set. The getters then
            // keep throwing IllegalStateException, and init can be retried.
            try (InputStream in = ctx.getAssets().open(PROPERTIES_FILE_NAME)) {
                channelProp.load(in);
            }
            instance = new BuildHelper();
            instance.properties = channelProp;
        }
    }

    /**
     * Get channel value
     *
     * @return channel
     * @throws IllegalStateException if haven't called init()
     */
    public static String getChannel() throws IllegalStateException {
        if (instance == null) {
            throw new IllegalStateException("Uninitialized. Must call init() first");
        }
        return instance.properties.getProperty(CHANNEL_KEY, DEFAULT_CHANNEL);
    }

    /**
     * Get sub channel value
     *
     * @return sub channel
     * @throws IllegalStateException if haven't called init()
     */
    public static String getSubChannel() throws IllegalStateException {
        if (instance == null) {
            throw new IllegalStateException(
                    "Uninitialized. Must call init() first");
        }
        return instance.properties.getProperty(SUB_CHANNEL_KEY, DEFAULT_SUB_CHANNEL);
    }

    /**
     * Get application's app name
     *
     * @param ctx
     * @return app name
     */
    public static String getAppName(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        String s;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), 0);
            s = String.valueOf(pm.getApplicationLabel(ai));
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name is returned instead of an error when the package lookup fails.
            s = "";
        }
        return s;
    }

    /**
     * Get application's package name
     *
     * @param ctx
     * @return package name
     */
    public static String getAppPackage(Context ctx) {
        return ctx.getPackageName();
    }

    /**
     * Get application's version
     *
     * @param ctx
     * @return version name
     */
    public static String getAppVersion(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        String s;
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            s = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            s = "";
        }
        return s;
    }
}
