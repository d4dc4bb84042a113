/*
 * Routes the game's SDK requests through static methods to one installed SDKInterface, so callers
 * need no instance. init must run first: it stores the implementation, reads the distribution
 * channel from the APK or the manifest, and starts both the SDK and its push support. Every
 * forwarding method checks for a missing implementation; in that case it does nothing or returns
 * false or an empty string. The pay, login-save and data-collection methods parse their argument
 * as JSON first and drop the call on malformed input. The lifecycle hooks forward the activity's
 * events and pair resume and pause with the push calls.
 */
package com.fentavo.nss.sdk;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.fentavo.nss.JPushCallbackHelper;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKHelper extends SDKBase{

    private static final String CHANNEL_PREFIX = "c_";
    /**
     * Channel entries are expected under META-INF with names like META-INF/c_1001; getFileChannel
     * keeps the part after the first underscore.
     */
    private static final String ZIP_CHANNEL_PREFIX = "META-INF/" + CHANNEL_PREFIX;
    private static final String METADATA_CHANNEL_ID = "com.g17.game.sdk.CHANNELID";
    public static SDKInterface sdkInterface = null;
    /**
     * Empty until init runs; getChannelId returns whatever was computed at that point.
     */
    private static String mChannelId = "";

    /**
     * The implementation must also implement PushInterface, or the casts below throw
     * ClassCastException.
     */
    public static void init(SDKInterface in) {
        sdkInterface = in;
        if(sdkInterface != null) {
            // The channel is computed before the SDK's own init, and push init runs after it.
            mChannelId = getFileChannel();
            sdkInterface.init();
            ((PushInterface) sdkInterface).initPush();

        }
        // Runs even when the argument was null, handing JPushCallbackHelper a null PushInterface;
        // casting null succeeds.
        JPushCallbackHelper.initPushInterface((PushInterface) sdkInterface);
    }

    public static String getChannelId(){
        Log.d("channel",mChannelId);
        return mChannelId;
    }

    public static boolean sdkIsLogin() {
        if (sdkInterface != null) {
            return sdkInterface.isLogin();
        }
        return false;
    }

    public static void sdkLogin() {
        if(sdkInterface != null) {
            sdkInterface.login();
        }
    }

    public static void sdkLogin(String data) {
        if(sdkInterface != null) {
            sdkInterface.login(data);
        }
    }

    /**
     * A JSONException from malformed payData is printed and pay is skipped; unlike the role
     * methods, no byte order mark is stripped first.
     */
    public static void sdkPay(String payData) {
        if(sdkInterface != null) {
            try {
                JSONObject jsonObject = new JSONObject(payData);
                sdkInterface.pay(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void sdkLoginSave(String payData) {
        if(sdkInterface != null) {
            try {
                JSONObject jsonObject = new JSONObject(payData);
                sdkInterface.loginSave(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void sdkCreateRoleCollect(String roleData) {
        if(sdkInterface != null) {
            try {
                // Strips a leading byte order mark so the text passed to the parser starts
                // directly at the JSON.
                String dataStr = jsonTokener(roleData);
                JSONObject jsonObject = new JSONObject(dataStr);
                sdkInterface.createRoleCollect(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void sdkRoleUpdateCollect(String roleData) {
        if(sdkInterface != null) {
            try {
                String dataStr = jsonTokener(roleData);
                JSONObject jsonObject = new JSONObject(dataStr);
                sdkInterface.roleUpdateCollect(jsonObject);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void sdkPayDataCollect(String payData) {
        if(sdkInterface != null) {
            try {
                JSONObject jsonObject = new JSONObject(payData);
                sdkInterface.payDataCollect(jsonObject);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean sdkExit() {
        if(sdkInterface != null) {
            // The implementation's answer is passed through; with no implementation installed, the
            // result is false.
            return sdkInterface.exit();
        }
        return false;
    }

    public static void sdkLogout(){
        if(sdkInterface != null){
            sdkInterface.logout();
        }
    }

    public static void sdkUserCenter(){
        if(sdkInterface != null){
            sdkInterface.userCenter();
        }
    }

    public static String sdkGetDeviceId() {
        if(sdkInterface != null) {
            return sdkInterface.getDeviceId();
        }
        return "";
    }

    // Activity同名函数
    public static void sdkOnResume() {
        // The SDK's own resume runs before the push resume; sdkOnPause keeps the same order.
        if(sdkInterface != null) {
            sdkInterface.onResume();
            ((PushInterface) sdkInterface).onResumePush();

        }
    }

    public static void sdkOnPause() {
        if(sdkInterface != null) {
            sdkInterface.onPause();
            ((PushInterface) sdkInterface).onPausePush();
        }
    }

    public static void sdkOnStop() {
        if(sdkInterface != null) {
            sdkInterface.onStop();
        }
    }

    public static void sdkOnDestroy() {
        if(sdkInterface != null) {
            sdkInterface.onDestroy();
        }
    }

    public static void sdkOnRestart() {
        if(sdkInterface != null) {
            sdkInterface.onRestart();
        }
    }

    public static void sdkOnActivityResult(int requestCode, int resultCode,
                                           Intent data) {
        if(sdkInterface != null) {
            sdkInterface.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void sdkOnNewIntent(Intent intent) {
        if(sdkInterface != null) {
            sdkInterface.onNewIntent(intent);
        }
    }

    public static void sdkOnSaveInstanceState(Bundle outState) {
        if(sdkInterface != null) {
            sdkInterface.onSaveInstanceState(outState);
        }
    }

    public static void sdkOnConfigurationChanged(Configuration newConfig) {
        if(sdkInterface != null) {
            sdkInterface.onConfigurationChanged(newConfig);
        }
    }


    /**
     * Scans the installed APK as a zip for the first entry starting with META-INF/c_. For
     * META-INF/c_1001, splitting on underscores gives two parts, so the text after the first
     * underscore, 1001, is kept; META-INF/c_a_b gives a_b.
     */
    private static String getFileChannel() {
        String ret = "";
        ApplicationInfo appinfo = sActivity.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        Log.d("source: ", sourceDir);
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while(entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(ZIP_CHANNEL_PREFIX)) {
                    ret = entryName;
                    // Only the first match in the zip's entry order is used.
                    break;
                }
            }
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the APK file handle whether or not the scan threw.
            if(zipfile != null) {
                try {
                    zipfile.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // With no match, ret is empty and split yields a single empty part, so the manifest
        // fallback is taken; an IOException leads there too.
        String[] split =ret.split("_");

        if(split.length>=2){
            ret = ret.substring(split[0].length()+1);
        }
        else{
            // Removes every c_ occurrence, so a metadata value of c_2002 becomes 2002; a missing
            // key yields an empty channel.
            ret = getApplicationMetaDataString(METADATA_CHANNEL_ID).replace(CHANNEL_PREFIX,"");
        }
        return ret;
    }

    /**
     * Never returns null: a missing package, absent metadata or a non-string value all end as an
     * empty string, with an error logged.
     */
    public static String getApplicationMetaDataString(String key) {
        String value = "";
        try {
            PackageManager manager = sActivity.getPackageManager();
            String package_name = sActivity.getPackageName();
            ApplicationInfo info =
                    manager.getApplicationInfo(package_name, PackageManager.GET_META_DATA);
            if((info != null) && (info.metaData != null)) {
                value = info.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
        if((value == null) || value.equals("")) {
            Log.e("", "The name [" + key + "] is not defined in the AndroidManifest.xml.");
            value = "";
        }
        return value;
    }

    /**
     * Defaults to true only when the package lookup fails or the app has no metadata bundle; when
     * a bundle exists, a missing key reads as false from Bundle.getBoolean.
     */
    public static boolean getMetaDataBoolean(String key) {
        boolean value = true;
        try {
            PackageManager manager = sActivity.getPackageManager();
            String package_name = sActivity.getPackageName();
            ApplicationInfo info =
                    manager.getApplicationInfo(package_name, PackageManager.GET_META_DATA);
            if((info != null) && (info.metaData != null)) {
                value = info.metaData.getBoolean(key);
            }
        } catch(PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
        return value;
    }

    public static void setChannel(String channel){
        // A null channel is ignored rather than forwarded.
        if(sdkInterface != null && channel != null){
            sdkInterface.setChannel(channel);
        }
    }
    /**
     * Falls back to nss if the app's own package cannot be looked up.
     */
    public  static String getApplicaitonName(){
        String applicationName = "nss";
        PackageManager pm = sActivity.getPackageManager();
        String packageName = sActivity.getPackageName();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(applicationInfo != null){
            applicationName = (String) pm.getApplicationLabel(applicationInfo);
        }
        return applicationName;
    }

    public static String getPlatform(){
        if(sdkInterface != null) {
            return sdkInterface.getPlatform();
        }
        return "";
    }

    public static String jsonTokener(String in) {
        // consume an optional byte order mark (BOM) if it exists
        String tmpStr;
        // Only one leading U+FEFF is removed; null is returned unchanged.
        if (in != null && in.startsWith("\ufeff")) {
            tmpStr = in.substring(1);
        } else {
            tmpStr = in;
        }
        return tmpStr;
    }
}
