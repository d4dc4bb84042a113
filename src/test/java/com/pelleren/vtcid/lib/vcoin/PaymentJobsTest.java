/*
 * Drives the payment screens. Before each test it builds a host activity, resets the server and Ui
 * helpers, logs in a player named "payer" and clears VcoinPanel's static card and package caches.
 * Most tests open VTCPaymentActivity from paymentByCard's intent and pick a method by its button
 * text. They follow the static pageState as pages change and read results tagged 5. The wallet
 * test instead starts payment from AppActivity through SDKHelper.sdkPay and checks the callback
 * recorded by Engine. Money moves are checked on the server's account and wallet records.
 */
package com.pelleren.vtcid.lib.vcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.await;
import static standin.Ui.awaitResult;
import static standin.Ui.click;
import static standin.Ui.clickItem;
import static standin.Ui.first;
import static standin.Ui.shows;
import static standin.Ui.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.GridView;
import android.widget.ListView;

import com.fentavo.nss.AppActivity;
import com.fentavo.nss.sdk.SDKHelper;
import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.vcoin.purchase.VcoinPurchaseActivity;
import com.vtc.iapvtclib.BillingProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Engine;
import standin.Ui;
import standin.VtcServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    Activity game;
    VtcServer server;
    VtcServer.Account account;

    @Before
    public void login() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = Ui.init(game, false);
        account = Ui.player(game, "payer");
        // Cleared because pickCard waits for cardItems to become non-null, which would pass at
        // once on data left by an earlier test.
        VcoinPanel.cardItems = null;
        VcoinPanel.coinPackages = null;
    }

    VTCPaymentActivity pay() {
        // "1072,1,843777" is the transaction string that comes back as "partnertransid" in the
        // card result.
        Intent intent = VTCid.getInstance().paymentByCard(Ui.game, "1072,1,843777", account.id, game);
        return Robolectric.buildActivity(VTCPaymentActivity.class, intent).setup().get();
    }

    static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    void pickCard(Activity screen, String vendor) {
        click(screen, "Thẻ cào");
        // Waits for the loaded card list and for a GridView with an adapter before clicking the
        // vendor by its label.
        await(() -> VcoinPanel.cardItems != null && first(screen.getWindow().getDecorView(), GridView.class) != null
                && first(screen.getWindow().getDecorView(), GridView.class).getAdapter() != null);
        clickItem(first(screen.getWindow().getDecorView(), GridView.class), vendor);
    }

    @Test
    public void cardPaymentWithTheGameToken() {
        server.issueCard("VIETTEL", "10000234567", "612345678901", 50000);
        VTCPaymentActivity screen = pay();
        pickCard(screen, "Viettel");
        // Picking a vendor moves pageState to 2, the card form.
        assertEquals(2, VTCPaymentActivity.pageState);
        click(screen, "THANH TOÁN");
        // Empty fields are caught before any request and reported in a dialog.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bạn chưa nhập đầy đủ thông tin"));

        type(screen, "Số Seri", "10000234567");
        type(screen, "Mã thẻ", "000000000000");
        click(screen, "THANH TOÁN");
        // A wrong PIN reaches the server and is refused with a toast; the serial stays filled for
        // the next try.
        await(() -> "Thẻ không hợp lệ hoặc đã sử dụng".equals(lastToast()));

        type(screen, "Mã thẻ", "612345678901");
        click(screen, "THANH TOÁN");
        String result = awaitResult(5);
        assertTrue(result, result.startsWith("5,-1,{") && result.contains("\"partnertransid\":\"1072,1,843777\""));
        // The 50000 card credits 50 vcoin; the 100000 card in the next test credits 100.
        assertEquals(50, account.vcoin);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cardTopUpWithoutGameTokenShowsTheResult() {
        server.issueCard("VCOIN", "PM0000012345", "123456789012", 100000);
        // With an empty game token the flow ends on a "HOÀN TẤT" page, pageState 21, and result 5
        // is delivered only when that button is pressed.
        Intent intent = VTCid.getInstance().paymentByCard(Ui.game, "", account.id, game);
        VTCid.flowState = 0;
        VTCPaymentActivity screen = Robolectric.buildActivity(VTCPaymentActivity.class, intent).setup().get();
        pickCard(screen, "Vcoin");
        android.widget.Spinner method = first(screen.getWindow().getDecorView(), android.widget.Spinner.class);
        // Selects the second entry of the first Spinner; the serial is then typed without the "PM"
        // that the issued card begins with.
        method.setSelection(1);
        type(screen, "Số Seri", "0000012345");
        type(screen, "Mã thẻ", "123456789012");
        click(screen, "THANH TOÁN");
        await(() -> shows(screen, "HOÀN TẤT"));
        assertEquals(21, VTCPaymentActivity.pageState);
        assertEquals(100, account.vcoin);
        click(screen, "HOÀN TẤT");
        assertTrue(Ui.result(5).startsWith("5,-1,{"));
    }

    @Test
    public void walletPaymentAsksForOtp() {
        VtcServer.Wallet wallet = server.createWallet("0912345678", "walletpw", 100000);
        wallet.otpRequired = true;
        account.associations.put(2, "9704000000000018");
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Payment starts from the game's AppActivity; idling the looper lets it start
        // VTCPaymentActivity, whose recorded intent is then built.
        SDKHelper.sdkPay("{\"amount\":20,\"serverId\":1,\"subject\":\"KNB\",\"desc\":\"20 KNB\",\"pt\":\"1072,1,9\","
                + "\"roleId\":\"77\",\"product_id\":\"knb20\",\"roleName\":\"An\",\"level\":\"5\"}");
        ShadowLooper.idleMainLooper();
        VTCPaymentActivity screen = Robolectric.buildActivity(VTCPaymentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        click(screen, "Ví điện tử VTC Pay");
        await(() -> VTCPaymentActivity.pageState == 4);
        // A partial phone number fails the wallet login and shows the error in a dialog; the full
        // number follows.
        type(screen, "Tài khoản", "091234");
        type(screen, "Mật khẩu", "walletpw");
        click(screen, "XÁC NHẬN");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Tên tài khoản hoặc mật khẩu bạn nhập không đúng"));

        type(screen, "Tài khoản", "0912345678");
        click(screen, "XÁC NHẬN");
        // The confirm page, pageState 41, shows the 20 vcoin amount and its price of 20.000 đồng.
        await(() -> VTCPaymentActivity.pageState == 41 && shows(screen, "20 (Vcoin)") && shows(screen, "20.000 (Đồng)"));
        // While down is set the request fails with "Lỗi hệ thống"; the finally block resets it
        // even if the wait times out.
        server.down = true;
        try {
            click(screen, "THANH TOÁN");
            await(() -> "Lỗi hệ thống".equals(lastToast()));
        } finally {
            server.down = false;
        }
        click(screen, "THANH TOÁN");
        await(() -> "Yêu cầu nhập OTP".equals(lastToast()));
        assertTrue(shows(screen, "Nhập mã xác nhận"));
        // Searching under android.R.id.content takes the OTP box from the activity's own layout.
        android.widget.EditText otp = first(screen.getWindow().getDecorView().findViewById(android.R.id.content), android.widget.EditText.class);
        // Types a code that always differs from the wallet's issued OTP.
        otp.setText("999999".equals(wallet.otp) ? "000000" : "999999");
        click(screen, "THANH TOÁN");
        await(() -> "OTP quá hạn hoặc không chính xác".equals(lastToast()));

        otp.setText(wallet.otp);
        click(screen, "THANH TOÁN");
        await(() -> "sdkPayCallback[1, ]".equals(Engine.last("sdkPayCallback")));
        // 100000 minus 20000 leaves 80000 in the wallet, and the 20 vcoin goes to the account.
        assertEquals(80000, wallet.balance);
        assertEquals(20, account.vcoin);
    }

    @Test
    public void buyItemWithVcoinAsksForOtp() {
        // With 30 vcoin, the 50-vcoin item fails for balance, the 10-vcoin one goes through, and
        // 30 minus 10 leaves 20.
        account.otpRequired = true;
        account.vcoin = 30;
        VTCPaymentActivity screen = pay();
        click(screen, "Mua Item bằng Vcoin");
        await(() -> shows(screen, "30") && first(screen.getWindow().getDecorView(), ListView.class).getAdapter() != null);
        ListView items = first(screen.getWindow().getDecorView(), ListView.class);
        clickItem(items, "550 Kim cương = 50.0 Vcoin");
        confirm();
        await(() -> "Số dư Vcoin không đủ".equals(lastToast()));

        clickItem(items, "100 Kim cương = 10.0 Vcoin");
        confirm();
        await(() -> account.otp != null && "Mời bạn nhập mã OTP".equals(lastToast()));
        type(screen, "Nhập mã OTP", account.otp);
        // After the OTP is typed, the same item is picked and confirmed again, and this time the
        // purchase completes.
        clickItem(items, "100 Kim cương = 10.0 Vcoin");
        confirm();
        assertEquals("5,-1,success", awaitResult(5));
        assertEquals(20, account.vcoin);
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog for the cast
     * to hold.
     */
    static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void smsTopUpSendsTheCode() {
        VTCPaymentActivity screen = pay();
        click(screen, "SMS");
        // The SMS page is pageState 1001.
        assertEquals(1001, VTCPaymentActivity.pageState);
        click(screen, "1 Vcoin - 5.000 VNĐ");
        android.view.View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) Ui.find(form, "Số điện thoại")).setText("0912345678");
        click(form, "Gửi");
        await(() -> shows(screen, "Giao dịch thành công"));
        // The code is the third space-separated word of the server's latest SMS entry; the sent
        // text must be NAPTT, the account name and that code, sent to 8530.
        String code = server.smsCodes.get(server.smsCodes.size() - 1).split(" ")[2];
        assertEquals("8530", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("NAPTT " + account.name + " " + code, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        click(screen, "OK");
        assertEquals("5,-1,Nạp tiền thành công", Ui.result(5));
    }

    @Test
    public void googlePlayPurchaseIsUnpaidUnlessGranted() {
        VTCPaymentActivity screen = pay();
        click(screen, "In-App Purchase");
        await(() -> VcoinPanel.coinPackages != null && VcoinPanel.coinPackages.size() == 2);
        GridView grid = first(screen.getWindow().getDecorView(), GridView.class);
        clickItem(grid, "Mua 20 Vcoin giá $0.99");
        // Built without a granted purchase, the purchase activity shows a dialog and sends no
        // result.
        Intent purchase = shadowOf(screen).getNextStartedActivity();
        VcoinPurchaseActivity unpaid = Robolectric.buildActivity(VcoinPurchaseActivity.class, purchase).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(Ui.result(5));

        // Grants partnerId plus ".vcoin20", then rebuilds the activity from the same intent, which
        // this time pays and credits 20 vcoin.
        BillingProcessor.grantPurchaseForTest(VTCid.partnerId + ".vcoin20");
        Robolectric.buildActivity(VcoinPurchaseActivity.class, purchase).setup();
        assertTrue(awaitResult(5).startsWith("5,-1,{"));
        assertEquals(20, account.vcoin);
    }

    @Test
    public void backFollowsThePageState() {
        VTCPaymentActivity screen = pay();
        click(screen, "SMS");
        // The first back leaves the SMS page for pageState 1 and the method list; the second
        // finishes the activity.
        screen.onBackPressed();
        assertEquals(1, VTCPaymentActivity.pageState);
        assertTrue(shows(screen, "Thẻ cào"));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
