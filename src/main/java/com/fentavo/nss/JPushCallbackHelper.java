/*
 * Forwards alias and tag requests to a PushInterface that is stored once by initPushInterface.
 * Until that call pushInterface is null, and each forwarding method then throws
 * NullPointerException.
 */
package com.fentavo.nss;

import android.content.Context;

import com.fentavo.nss.sdk.PushInterface;

import java.util.Set;

// 保存推送接口的实现
public class JPushCallbackHelper {
    private static PushInterface pushInterface = null;

    public static void initPushInterface(PushInterface in) {
        pushInterface = in;
    }

    public static void setAliasAndTags(long handler, Context context, String alias, Set<String> tags, long requestCode) {
        pushInterface.setAliasAndTags(handler, context, alias, tags, requestCode);
    }

    public static void setAlias(long handler, Context context, String alias, long requestCode) {
        pushInterface.setAlias(handler, context, alias, requestCode);
    }

    public static void setTags(long handler, Context context, Set<String> tags, long requestCode) {
        pushInterface.setTags(handler, context, tags, requestCode);
    }
}
