/*
 * Drives session start-up: getSession restores a session from a token saved in shared preferences,
 * and createSession starts a new one from a scoped id or a service token. getSession must run
 * first, because it is the only place that builds the shared sessionService used by createSession.
 * Each server reply goes through SessionServiceCallback, which records the session, persists its
 * id as the token, loads ScopedUser with that id and reports the installation. The caller's
 * SessionCallback hears success only once the user has loaded.
 */
package vn.belretro.app360.sdk.scopedid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import vn.belretro.app360.sdk.App360SDK;

/**
 * Manager class for managing sessions
 */
public class SessionManager {

    private static SessionService sessionService;

    /**
     * Read by App360Service.Factory to choose the bearer token; null until a session reply
     * arrives, and null again after clearSession.
     */
    private static SessionService.Session currentSession;

    public static SessionService.Session getCurrentSession() {
        return currentSession;
    }

    /**
     * Get current session from server, if exists
     *
     * @param callback session callback (listening to session's events)
     */
    public static void getSession(SessionCallback callback) {
        String token = loadSessionToken();
        // Rebuilt on every call from the app id and secret, even when no token is saved.
        sessionService = SessionService.Factory.newInstance(App360SDK.getAppId(), App360SDK.getAppSecret());
        if (!TextUtils.isEmpty(token)) {
            sessionService.getSession(token, new SessionServiceCallback(callback));
        } else {
            // No saved token means there is nothing to restore: success is reported with no
            // session or user loaded.
            callback.onSuccess();
        }
    }

    /**
     * Create session at server with given scoped ID
     *
     * @param scopedId scoped ID for account
     * @param callback session callback (listening to session's events)
     */
    public static void createSession(String scopedId, SessionCallback callback) {
        try {
            SessionService.Session session = new SessionService.Session(App360SDK.getContext(), scopedId);
            // Uses the client built by getSession; an IOException thrown while building the
            // session data goes to onFailure instead of a request.
            sessionService.createSession(session, new SessionServiceCallback(callback));
        } catch (IOException ex) {
            callback.onFailure(ex);
        }
    }

    /**
     * Create session at server with given service (eg. facebook) and access token (eg. facebook access_token)
     *
     * @param service Registered service at App360
     * @param token   Service's secret token
     * @param callback
     */
    public static void createSession(String service, String token, SessionCallback callback) {
        try {
            SessionService.Session session = new SessionService.Session(App360SDK.getContext(), service, token);
            sessionService.createSession(session, new SessionServiceCallback(callback));
        } catch (IOException ex) {
            callback.onFailure(ex);
        }
    }

    private static String loadSessionToken() {
        SharedPreferences pref = App360SDK.getContext().getSharedPreferences(App360SDK.class.getName(), Context.MODE_PRIVATE);
        // Returns null when no token has been saved, which getSession treats the same as an empty
        // token.
        return pref.getString("session_token", null);
    }

    private static class SessionServiceCallback implements Callback<SessionService.Session> {
        private final SessionCallback listener;

        public SessionServiceCallback(SessionCallback listener) {
            this.listener = listener;
        }

        @Override
        public void success(SessionService.Session session, Response response) {
            // Set before notifySessionCreated, so the installation request's client picks up this
            // session's id as its bearer token.
            SessionManager.currentSession = session;
            SessionManager.saveSessionToken(session._id);
            // The listener learns of success only through UserCallback, after the user fetch
            // finishes; a failed fetch reaches its onFailure.
            ScopedUser.initialize(session._id, new UserCallback(listener));
            // Notify installation
            InstallationManager.notifySessionCreated();
        }

        @Override
        public void failure(RetrofitError error) {
            listener.onFailure(error);
        }
    }

    /**
     * Adapts ScopedUser's callback to SessionCallback, passing both outcomes straight through.
     */
    private static class UserCallback implements ScopedUser.UserCallback {
        private final SessionCallback listener;

        public UserCallback(SessionCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess() {
            listener.onSuccess();
        }

        @Override
        public void onFailure(Exception e) {
            listener.onFailure(e);
        }
    }

    private static void saveSessionToken(String token) {
        SharedPreferences pref = App360SDK.getContext().getSharedPreferences(App360SDK.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("session_token", token);
        // apply writes to disk asynchronously, but later reads of these preferences see the new
        // token at once.
        editor.apply();
    }

    /**
     * Drops the in-memory session and the saved token; ScopedUser's singleton is left untouched
     * and is cleared separately by ScopedUser.clearUser.
     */
    public static void clearSession() {
        SessionManager.currentSession = null;
        SharedPreferences pref = App360SDK.getContext().getSharedPreferences(App360SDK.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("session_token");
        editor.apply();
    }

    public interface SessionCallback {
        void onSuccess();

        void onFailure(Exception e);
    }
}
