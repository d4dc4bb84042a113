// Stand-in for the Facebook SDK 3.x session states (see Session).
package com.facebook;

public enum SessionState {
    OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED;

    public boolean isOpened() {
        return this == OPENED || this == OPENED_TOKEN_UPDATED;
    }

    public boolean isClosed() {
        return !isOpened();
    }
}
