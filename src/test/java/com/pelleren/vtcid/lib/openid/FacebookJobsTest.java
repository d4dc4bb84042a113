/*
 * Exercises the Facebook and Google+ login activities with identities supplied through system
 * properties. init sets facebook.user as "id|name|token", a friend list as "id:name" pairs, and a
 * Google account. signOut removes the user and Google properties after each test. Tests start
 * VTCLoginFacebookActivity either from the intent the login screen launched or directly with a
 * TYPEUSED mode: 0 for login, 1 for invites, 2 for a feed post and 3 for callback-only login. They
 * then check results by id and the server's account records.
 */
package com.pelleren.vtcid.lib.openid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.await;
import static standin.Ui.awaitResult;
import static standin.Ui.click;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.screen.AssociateFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Ui;
import standin.VtcServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookJobsTest {
    Activity game;
    VtcServer server;
    String fbId;

    @Before
    public void init() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = Ui.init(game, false);
        // Gives each test its own Facebook id, and so its own "fb" account: a nanoTime ending in
        // 42517 gives 142517.
        fbId = String.valueOf(100000 + System.nanoTime() % 100000);
        // The token is "token" plus the id, which refusedSignInAndRefusedAccounts later marks as
        // expired.
        System.setProperty("facebook.user", fbId + "|Nguyễn Văn An|token" + fbId);
        System.setProperty("facebook.friends", "2001:Bình,2002:Chi,2003:Dũng");
        System.setProperty("google.account", "an@example.com");
    }

    @After
    public void signOut() {
        System.clearProperty("facebook.user");
        System.clearProperty("google.account");
    }

    VTCidActivity loginScreen() {
        return Robolectric.buildActivity(VTCidActivity.class, VTCid.getInstance().login(Ui.game, game, 7)).setup().get();
    }

    static VTCLoginFacebookActivity start(Intent intent) {
        return Robolectric.buildActivity(VTCLoginFacebookActivity.class, intent).setup().get();
    }

    Intent mode(int type) {
        return new Intent(game, VTCLoginFacebookActivity.class).putExtra("TYPEUSED", type);
    }

    @Test
    public void facebookButtonLogsIn() {
        VTCidActivity screen = loginScreen();
        click(screen, "Facebook");
        // The login screen only records the launch, so the test builds the Facebook activity from
        // that intent.
        VTCLoginFacebookActivity facebook = start(shadowOf(screen).getNextStartedActivity());
        assertEquals("1,-1,Login thành công", awaitResult(1));
        // A Facebook login creates a server account named "fb" followed by the Facebook id.
        assertEquals("fb" + fbId, VTCid.getInstance().getAccount().getAccount());
        assertEquals(fbId, server.account("fb" + fbId).facebookId);
        assertTrue(facebook.isFinishing() && screen.isFinishing());
    }

    @Test
    public void linkPlayNowAccountToFacebook() {
        VtcServer.Account player = server.createAccount("vtc123456", "123456");
        VTCidActivity screen = loginScreen();
        // Shows the linking screen directly for a plain account instead of reaching it through
        // play-now.
        screen.showFragment(new AssociateFragment(player.id, player.name));
        Ui.await(() -> Ui.shows(screen, "Liên kết"));
        click(screen, "Liên kết");
        start(shadowOf(screen).getNextStartedActivity());
        // A successful link answers result 1 with the linked account id as JSON under
        // "@ReturnValue".
        assertEquals("1,-1,{\"@ReturnValue\":" + player.id + "}", awaitResult(1));
        assertEquals(fbId, player.facebookId);

        Ui.results.clear();
        // A second account tries to link the same Facebook id: the link is refused with a toast,
        // its facebookId stays null and no result 1 is delivered.
        VtcServer.Account other = server.createAccount("vtc654321", "654321");
        VTCidActivity again = loginScreen();
        again.showFragment(new AssociateFragment(other.id, other.name));
        Ui.await(() -> Ui.shows(again, "Liên kết"));
        click(again, "Liên kết");
        VTCLoginFacebookActivity refused = start(shadowOf(again).getNextStartedActivity());
        await(() -> refused.isFinishing());
        assertEquals("Liên kết lỗi. Tài khoản facebook này đã được dùng.", ShadowToast.getTextOfLatestToast());
        assertNull(other.facebookId);
        assertNull(Ui.result(1));
    }

    @Test
    public void inviteThePickedFriendsOrTheNextOnes() throws Exception {
        // With CUSTOM true the three friends from the property are offered for picking;
        // deselecting the first leaves 2002 and 2003 in the invite.
        VTCLoginFacebookActivity picker = start(mode(1).putExtra("COUNT", 50).putExtra("CUSTOM", true));
        await(() -> picker.friendsAdapter != null);
        assertEquals(3, picker.friendList.size());
        picker.friendList.get(0).setSelected(false);
        click(picker, "Mời bạn");
        // The JSON body follows the "18,-1," prefix, which is cut off by its length before
        // parsing.
        JSONObject picked = new JSONObject(awaitResult(18).substring("18,-1,".length()));
        assertEquals(2, picked.getInt("number_friends_invited"));
        assertEquals("2002", picked.getString("to[0]"));
        assertEquals("2003", picked.getString("to[1]"));

        // With CUSTOM false no picking happens: each run invites from 2001 onward and reports
        // exactly COUNT friends invited.
        for (int count : new int[] {3, 2}) {
            Ui.results.clear();
            start(mode(1).putExtra("COUNT", count).putExtra("CUSTOM", false));
            JSONObject next = new JSONObject(awaitResult(18).substring("18,-1,".length()));
            assertEquals("2001", next.getString("to[0]"));
            assertEquals(count, next.getInt("number_friends_invited"));
        }
    }

    @Test
    public void feedIsPublished() throws Exception {
        start(mode(2).putExtra("nameFeed", "Vua Sân Cỏ").putExtra("description", "Trận thắng").putExtra("link", "https://game.example"));
        JSONObject post = new JSONObject(awaitResult(20).substring("20,-1,".length()));
        assertTrue(post.getString("post_id").length() > 0);
    }

    @Test
    public void facebookOnlyLoginAnswersTheLoginCallback() {
        loginScreen();
        List<String> callback = new ArrayList<>();
        // Mode 3 answers through the login callback with id 19 and "LOGIN SUCCESS" instead of
        // result 1.
        VTCid.getInstance().setLoginCallback((id, code, message) -> callback.add(id + "," + code + "," + message));
        VTCLoginFacebookActivity facebook = start(mode(3));
        await(() -> !callback.isEmpty());
        assertEquals("19,-1,LOGIN SUCCESS", callback.get(0));
        assertTrue(facebook.isFinishing());
    }

    @Test
    public void googlePlusConnectsOrFails() {
        // google.account is already set by init, so this first run logs in without any account
        // chooser.
        Robolectric.buildActivity(VTCLoginGooglePlusActivity.class).setup();
        assertEquals("1,-1,Login thành công", awaitResult(1));

        for (boolean signsIn : new boolean[] {true, false}) {
            Ui.results.clear();
            // With no account set, the activity, once the main looper runs, starts a
            // CHOOSE_ACCOUNT request for a result.
            System.clearProperty("google.account");
            VTCLoginGooglePlusActivity signIn = Robolectric.buildActivity(VTCLoginGooglePlusActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            Intent chooser = shadowOf(signIn).getNextStartedActivityForResult().intent;
            assertEquals(ConnectionResult.CHOOSE_ACCOUNT, chooser.getAction());
            if (signsIn) {
                // Only the success round restores the account before the result arrives; the
                // cancelled round yields code 0 and the Google+ failure message.
                System.setProperty("google.account", "an@example.com");
            }
            shadowOf(signIn).receiveResult(chooser, signsIn ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            assertEquals(signsIn ? "1,-1,Login thành công" : "1,0,Đăng nhập Google+ thất bại", awaitResult(1));
        }
    }

    @Test
    public void refusedSignInAndRefusedAccounts() {
        // Without facebook.user, sign-in fails and the activity finishes with a toast.
        System.clearProperty("facebook.user");
        VTCLoginFacebookActivity refused = start(mode(0));
        await(refused::isFinishing);
        assertEquals("Login facebook fail", ShadowToast.getTextOfLatestToast());

        System.setProperty("facebook.user", fbId + "|An|token" + fbId);
        VTCidActivity first = loginScreen();
        click(first, "Facebook");
        start(shadowOf(first).getNextStartedActivity());
        awaitResult(1);
        // Locking the account makes the next Facebook login return status -48 with code 0: exactly
        // one toast, and the login screen stays open while the Facebook activity finishes.
        server.account("fb" + fbId).locked = true;
        Ui.results.clear();
        // Reset so that shownToastCount counts only the locked attempt.
        ShadowToast.reset();
        VTCidActivity screen = loginScreen();
        click(screen, "Facebook");
        VTCLoginFacebookActivity locked = start(shadowOf(screen).getNextStartedActivity());
        assertEquals("1,0,{\"ResponseStatus\":-48}", awaitResult(1));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(locked.isFinishing() && !screen.isFinishing());

        // Once the token is expired, a mode 0 login fails with a status body and a "Token hết hạn"
        // toast, leaving no account in the singleton.
        server.expiredFacebookTokens.add("token" + fbId);
        Ui.results.clear();
        start(mode(0));
        assertEquals("1,0,{\"ResponseStatus\":-1244}", awaitResult(1));
        assertEquals("Token hết hạn", ShadowToast.getTextOfLatestToast());
        assertNull(VTCid.getInstance().getAccount());
    }
}
