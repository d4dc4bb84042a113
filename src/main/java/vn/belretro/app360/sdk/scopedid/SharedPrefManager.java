/*
 * Stores and reads the installation uid in a private SharedPreferences file named after
 * App360SDK's class. Each call looks up the file through App360SDK.getContext(), so both methods
 * depend on App360SDK already holding a context.
 */
package vn.belretro.app360.sdk.scopedid;

import android.content.Context;
import android.content.SharedPreferences;

import vn.belretro.app360.sdk.App360SDK;
import vn.belretro.app360.sdk.scopedid.data.Installation;

/**
 * The SDK's saved values.
 */
public class SharedPrefManager {
    private static final String INSTALLATION_UID = "installation_uid";

    private static SharedPreferences preferences() {
        return App360SDK.getContext().getSharedPreferences(App360SDK.class.getName(), Context.MODE_PRIVATE);
    }

    public static void saveInstallationUid(Installation installation) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        preferences().edit().putString(INSTALLATION_UID, installation.getUid()).apply();
    }

    public static String loadInstallationUid() {
        // Returns null until a uid has been saved.
        return preferences().getString(INSTALLATION_UID, null);
    }
}
