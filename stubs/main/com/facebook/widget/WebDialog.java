// Stand-in for Facebook's web dialogs (Facebook, not rebuilt; no network or user to answer them).
// show() completes at once as if the signed-in user confirmed: a feed story gets a post id, an app
// request gets a request id and its recipients; with no open session it fails.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * Unlike the Facebook SDK's WebDialog, which is an Android Dialog with a web view, this class
 * extends nothing and shows no UI.
 */
public class WebDialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private static int lastId = 0;
    private final Session session;
    private final Bundle parameters;
    private final String action;
    private final OnCompleteListener listener;

    WebDialog(Session session, Bundle parameters, String action, OnCompleteListener listener) {
        this.session = session;
        this.parameters = parameters;
        this.action = action;
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (session == null || !session.isOpened()) {
                    listener.onComplete(null, new FacebookException("no open session"));
                    return;
                }
                Bundle values = new Bundle();
                // Ids are a process-wide counter written as decimal strings ("1", "2", ...), not
                // ids issued by Facebook's servers.
                String id = String.valueOf(++lastId);
                if ("feed".equals(action)) {
                    values.putString("post_id", id);
                } else {
                    values.putString("request", id);
                    String[] to = parameters.getString("to", "").trim().split("\\s*,\\s*");
                    for (int i = 0; i < to.length; i++) {
                        values.putString("to[" + i + "]", to[i]);
                    }
                }
                listener.onComplete(values, null);
            }
        });
    }

    private abstract static class BuilderBase<T extends BuilderBase<T>> {
        final Session session;
        final Bundle parameters;
        OnCompleteListener listener;

        /**
         * The context is dropped in this stub, while the SDK builder keeps it to create the
         * dialog.
         */
        BuilderBase(Context context, Session session, Bundle parameters) {
            this.session = session;
            this.parameters = parameters;
        }

        @SuppressWarnings("unchecked")
        public T setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return (T) this;
        }

        abstract String action();

        public WebDialog build() {
            return new WebDialog(session, parameters, action(), listener);
        }
    }

    public static class FeedDialogBuilder extends BuilderBase<FeedDialogBuilder> {
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            super(context, session, parameters);
        }

        String action() {
            return "feed";
        }
    }

    public static class RequestsDialogBuilder extends BuilderBase<RequestsDialogBuilder> {
        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
            super(context, session, parameters);
        }

        public RequestsDialogBuilder setTo(String to) {
            parameters.putString("to", to);
            return this;
        }

        String action() {
            return "apprequests";
        }
    }
}
