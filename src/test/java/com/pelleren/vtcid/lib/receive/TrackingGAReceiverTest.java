/*
 * Sends INSTALL_REFERRER broadcasts to the application under Robolectric and checks what two
 * receivers do with them. One adds an HMAC-signed device record to the server's tracked list. The
 * other decodes a partner referrer, sets TrackingCpsReceiver.referrerHandled and writes the value
 * to "myfile" in the app's files directory.
 */
package com.pelleren.vtcid.lib.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.await;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.pelleren.vtcid.ui.VtcidViewFactory;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.VtcServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingGAReceiverTest {
    /** The stand-in is up, and the tracking setting points at it, before the app (and its receivers) starts. */
    @BeforeClass
    public static void serverUp() throws Exception {
        VtcServer.get();
    }

    @Test
    public void installReferrerSendsTheDeviceSignedWithTheCpInfoKey() throws Exception {
        VtcServer server = VtcServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // A fixed device id makes the signed payload below reproducible.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // Recording the size first lets the check read only the entry this broadcast adds.
        int before = server.tracked.size();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=google-play"));
        await(() -> server.tracked.size() > before);

        TrackingGAReceiver receiver = new TrackingGAReceiver();
        // Rebuilds the expected JSON with the receiver's own getters and signs it with HMAC-SHA1
        // under "vtcdemokey"; the tracked entry must match it exactly.
        String device = new JSONObject().put("device", receiver.getDeviceID(app)).put("HMAC", receiver.getMacAddress(app)).toString();
        assertEquals("fbcode=HK&device_id=" + VtcidViewFactory.signHmacSHA1(device, "vtcdemokey"), server.tracked.get(before));
    }

    @Test
    public void partnerReferrerIsDecodedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // %7C and %25 decode to | and %; the stored text keeping a bare "%" shows the value was
        // decoded once and not twice.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=vtcdemo%7Cvtcdemokey%25"));
        // Runs queued main-looper work so the broadcast has been handled before the flag and file
        // are read.
        ShadowLooper.idleMainLooper();
        assertTrue(TrackingCpsReceiver.referrerHandled);
        assertEquals("vtcdemo|vtcdemokey%", new String(Files.readAllBytes(new File(app.getFilesDir(), "myfile").toPath()), StandardCharsets.UTF_8));
    }
}
