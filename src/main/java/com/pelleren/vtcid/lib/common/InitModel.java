/*
 * Bundles the start-up options a caller fills in: the host Activity, an IVTCid reference, an
 * environment number and three login flags, each read back through a final getter. The constructor
 * sets the defaults: playNow true, autoLogin false and showAutoLogin true. activity and ivtCid
 * stay null and environment stays 0 until they are set. The setters that keep a value store it
 * without checks.
 */
package com.pelleren.vtcid.lib.common;

import android.app.Activity;

import com.pelleren.vtcid.lib.IVTCid;

import java.util.ArrayList;

public class InitModel {
    private Activity activity;
    private boolean playNow;
    private boolean autoLogin;
    private boolean showAutoLogin;
    private IVTCid ivtCid;
    private int environment;

    /**
     * getActivity returns null until setActivity is called, and getIvtCid likewise until setIvtCid
     * is called.
     */
    public InitModel() {
        activity = null;
        playNow = true;
        autoLogin = false;
        showAutoLogin = true;
    }

    public final boolean isShowAutoLogin() {
        return showAutoLogin;
    }

    public final boolean isAutoLogin() {
        return autoLogin;
    }

    public final boolean isPlayNow() {
        return playNow;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final IVTCid getIvtCid() {
        return ivtCid;
    }

    public final int getEnvironment() {
        return environment;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public void setFacebookId(String facebookId) {
    }

    public void setIvtCid(IVTCid ivtCid) {
        this.ivtCid = ivtCid;
    }

    public void setPartnerId(String partnerId) {
    }

    public void setPermissionFb(ArrayList list) {
        list = new ArrayList();
    }

    public void setPlayNow(boolean playNow) {
        this.playNow = playNow;
    }

    public void setPrivateKey(String privateKey) {
    }

    public void setShowAutoLogin(boolean showAutoLogin) {
        this.showAutoLogin = showAutoLogin;
    }

    public void setVTCID(boolean vtcid) {
    }
}
