// Stand-in for the Google+ API names (see GoogleApiClient).
package com.google.android.gms.plus;

public class Plus {
    public static final Object API = "Plus.API";
    public static final Object SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
}
