/*
 * Provides a base SDK class whose push methods reach the JPushInterface class only by reflection,
 * so the app runs whether or not that library is present. Each push method looks the class up by
 * name, then looks up one method and invokes it. A missing class, a missing method or a failing
 * call is logged and swallowed instead of thrown. The class also captures the app's AppActivity as
 * the Context for those calls, and declares native callbacks named for login, pay, exit, account
 * switching and logout.
 */
package com.fentavo.nss.sdk;

import android.content.Context;
import android.util.Log;

import com.fentavo.nss.AppActivity;

import java.lang.reflect.Method;
import java.util.Set;

public abstract class SDKBase implements PushInterface{
    public final static String TAG = "SDKClass";

    /**
     * Read once when the class is first initialized, so AppActivity's context must already be set
     * by then; SDKHelper's static methods use this copy.
     */
    public static AppActivity sActivity = (AppActivity) AppActivity.getContext();

    /**
     * Captured per instance at construction and used as the Context by every push call except
     * setAliasAndTags.
     */
    private AppActivity activity = (AppActivity) AppActivity.getContext();

    /**
     * Checked by every push call after the class lookup; nothing in this class changes it, so it
     * stays true.
     */
    private boolean isPush = true;

    public AppActivity getActivity(){
        return this.activity;
    }

    /*
        设置推送代码
     */
    @Override
    public void initPush(){
        // Looking the class up by name instead of referencing it directly keeps a missing push
        // library from failing at class load; the outer catch handles that case.
        try {
            Class aClass = Class.forName("cn.jpush.android.api.JPushInterface");
            Log.d("NET-",aClass.getName());

            if(isPush){
                try {
                    Method init = aClass.getMethod("init", new Class[]{Context.class});
                    // Method.invoke ignores its first argument when the target method is static,
                    // so passing the Class object works for a static init.
                    init.invoke(aClass,getActivity());
                    Log.d("NET-","initPush方法");
                }catch (Exception ex){
                    ex.printStackTrace();
                    Log.d("NET-","init无方法");
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.d("NET-","无此类");
        }
    }
    /**
     * onPausePush and onResumePush use the same lookup-then-invoke pattern with the activity as
     * the only argument; SDKHelper calls them right after the SDK's own onPause and onResume.
     */
    @Override
    public void onPausePush(){
        try {
            Class aClass = Class.forName("cn.jpush.android.api.JPushInterface");
            Log.d("NET-",aClass.getName());
            if(isPush){
                try {
                    Method method = aClass.getMethod("onPause", new Class[]{Context.class});
                    method.invoke(aClass,getActivity());
                    Log.d("NET-","onPausePush方法");
                }catch (Exception ex){
                    ex.printStackTrace();
                    Log.d("NET-","onPausePush无方法");
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.d("NET-","无此类");
        }
    }
    @Override
    public void onResumePush(){
        try {
            Class aClass = Class.forName("cn.jpush.android.api.JPushInterface");
            Log.d("NET-",aClass.getName());
            if(isPush){
                try {
                    Method method = aClass.getMethod("onResume", new Class[]{Context.class});
                    method.invoke(aClass,getActivity());
                    Log.d("NET-","onResumePush方法");
                }catch (Exception ex){
                    ex.printStackTrace();
                    Log.d("NET-","onResumePush无方法");
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.d("NET-","无此类");
        }
    }
    @Override
    public void setAliasAndTags(long handler,Context context, String alias, Set<String> tags, long requestCode){
        try {
            Class aClass = Class.forName("cn.jpush.android.api.JPushInterface");
            Log.d("NET-",aClass.getName());
            if(isPush){
                try {
                    // The parameter types must match exactly (Context, String, Set); otherwise
                    // getMethod throws NoSuchMethodException, which the inner catch logs.
                    Method method = aClass.getMethod("setAliasAndTags", new Class[]{Context.class, String.class, Set.class});
                    // Unlike the other push calls, this one forwards the caller-supplied context
                    // rather than the captured activity.
                    method.invoke(aClass,context, alias, tags);
                    Log.d("NET-","setAliasAndTags方法");
                }catch (Exception ex){
                    ex.printStackTrace();
                    Log.d("NET-","setAliasAndTags无方法");
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.d("NET-","无此类");
        }
    }
    @Override
    public void setAlias(long handler,Context context, String alias, long requestCode){
        try {
            Class aClass = Class.forName("cn.jpush.android.api.JPushInterface");
            // The callback type is resolved because it is part of the setAlias signature; if it is
            // absent, the outer catch logs and nothing is invoked.
            Class TagAliasCallback = Class.forName("cn.jpush.android.api.TagAliasCallback");
            Log.d("NET-",aClass.getName());
            if(isPush){
                try {
                    Method method = aClass.getMethod("setAlias", new Class[]{Context.class, String.class,TagAliasCallback});
                    // No callback object is supplied, so this method does not observe the outcome
                    // of the call.
                    method.invoke(aClass,getActivity(), alias, null);
                    Log.d("NET-","setAlias方法");
                }catch (Exception ex){
                    ex.printStackTrace();
                    Log.d("NET-","setAlias无方法");
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.d("NET-","无此类");
        }
    }
    @Override
    public void setTags(long handler,Context context, Set<String> tags, long requestCode){
        try {
            Class aClass = Class.forName("cn.jpush.android.api.JPushInterface");
            Class TagAliasCallback = Class.forName("cn.jpush.android.api.TagAliasCallback");
            Log.d("NET-",aClass.getName());
            if(isPush){
                try {
                    // Like setAlias, the lookup needs the callback type in the signature and
                    // invokes with a null callback.
                    Method method = aClass.getMethod("setTags", new Class[]{Context.class, Set.class,TagAliasCallback});
                    method.invoke(aClass,getActivity(), tags, null);
                    Log.d("NET-","setTags方法");
                }catch (Exception ex){
                    ex.printStackTrace();
                    Log.d("NET-","setTags无方法");
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.d("NET-","无此类");
        }
    }

    // 错误码
    public final static int SDK_START = 0, SDK_SUCESS = 1, SDK_ERROR = 2,
            SDK_CANCEL = 3;


    /**
     * Implemented in native code, so the native library must be loaded before any of these are
     * called, or the JVM throws UnsatisfiedLinkError.
     */
    public static native void sdkLoginCallback(String uid, int state,
                                        String data);

    public static native void sdkPayCallback(int state, String data);

    public static native void sdkExitCallback(int state, String data);

    public static native void sdkSwitchAccount(int state, String data);

    public static native void sdkLogout(int state, String data);
}
