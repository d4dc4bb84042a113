// Stand-in for the SimpleFacebook wrapper over the Facebook SDK (Facebook sign-in, not rebuilt; no
// network). login() signs in the user the setting -Dfacebook.user names as "id|name|token" and
// opens a Session with the basic permission; with no user set, the sign-in is refused.
package com.vtc.fb;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.Session;
import com.vtc.fb.entities.Profile;
import com.vtc.fb.listeners.OnLoginListener;
import com.vtc.fb.listeners.OnProfileListener;

import java.util.Collections;

public class SimpleFacebook {
    private static SimpleFacebook instance;
    private Session session;

    /**
     * The activity is not stored here, unlike SimpleFacebook, which keeps it for later login and
     * profile calls.
     */
    public static SimpleFacebook getInstance(Activity activity) {
        if (instance == null) {
            instance = new SimpleFacebook();
        }
        return instance;
    }

    public static SimpleFacebook getInstance() {
        return instance;
    }

    public Session getSession() {
        return session;
    }

    private static String[] user() {
        String[] user = System.getProperty("facebook.user", "").split("\\|");
        return user.length == 3 ? user : null;
    }

    public void login(final OnLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] user = user();
                if (user == null) {
                    listener.onFail("sign-in refused");
                    return;
                }
                session = new Session(user[2], Collections.singletonList("public_profile"));
                listener.onLogin();
            }
        });
    }

    public void getProfile(Profile.Properties properties, final OnProfileListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] user = user();
                if (session == null || !session.isOpened() || user == null) {
                    listener.onFail("not signed in");
                } else {
                    // The email is always empty in this stub, even when the requested properties
                    // ask for it.
                    listener.onComplete(new Profile(user[0], user[1], ""));
                }
            }
        });
    }

    /**
     * Left empty in this stub, whereas SimpleFacebook hands the result on to the Facebook session.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
