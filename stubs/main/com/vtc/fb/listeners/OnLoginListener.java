// Stand-in for SimpleFacebook's login listener (see SimpleFacebook).
package com.vtc.fb.listeners;

import com.vtc.fb.Permission;

public interface OnLoginListener {
    void onLogin();

    void onNotAcceptingPermissions(Permission.Type type);

    void onThinking();

    void onException(Throwable throwable);

    void onFail(String reason);
}
