// Stand-in for SimpleFacebook's permission kinds (see SimpleFacebook).
package com.vtc.fb;

public class Permission {
    public enum Type {
        READ, PUBLISH
    }
}
