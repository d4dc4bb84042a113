// Stand-in for SimpleFacebook's user profile (see SimpleFacebook).
package com.vtc.fb.entities;

import java.util.ArrayList;
import java.util.List;

public class Profile {
    private final String id;
    private final String name;
    private final String email;

    public Profile(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    /**
     * These fields are never read by this stub's getProfile, unlike the library, which requests
     * just them.
     */
    public static class Properties {
        final List<String> fields;

        Properties(List<String> fields) {
            this.fields = fields;
        }

        public static class Builder {
            private final List<String> fields = new ArrayList<String>();

            public Builder add(String field) {
                fields.add(field);
                return this;
            }

            public Properties build() {
                return new Properties(fields);
            }
        }
    }
}
