/*
 * Holds an SDK version's name and a Metadata object carrying its creation time, both exposed only
 * through read-only getters with no setters or constructor arguments.
 */
package vn.belretro.app360.sdk.scopedid.data;

import java.util.Date;

/**
 * A released SDK version.
 */
public class Version {
    private String versionName;
    private Metadata metadata;

    public String getVersionName() {
        return versionName;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class Metadata {
        private Date creationTime;

        public Date getCreationTime() {
            return creationTime;
        }
    }
}
