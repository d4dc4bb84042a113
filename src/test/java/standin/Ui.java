/*
 * Helpers shared by the Robolectric tests. await polls a condition while running the main looper,
 * results gathers the game listener's callbacks as text keyed by request id, and the view helpers
 * search a view tree for visible text to type into or click. init and login chain these steps:
 * they start the SDK or open its login screen, act on the views, wait with awaitResult for the
 * callback of an expected request id, then clear results. results is static and shared by every
 * test in the JVM.
 */
package standin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.InitModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Drives the screens as a player does, and waits for the app's background work. */
public final class Ui {
    /** requestResult calls the game's listener received, as "id,code,message". */
    public static final List<String> results = new ArrayList<>();
    /**
     * Each callback becomes one string, so result can find it by its leading id: id 16, code 0 and
     * message ok are stored as "16,0,ok".
     */
    public static final IVTCid game = (id, code, message) -> results.add(id + "," + code + "," + message);

    /** Runs the main looper (advancing its clock a little) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // At most 2000 rounds, each advancing the looper clock 50 ms and sleeping 5 ms. The
        // condition therefore gets about 100 s of looper time and at least 10 s of real time
        // before the test fails.
        for (int i = 0; i < 2000; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep lets background threads move on, since idling the main looper
                // runs only tasks posted to the main thread.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    public static String awaitResult(int requestId) {
        await(() -> result(requestId) != null);
        return result(requestId);
    }

    public static String result(int requestId) {
        for (String r : results) {
            // The comma keeps id 1 from matching a result of id 16.
            if (r.startsWith(requestId + ",")) {
                return r;
            }
        }
        return null;
    }

    /** The device, the VTC stand-in and VTCid.initWithAppID as the game calls it. */
    public static VtcServer init(Activity activity, boolean autoLogin) throws Exception {
        VtcServer server = VtcServer.get();
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("356938035643809");
        // Cleared before init so that awaitResult(16) sees only this init's callback, and cleared
        // again after it.
        results.clear();
        InitModel model = new InitModel();
        model.setEnvironment(0);
        model.setAutoLogin(autoLogin);
        model.setIvtCid(game);
        model.setActivity(activity);
        VTCid.initWithAppID(model);
        awaitResult(16);
        results.clear();
        return server;
    }

    public static View find(View root, String text) {
        return find(root, text, true);
    }

    static View find(View root, String text, boolean shown) {
        // With shown true, the view and all its ancestors must be visible (isShown); otherwise
        // only the view itself must be visible. An EditText also matches by its hint, so an empty
        // field can be found by its hint.
        if ((root.isShown() || !shown) && root.getVisibility() == View.VISIBLE && root instanceof TextView) {
            TextView tv = (TextView) root;
            if (text.contentEquals(tv.getText()) || (tv instanceof EditText && tv.getHint() != null && text.contentEquals(tv.getHint()))) {
                return root;
            }
        }
        // Searches depth-first in child order and returns the first match, so when two views show
        // the same text the earlier one in the tree wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    public static void type(Activity activity, String hint, String value) {
        View field = find(activity.getWindow().getDecorView(), hint);
        // The hint serves as the assertion message. A match that is not an EditText fails at the
        // cast with ClassCastException.
        assertNotNull(hint, field);
        ((EditText) field).setText(value);
    }

    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // The matched label may sit inside the clickable view. The loop climbs to the first
        // ancestor with a click listener, stops at the top of the view tree, and clicks the view
        // it stopped at even if none had a listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** A new account of the stand-in, logged in through the login screen. */
    public static VtcServer.Account player(Activity game, String prefix) {
        // nanoTime modulo 100000 has at most five digits and is negative when nanoTime is. For
        // example, prefix p with nanoTime 1234567890 gives p67890.
        String name = prefix + System.nanoTime() % 100000;
        VtcServer.Account account;
        try {
            account = VtcServer.get().createAccount(name, "secret1");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        login(game, name, "secret1");
        return account;
    }

    /** Logs in through the login screen, as a player does. */
    public static void login(Activity game, String user, String password) {
        // The login activity is built from the Intent that login returns for request id 7 and
        // taken through setup, so its views exist before typing.
        com.pelleren.vtcid.lib.VTCidActivity screen = org.robolectric.Robolectric.buildActivity(
                com.pelleren.vtcid.lib.VTCidActivity.class, VTCid.getInstance().login(Ui.game, game, 7)).setup().get();
        type(screen, "Tài khoản", user);
        type(screen, "Mật khẩu", password);
        click(screen, "Đăng nhập");
        // The awaited callback has request id 1, not the 7 given to login.
        awaitResult(1);
        results.clear();
    }

    /** Clicks the row of an adapter view that shows the text. */
    public static void clickItem(android.widget.AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh and never attached to a window, so it is never shown, and
            // find is told not to require that.
            View row = list.getAdapter().getView(i, null, list);
            View label = find(row, text, false);
            if (label != null) {
                if (label.hasOnClickListeners()) {
                    label.performClick();
                } else {
                    list.performItemClick(row, i, i);
                }
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail(text);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Keeps the test JVM alive where the game ends in System.exit (run with -Djava.security.manager=allow). */
    public static class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            // Throwing here makes System.exit fail with SecurityException instead of ending the
            // JVM; the empty checkPermission lets every other check pass.
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    }
}
