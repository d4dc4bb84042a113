// The start (README): the game under Robolectric, the Android host. The VTC stand-in comes up, AppActivity
// is created and resumed, and the engine stand-in does only the game's part: it waits for the SDK's init,
// calls SDKHelper.sdkLogin() as the game's login button does, and prints the screens opened and the native
// callbacks received. With -Dgame.login=user:password it then signs that player in on the login screen,
// as the player would (the stand-in holds the account). With -Dgame.pay=amount the signed-in game then pays as its
// shop does (SDKHelper.sdkPay) and prints the payment menu; with -Dgame.wallet=phone:password:balance the player
// pays from a VTC Pay wallet that the stand-in holds, and its balance before and after is printed. -Dgame.tags,
// -Dgame.push and -Dgame.referrer send what reaches the game from outside (README).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavo.nss.AppActivity;
import com.fentavo.nss.JPushCallbackHelper;
import com.fentavo.nss.sdk.SDKHelper;
import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /** The stand-in is up, and its settings point at it, before the app (and its manifest's receivers) starts. */
    @BeforeClass
    public static void serverUp() throws Exception {
        VtcServer.get();
    }

    @Test
    public void run() throws Exception {
        VtcServer server = VtcServer.get();
        System.out.println("[start] VTC stand-in: " + server.url("/servers.txt"));
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("356938035643809");

        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("[start] AppActivity created and resumed, platform " + SDKHelper.getPlatform()
                + ", channel " + AppActivity.getChannel());
        waitFor(() -> VTCid.getInstance().getEnhanceModel() != null);
        System.out.println("[start] SDK initialised: payment types " + VTCid.getInstance().getEnhanceModel().getPaymentType());

        SDKHelper.sdkLogin();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(game).getNextStartedActivity();
        VTCidActivity login = Robolectric.buildActivity(VTCidActivity.class, opened).setup().get();
        System.out.println("[start] screen opened: " + opened.getComponent().getShortClassName() + " " + texts(login.getWindow().getDecorView()));

        String player = System.getProperty("game.login", "");
        if (player.contains(":")) {
            String[] userPassword = player.split(":", 2);
            if (server.account(userPassword[0]) == null) {
                server.createAccount(userPassword[0], userPassword[1]);
            }
            signIn(login.getWindow().getDecorView(), userPassword[0], userPassword[1], "Đăng nhập");
            waitFor(() -> Engine.last("sdkLoginCallback") != null);
        }

        String amount = System.getProperty("game.pay", "");
        String[] wallet = System.getProperty("game.wallet", "").split(":");
        if (!amount.isEmpty() && VTCid.getInstance().getAccount() != null) {
            SDKHelper.sdkPay("{\"amount\":" + amount + ",\"serverId\":1,\"subject\":\"KNB\",\"desc\":\"" + amount
                    + " KNB\",\"pt\":\"\",\"roleId\":\"1\",\"product_id\":\"knb\",\"roleName\":\"\",\"level\":\"1\"}");
            ShadowLooper.idleMainLooper();
            opened = shadowOf(game).getNextStartedActivity();
            VTCPaymentActivity payment = Robolectric.buildActivity(VTCPaymentActivity.class, opened).setup().get();
            System.out.println("[start] screen opened: " + opened.getComponent().getShortClassName() + " " + texts(payment.getWindow().getDecorView()));
            if (wallet.length == 3) {
                VtcServer.Wallet held = server.createWallet(wallet[0], wallet[1], Long.parseLong(wallet[2]));
                click(payment.getWindow().getDecorView(), "Ví điện tử VTC Pay");
                waitFor(() -> VTCPaymentActivity.pageState == 4);
                signIn(payment.getWindow().getDecorView(), wallet[0], wallet[1], "XÁC NHẬN");
                waitFor(() -> VTCPaymentActivity.pageState == 41 && VTCid.getInstance().getCommonModel().getScore() > 0);
                System.out.println("[start] wallet confirm: " + texts(payment.getWindow().getDecorView()));
                click(payment.getWindow().getDecorView(), "THANH TOÁN");
                waitFor(() -> Engine.last("sdkPayCallback") != null);
                System.out.println("[start] wallet " + wallet[0] + " balance " + wallet[2] + " -> " + held.balance + " Đồng");
            }
        }
        // What reaches the started game from outside: the native side's push alias and tags, a JPush message and
        // the Play Store's install referrer.
        String[] tags = System.getProperty("game.tags", "").split(":", 2);
        if (tags.length == 2) {
            JPushCallbackHelper.setAliasAndTags(0, game, tags[0], new HashSet<String>(Arrays.asList(tags[1].split(","))), 0);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignal")) {
                System.out.println("[start] OneSignal " + item.msg);
            }
        }
        if (System.getProperty("game.push") != null) {
            game.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(game.getPackageName())
                    .putExtra("message", System.getProperty("game.push")));
            ShadowLooper.idleMainLooper();
        }
        if (System.getProperty("game.referrer") != null) {
            int before = server.tracked.size();
            game.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", System.getProperty("game.referrer")));
            waitFor(() -> server.tracked.size() > before);
            System.out.println("[start] install referrer tracked: " + server.tracked.get(before));
        }
        System.out.println("[start] native callbacks received: " + Engine.calls);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    static String texts(View view) {
        if (view instanceof EditText) {
            return "[" + ((EditText) view).getHint() + "] ";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0 ? "\"" + ((TextView) view).getText() + "\" " : "";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Types the name and password into the screen's first two fields and presses its button, as the player would. */
    static void signIn(View screen, String name, String password, String button) {
        EditText[] fields = {null, null};
        fill(screen, fields);
        fields[0].setText(name);
        fields[1].setText(password);
        click(screen, button);
    }

    static void fill(View view, EditText[] fields) {
        if (view instanceof EditText) {
            fields[fields[0] == null ? 0 : 1] = (EditText) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && fields[1] == null; i++) {
                fill(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
