/*
 * Declares the asynchronous REST calls that fetch the newest version and create or update an
 * installation record, plus a factory that builds the client. The factory reads the current
 * session from SessionManager. A client built after a session exists sends the session id as a
 * bearer token, and one built before sends none. Every request carries a User-Agent with the SDK
 * and Android versions, and JSON is mapped with underscore field names and a custom date
 * deserializer.
 */
package vn.belretro.app360.sdk.scopedid;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;

import vn.belretro.app360.sdk.App360SDK;
import vn.belretro.app360.sdk.scopedid.data.DateDeserializer;
import vn.belretro.app360.sdk.scopedid.data.Installation;
import vn.belretro.app360.sdk.scopedid.data.Version;

/**
 * Retrofit Services
 */
public interface App360Service {

    /**
     * GET newest version
     *
     * @param callback
     */
    @GET("/versions/newest")
    public void getNewestVersion(Callback<Version> callback);

    /**
     * POST to track new installation
     *
     * @param tracker installation info
     */
    @POST("/installations/")
    public void trackInstallation(@Body Installation tracker, Callback<Installation> callback);

    /**
     * Updates the installation whose id came back from trackInstallation; uid fills the path
     * segment.
     */
    @PATCH("/installations/{uid}")
    public void updateInstallation(@Path("uid") String uid, @Body Installation tracker, Callback<Installation> callback);

    class Factory {

        /**
         * Create new instance of App360Service
         *
         * @return App360Service instance created from default endpoint URL
         */
        public static App360Service newInstance() {
            SessionService.Session session = SessionManager.getCurrentSession();
            // With no session or an empty session id, the client is built with an empty token and
            // so sends no Authorization header.
            if (session != null && !TextUtils.isEmpty(session._id)) {
                return newInstance(session._id);
            } else {
                return newInstance("");
            }
        }

        /**
         * Create new instance of App360Service using provided token for access authorization
         *
         * @param token secret token provided by App360
         * @return App360Service instance with token in its requests' headers
         */
        private static App360Service newInstance(final String token) {
            RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(Constants.ENDPOINT);
            // Computed once per client as a fixed prefix, the SDK version, then the Android
            // version, and captured by whichever interceptor is installed below.
            final String userAgent = String.format("app360/%s android/%s", App360SDK.getVersion(), DeviceHelper.getAndroidVersion());
            if (!TextUtils.isEmpty(token)) {
                builder.setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Authorization", "Bearer " + token);
                        request.addHeader("User-Agent", userAgent);
                    }
                });
            } else {
                builder.setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("User-Agent", userAgent);
                    }
                });
            }

            // Underscore naming maps a Java field such as createdAt to created_at in JSON; Date
            // fields are parsed by DateDeserializer.
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(Date.class, new DateDeserializer())
                    .create();
            builder.setConverter(new GsonConverter(gson));
            // Each call builds a new adapter and proxy; nothing is cached between calls.
            return builder.build().create(App360Service.class);
        }
    }
}
