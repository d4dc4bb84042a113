package com.fentavo.nss;

import com.fentavo.nss.sdk.PushInterface;

// 保存推送接口的实现
public class JPushCallbackHelper {
    private static PushInterface pushInterface = null;

    public static void initPushInterface(PushInterface in) {
        pushInterface = in;
    }
}
