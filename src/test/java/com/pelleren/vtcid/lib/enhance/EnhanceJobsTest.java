/*
 * Tests VTCid's enhance dialogs and tasks against VtcServer, with an account from Ui.player and
 * the VTCid login opened before each test. Each job reports to Ui.results as code,status,data, and
 * the asserts show status -1 for success and 0 for failure. The codes are 5 for payment pages, 10
 * for the access token, 11 for user info and 12 for the payment link. Code 6 is the balance check
 * and 13 a framed request.
 */
package com.pelleren.vtcid.lib.enhance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.awaitResult;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.request.RequestTask;
import com.pelleren.vtcid.lib.tasks.BalanceQueryTask;
import com.pelleren.vtcid.ui.VtcidViewFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Ui;
import standin.VtcServer;

@RunWith(RobolectricTestRunner.class)
public class EnhanceJobsTest {
    Activity game;
    VtcServer server;
    VtcServer.Account account;

    @Before
    public void login() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = Ui.init(game, false);
        account = Ui.player(game, "web");
        VTCid.getInstance().login(Ui.game, game, 7);
    }

    WebView webView() {
        // The page's WebView is in the dialog shown second to last, not in the latest one.
        Dialog dialog = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        return Ui.first(dialog.getWindow().getDecorView(), WebView.class);
    }

    @Test
    public void paymentPageResultReachesTheGame() {
        new PaymentDialog(game).show();
        WebView page = webView();
        // This simulates the end of the result page: resultBilling=true with amount 50000 and type
        // VIETTELCARD gives 5,-1,50000|VIETTELCARD and a Viettel success toast.
        shadowOf(page).getWebViewClient().onPageFinished(page, server.url("/pay?resultBilling=true&response_code=1&amount=50000&payment_type=VIETTELCARD"));
        assertEquals("5,-1,50000|VIETTELCARD", Ui.result(5));
        assertEquals("Bạn vừa nạp thành công thẻ Viettel mệnh giá 50000", ShadowToast.getTextOfLatestToast());

        // Clearing results makes the next check see only the second dialog.
        Ui.results.clear();
        new PaymentDialog(game).show();
        page = webView();
        // resultBilling=false reports code 5 with status 0 and the failure text.
        shadowOf(page).getWebViewClient().onPageFinished(page, server.url("/pay?resultBilling=false&response_code=-1"));
        assertEquals("5,0,Nạp thẻ thất bại", Ui.result(5));
    }

    @Test
    public void webPageDialogCancelledReportsFailure() {
        // The dialog loads the given URL; cancelling it reports the same payment failure.
        new WebUrlDialog(game).show(server.url("/notice?account_id=" + account.id));
        assertEquals(server.url("/notice?account_id=" + account.id), shadowOf(webView()).getLastLoadedUrl());
        ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2).cancel();
        assertEquals("5,0,Nạp thẻ thất bại", awaitResult(5));
    }

    @Test
    public void metaServerTasks() {
        // The user-info request for the token updates the VTCid account, whose id must match.
        new AccountUpdateTask(Ui.game, null).execute(new String[] {VtcidViewFactory.buildUserInfoRequest(account.token)});
        awaitResult(11);
        assertEquals(account.id, VTCid.getInstance().getAccount().getAccountId());
        // A code the server issued for the account is exchanged for its token; a code it never
        // issued gives status 0 with empty data.
        new ResultValueTask(Ui.game, null).execute(new String[] {VtcidViewFactory.buildAccessTokenRequest(VTCid.partnerId, server.issueCode(account))});
        assertEquals("10,-1," + account.token, awaitResult(10));
        // The payment link for service 100000 is the server's pay URL carrying the account id and
        // service.
        new StatusTextTask(game, Ui.game, null).execute(new String[] {VtcidViewFactory.buildPaymentLinkRequest("100000", String.valueOf(account.id), account.name, account.token)});
        assertEquals("12,-1," + server.url("/pay?account_id=" + account.id + "&service=100000"), awaitResult(12));

        Ui.results.clear();
        new ResultValueTask(Ui.game, null).execute(new String[] {VtcidViewFactory.buildAccessTokenRequest(VTCid.partnerId, "used-or-wrong")});
        assertEquals("10,0,", awaitResult(10));
    }

    @Test
    public void balanceAndFramedRequests() {
        // The vcoin set on the server account appears in the framed user query as @_VCoinPayment
        // 42, while the balance check returns status -1 with no data.
        account.vcoin = 42;
        new BalanceQueryTask(game, Ui.game).execute(VtcidViewFactory.buildAccessCheckRequest(VTCid.partnerId, 21, "android", 1, account.id, account.token, VTCid.environment));
        assertEquals("6,-1,", awaitResult(6));
        new RequestTask(game).execute(VtcidViewFactory.buildUserQueryRequest(VTCid.partnerId, 20, "android", 1, account.name, VTCid.environment));
        assertEquals("13,-1,{\"@_VCoinPayment\":42}", awaitResult(13));
    }
}
