/*
 * Robolectric tests that drive the game's AppActivity and its SDK glue end to end. Before each
 * test, start builds a fresh activity after setting the device id and installing Ui.NoExit, so an
 * exit surfaces as a SecurityException with message "exit 0". It also clears Engine.calls and
 * ShadowLog, so checks see only this test's work. As the asserts show, Engine.last returns the
 * latest engine call written as name[args], and logged looks for an exact log line under a tag.
 * login creates a VtcServer account and signs it in through the login screen.
 */
package com.fentavo.nss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.await;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.fentavo.nss.sdk.SDKHelper;
import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.enhance.PaymentDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import standin.Engine;
import standin.Ui;
import standin.VtcServer;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * Drives the activity's lifecycle; game is the activity it built and server the VtcServer
     * shared by the tests.
     */
    ActivityController<AppActivity> controller;
    AppActivity game;
    VtcServer server;

    @Before
    public void start() throws Exception {
        server = VtcServer.get();
        // This fixed device id is what deviceAndAppInfo expects back from getDeviceId_2.
        shadowOf((android.telephony.TelephonyManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        System.setSecurityManager(new Ui.NoExit());
        Engine.calls.clear();
        ShadowLog.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = controller.get();
        // Setup is not complete when setup() returns, so each test waits until VTCid has its
        // enhance model and default host.
        await(() -> VTCid.getInstance().getEnhanceModel() != null && VTCid.DEFAULT_HOST != null);
    }

    @After
    public void stop() {
        // Removing the security manager lets later code exit normally again.
        System.setSecurityManager(null);
    }

    /**
     * The whole message must match exactly, so "resume" does not match "appActivity onResume".
     */
    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message));
    }

    VTCidActivity loginScreen() {
        SDKHelper.sdkLogin();
        // Idling the main looper runs the queued work, so the started intent is there to read.
        ShadowLooper.idleMainLooper();
        return Robolectric.buildActivity(VTCidActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    VtcServer.Account login() {
        // The suffix is nanoTime modulo 100000, at most five digits, e.g. gamer4217, so each login
        // usually gets a new name.
        VtcServer.Account account = server.createAccount("gamer" + System.nanoTime() % 100000, "secret1");
        VTCidActivity screen = loginScreen();
        Ui.type(screen, "Tài khoản", account.name);
        Ui.type(screen, "Mật khẩu", "secret1");
        Ui.click(screen, "Đăng nhập");
        // Login is done once the game has received sdkLoginCallback.
        await(() -> Engine.last("sdkLoginCallback") != null);
        return account;
    }

    @Test
    public void startAndLifecycleReachTheSdk() {
        // Setup alone must have logged init for DCAgent, JPush and OneSignal, and resume for
        // DCAgent and JPush.
        assertTrue(logged("DCAgent", "init YOUR_DATAEYE_APP_ID vtc") && logged("JPush", "init com.fentavo.nss"));
        assertTrue(logged("OneSignal", "init com.fentavo.nss") && logged("DCAgent", "resume") && logged("JPush", "resume"));
        controller.pause().stop();
        assertTrue(logged("DCAgent", "pause") && logged("JPush", "pause"));
        // Clearing the log before each phase means the next checks see only lines from that phase.
        ShadowLog.clear();
        controller.restart().resume();
        assertTrue(logged("JPush", "resume"));
        ShadowLog.clear();
        // The posted message ends with "appActivity onResume" logged under the empty tag.
        AppActivity.postHandleBlackScreenMsg();
        await(() -> logged("", "appActivity onResume"));
        // Destroying may end in exit 0, which NoExit throws; if it does not throw, DCAgent must
        // still have logged exit.
        try {
            controller.pause().stop().destroy();
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        }
        assertTrue(logged("DCAgent", "exit"));
    }

    @Test
    public void loginReachesTheGame() throws Exception {
        VtcServer.Account account = login();
        // The regex keeps only the JSON after "sdkLoginCallback[vtc, 1, ": for example,
        // sdkLoginCallback[vtc, 1, {"id":"5"}] gives {"id":"5"}. Status 1 marks a completed login.
        JSONObject data = new JSONObject(Engine.last("sdkLoginCallback").replaceAll("^sdkLoginCallback\\[vtc, 1, (.*)\\]$", "$1"));
        assertEquals(account.name, data.getString("name"));
        assertEquals(String.valueOf(account.id), data.getString("id"));
        assertEquals(account.token, data.getString("token"));

        Engine.calls.clear();
        // Closing a new login screen with back reports status 2 and empty data.
        loginScreen().onBackPressed();
        assertEquals("sdkLoginCallback[vtc, 2, ]", Engine.last("sdkLoginCallback"));
    }

    @Test
    public void payOpensTheGameTokenCardPayment() {
        VtcServer.Account account = login();
        SDKHelper.sdkPay("not json");
        ShadowLooper.idleMainLooper();
        // A payload that is not JSON opens no payment screen.
        assertNull(shadowOf(game).getNextStartedActivity());

        // The card has vendor VMS, serial 31000000001, code 7100000000001 and value 20000,
        // matching what is typed below and the amount charged.
        server.issueCard("VMS", "31000000001", "7100000000001", 20000);
        SDKHelper.sdkPay("{\"amount\":20000,\"serverId\":1,\"subject\":\"KNB\",\"desc\":\"20 KNB\",\"pt\":\"1072,1,9\","
                + "\"roleId\":\"77\",\"product_id\":\"knb20\",\"roleName\":\"An\",\"level\":\"5\"}");
        ShadowLooper.idleMainLooper();
        VTCPaymentActivity pay = Robolectric.buildActivity(VTCPaymentActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // pt becomes the payment reference, and the signed-in account's id becomes the paying
        // account.
        assertEquals("1072,1,9", VTCid.paymentReference);
        assertEquals(account.id, VTCid.paymentAccountId);
        Ui.click(pay, "Thẻ cào");
        // The vendor grid fills in later, so the test waits for both the grid and its adapter.
        await(() -> Ui.first(pay.getWindow().getDecorView(), android.widget.GridView.class) != null
                && Ui.first(pay.getWindow().getDecorView(), android.widget.GridView.class).getAdapter() != null);
        Ui.clickItem(Ui.first(pay.getWindow().getDecorView(), android.widget.GridView.class), "Mobifone");
        Ui.type(pay, "Số Seri", "31000000001");
        Ui.type(pay, "Mã thẻ", "7100000000001");
        Ui.click(pay, "THANH TOÁN");
        await(() -> Engine.last("sdkPayCallback") != null);
        // Status 1 with empty data marks a successful card payment.
        assertEquals("sdkPayCallback[1, ]", Engine.last("sdkPayCallback"));
    }

    @Test
    public void cancelledPaymentReachesTheGame() {
        new PaymentDialog(game).show();
        // Back is sent to every shown dialog, so whichever one holds the payment page is closed;
        // that cancel reaches the game as status 2.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.onBackPressed();
        }
        ShadowLooper.idleMainLooper();
        assertEquals("sdkPayCallback[2, ]", Engine.last("sdkPayCallback"));
    }

    @Test
    public void logoutClearsTheAccount() {
        login();
        SDKHelper.sdkLogout();
        ShadowLooper.idleMainLooper();
        // Logout drops the VTCid account and reports status 1.
        assertNull(VTCid.getInstance().getAccount());
        assertEquals("sdkLogout[1, ]", Engine.last("sdkLogout"));
    }

    @Test
    public void deviceAndAppInfo() throws Exception {
        JSONObject info = new JSONObject(AppActivity.getDeviceInfo());
        // Only the presence of each key is checked, not its value.
        for (String key : Arrays.asList("deviceId", "netWorkOperatorName", "netWorkType", "osVersion", "deviceName",
                "screenWidth", "screenHeight", "densityDpi", "memory", "cpuInfo")) {
            assertTrue(key, info.has(key));
        }
        assertEquals("356938035643809", AppActivity.getDeviceId_2());
        assertTrue(Integer.parseInt(AppActivity.getTotalMemory()) > 0);
        assertEquals("vtc", AppActivity.getBuildTarget());
        assertEquals("vtc", AppActivity.getChannel());
        assertEquals("vtc", AppActivity.getAdChannel());
        // A missing meta-data key yields an empty string, not null.
        assertEquals("", AppActivity.getApplicationMetaDataString("NO_SUCH_KEY"));
        assertEquals("Vua San Co", SDKHelper.getApplicaitonName());
        assertEquals("vtc", SDKHelper.getPlatform());
        assertTrue(AppActivity.copyToClipboard("mã 123"));
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("mã 123", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(AppActivity.isAppInstalled("com.fentavo.nss"));
        assertFalse(AppActivity.isAppInstalled("com.example.none"));
        // Opening the game's own package starts AppActivity again.
        AppActivity.openApp("com.fentavo.nss");
        assertEquals(AppActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitDialogConfirmExits() {
        AppActivity.exit();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Stays null if clicking confirm does not exit, which fails the assert below.
        String exit = null;
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        } catch (SecurityException e) {
            exit = e.getMessage();
        }
        assertEquals("exit 0", exit);
        assertTrue(game.isFinishing() && logged("DCAgent", "exit"));
    }

    @Test
    public void locationUpdatesStartAndStop() {
        LocationManager lm = (LocationManager) game.getSystemService(Context.LOCATION_SERVICE);
        AppActivity.startUpdateLocation();
        // Starting registers a GPS request, and the simulated fix at latitude 21.03 is delivered
        // to it; stopping must leave no GPS request.
        assertFalse(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.03);
        shadowOf(lm).simulateLocation(fix);
        AppActivity.stopUpdateLocation();
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void voiceChatRecordsRecognisesAndPlays() throws Exception {
        // Releasing first means no client is active at the start; with nothing recording, the
        // volume is 0.
        AppActivity.releaseBDVRClient();
        assertEquals(0, AppActivity.getRecordVolume());
        // This property sets the text that getRecordText is expected to return after finishRecord.
        System.setProperty("bdvr.text", "sút đi");
        assertTrue(AppActivity.startRecordVoice());
        // isReconition is true while recording and false after finishRecord or cancelRecord.
        assertTrue(BDVRHelper.isReconition);
        AppActivity.finishRecord();
        assertFalse(BDVRHelper.isReconition);
        assertEquals("finishSpeechCallback[]", Engine.last("finishSpeechCallback"));
        assertEquals("sút đi", AppActivity.getRecordText());
        // The recording is also saved to a non-empty file at getRecordPath.
        assertTrue(new File(AppActivity.getRecordPath()).length() > 0);

        assertTrue(AppActivity.startRecordVoice());
        AppActivity.cancelRecord();
        assertFalse(BDVRHelper.isReconition);

        // An empty clip is refused.
        assertFalse(AppActivity.playChatAudio(new byte[0]));
        long start = System.nanoTime();
        // The 16000-byte clip is treated as half a second of audio, so at least 500000000 ns must
        // pass before playAudioFinish arrives.
        assertTrue(AppActivity.playChatAudio(new byte[16000]));
        await(() -> Engine.last("playAudioFinish") != null);
        assertTrue("a half-second clip plays whole", System.nanoTime() - start >= 500_000_000L);
        // Background music is paused and then resumed around playback.
        assertTrue(Engine.calls.containsAll(Arrays.asList("pauseMusic[]", "resumeMusic[]")));
    }

    @Test
    public void pushTagsAndMessages() {
        // Each call becomes OneSignal tags: alias server7 gives server7=server7, tag vip gives
        // vip=vip, and alias server8 with tag guild gives guild=server8.
        JPushCallbackHelper.setAlias(0, game, "server7", 0);
        JPushCallbackHelper.setTags(0, game, new HashSet<>(Arrays.asList("vip")), 0);
        JPushCallbackHelper.setAliasAndTags(0, game, "server8", new HashSet<>(Arrays.asList("guild")), 0);
        assertTrue(logged("OneSignal", "tag server7=server7") && logged("OneSignal", "tag vip=vip") && logged("OneSignal", "tag guild=server8"));
        // A JPush message broadcast addressed to the game's package reaches the engine as
        // didReceiveRemoteNotification, with a JSON object holding the message.
        game.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.fentavo.nss")
                .putExtra("message", "Trận đấu bắt đầu"));
        ShadowLooper.idleMainLooper();
        assertEquals("didReceiveRemoteNotification[{\"message\":\"Trận đấu bắt đầu\"}]", Engine.last("didReceiveRemoteNotification"));
    }
}
