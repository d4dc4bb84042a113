/*
 * Declares the asynchronous GET and PATCH calls on a scoped user record by id, with ScopedUser
 * passing "me". The record type is a plain map, so every JSON field arrives untyped and nested
 * objects come back as maps.
 */
package vn.belretro.app360.sdk.scopedid;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.Path;

public interface ScopedUserService {

    @GET("/scoped_users/{scoped_id}")
    void getUser(@Path("scoped_id") String scopedId, Callback<ScopedUser> callback);

    @PATCH("/scoped_users/{scoped_id}")
    void patchUser(@Path("scoped_id") String scopedId, @Body Map<String, Object> patch, Callback<ScopedUser> callback);

    public static class ScopedUser extends HashMap<String, Object> {
        public String getId() {
            return (String) get("scoped_id");
        }
    }
}
