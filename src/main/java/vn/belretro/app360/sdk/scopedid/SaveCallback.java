/*
 * Receives the outcome of ScopedUser's asynchronous save, link and unlink calls.
 */
package vn.belretro.app360.sdk.scopedid;

public interface SaveCallback {
    public void onSuccess();
    public void onFailure(Exception e);
}
