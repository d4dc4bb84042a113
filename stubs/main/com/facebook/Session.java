// Stand-in for the Facebook SDK 3.x session (Facebook sign-in, not rebuilt): SimpleFacebook opens it
// for the user the setting -Dfacebook.user names; asking for more permissions grants them.
package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Constructing one makes it the active session, unlike Facebook's, which needs setActiveSession.
 */
public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }

    private static Session activeSession;
    private final String accessToken;
    private final List<String> permissions = new ArrayList<String>();
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    /**
     * Starts opened, whereas a real Facebook session starts CREATED until login.
     */
    private SessionState state = SessionState.OPENED;

    public Session(String accessToken, List<String> permissions) {
        this.accessToken = accessToken;
        this.permissions.addAll(permissions);
        activeSession = this;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void addCallback(StatusCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Grants all requested permissions without asking the user, unlike Facebook, which shows a
     * dialog.
     */
    public void requestNewPublishPermissions(final NewPermissionsRequest request) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                permissions.addAll(request.permissions);
                setState(SessionState.OPENED_TOKEN_UPDATED);
            }
        });
    }

    public void closeAndClearTokenInformation() {
        if (activeSession == this) {
            activeSession = null;
        }
        setState(SessionState.CLOSED);
    }

    private void setState(SessionState newState) {
        state = newState;
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, newState, null);
        }
    }

    @Override
    public String toString() {
        return "Session{state:" + state + ", permissions:" + permissions + "}";
    }
}
