package vn.belretro.app360.sdk.scopedid;

import android.text.TextUtils;
import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import vn.belretro.app360.sdk.scopedid.data.Installation;

/**
 * Manager class for tracking new installation creation
 */
public class InstallationManager {
    private static final String TAG = "InstallationManager";

    /**
     * Shared by create and update. Saving the returned uid on success is what turns later calls
     * into updates.
     */
    private static Callback<Installation> callback = new Callback<Installation>() {
        @Override
        public void success(Installation installation, Response response) {
            Log.d(TAG, "Installation ID " + installation.getUid());
            SharedPrefManager.saveInstallationUid(installation);
        }

        @Override
        public void failure(RetrofitError error) {
            // Failures are only logged. Nothing is retried and no saved uid changes.
            Log.i(TAG, "Fail to track installation", error);
        }
    };


    /**
     * Notify that a session has been created so we will send installation to server to create or update
     */
    public static void notifySessionCreated() {
        saveOrPatchInstallation();
    }

    /**
     * Create the installation at server, or update it if an installation ID is already saved
     */
    private static void saveOrPatchInstallation() {
        // Built after the session is set, so the request carries the new session's bearer token.
        App360Service service = App360Service.Factory.newInstance();
        String installUid = SharedPrefManager.loadInstallationUid();
        if (TextUtils.isEmpty(installUid)) {
            service.trackInstallation(Installation.getCurrentInstallation(), callback);
        } else {
            service.updateInstallation(installUid, Installation.getCurrentInstallation(), callback);
        }
    }
}
