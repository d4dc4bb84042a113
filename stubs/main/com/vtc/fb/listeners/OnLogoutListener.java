// Stand-in for SimpleFacebook's logout listener (see SimpleFacebook).
package com.vtc.fb.listeners;

public interface OnLogoutListener {
    void onLogout();

    void onThinking();

    void onException(Throwable throwable);

    void onFail(String reason);
}
