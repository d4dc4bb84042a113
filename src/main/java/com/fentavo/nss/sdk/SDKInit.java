/*
 * Installs SDKVtc as the SDKHelper implementation, which triggers its channel lookup and startup.
 */
package com.fentavo.nss.sdk;

import com.fentavo.nss.sdk.vtc.SDKVtc;

public class SDKInit {
    public static void init() {
        SDKHelper.init(new SDKVtc());
    }
}
