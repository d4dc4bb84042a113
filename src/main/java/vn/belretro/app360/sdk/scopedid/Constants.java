/*
 * Base URL for every REST client here, overridable through the app360.endpoint system property.
 */
package vn.belretro.app360.sdk.scopedid;

public final class Constants {

    public static final String ENDPOINT = System.getProperty("app360.endpoint", "https://api.app360.vn/scoped_id/v1/");
    private Constants(){}
}
