package vn.belretro.app360.sdk;

/**
 * Callback listener for SDK initialization.
 */
public interface InitListener {
    /**
     * Called once the session request in App360SDK.initialize succeeds.
     */
    public void onSuccess();

    public void onFailure(Exception e);
}
