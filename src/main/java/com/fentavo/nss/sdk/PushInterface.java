/*
 * Declares the push operations (start, pause, resume, alias and tag registration) that SDKBase
 * implements by reflection and SDKHelper drives.
 */
package com.fentavo.nss.sdk;

import android.content.Context;

import java.util.Set;

public interface PushInterface {
    void initPush();
    void onPausePush();
    void onResumePush();
    void setAliasAndTags(long handler,Context context, String alias, Set<String> tags, long requestCode); //设置别名和标签
    void setAlias(long handler,Context context, String alias, long requestCode);    //设置别名
    void setTags(long handler,Context context, Set<String> tags, long requestCode); //设置标签
}
