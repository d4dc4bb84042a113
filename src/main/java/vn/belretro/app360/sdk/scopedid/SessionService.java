package vn.belretro.app360.sdk.scopedid;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Sessions of the scoped ID server, made with the app's id and secret.
 */
public interface SessionService {
    @GET("/sessions/{token}")
    void getSession(@Path("token") String token, Callback<Session> callback);

    @POST("/sessions/")
    void createSession(@Body Session session, Callback<Session> callback);

    class Session {
        public String _id;
        String scoped_id;
        String service;
        String service_token;
        String channel;
        String sub_channel;

        /** Session of the account with this scoped ID (created at the server if it is new). */
        public Session(Context ctx, String scopedId) throws IOException {
            this(ctx);
            this.scoped_id = scopedId;
        }

        /** Session of the account that signed in to a registered service with this token. */
        public Session(Context ctx, String service, String token) throws IOException {
            this(ctx);
            this.service = service;
            this.service_token = token;
        }

        private Session(Context ctx) throws IOException {
            BuildHelper.init(ctx);
            channel = BuildHelper.getChannel();
            sub_channel = BuildHelper.getSubChannel();
        }
    }

    class Factory {
        public static SessionService newInstance(String appId, String appSecret) {
            final String credentials = "Basic " + Base64.encodeToString((appId + ":" + appSecret).getBytes(), Base64.NO_WRAP);
            return new RestAdapter.Builder().setEndpoint(Constants.ENDPOINT)
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade request) {
                            request.addHeader("Authorization", credentials);
                        }
                    }).build().create(SessionService.class);
        }
    }
}
