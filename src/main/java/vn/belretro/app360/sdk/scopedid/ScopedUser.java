/*
 * Keeps the signed-in user as a process-wide singleton backed by a loosely typed server record.
 * initialize must run first: it builds the REST client kept in the static userService and fetches
 * the "me" record. It then creates the singleton and extracts the linked facebook and google
 * profiles before calling back. After that, put records changed keys so save can send only those
 * as a patch, while link and unlink send a social_identities patch. Each successful call replaces
 * the local record with the server's reply.
 */
package vn.belretro.app360.sdk.scopedid;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * User with scoped id, identified by a token
 */
public class ScopedUser {

    private static final String TAG = ScopedUser.class.getName();

    /**
     * Set only by a successful initialize and cleared by clearUser, so getCurrentUser returns null
     * before then.
     */
    private static ScopedUser user;

    /**
     * Shared by every instance, and must be set by initialize before save or link is called.
     */
    private static ScopedUserService userService;

    /**
     * Server copy of the user's fields as a map, replaced wholesale by each save or link reply.
     */
    private ScopedUserService.ScopedUser remoteUser;

    private String token;

    /**
     * Modified keys which needs to save
     */
    private List<String> modifiedKeys;

    /**
     * Built only in initialize, so later link or unlink calls do not change this or googleProfile.
     */
    private Profile facebookProfile;

    private Profile googleProfile;

    private ScopedUser(final String token, ScopedUserService.ScopedUser remoteUser) {
        this.token = token;
        this.remoteUser = remoteUser;
        modifiedKeys = new ArrayList<String>();
    }

    /**
     * Also nulls the old instance's fields, so code still holding that instance loses its token
     * and record.
     */
    public static void clearUser() {
        if (user != null) {
            user.token = null;
            user.remoteUser = null;
            user = null;
        }
    }

    interface UserCallback {
        public void onSuccess();

        public void onFailure(Exception e);
    }

    public static void initialize(final String token, final UserCallback callback) {
        RequestInterceptor interceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The token is captured here, so this client keeps sending it until initialize
                // replaces the client.
                request.addHeader("Authorization", "Bearer " + token);
            }
        };

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(Constants.ENDPOINT)
                .setRequestInterceptor(interceptor);
        RestAdapter adapter = builder.build();
        // Replaces any earlier client, so save and link on every instance use the newest token.
        userService = adapter.create(ScopedUserService.class);

        userService.getUser("me", new Callback<ScopedUserService.ScopedUser>() {
            @Override
            public void success(ScopedUserService.ScopedUser scopedUser, Response response) {
                // The singleton is assigned before the profiles are read and before the callback,
                // so it is visible by the time onSuccess runs.
                ScopedUser.user = new ScopedUser(token, scopedUser);
                // Expects social_identities to be an object whose facebook entry, when present, is
                // a string map with name, picture and access_token.
                Map<String, String> facebookInfo = (Map<String, String>) ((Map<String, Object>) scopedUser.get("social_identities")).get("facebook");
                if (facebookInfo != null) {
                    ScopedUser.user.facebookProfile = new Profile("facebook", facebookInfo.get("name"),
                            facebookInfo.get("picture"), facebookInfo.get("access_token"));
                }
                Map<String, String> googleInfo = (Map<String, String>) ((Map<String, Object>) scopedUser.get("social_identities")).get("google");
                if (googleInfo != null) {
                    ScopedUser.user.googleProfile = new Profile("google", googleInfo.get("name"),
                            googleInfo.get("picture"), googleInfo.get("access_token"));
                }
                // Reached only after both providers are examined; a provider missing from the
                // reply leaves its profile null.
                callback.onSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                callback.onFailure(error);
            }
        });
    }

    public static ScopedUser getCurrentUser() {
        return user;
    }

    public String getId() {
        return remoteUser.getId();
    }

    public String getToken() {
        return token;
    }

    /**
     * Channel values live under the reserved _metadata object, which the public get cannot reach
     * because of the underscore rule.
     */
    public String getChannel() {
        return ((Map<String, String>) remoteUser.get("_metadata")).get("channel");
    }

    public String getSubChannel() {
        return ((Map<String, String>) remoteUser.get("_metadata")).get("sub_channel");
    }

    public Profile getFacebookProfile() {
        return facebookProfile;
    }

    public Profile getGoogleProfile() {
        return googleProfile;
    }

    /**
     * Set string value for key
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        // Underscore keys are reserved for server metadata such as _metadata, so put and get both
        // reject them.
        if (key.startsWith("_")) {
            throw new IllegalArgumentException("Cannot set key starting with underscore '_'");
        }
        remoteUser.put(key, value);
        // A key put twice appears twice in modifiedKeys, and getPatch collapses the repeats. For
        // example, put("a","1") then put("a","2") sends {a: "2"}.
        modifiedKeys.add(key);
    }

    /**
     * Get string value for key
     *
     * @param key
     * @return
     */
    public String get(String key) {
        if (key.startsWith("_")) {
            throw new IllegalArgumentException("Cannot get key starting with underscore '_'");
        }
        return (String) remoteUser.get(key);
    }

    /**
     * Save and sync user's info to server in background.
     */
    public void save(final SaveCallback cb) {
        userService.patchUser("me", getPatch(), new Callback<ScopedUserService.ScopedUser>() {
            @Override
            public void success(ScopedUserService.ScopedUser scopedUser, Response response) {
                // On success, the server reply becomes the local record and the pending keys are
                // dropped. On failure, the keys stay, so the next save resends them.
                ScopedUser.this.remoteUser = scopedUser;
                modifiedKeys.clear();
                cb.onSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                cb.onFailure(error);
            }
        });
    }

    private HashMap<String, Object> getPatch() {
        HashMap<String, Object> patch = new HashMap<String, Object>();
        // Values are read at send time, so the latest put for each key is what gets sent.
        for (String key : modifiedKeys) {
            patch.put(key, remoteUser.get(key));
        }
        return patch;
    }

    public void linkFacebook(String token, final SaveCallback cb) {
        link("facebook", token, cb);
    }

    public void linkGoogle(String token, final SaveCallback cb) {
        link("google", token, cb);
    }

    private void link(String service, String token, final SaveCallback cb) {
        //Create raw json
        String quotedToken = JSONObject.quote(token);
        // The keys are unquoted, which Gson's string parsing accepts leniently. JSONObject.quote
        // escapes the token, so quotes or backslashes inside it cannot break the JSON. For
        // example, facebook with abc gives {social_identities: {facebook: {access_token: "abc"}}}.
        String jsonString = String.format("{social_identities: {%s: {access_token: %s}}}", service, quotedToken);
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> map = gson.fromJson(jsonString, type);

        userService.patchUser("me", map, new Callback<ScopedUserService.ScopedUser>() {
            @Override
            public void success(ScopedUserService.ScopedUser scopedUser, Response response) {
                ScopedUser.this.remoteUser = scopedUser;
                cb.onSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                cb.onFailure(error);
            }
        });
    }

    public void unlinkFacebook(final SaveCallback cb) {
        unlink("facebook", cb);
    }

    public void unlinkGoogle(final SaveCallback cb) {
        unlink("google", cb);
    }

    /**
     * Unlinking is a link with an empty access token, sent through the same patch path.
     */
    private void unlink(String service, final SaveCallback cb) {
        link(service, "", cb);
    }
}
