/*
 * Robolectric tests of the SDK's session, user and payment calls against App360Server over
 * loopback HTTP. Each test initializes the SDK with one Recorder, whose callbacks all append to
 * results. next() drains results one entry at a time and waits through await when it is empty.
 * Tests therefore take callbacks in the order the SDK delivers them, and most begin with next() to
 * consume the initialize callback. Assertions check both what the callbacks carried and the
 * server's in-memory users, installations and transactions.
 */
package vn.belretro.app360.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static standin.Ui.await;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.App360Server;
import vn.belretro.app360.sdk.payment.BankRequest;
import vn.belretro.app360.sdk.payment.CardRequest;
import vn.belretro.app360.sdk.payment.ResponseException;
import vn.belretro.app360.sdk.payment.SmsRequest;
import vn.belretro.app360.sdk.payment.StatusRequest;
import vn.belretro.app360.sdk.payment.commons.ApiResponse;
import vn.belretro.app360.sdk.payment.data.BankTransaction;
import vn.belretro.app360.sdk.payment.data.CardTransaction;
import vn.belretro.app360.sdk.payment.data.SmsTransaction;
import vn.belretro.app360.sdk.payment.data.Transaction;
import vn.belretro.app360.sdk.payment.interfaces.BankRequestListener;
import vn.belretro.app360.sdk.payment.interfaces.CardRequestListener;
import vn.belretro.app360.sdk.payment.interfaces.SmsRequestListener;
import vn.belretro.app360.sdk.payment.interfaces.StatusRequestListener;
import vn.belretro.app360.sdk.payment.utils.Const;
import vn.belretro.app360.sdk.payment.widget.LanguageSpinnerAdapter;
import vn.belretro.app360.sdk.scopedid.SaveCallback;
import vn.belretro.app360.sdk.scopedid.ScopedUser;
import vn.belretro.app360.sdk.scopedid.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class App360JobsTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds callbacks in arrival order: "ok" for a plain success, the transaction for a typed
     * success, and the Throwable for a failure or error.
     */
    final List<Object> results = new ArrayList<>();
    App360Server server;

    /** Listener of every kind that records what it gets. */
    class Recorder implements InitListener, SessionManager.SessionCallback, SaveCallback, CardRequestListener,
            SmsRequestListener, BankRequestListener, StatusRequestListener {
        public void onSuccess() {
            results.add("ok");
        }

        /**
         * Errors are kept as objects, so tests can cast them to ResponseException and read the
         * server's code.
         */
        public void onFailure(Exception e) {
            results.add(e);
        }

        public void onSuccess(CardTransaction t) {
            results.add(t);
        }

        public void onSuccess(SmsTransaction t) {
            results.add(t);
        }

        public void onSuccess(BankTransaction t) {
            results.add(t);
        }

        public void onFailure(Throwable e) {
            results.add(e);
        }

        public void onFinish(Transaction t) {
            results.add(t);
        }

        public void onError(Throwable e) {
            results.add(e);
        }
    }

    final Recorder recorder = new Recorder();

    @Before
    public void start() throws Exception {
        // get() returns one server for the whole JVM, so users, installations and transactions
        // from earlier tests remain. Tests therefore use their own ids, such as player-42 and
        // player-43.
        server = App360Server.get();
        ScopedUser.clearUser();
        App360SDK.initialize("demo-app", "demo-secret", app, recorder);
    }

    Object next() {
        // Waits until a callback is listed and removes the oldest, so each call consumes exactly
        // one; if none arrives, await fails the test.
        await(() -> !results.isEmpty());
        return results.remove(0);
    }

    @Test
    public void initializeWithoutSavedSessionAndVersionCheck() {
        assertEquals("ok", next());
        assertNull(ScopedUser.getCurrentUser());
        // v1.3 is the server's newestVersion; the rest of the message is not checked.
        await(() -> ShadowLog.getLogsForTag("App360SDK").stream().anyMatch(l -> l.msg.startsWith("Newer version v1.3 available since")));
    }

    @Test
    public void sessionUserSaveAndRestore() throws Exception {
        next();
        SessionManager.createSession("player-42", recorder);
        assertEquals("ok", next());
        ScopedUser user = ScopedUser.getCurrentUser();
        assertEquals("player-42", user.getId());
        assertEquals("vtc", user.getChannel());
        assertEquals("android", user.getSubChannel());
        user.put("level", "5");
        user.save(recorder);
        assertEquals("ok", next());
        // The saved level is checked in the server's own user record, not only on the client.
        assertEquals("5", server.users.get("player-42").getString("level"));
        try {
            // put itself rejects a key that starts with an underscore, throwing
            // IllegalArgumentException.
            user.put("_metadata", "x");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Waits until the server holds at least one installation.
        await(() -> server.installations.size() > 0);

        // A second initialize is expected to restore the saved session, so the current user comes
        // back with level 5 without another createSession.
        App360SDK.initialize("demo-app", "demo-secret", app, recorder);
        assertEquals("ok", next());
        assertEquals("5", ScopedUser.getCurrentUser().get("level"));
        App360SDK.clearSession();
        assertNull(ScopedUser.getCurrentUser());
    }

    @Test
    public void linkAndUnlinkFacebook() throws Exception {
        next();
        SessionManager.createSession("player-43", recorder);
        next();
        ScopedUser.getCurrentUser().linkFacebook("fb-token-43", recorder);
        assertEquals("ok", next());
        // The server looks for an existing user whose social identity for the service holds the
        // same token. This session therefore resolves to player-43 instead of creating a new user.
        SessionManager.createSession("facebook", "fb-token-43", recorder);
        assertEquals("ok", next());
        assertEquals("player-43", ScopedUser.getCurrentUser().getId());
        assertEquals("fb-token-43", ScopedUser.getCurrentUser().getFacebookProfile().getAccessToken());
        ScopedUser.getCurrentUser().unlinkFacebook(recorder);
        assertEquals("ok", next());
        assertFalse(server.users.get("player-43").getJSONObject("social_identities").has("facebook"));
    }

    @Test
    public void paymentsAreRecordedUnpaid() {
        next();
        // Each callback is taken with next() before the next request goes out, so each cast
        // matches the request just made.
        new CardRequest.Builder().setCardVendor(CardTransaction.CardVendor.VIETTEL).setCardCode("123456789012")
                .setCardSerial("10000987654").setPayload("order-1").setListener(recorder).build().execute();
        CardTransaction card = (CardTransaction) next();
        new StatusRequest.Builder().setTransactionId(card.getId()).setListener(recorder).build().execute();
        Transaction status = (Transaction) next();
        assertTrue(status instanceof CardTransaction);
        assertEquals(card.getId(), status.getId());
        assertEquals("pending", status.getStatus());

        new SmsRequest.Builder().setAmounts(Const.SmsAmount.AMOUNT_1000, Const.SmsAmount.AMOUNT_10000).setListener(recorder).build().execute();
        SmsTransaction sms = (SmsTransaction) next();
        // Messages keep the order of the amounts given, so index 1 is the 10000 one.
        assertEquals(10000, sms.getMessages().get(1).amount);
        assertEquals("MW 1000 " + sms.getId(), sms.getMessages().get(0).syntax);

        new BankRequest.Builder().setAmount(50000).setListener(recorder).build().execute();
        BankTransaction bank = (BankTransaction) next();
        assertEquals(50000, bank.getAmount());
        assertEquals(server.url("/bank/pay/" + bank.getId()), bank.getPayUrl());
    }

    @Test
    public void paymentErrors() {
        next();
        try {
            // 9999 is refused by setAmount itself, before build or execute, so no callback is
            // queued.
            new BankRequest.Builder().setAmount(9999);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        new CardRequest.Builder().setCardVendor(CardTransaction.CardVendor.VCOIN).setCardCode("").setCardSerial("1")
                .setListener(recorder).build().execute();
        // The empty card code reaches the server, which answers invalid_card; the failure arrives
        // as a ResponseException with that code.
        assertEquals("invalid_card", ((ResponseException) next()).getCode());
        new StatusRequest.Builder().setTransactionId("T-none").setListener(recorder).build().execute();
        ResponseException missing = (ResponseException) next();
        assertEquals("not_found", missing.getCode());
        assertEquals("Transaction not found", missing.getDetail());

        // Its callback is taken without being checked. The server checks the app id and secret on
        // each payment request, so the bank request after it fails with unauthorized.
        App360SDK.initialize("demo-app", "wrong-secret", app, recorder);
        next();
        new BankRequest.Builder().setAmount(20000).setListener(recorder).build().execute();
        assertEquals("unauthorized", ((ResponseException) next()).getCode());
        try {
            // A response of type wallet is expected to make newInstance throw JSONException.
            Transaction.newInstance(new ApiResponse(200, "{\"type\":\"wallet\"}"));
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void languageSpinnerShowsNameAndFlag() {
        LanguageSpinnerAdapter adapter = new LanguageSpinnerAdapter(app, 0, Arrays.asList(
                new LanguageSpinnerAdapter.mworkLanguage("Tiếng Việt", android.R.drawable.star_on)));
        FrameLayout parent = new FrameLayout(app);
        View item = adapter.getView(0, null, parent);
        View dropDown = adapter.getDropDownView(0, null, parent);
        assertEquals("Tiếng Việt", ((TextView) item.findViewById(com.example.release_sdk_payment.R.id.com_mwork_text_lang)).getText().toString());
        assertNotNull(((android.widget.ImageView) dropDown.findViewById(com.example.release_sdk_payment.R.id.com_mwork_img_flag)).getDrawable());
    }
}
