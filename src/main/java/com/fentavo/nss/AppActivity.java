/*
 * Connects the Android lifecycle of a Cocos2d-x activity to the SDKHelper hooks, the DCAgent
 * analytics calls and a screen-bright wake lock, and offers static helpers for device info,
 * clipboard, app launching, exit, location and voice recording. onCreateView runs SDKInit, builds
 * the GL view, sends the INIT analytics event and creates the handler that
 * postHandleBlackScreenMsg needs, so that static helper only works after the view exists. The wake
 * lock is taken on create and resume and released on pause and destroy. Voice recording keeps one
 * static VoiceRecognitionClient, recreated on each start, with PCMVoice holding the session data
 * and result text. Static helpers reach the activity through getContext().
 */
package com.fentavo.nss;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.baidu.voicerecognition.android.VoiceRecognitionConfig;
import com.dataeye.DCAgent;
import com.fentavo.nss.bdvr.BDVRConstant;
import com.fentavo.nss.bdvr.MyVoiceRecogListener;
import com.fentavo.nss.bdvr.PCMVoice;
import com.fentavo.nss.sdk.SDKHelper;
import com.fentavo.nss.sdk.SDKInit;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Lifecycle points passed to setDCAgentMode, where each one selects a single DCAgent call.
     */
    enum DataEyeType {INIT, PAUSE, RESUME, DESTORY}

    /**
     * The only message code mHandler acts on; any other what value is ignored.
     */
    private static final int HANDLE_BLACK_SCREEN = 1;
    /**
     * Null means no lock is held, so setWakeLock and resetWakeLock can be called repeatedly
     * without a double acquire or release.
     */
    private PowerManager.WakeLock _wakeLock = null;
    public static MYLocationManager sMyLocationManager = null;
    /**
     * Static so postHandleBlackScreenMsg can reach it; it stays null until onCreateView calls
     * initBlackScreenHandle.
     */
    private static Handler mHandler = null;

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // SDK setup runs before the GL view is built and before the INIT analytics event reads the
        // channel id.
        SDKInit.init();
        // The chooser below asks for RGB 5/6/5 with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        setDCAgentMode(DataEyeType.INIT);
        initBlackScreenHandle();
        return glSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lock is taken here, so the setWakeLock call in the first onResume finds it already
        // held and does nothing.
        setWakeLock();
    }

    @Override
    protected void onResume() {
        Log.w("", "appActivity onResume");
        // An exception at any step skips the remaining steps of this block and is only printed.
        try {
            super.onResume();
            setWakeLock();
            setDCAgentMode(DataEyeType.RESUME);
            SDKHelper.sdkOnResume();
            Cocos2dxGLSurfaceView.getInstance().onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        Log.w("", "appActivity onPause");
        try {
            super.onPause();
            // The lock is released while in the background, so the screen may sleep; onResume
            // takes a new one.
            resetWakeLock();
            setDCAgentMode(DataEyeType.PAUSE);
            SDKHelper.sdkOnPause();
            Cocos2dxGLSurfaceView.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKHelper.sdkOnStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setDCAgentMode(DataEyeType.DESTORY);
        SDKHelper.sdkOnDestroy();
        resetWakeLock();
        // Ends the process after cleanup, so static state such as the voice client and location
        // manager is not carried into a later launch.
        System.exit(0);
    }

    @Override
    protected void onRestart() {
        // Here and in the forwarding methods below, the SDK hook runs before the superclass
        // handler.
        SDKHelper.sdkOnRestart();
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKHelper.sdkOnActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        SDKHelper.sdkOnNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKHelper.sdkOnConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKHelper.sdkOnSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void setWakeLock() {
        if (_wakeLock == null) {
            // Created only when none is held; the lock keeps the screen on at full brightness
            // until released.
            _wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "NSS_WAKE_LOCK");
            _wakeLock.acquire();
        }
    }

    private void resetWakeLock() {
        if (_wakeLock != null) {
            // Cleared after release so the next setWakeLock builds a fresh lock.
            _wakeLock.release();
            _wakeLock = null;
        }
    }

    // 收到消息后在新线程中重新执行onResume
    private void initBlackScreenHandle() {
        // The Handler binds to the looper of the thread running onCreateView, so handleMessage
        // runs there whatever thread posts the message.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLE_BLACK_SCREEN:
                        handleBlackScreen();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void handleBlackScreen() {
        // Runs onResume again on a new background thread; because onResume catches exceptions, a
        // failure there is printed and does not end the thread abruptly.
        new Thread(new Runnable() {
            @Override
            public void run() {
                onResume();
            }
        }).start();
    }

    /**
     * Callable from any thread, but onCreateView must have run first, since mHandler is null until
     * then.
     */
    public static void postHandleBlackScreenMsg() {
        Message msg = new Message();
        msg.what = HANDLE_BLACK_SCREEN;
        mHandler.sendMessage(msg);
    }

    public static void startUpdateLocation() {
        // Built around the current activity on first use; later calls reuse the same manager.
        if (sMyLocationManager == null) {
            sMyLocationManager = new MYLocationManager((Cocos2dxActivity) getContext());
        }
        sMyLocationManager.startUpdateLocation();
    }

    public static void stopUpdateLocation() {
        // Expects startUpdateLocation to have run first, since sMyLocationManager starts as null.
        sMyLocationManager.stopUpdateLocation();
    }

    // 以下是AppActivity的static方法
    // 返回构建的目标渠道
    public static String getBuildTarget() {
        // A compile-time constant naming the product flavor the package was built with.
        return BuildConfig.FLAVOR;
    }

    public static String getChannel() {
        // The same channel id that setDCAgentMode passes to DCAgent at INIT.
        return SDKHelper.getChannelId();
    }

    public static String getAdChannel() {
        String channelKey = "AD_CHANNEL";
        String channel = SDKHelper.getApplicationMetaDataString(channelKey);

        // An empty meta-data value falls back to the fixed name DefaultAdChannel.
        if (channel.equals("")) {
            channel = "DefaultAdChannel";
        }
        return channel;
    }

    public static String getApplicationMetaDataString(String key) {
        return SDKHelper.getApplicationMetaDataString(key);
    }

    // ！！！接口，拷贝到剪贴板
    @TargetApi(11)
    @SuppressLint("NewApi")
    public static boolean copyToClipboard(String text) {
        // CopyToCB text
        ClipData.Item item = new ClipData.Item(text);
        // The clip is labelled text_data with one plain-text MIME type; the method returns true
        // without checking that the clipboard took it.
        String[] mimeType = new String[1];
        mimeType[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;

        ClipData cd = new ClipData(new ClipDescription("text_data", mimeType), item);
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(cd);
        return true;
    }

    /**
     * The dialog is built on the UI thread so this can be called from another thread; confirming
     * calls directExit and cancelling only dismisses the dialog.
     */
    public static void exit() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示");
                builder.setMessage("确定退出吗？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        directExit();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        return;
                    }
                }).show();
            }
        });
    }

    /**
     * System.exit follows the SDK and analytics cleanup directly, so the process ends right after
     * the activity is asked to finish.
     */
    public static void directExit() {
        ((Cocos2dxActivity) getContext()).finish();
        SDKHelper.sdkOnDestroy();
        setDCAgentMode(DataEyeType.DESTORY);
        System.exit(0);
    }

    //获取设备ID
    public static String getDeviceId_2() {
        // Stays empty when no TelephonyManager is available; otherwise returns whatever
        // getDeviceId gives.
        String deviceId = "";
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            deviceId = telephonyManager.getDeviceId();
        }
        return deviceId;
    }

    //获取设备信息 设备信息规化
    public static String getDeviceInfo() {
        // Empty without a TelephonyManager; otherwise the result is a JSON object whose ten values
        // are all strings.
        String deviceInfo = "";
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            String deviceId = telephonyManager.getDeviceId();
            String netWorkOperatorName = telephonyManager.getNetworkOperatorName();
            String netWorkType = "" + telephonyManager.getNetworkType();
            String osVersion = android.os.Build.VERSION.RELEASE;
            String deviceName = android.os.Build.DEVICE;
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // Numbers become strings by concatenation, so a screen width of 1080 is stored as
            // "1080".
            String screenWidth = wm.getDefaultDisplay().getWidth() + "";
            String screenHeight = wm.getDefaultDisplay().getHeight() + "";
            DisplayMetrics metric = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metric);
            String densityDpi = metric.densityDpi + "";

            // Memory is in megabytes; when reading /proc fails, memory is "0" and the CPU name is
            // empty.
            String memory = getTotalMemory();
            String cpuName = getCpuName();

            JSONObject jo = new JSONObject();
            // A JSONException keeps the fields put so far and the object is still serialised.
            try {
                jo.put("deviceId", deviceId);
                jo.put("netWorkOperatorName", netWorkOperatorName);
                jo.put("netWorkType", netWorkType);
                jo.put("osVersion", osVersion);
                jo.put("deviceName", deviceName);
                jo.put("screenWidth", screenWidth);
                jo.put("screenHeight", screenHeight);
                jo.put("densityDpi", densityDpi);
                jo.put("memory", memory);
                jo.put("cpuInfo", cpuName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            deviceInfo = jo.toString();
        }
        return deviceInfo;
    }

    //获取CPU具体型号信息
    public static String getCpuName() {
        FileReader fr = null;
        String cpuName = "";
        try {
            fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            // Only the first line is used, split at the first colon followed by whitespace; limit
            // 2 keeps later colons, so "Processor\t: ARMv7 rev 1" gives "ARMv7 rev 1", and a line
            // without such a colon leaves the name empty.
            String[] array = br.readLine().split(":\\s+", 2);
            if (array.length > 1) {
                cpuName = array[1];
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed on every path, including after a read failure.
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cpuName;
    }

    //获取系统总内存
    public static String getTotalMemory() {

        //读取文件/proc/meminfo，文件存储着系统的的内存信息
        String memInfoPath = "/proc/meminfo";
        String initial_memory;
        // Stays 0 when the file cannot be read, so callers then receive "0" instead of an error.
        int memT = 0;
        try {
            // Worked example: "MemTotal:  2048000 kB" splits on whitespace to "2048000" at index
            // 1, and 2048000 / 1024 gives 2000, with integer division truncating any remainder.
            FileReader localFileReader = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            //读取第1行获取MemTotal，也就是我们关心的系统运行内存
            initial_memory = localBufferedReader.readLine().split("\\s+")[1];
            //因为文件中的内存单位是kb,现在把它换算成MB为单位来表示
            memT = Integer.parseInt(initial_memory) / 1024;
            // Closed only after a successful parse; an IOException skips this close.
            localBufferedReader.close();

        } catch (IOException e) {
            Log.d("", "get total memory error..");
        }
        return String.valueOf(memT);
    }

    public static boolean isWifiConnected() {
        ConnectivityManager connectManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectManager == null) {
            return false;
        }
        // Returns true at the first network whose type name is exactly WIFI and that is connected;
        // false when the service or the list is missing.
        NetworkInfo info[] = connectManager.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAppInstalled(String appMark) {
        PackageManager pm = getContext().getPackageManager();
        // Every installed package name is collected, then compared with appMark by exact,
        // case-sensitive match.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

        List<String> packageName = new ArrayList<String>();
        if (null != packageInfos) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                packageName.add(pn);
            }
        }

        return packageName.contains(appMark);
    }

    public static void openApp(String appMark) {
        Log.d("tag", "app mark is:" + appMark);
        PackageInfo packageinfo = null;
        try {
            // A package that is not installed throws NameNotFoundException, leaving packageinfo
            // null so the method returns without launching anything.
            packageinfo = getContext().getPackageManager().getPackageInfo(appMark, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (null == packageinfo) {
            Log.d("tag", "package info is null");
            return;
        }

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        // Takes the first launcher activity found in that package; the explicit ComponentName then
        // starts exactly that activity.
        List<ResolveInfo> resolveinfoList = getContext().getPackageManager().queryIntentActivities(resolveIntent, 0);
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            Log.d("tag", "package name:" + packageName + " class name:" + className);
            intent.setComponent(cn);
            getContext().startActivity(intent);
        } else {
            Log.d("tag", "resolve info is null");
            return;
        }
    }

    // ------------------- 百度语音识别相关 ------------------------

    private static VoiceRecognitionClient bdvrClient = null;

    /**
     * Releases any previous client before fetching a new instance, so each recording session
     * starts with a fresh client.
     */
    private static void initBDVRClient() {
        releaseBDVRClient();

        bdvrClient = VoiceRecognitionClient.getInstance(getContext());
    }

    public static void releaseBDVRClient() {
        if (bdvrClient != null) {
            // Clears the shared flag so getRecordVolume reports 0 once the client is gone.
            BDVRHelper.isReconition = false;

            VoiceRecognitionClient.releaseInstance();
            bdvrClient = null;
        }
    }

    /**
     * The client is recreated and given its tokens, PCMVoice's earlier data is cleared, and only
     * then does recognition start; true only when startVoiceRecognition returns 0, any other code
     * being logged.
     */
    public static boolean startRecordVoice() {
        boolean ret = false;

        // call init
        initBDVRClient();

        // set Token
        bdvrClient.setTokenApis("YOUR_BDVR_API_KEY", "YOUR_BDVR_SECRET_KEY");

        // Register message listener
        MyVoiceRecogListener mListener = new MyVoiceRecogListener();
        VoiceRecognitionConfig config = BDVRConstant.getConfig();
        // clear data
        PCMVoice.getInstance().initStartData();
        // start
        int code = bdvrClient.startVoiceRecognition(mListener, config);

        if (code == 0) {
            ret = true;

            Log.d("BDVRRecognition", "成功启动语音识别。");
        } else {
            Log.w("BDVRRecognition", "启动语音识别失败。error_code : " + code);
        }

        return ret;
    }

    // 取消本次其输入
    public static void cancelRecord() {
        if (bdvrClient != null) {
            Log.d("BDVRRecognition", "玩家主动取消录音。。。。。。");
            // Unlike finishRecord, which calls speakFinish, this stops recognition; both do
            // nothing before startRecordVoice or after releaseBDVRClient.
            bdvrClient.stopVoiceRecognition();
        }
    }

    // 玩家录音完毕
    public static void finishRecord() {
        if (bdvrClient != null) {
            Log.d("BDVRRecognition", "玩家主动结束录音。。。。。。");
            bdvrClient.speakFinish();
        }
    }

    public static int getRecordVolume() {
        int volume = 0;
        if (bdvrClient != null && BDVRHelper.isReconition) {
            // The level is cast to int, dropping any fraction; it stays 0 without a client or
            // while BDVRHelper.isReconition is false.
            volume = (int) bdvrClient.getCurrentDBLevelMeter();
        }

        return volume;
    }

    public static String getRecordPath() {
        return BDVRConstant.getAudioFullPath("nss_outfile.amr");
    }

    public static String getRecordText() {
        // Comes from PCMVoice, whose data startRecordVoice clears before each session.
        return PCMVoice.getInstance().getFinalResult();
    }

    public static boolean playChatAudio(byte[] audio) {
        return PCMVoice.getInstance().playChatAudio(audio);
    }

    public static void test() {
    }

    public static void setDCAgentMode(DataEyeType type) {
        // The flag is read on every call; when it is false every event is skipped, INIT included.
        boolean isUseDataEye = SDKHelper.getMetaDataBoolean("IS_USE_DATA_EYE");
        Log.d("", "is use data eye:" + isUseDataEye);
        if (isUseDataEye) {
            switch (type) {
                case INIT:
                    // Reporting options and ad tracking are set before initConfig, which receives
                    // the same channel id as getChannel.
                    DCAgent.setDebugMode(false);
                    DCAgent.setReportMode(2);
                    DCAgent.openAdTracking();
                    String channelId = SDKHelper.getChannelId();
                    Log.d("", "data eye channel id:" + channelId);
                    DCAgent.initConfig(getContext(), "YOUR_DATAEYE_APP_ID", channelId);
                    break;
                case PAUSE:
                    DCAgent.onPause(getContext());
                    break;
                case RESUME:
                    DCAgent.onResume(getContext());
                    break;
                case DESTORY:
                    // DESTORY is sent from both onDestroy and directExit.
                    DCAgent.onKillProcessOrExit();
                    break;
                default:
                    break;
            }
        }
    }
}
