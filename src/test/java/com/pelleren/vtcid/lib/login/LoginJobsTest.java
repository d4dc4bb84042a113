/*
 * Drives the login screen end to end under Robolectric. Each test builds a plain host activity and
 * resets the shared Ui helpers and server with Ui.init. It creates server accounts first, then
 * opens VTCidActivity from the intent that VTCid.getInstance().login returns. It types into fields
 * and clicks buttons found by their visible text. It then checks the result string from
 * awaitResult, the account held by the VTCid singleton, and whether the screen finishes. Singleton
 * state and Ui.results carry over within a test, so tests that open a second screen clear them
 * first.
 */
package com.pelleren.vtcid.lib.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static standin.Ui.await;
import static standin.Ui.awaitResult;
import static standin.Ui.click;
import static standin.Ui.shows;
import static standin.Ui.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.util.HashUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.Ui;
import standin.VtcServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Host activity the SDK is opened from; logout and the preference lookup also use it.
     */
    Activity game;
    VtcServer server;

    @Before
    public void init() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Ui.init runs with false here; rememberedLoginIsRestoredAutomatically calls it again with
        // true before it uses the remember option.
        server = Ui.init(game, false);
    }

    VTCidActivity open() {
        // The intent from login carries Ui.game and 7 through to the activity, and setup runs its
        // full lifecycle so the first screen is laid out before any typing.
        return Robolectric.buildActivity(VTCidActivity.class, VTCid.getInstance().login(Ui.game, game, 7)).setup().get();
    }

    @Test
    public void initFillsTheGameInfo() {
        // Shows that Ui.init has already loaded game settings into the singleton; the payment-type
        // string is compared exactly as delivered.
        assertEquals("1;3;6;8;12", VTCid.getInstance().getEnhanceModel().getPaymentType());
        assertEquals("127.0.0.1", VTCid.DEFAULT_HOST);
    }

    @Test
    public void loginWithUsernameAndPassword() {
        VtcServer.Account account = server.createAccount("player01", "secret1");
        VTCidActivity screen = open();
        type(screen, "Tài khoản", "player01");
        type(screen, "Mật khẩu", "secret1");
        click(screen, "Đăng nhập");
        // awaitResult(1) waits for the result tagged 1; success carries code -1, while the cancel
        // case below expects 0.
        assertEquals("1,-1,Login thành công", awaitResult(1));
        AccountModel logged = VTCid.getInstance().getAccount();
        // The stored account must carry the server's id and token, not only the typed name.
        assertEquals(account.id, logged.getAccountId());
        assertEquals("player01", logged.getAccount());
        assertEquals(account.token, logged.getAccessToken());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndClosingTellsTheGame() {
        server.createAccount("player02", "secret2");
        VTCidActivity screen = open();
        type(screen, "Tài khoản", "player02");
        type(screen, "Mật khẩu", "wrong22");
        click(screen, "Đăng nhập");
        // A wrong password is reported on the screen itself, and no account is stored.
        await(() -> shows(screen, "Mật khẩu hoặc tài khoản chưa chính xác. Xin vui lòng thử lại."));
        assertNull(VTCid.getInstance().getAccount());
        // Backing out of the login screen is what delivers the cancel result to the game.
        screen.onBackPressed();
        assertEquals("1,0,Hủy đăng nhập", awaitResult(1));
    }

    @Test
    public void otpAskedThenCheckedAndRefused() {
        VtcServer.Account account = server.createAccount("player03", "secret3");
        // With otpRequired set, the server issues a code into account.otp once the password is
        // right.
        account.otpRequired = true;
        VTCidActivity screen = open();
        type(screen, "Tài khoản", "player03");
        type(screen, "Mật khẩu", "secret3");
        click(screen, "Đăng nhập");
        // Waits for the issued code and for a visible dialog that is not a ProgressDialog, so the
        // loading spinner shown during the request is not taken for the OTP dialog.
        await(() -> account.otp != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        Dialog otp = ShadowDialog.getLatestDialog();
        // Picks a code that always differs from the issued one: if the server chose 000000, 111111
        // is typed instead.
        otpField(otp).setText("000000".equals(account.otp) ? "111111" : "000000");
        submit(otp);
        await(() -> "OTP không chính xác".equals(ShadowToast.getTextOfLatestToast()));
        // A refused OTP closes the whole login screen, so the retry needs a new activity.
        assertTrue(screen.isFinishing());

        VTCidActivity again = open();
        type(again, "Tài khoản", "player03");
        type(again, "Mật khẩu", "secret3");
        click(again, "Đăng nhập");
        // The dialog must differ from the first OTP dialog, so the stale one cannot satisfy the
        // wait.
        await(() -> account.otp != null && ShadowDialog.getLatestDialog() != otp && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        Dialog second = ShadowDialog.getLatestDialog();
        otpField(second).setText(account.otp);
        submit(second);
        assertEquals("1,-1,Login thành công", awaitResult(1));
    }

    /**
     * Uses the first EditText met in depth-first order, so in a dialog with several inputs the
     * earliest in the tree is filled.
     */
    static EditText otpField(Dialog dialog) {
        return (EditText) find(dialog.getWindow().getDecorView(), EditText.class);
    }

    /**
     * Clicks the first Button in tree order, which this test treats as the submit button.
     */
    static void submit(Dialog dialog) {
        find(dialog.getWindow().getDecorView(), Button.class).performClick();
    }

    /**
     * Pre-order depth-first search: returns root if it matches, otherwise the first match among
     * the children from left to right, or null when nothing matches.
     */
    static android.view.View find(android.view.View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View v = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void popupMessageOpensItsLink() {
        VtcServer.Account account = server.createAccount("player04", "secret4");
        // With a notice on the account, its text is shown after the password is accepted, with a
        // "Thoát" button.
        account.notice = "Tài khoản cần cập nhật thông tin";
        VTCidActivity screen = open();
        type(screen, "Tài khoản", "player04");
        type(screen, "Mật khẩu", "secret4");
        click(screen, "Đăng nhập");
        await(() -> shows(screen, "Tài khoản cần cập nhật thông tin"));
        click(screen, "Thoát");
        // Pressing "Thoát" starts an ACTION_VIEW intent at the server's notice URL for this
        // account id and also finishes the screen.
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url("/notice?account_id=" + account.id), browser.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rememberedLoginIsRestoredAutomatically() throws Exception {
        server.createAccount("player05", "secret5");
        server = Ui.init(game, true);
        VTCidActivity screen = open();
        type(screen, "Tài khoản", "player05");
        type(screen, "Mật khẩu", "secret5");
        click(screen, "Nhớ mật khẩu");
        click(screen, "Đăng nhập");
        awaitResult(1);
        // Clearing the stored results and the singleton's account makes sure the next success can
        // only come from the restored login.
        Ui.results.clear();
        VTCid.getInstance().setAccountModel(null);

        VTCidActivity next = open();
        // Nothing is typed here: opening the screen alone must log in with the remembered
        // credentials.
        assertEquals("1,-1,Login thành công", awaitResult(1));
        assertEquals("player05", VTCid.getInstance().getAccount().getAccount());
        assertTrue(next.isFinishing());
    }

    @Test
    public void playNowCreatesAnAccountThenReusesIt() {
        VTCidActivity screen = open();
        // Play-now creates a server account under a generated name and shows a "Hoàn tất" step
        // before reporting success.
        click(screen, "Chơi ngay");
        await(() -> shows(screen, "Hoàn tất"));
        String name = VTCid.getInstance().getAccount().getAccount();
        assertTrue(server.account(name) != null);
        click(screen, "Hoàn tất");
        assertEquals("1,-1,Login thành công", awaitResult(1));
        Ui.results.clear();

        VTCidActivity again = open();
        click(again, "Chơi ngay");
        // A second play-now run reuses the same account and offers linking; "Chơi tiếp" skips
        // linking and completes the login.
        await(() -> shows(again, "Liên kết"));
        assertEquals(name, VTCid.getInstance().getAccount().getAccount());
        click(again, "Chơi tiếp");
        assertEquals("1,-1,Login thành công", awaitResult(1));
    }

    @Test
    public void registerThenBackToLoginWithTheNewAccount() {
        server.createAccount("takenname", "secret6");
        VTCidActivity screen = open();
        click(screen, "Tạo tài khoản");
        await(() -> shows(screen, "Nhập lại mật khẩu"));
        // Checks fire in order: "abc" is shorter than 6, then the repeat differs, then the server
        // rejects the name created above; each later step changes one field.
        type(screen, "Tài khoản", "takenname");
        type(screen, "Mật khẩu", "abc");
        type(screen, "Nhập lại mật khẩu", "abc");
        click(screen, "Tạo tài khoản");
        assertTrue(shows(screen, "Mật khẩu của bạn phải dài từ 6 đến 18 ký tự"));

        ((EditText) Ui.find(screen.getWindow().getDecorView(), "abc")).setText("secret7");
        ((EditText) Ui.find(screen.getWindow().getDecorView(), "abc")).setText("secret8");
        // Fields are found by their current text: once the first "abc" box becomes secret7, only
        // the repeat box still reads abc, so the pair ends as secret7 and secret8.
        click(screen, "Tạo tài khoản");
        assertTrue(shows(screen, "Nhập lại mật khẩu không trùng nhau!"));

        ((EditText) Ui.find(screen.getWindow().getDecorView(), "secret8")).setText("secret7");
        // With matching passwords the local checks pass and the request reaches the server, which
        // refuses the taken name.
        click(screen, "Tạo tài khoản");
        await(() -> shows(screen, "Tên đăng nhập đã tồn tại trên hệ thống."));

        ((EditText) Ui.find(screen.getWindow().getDecorView(), "takenname")).setText("newplayer");
        click(screen, "Tạo tài khoản");
        // After registering, the screen returns to login with the new name and password already
        // filled in, which the secret7 check confirms.
        await(() -> shows(screen, "Đăng nhập") && shows(screen, "newplayer"));
        assertTrue(server.account("newplayer") != null);
        assertTrue(shows(screen, "secret7"));
    }

    @Test
    public void changePasswordThenLoginWithTheNewOne() {
        server.createAccount("player09", "secret9");
        VTCidActivity screen = open();
        click(screen, "Đổi mật khẩu");
        await(() -> shows(screen, "Mật khẩu hiện tại"));
        type(screen, "Tài khoản", "player09");
        type(screen, "Mật khẩu hiện tại", "wrong99");
        type(screen, "Mật khẩu mới", "better9");
        type(screen, "Nhập lại mật khẩu", "better9");
        click(screen, "Đổi mật khẩu");
        await(() -> shows(screen, "Mật khẩu hiện tại không đúng"));

        ((EditText) Ui.find(screen.getWindow().getDecorView(), "wrong99")).setText("secret9");
        click(screen, "Đổi mật khẩu");
        await(() -> shows(screen, "Đăng nhập") && !shows(screen, "Mật khẩu mới"));
        // Neither password's MD5 hash may appear in any log message captured during the change.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(HashUtil.md5("secret9")) || log.msg.contains(HashUtil.md5("better9"))));
        type(screen, "Tài khoản", "player09");
        type(screen, "Mật khẩu", "better9");
        click(screen, "Đăng nhập");
        assertEquals("1,-1,Login thành công", awaitResult(1));
    }

    @Test
    public void logoutClearsTheSession() {
        server.createAccount("player10", "secret10");
        VTCidActivity screen = open();
        type(screen, "Tài khoản", "player10");
        type(screen, "Mật khẩu", "secret10");
        click(screen, "Đăng nhập");
        awaitResult(1);
        VTCid.getInstance().logout(game);
        assertNull(VTCid.getInstance().getAccount());
        // Logout also stores TYPE_LOGIN as 0 in the library preferences; the -1 default would
        // appear if the key were missing.
        assertEquals(0, com.pelleren.vtcid.lib.util.Util.getLibPreferences(game).getInt("TYPE_LOGIN", -1));
    }
}
