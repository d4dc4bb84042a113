/*
 * Holds one linked social account as ScopedUser builds it from the server's social_identities
 * entry. It keeps the service key, display name, picture and access token, all fixed at
 * construction.
 */
package vn.belretro.app360.sdk.scopedid;

public class Profile {
    private String service;
    private String fullName;
    private String profileImage;
    private String accessToken;

    public Profile(String service, String fullName, String profileImage, String accessToken) {
        this.service = service;
        this.fullName = fullName;
        this.profileImage = profileImage;
        this.accessToken = accessToken;
    }

    public String getService() {
        return service;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
