/*
 * Defines the operations SDKHelper forwards to the installed game SDK: login and account actions,
 * payment, data collection, activity lifecycle events, and channel and platform queries. SDKHelper
 * parses the JSON arguments before calling, and init is called from SDKHelper.init before push
 * setup.
 */
package com.fentavo.nss.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONObject;

public interface SDKInterface {

    void init();

    boolean isLogin();

    void login();

    void login(String loginData);

    void pay(final JSONObject payData);

    void loginSave(final JSONObject loginData);

    void createRoleCollect(JSONObject roleData);

    void payDataCollect(final JSONObject payData);

    void roleUpdateCollect(final JSONObject roleData);

    /**
     * Its result is returned unchanged by SDKHelper.sdkExit.
     */
    boolean exit();

    void userCenter();

    void logout();

    String getDeviceId();

    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onRestart();

    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);
    void onSaveInstanceState(Bundle outState);
    void onConfigurationChanged(Configuration newConfig);
    void setChannel(String channel);
    String getPlatform();
}
