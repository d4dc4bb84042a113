/*
 * Reports the device's Android release string, read from Build.VERSION.RELEASE.
 */
package vn.belretro.app360.sdk.scopedid;

import android.os.Build;

/**
 * Facts about the device.
 */
public class DeviceHelper {
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
