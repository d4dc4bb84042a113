// Stand-in for a Facebook Graph API request (Facebook, not rebuilt; no network). Only the path the
// app asks for is answered: /me/invitable_friends lists the friends of the setting
// -Dfacebook.friends ("id:name,id:name"), whose pictures are files that this host does not have;
// without an open session the reply is an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {
    public interface Callback {
        void onCompleted(Response response);
    }

    private final Session session;
    private final String graphPath;
    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(execute());
            }
        });
    }

    private Response execute() {
        if (session == null || !session.isOpened() || !"/me/invitable_friends".equals(graphPath)) {
            return new Response(null, new FacebookRequestError("unsupported request " + graphPath));
        }
        JSONArray data = new JSONArray();
        try {
            for (String friend : System.getProperty("facebook.friends", "").split(",")) {
                String[] idName = friend.split(":", 2);
                if (idName.length == 2) {
                    JSONObject picture = new JSONObject().put("data",
                            new JSONObject().put("url", "file:///facebook/" + idName[0] + ".jpg"));
                    data.put(new JSONObject().put("id", idName[0]).put("name", idName[1]).put("picture", picture));
                }
            }
            return new Response(new GraphObject(new JSONObject().put("data", data)), null);
        } catch (JSONException e) {
            return new Response(null, new FacebookRequestError(e.getMessage()));
        }
    }
}
