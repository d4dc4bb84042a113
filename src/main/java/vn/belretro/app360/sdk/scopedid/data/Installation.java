/*
 * Builds a snapshot of this app install from several sources. The uid comes from SharedPrefManager
 * and the Android version from DeviceHelper. The app's name, package, version, channel and
 * sub-channel come from BuildHelper. getCurrentInstallation takes the context from App360SDK and
 * fills every field; only the uid has a getter.
 */
package vn.belretro.app360.sdk.scopedid.data;

import android.content.Context;

import java.io.IOException;

import vn.belretro.app360.sdk.App360SDK;
import vn.belretro.app360.sdk.scopedid.BuildHelper;
import vn.belretro.app360.sdk.scopedid.DeviceHelper;
import vn.belretro.app360.sdk.scopedid.SharedPrefManager;

/**
 * This installation of the app, as the scoped ID server tracks it.
 */
public class Installation {
    private String uid;
    private String androidVersion;
    private String appName;
    private String appPackage;
    private String appVersion;
    private String channel;
    private String subChannel;

    public static Installation getCurrentInstallation() {
        Context ctx = App360SDK.getContext();
        Installation installation = new Installation();
        // Null until SharedPrefManager has saved a uid.
        installation.uid = SharedPrefManager.loadInstallationUid();
        installation.androidVersion = DeviceHelper.getAndroidVersion();
        installation.appName = BuildHelper.getAppName(ctx);
        installation.appPackage = BuildHelper.getAppPackage(ctx);
        installation.appVersion = BuildHelper.getAppVersion(ctx);
        try {
            // init runs before the channel getters, the same order Session follows. If it throws
            // IOException, both channels become empty strings and the rest of the snapshot is
            // still returned.
            BuildHelper.init(ctx);
            installation.channel = BuildHelper.getChannel();
            installation.subChannel = BuildHelper.getSubChannel();
        } catch (IOException e) {
            installation.channel = "";
            installation.subChannel = "";
        }
        return installation;
    }

    public String getUid() {
        return uid;
    }
}
